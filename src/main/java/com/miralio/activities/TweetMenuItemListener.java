package com.miralio.activities;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.miralio.mobi6277490940.R;

final class TweetMenuItemListener implements MenuItem.OnMenuItemClickListener {
   final aveTweetView tweetView;

   TweetMenuItemListener(aveTweetView tweetView) {
      this.tweetView = tweetView;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      tweetView.loadingDialog.show();
      tweetView.loadingDialog.setCanceledOnTouchOutside(true);
      tweetView.loadingDialog.setOnCancelListener(new TweetMenuCancelListener(this));
      if (tweetView.app.getUserToken() != null) {
         // The client is stored on the tweet screen, where TweetFollowPositiveListener reads it.
         tweetView.twitter = tweetView.app.getTwitter();
         AlertDialog.Builder builder = new AlertDialog.Builder(tweetView).setTitle(R.string.follow).setMessage(R.string.follow_content)
               .setPositiveButton(android.R.string.yes, new TweetFollowPositiveListener(this)).setNegativeButton(android.R.string.no, new TweetFollowNegativeListener(this))
               .setIcon(R.drawable.twitter);
         builder.show();
      } else {
         aveTweetView.startAuthorization(tweetView);
      }
      // Always returns true, so the menu click counts as consumed.
      return true;
   }
}
