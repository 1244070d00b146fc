/*
 * Handles row clicks on aveMainListView: a row with a screen shows the progress dialog, then
 * ItemLaunchThread does the launch off the UI thread.
 */
package com.miralio.activities;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final aveMainListView list;

    ListItemClickListener(aveMainListView list) {
        this.list = list;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getChildAt(position);
        if(this.list.accountScreenIds[position] != -1){
            this.list.progressDialog.show();
            this.list.progressDialog.setCanceledOnTouchOutside(true);
            this.list.progressDialog.setOnCancelListener(new ItemClickCancelListener(this));
        } else {
            // A row with id -1 is disabled instead; the thread still starts but only dismisses the
            // dialog.
            view.setEnabled(false);
        }

        new ItemLaunchThread(this, position).start();
    }
}
