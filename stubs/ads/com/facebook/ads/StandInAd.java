// Stand-in for the ad network SDK (an ad service is not rebuilt here): what both ad kinds share.
// It acts as a network that always has an ad: each loadAd() loads a fresh one at once, show() plays it through at once.
package com.facebook.ads;

abstract class StandInAd implements Ad {

    private boolean loaded;

    abstract void onLoaded();

    public void loadAd() {
        loaded = true;
        onLoaded();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // show() also calls it before it plays the ad: a shown ad is used up, and a listener may load the next one.
    public void destroy() {
        loaded = false;
    }
}
