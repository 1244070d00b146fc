/*
 * Holds what a list row tap needs (type, target, context, screen id and the owning view) and
 * starts a new ListActionThread on every tap.
 */
package com.miralio.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
   final ListFormView owner;
   final String type;
   final String target;
   final Context context;
   final int screenId;

   ListItemClickListener(ListFormView owner
           , String type
           , String target
           , Context context
           , int screenId) {
      this.owner = owner;
      this.type = type;
      this.target = target;
      this.context = context;
      this.screenId = screenId;
   }

   /**
    * Position and id are ignored, so every row of the list triggers the same action.
    */
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      (new ListActionThread(this)).start();
   }
}
