/*
 * Runs when the splash delay ends. It sets SplashActivity's static navigated and adShown flags to
 * true, calls returnAd with a null second argument, and then opens the main video screen through
 * openMainVideo.
 */
package shortvideo.taktak.tok.Activity;

import android.util.Log;

public class SplashDelayRunnable implements Runnable {
      public final SplashActivity activity;

      public SplashDelayRunnable(SplashActivity activity) {
            this.activity = activity;
      }

      public void run() {
            Log.d("AppOpenManager", "call 6000 handler");
            Log.d("AppOpenManager", "finish 10 second then");
            SplashActivity.navigated = true;
            SplashActivity.adShown = true;
            SplashActivity.returnAd(this.activity, null);
            this.activity.openMainVideo();
      }
}
