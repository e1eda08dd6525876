/*
 * Handles a completed remote config task that carries a Boolean. On success it copies the
 * app-open, interstitial, native and banner ad unit ids from AdManager.remoteConfig into
 * AdManager's static fields, loads an interstitial for the splash activity when the result is
 * false, and logs the ids. A failed task is only logged.
 */
package shortvideo.taktak.tok.Activity;

import android.util.Log;

import shortvideo.taktak.tok.Util.AdManager;

public class FetchCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {

    public final SplashActivity splashActivity; // Member variable to hold the instance

    public FetchCompleteListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult is unboxed into a boolean, so a successful task must carry a non-null
            // value.
            boolean updated = task.getResult();
            Log.d("AppOpenManager", "first-update---" + updated);
            // The ids are copied on every successful completion, whatever updated says, so they
            // hold the values remote config reports at that moment.
            AdManager.appOpenAdUnitId = AdManager.remoteConfig.getString("admob_app_open");
            AdManager.remoteConfig.getString("admob_app_open_new");
            AdManager.interstitialAdUnitId = AdManager.remoteConfig.getString("admob_intestitial_id");
            AdManager.nativeAdUnitId = AdManager.remoteConfig.getString("admob_native_advance");
            AdManager.bannerAdUnitId = AdManager.remoteConfig.getString("admob_adaptive_banner");

            Log.d("AppOpenManager", "firebase id got ");

            if (!updated) {
                Log.d("AppOpenManager", " not updated call AdsManager...");
                AdManager.loadInterstitialAd(splashActivity);
            }
            Log.d("AppOpenManager", "Fetch Succeeded...");
            Log.d("AppOpenManager", "AD_UNIT_ID------" + AdManager.appOpenAdUnitId);
            Log.d("AppOpenManager", "admob_interstial_id---" + AdManager.interstitialAdUnitId);
            Log.d("AppOpenManager", "admob_adaptive_banner--" + AdManager.bannerAdUnitId);
            Log.d("AppOpenManager", "admob_native--" + AdManager.nativeAdUnitId);
        } else {
            Log.d("AppOpenManager", "Fetch Failed");
        }
    }
}
