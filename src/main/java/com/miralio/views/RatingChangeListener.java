/*
 * Copies a star rating into the shared form lists, as a whole-number string, each time the rating
 * changes.
 */
package com.miralio.views;

import android.widget.RatingBar;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
   final RatingView owner;
   final List requiredParams;
   final List params;
   String name;

   RatingChangeListener(RatingView owner, List requiredParams, List params) {
      this.owner = owner;
      this.requiredParams = requiredParams;
      this.params = params;
      // Read only once, here, so the rating bar's id must already be set; RatingView sets it
      // before creating this listener.
      this.name = "id_" + String.valueOf(owner.ratingBar.getId());
   }

   /**
    * Ratings are rounded, so 3.0 stars is stored as "3". An existing params entry for the key is
    * replaced, otherwise one is appended, and a matching required entry (the last one if there are
    * several) gets the same value.
    */
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      boolean x = false;
      int postIndex = 0;
      boolean postExists = false;

      for(int i = 0; i < this.requiredParams.size(); ++i) {
         if(((NameValuePair)this.requiredParams.get(i)).getName().equals(this.name)) {
            postIndex = i;
            postExists = true;
         }
      }

      for(int i = 0; i < this.params.size(); ++i) {
         if(((NameValuePair)this.params.get(i)).getName().equals(this.name)) {
            this.params.set(i, new BasicNameValuePair(this.name, String.valueOf(Math.round(rating))));
            if(postExists)
            {
               this.requiredParams.set(postIndex, new BasicNameValuePair(this.name, String.valueOf(Math.round(rating))));
            }
            x = true;
         }
      }

      if(!x) {
         this.params.add(new BasicNameValuePair(this.name, String.valueOf(Math.round(rating))));
         if(postExists)
         this.requiredParams.set(postIndex, new BasicNameValuePair(this.name, String.valueOf(Math.round(rating))));
         }

   }
}
