/*
 * Completion callback for a remote config task that yields a Boolean. On success it copies four
 * string values from AdManager.remoteConfig into AdManager's static ad unit id fields. On failure
 * it only logs, and those fields keep their earlier values.
 */
package shortvideo.taktak.tok.Util;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {
    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            task.getResult().booleanValue();
            // AdManager.remoteConfig must already be set when this callback runs, because every
            // key here is read through it.
            AdManager.appOpenAdUnitId = AdManager.remoteConfig.getString("admob_app_open");
            AdManager.remoteConfig.getString("admob_app_open_new");
            AdManager.interstitialAdUnitId = AdManager.remoteConfig.getString("admob_intestitial_id");
            AdManager.nativeAdUnitId = AdManager.remoteConfig.getString("admob_native_advance");
            AdManager.bannerAdUnitId = AdManager.remoteConfig.getString("admob_adaptive_banner");
        } else {
            Log.d(AdManager.TAG, "Fetch Failed");
        }
    }
}
