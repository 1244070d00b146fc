/*
 * Handles a tap on a cell's title. For a real screen it shows the shared progress dialog,
 * cancelable by touching outside, then starts TitleLaunchTask with the page offset; a -1 screen id
 * disables the title.
 */
package com.miralio.adapters;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

    final PagedMenuAdapter adapter;
    final int pageIndex;
    final int itemIndex;

    TitleClickListener(PagedMenuAdapter adapter, int pageIndex, int itemIndex) {
        this.adapter = adapter;
        this.pageIndex = pageIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onClick(View v) {
        // Holds the page's first flat index, e.g. 12 for page 1 of a 3 × 4 grid.
        int pageIndex = adapter.rowCount() * adapter.columnCount() * this.pageIndex;

        if (adapter.screenIds[itemIndex + pageIndex] == -1) {


        } else {
            // TitleLaunchTask.onPreExecute later shows the same dialog with setCancelable(false),
            // and this cancel listener stays on the shared dialog for later tasks.
            adapter.progressDialog.show();
            adapter.progressDialog.setCanceledOnTouchOutside(true);
            adapter.progressDialog.setOnCancelListener(new DialogCancelListener(this));
        }

        if (adapter.screenIds[itemIndex + pageIndex] == -1) {
            v.setEnabled(false);
        }

        if (adapter.screenIds[itemIndex + pageIndex] != -1) {
            new TitleLaunchTask(this, pageIndex).execute();
        }

    }

}
