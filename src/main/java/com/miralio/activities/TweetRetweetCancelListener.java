/*
 * Dialog cancel handler that keeps a retweet item listener reference; its cancel method runs no
 * code, so cancelling triggers nothing extra here.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class TweetRetweetCancelListener implements DialogInterface.OnCancelListener {
   final TweetRetweetItemListener itemListener;

   TweetRetweetCancelListener(TweetRetweetItemListener itemListener) {
      this.itemListener = itemListener;
   }

   public final void onCancel(DialogInterface dialog) {

   }
}
