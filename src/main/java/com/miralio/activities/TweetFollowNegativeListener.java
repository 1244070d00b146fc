package com.miralio.activities;

import android.content.DialogInterface;

final class TweetFollowNegativeListener implements DialogInterface.OnClickListener {
   final TweetMenuItemListener menuListener;

   TweetFollowNegativeListener(TweetMenuItemListener twl) {
      menuListener = twl;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      menuListener.tweetView.loadingDialog.dismiss();
   }
}
