// Stand-in for play-services-ads (not served): the real SDK's names, only the members the app calls.
package com.google.android.gms.ads;

/** Every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    /** Both failure callbacks, as the app's listeners override one or the other (not SDK API). */
    void failed(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
        onAdFailedToLoad(error);
    }
}
