package com.miralio.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

import twitter4j.TwitterException;

final class TweetRetweetPositiveListener implements DialogInterface.OnClickListener {
   final TweetRetweetItemListener itemListener;
   /**
    * The tapped row's position is used as an index into the tweet screen's tweetIds, so it must
    * lie within that array.
    */
   final int position;

   TweetRetweetPositiveListener(TweetRetweetItemListener itemListener, int position) {
      this.itemListener = itemListener;
      this.position = position;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      // The request runs off the UI thread; its outcome is shown back on it.
      new Thread() {
         public void run() {
            // Success is assumed and replaced only when the request throws a TwitterException.
            int message = R.string.retweet_success;
            try {
               itemListener.tweetView.twitter.retweetStatus(itemListener.tweetView.tweetIds[position]);
            } catch (TwitterException e) {
               e.printStackTrace();
               message = R.string.common_error;
            }
            final int shown = message;
            itemListener.tweetView.runOnUiThread(new Runnable() {
               public void run() {
                  itemListener.tweetView.loadingDialog.dismiss();
                  Toast.makeText(itemListener.tweetView, shown, Toast.LENGTH_LONG).show();
               }
            });
         }
      }.start();
   }
}
