/*
 * Runnable whose run loads an interstitial ad through AdManager.loadInterstitialAd with the stored
 * Context.
 */
package shortvideo.taktak.tok.Util;

import android.content.Context;

public final class InitAdsRunnable implements Runnable {
    public final Context context;

    public InitAdsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdManager.loadInterstitialAd(context);
    }
}
