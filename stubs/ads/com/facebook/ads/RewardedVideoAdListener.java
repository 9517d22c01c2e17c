// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
package com.facebook.ads;

public interface RewardedVideoAdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
