package com.miralio.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.mobi6277490940.R;

final class TweetRetweetItemListener implements AdapterView.OnItemClickListener {
   final aveTweetView tweetView;

   TweetRetweetItemListener(aveTweetView tweetView) {
      this.tweetView = tweetView;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      tweetView.loadingDialog.show();
      tweetView.loadingDialog.setCanceledOnTouchOutside(true);
      tweetView.loadingDialog.setOnCancelListener(new TweetRetweetCancelListener(this));
      if (tweetView.app.getUserToken() != null) {
         // The client is stored on the tweet screen, where TweetRetweetPositiveListener reads it.
         tweetView.twitter = tweetView.app.getTwitter();
         // The tapped position goes to the positive listener, which uses it to look up the tweet
         // id in tweetIds.
         AlertDialog.Builder builder = new AlertDialog.Builder(tweetView).setTitle(R.string.retweet).setMessage(R.string.retweet_content)
               .setPositiveButton(android.R.string.yes, new TweetRetweetPositiveListener(this, position)).setNegativeButton(android.R.string.no, new TweetRetweetNegativeListener(this))
               .setIcon(R.drawable.twitter);
         builder.show();
      } else {
         aveTweetView.startAuthorization(tweetView);
      }
   }
}
