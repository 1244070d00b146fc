/*
 * Handles a tap on the cell layout itself. It computes the page offset locally and, unless the
 * screen id at itemIndex plus that offset is -1, starts LayoutLaunchTask with the offset.
 */
package com.miralio.adapters;

import android.view.View;

final class LayoutClickListener implements View.OnClickListener {

    final PagedMenuAdapter adapter;
    final int pageIndex;
    final int itemIndex;

    LayoutClickListener(PagedMenuAdapter adapter, int pageIndex, int itemIndex) {
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onClick(View v) {

        // The local holds the page's first flat index, e.g. 12 for page 1 of a 3 × 4 grid;
        // adapter.itemOffset is left unchanged.
        int pageIndex = adapter.rowCount() * adapter.columnCount() * this.pageIndex;
        if (adapter.screenIds[itemIndex + pageIndex] == -1) {
            v.setEnabled(false);
        }

        if (adapter.screenIds[itemIndex + pageIndex] != -1) {
            new LayoutLaunchTask(this, pageIndex).execute();
        }

    }

}
