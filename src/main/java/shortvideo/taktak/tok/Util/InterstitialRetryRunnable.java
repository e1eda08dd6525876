package shortvideo.taktak.tok.Util;

public class InterstitialRetryRunnable implements Runnable {
    @Override
    public void run() {
        // A new request is made only when no ad is loaded, so a ready ad is never replaced.
        if (!AdManager.interstitialAd.wib.isLoaded()) {
            com.google.android.gms.ads.e Builder1 = new com.google.android.gms.ads.e.a().build();
            AdManager.interstitialAd.wib.a(Builder1.jib);
        }
    }

    // The listener is accepted but not used.
    public InterstitialRetryRunnable(InterstitialAdListener listener) {
    }
}
