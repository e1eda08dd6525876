package shortvideo.taktak.tok.Util;

import android.os.Handler;
import android.util.Log;

/**
 * onAdClosed uses new Handler(), which binds to the calling thread's Looper; that thread must have one.
 */
public final class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        Log.d("InterAds", "Admob Fail--" + error.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.d("InterAds", "Admob load");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // Reload the interstitial ten seconds later if it is not loaded yet.
        new Handler().postDelayed(new InterstitialRetryRunnable(this), 10000L);
    }

    @Override
    public void onAdLeftApplication() {
    }
}
