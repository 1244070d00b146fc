/*
 * Handles a tap on a cell's icon. It turns the page and cell position into a flat index into the
 * adapter's arrays, and starts ItemLaunchTask unless that screen id is -1.
 */
package com.miralio.adapters;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final PagedMenuAdapter adapter;
    final int pageIndex;
    final int itemIndex;

    ItemClickListener(PagedMenuAdapter adapter, int pageIndex, int itemIndex) {
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onClick(View v) {
        // Stored on the shared adapter field, not locally, because ItemLaunchTask reads
        // adapter.itemOffset when it runs; 3 rows, 4 columns and page 2 give 24, so item 5 maps to
        // 29.
        adapter.itemOffset = adapter.rowCount() * adapter.columnCount() * pageIndex;

        if (adapter.screenIds[itemIndex + adapter.itemOffset] == -1) {
            v.setEnabled(false);
        }

        if (adapter.screenIds[itemIndex + adapter.itemOffset] != -1) {
            new ItemLaunchTask(this).execute();
        }

    }

}
