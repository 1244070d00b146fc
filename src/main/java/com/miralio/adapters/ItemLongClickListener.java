/*
 * Callback for long presses on a CoverAdapterView item; it receives the item's view, its position
 * and its row id.
 */
package com.miralio.adapters;

import android.view.View;

/**
 * Called when an item of a CoverAdapterView is pressed long; returns whether it consumed the press.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(CoverAdapterView parent, View view, int position, long id);
}
