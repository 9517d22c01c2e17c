// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
package com.facebook.ads;

public interface Ad {
}
