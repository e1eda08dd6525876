package shortvideo.taktak.tok.Util;

import android.util.Log;

/**
 * AdMob listener that only logs the numeric error code of a failed load; other callbacks keep the
 * base behaviour.
 */
public final class NativeAdFailureLogger extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("EditMagicalAds", "AdmobNative-code" + errorCode);
    }
}
