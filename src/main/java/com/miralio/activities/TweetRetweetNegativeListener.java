/*
 * When its dialog button is clicked, dismisses the tweet view's loading dialog through the stored
 * retweet item listener.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class TweetRetweetNegativeListener implements DialogInterface.OnClickListener {
   final TweetRetweetItemListener itemListener;

   TweetRetweetNegativeListener(TweetRetweetItemListener itemListener) {
      this.itemListener = itemListener;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      // whichButton is not checked, so every button value leads to the same dismiss.
      itemListener.tweetView.loadingDialog.dismiss();
   }
}
