/*
 * Dialog cancel handler tied to a tweet view; its cancel method runs no code.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class TweetCancelListener implements DialogInterface.OnCancelListener {
   final aveTweetView tweetView;

   TweetCancelListener(aveTweetView tweetView) {
      this.tweetView = tweetView;
   }

   public final void onCancel(DialogInterface dialog) {


   }
}
