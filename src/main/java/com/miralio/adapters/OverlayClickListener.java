/*
 * Handles a tap on the full-cell overlay. For a screen id other than -1 it starts
 * OverlayLaunchTask; otherwise it disables the overlay.
 */
package com.miralio.adapters;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {

    final PagedMenuAdapter adapter;
    final int pageIndex;
    final int itemIndex;

    OverlayClickListener(PagedMenuAdapter adapter, int pageIndex, int itemIndex) {
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onClick(View v) {
        // Written to the shared adapter field because OverlayLaunchTask reads adapter.itemOffset
        // when its background step runs.
        adapter.itemOffset = adapter.rowCount() * adapter.columnCount() * pageIndex;
        if (adapter.screenIds[itemIndex + adapter.itemOffset] == -1) {
            v.setEnabled(false);
        }

        if (adapter.screenIds[itemIndex + adapter.itemOffset] != -1) {
            new OverlayLaunchTask(this).execute();
        }

    }

}
