// Stand-in for the ad network SDK (an ad service is not rebuilt here): only what GameActivity calls.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
