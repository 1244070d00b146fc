package com.miralio.adapters;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * AdapterView has been clicked.
 */
public interface CoverItemClickListener {

    /**
     * Called with the clicked view, its position and its row id.
     */
    void onItemClick(CoverAdapterView parent, View view, int position, long id);
}
