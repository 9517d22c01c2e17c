// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
// It acts as a network that always has an ad: loadAd() loads at once, show() plays it to the end at once.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!loaded) {
            loaded = true;
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
