/*
 * Receives the result of a remote-config task whose Boolean reports whether new values were
 * applied. On success with true, it copies the app-open, interstitial, native and banner ad unit
 * IDs from AdManager.remoteConfig into AdManager's static fields, then starts an interstitial load
 * for the splash screen. A false result or a failed task only logs, and the IDs AdManager already
 * held are kept.
 */
package shortvideo.taktak.tok.Activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import shortvideo.taktak.tok.Util.AdManager;

public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
      public final SplashTask splashTask;

      public RemoteConfigFetchListener(SplashTask splashTask) {
            this.splashTask = splashTask;
      }

      @Override
      public void onComplete(Task<Boolean> task) {
            String message;
            if (task.isSuccessful()) {
                  boolean updated = task.getResult();
                  message = "update  refresh--" + updated;
                  Log.d("AppOpenManager", message);
                  // With false, nothing is read and no interstitial load starts from this
                  // listener.
                  if (updated) {
                        AdManager.appOpenAdUnitId = AdManager.remoteConfig.getString("admob_app_open");
                        AdManager.remoteConfig.getString("admob_app_open_new");
                        AdManager.interstitialAdUnitId = AdManager.remoteConfig.getString("admob_intestitial_id");
                        AdManager.nativeAdUnitId = AdManager.remoteConfig.getString("admob_native_advance");
                        AdManager.bannerAdUnitId = AdManager.remoteConfig.getString("admob_adaptive_banner");
                        Log.d("AppOpenManager", "firebase id got 111");
                        // Runs only after the IDs above are assigned, and uses the SplashActivity
                        // held by the SplashTask passed in.
                        AdManager.loadInterstitialAd(splashTask.splashActivity);
                        if (!SplashActivity.adShown) {
                        }

                        return;
                  }

                  message = "not update adsid";
            } else {
                  message = "Fetch Failed";
            }

            Log.d("AppOpenManager", message);
      }

}
