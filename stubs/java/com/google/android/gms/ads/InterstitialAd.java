// Stand-in for AdMob's InterstitialAd (an ad service): no ad network is reached, so every load
// fails with ERROR_CODE_NETWORK_ERROR and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
