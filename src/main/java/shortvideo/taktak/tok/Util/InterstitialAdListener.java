package shortvideo.taktak.tok.Util;

import android.os.Handler;
import android.util.Log;

/**
 * yd uses new Handler(), which binds to the calling thread's Looper; that thread must have one.
 */
public final class InterstitialAdListener extends com.google.android.gms.ads.c {

    @Override
    public void v(int i) {

    }

    @Override
    public void a(com.google.android.gms.ads.m error) {
        Log.d("InterAds", "Admob Fail--" + error.Whb);
    }

    @Override
    public void Gb() {
        Log.d("InterAds", "Admob load");
    }

    @Override
    public void pb() {
    }

    @Override
    public void yd() {
        // Reload the interstitial ten seconds later if it is not loaded yet.
        new Handler().postDelayed(new InterstitialRetryRunnable(this), 10000L);
    }

    @Override
    public void Oa() {
    }
}
