package com.miralio.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

import twitter4j.TwitterException;

final class TweetRetweetPositiveListener implements DialogInterface.OnClickListener {
   final TweetRetweetItemListener itemListener;
   final int position;

   TweetRetweetPositiveListener(TweetRetweetItemListener twrl, int pos) {
      itemListener = twrl;
      position = pos;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      try {
         itemListener.tweetView.twitter.retweetStatus(itemListener.tweetView.tweetIds[position]);
         itemListener.tweetView.loadingDialog.dismiss();
         Toast.makeText(itemListener.tweetView, R.string.retweet_success, Toast.LENGTH_LONG).show();
      } catch (TwitterException e) {
         e.printStackTrace();
      }
   }
}
