/*
 * Requests a fresh interstitial into AdManager's shared interstitialAd when it runs, using a
 * default AdRequest.
 */
package shortvideo.taktak.tok.Util;

public class InterstitialRetryRunnable implements Runnable {
    @Override
    public void run() {
        // The check skips the request while an ad is already loaded, so an ad that is ready is not
        // replaced.
        if (!AdManager.interstitialAd.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            AdManager.interstitialAd.loadAd(adRequest);
        }
    }

    // The listener is accepted but not used.
    public InterstitialRetryRunnable(InterstitialAdListener listener) {
    }
}
