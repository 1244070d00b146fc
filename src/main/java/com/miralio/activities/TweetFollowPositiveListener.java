package com.miralio.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

import twitter4j.TwitterException;

final class TweetFollowPositiveListener implements DialogInterface.OnClickListener {
   final TweetMenuItemListener menuListener;

   TweetFollowPositiveListener(TweetMenuItemListener twl) {
      menuListener = twl;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      try {
         menuListener.tweetView.twitter.createFriendship(menuListener.tweetView.userName);
         menuListener.tweetView.loadingDialog.dismiss();
         Toast.makeText(menuListener.tweetView, R.string.follow_success, Toast.LENGTH_LONG).show();
      } catch (TwitterException e) {
         e.printStackTrace();
      }
   }
}
