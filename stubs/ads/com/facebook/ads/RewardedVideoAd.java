// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd {

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public void show() {
        destroy();
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
