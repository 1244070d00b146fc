/*
 * Shows the activity's interstitial ad as soon as it finishes loading. Load failures, closing and
 * leaving the app are received but ignored, so nothing retries a failed load.
 */
package com.miralio.activities;

import com.google.android.gms.ads.AdListener;

final class AveAdListener extends AdListener {
   final AveActivity activity;

   AveAdListener(AveActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdLoaded() {
      if (activity.interstitialAd.isLoaded()) {
         activity.interstitialAd.show();
      }
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
   }

   @Override
   public final void onAdClosed() {
   }

   @Override
   public final void onAdLeftApplication() {
   }
}
