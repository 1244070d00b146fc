/*
 * Stores the chosen spinner item as the field's value in the shared form lists, then shows the
 * selected text in black.
 */
package com.miralio.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
   final SpinnerPostRunnable owner;

   SpinnerSelectionListener(SpinnerPostRunnable owner) {
      this.owner = owner;
   }

   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The key is rebuilt from the spinner's view id, so id 2 gives "id_2", matching the JSON id
      // it came from.
      String tag = "id_" + String.valueOf(this.owner.owner.spinner.getId());
      int postIndex = 0;
      boolean postExists = false;

      for(int i = 0; i < this.owner.requiredParams.size(); ++i) {
         if(((NameValuePair)this.owner.requiredParams.get(i)).getName().equals(tag)) {
            postIndex = i;
            postExists = true;
         }
      }

      boolean located = false;

      for(int i = 0; i < this.owner.params.size(); ++i) {
         if(((NameValuePair)this.owner.params.get(i)).getName().equals(tag))
         {
            // The stored value is the adapter item, so with options ["Red","Blue"], position 2
            // stores "Blue" and position 0 stores the single-space placeholder.
            this.owner.params.set(i, new BasicNameValuePair(tag, (String) this.owner.owner.adapter.getItem(position)));
            if(postExists) {
               this.owner.requiredParams.set(postIndex, new BasicNameValuePair(tag, (String) this.owner.owner.adapter.getItem(position)));
            }
            located = true;
         }
      }

      // When params has no entry for the key yet, one is appended.
      if(!located) {
         this.owner.params.add(new BasicNameValuePair(tag, (String) this.owner.owner.adapter.getItem(position)));
         if(postExists) {
            this.owner.requiredParams.set(postIndex, new BasicNameValuePair(tag, (String) this.owner.owner.adapter.getItem(position)));
         }
      }

      TextView t = (TextView)parent.getChildAt(0);
      // -16777216 is 0xFF000000, opaque black, applied to the spinner's first child, which is the
      // view showing the selection.
      t.setTextColor(-16777216);
   }

   public final void onNothingSelected(AdapterView parent) {
   }
}
