// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public void show() {
        destroy();
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
