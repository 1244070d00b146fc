package com.miralio.adapters;

import android.view.View;

/**
 * Interface callback used to indicate that a child item has been
 * selected.
 */
public interface CoverItemSelectedListener {

    void onItemSelected(CoverAdapterView parent, View view, int position, long id);

    /**
     * Called when the selection is gone and no item is selected.
     */
    void onNothingSelected(CoverAdapterView parent);
}
