package com.miralio.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

import twitter4j.TwitterException;

final class TweetFollowPositiveListener implements DialogInterface.OnClickListener {
   final TweetMenuItemListener menuListener;

   TweetFollowPositiveListener(TweetMenuItemListener menuListener) {
      this.menuListener = menuListener;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      // The request runs off the UI thread; its outcome is shown back on it.
      new Thread() {
         public void run() {
            // Success is assumed and replaced only if the request throws a TwitterException.
            int message = R.string.follow_success;
            try {
               menuListener.tweetView.twitter.createFriendship(menuListener.tweetView.userName);
            } catch (TwitterException e) {
               e.printStackTrace();
               message = R.string.common_error;
            }
            // The inner Runnable needs a final copy, because message can change after its
            // declaration.
            final int shown = message;
            menuListener.tweetView.runOnUiThread(new Runnable() {
               public void run() {
                  menuListener.tweetView.loadingDialog.dismiss();
                  Toast.makeText(menuListener.tweetView, shown, Toast.LENGTH_LONG).show();
               }
            });
         }
      }.start();
   }
}
