// Stand-in for play-services-ads (not served): the real SDK's names, only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /**
     * The stand-in's ad service (not SDK API): answers on the main looper; a unit id that is empty
     * or blank is an invalid request, any other is filled with a plain ad.
     */
    public void serve(String adUnitId, Runnable loaded, Failure failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                failed.onFailed(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                loaded.run();
            }
        });
    }

    /** The stand-in's failure answer (not SDK API). */
    public interface Failure {
        void onFailed(LoadAdError error);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
