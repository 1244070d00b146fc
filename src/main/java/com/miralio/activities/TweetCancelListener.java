package com.miralio.activities;

import android.content.DialogInterface;

final class TweetCancelListener implements DialogInterface.OnCancelListener {
   final aveTweetView tweetView;

   TweetCancelListener(aveTweetView twtv) {
      tweetView = twtv;
   }

   public final void onCancel(DialogInterface dialog) {


   }
}
