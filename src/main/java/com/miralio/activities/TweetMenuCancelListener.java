/*
 * Dialog cancel handler that keeps a menu item listener reference; its cancel method runs no code,
 * so cancelling triggers nothing extra here.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class TweetMenuCancelListener implements DialogInterface.OnCancelListener {
   final TweetMenuItemListener menuItemListener;

   TweetMenuCancelListener(TweetMenuItemListener menuItemListener) {
      this.menuItemListener = menuItemListener;
   }

   public final void onCancel(DialogInterface dialog) {

   }
}
