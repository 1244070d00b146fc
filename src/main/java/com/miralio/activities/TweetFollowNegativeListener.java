/*
 * When its dialog button is clicked, dismisses the tweet view's loading dialog, which it reaches
 * through the stored menu item listener.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class TweetFollowNegativeListener implements DialogInterface.OnClickListener {
   final TweetMenuItemListener menuListener;

   TweetFollowNegativeListener(TweetMenuItemListener menuListener) {
      this.menuListener = menuListener;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      menuListener.tweetView.loadingDialog.dismiss();
   }
}
