// Stand-in for play-services-ads (not served): the real SDK's names, only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * The stand-in's ad service (not SDK API): answers on the main looper; a unit id that is empty
     * or blank fails with code 1, any other is filled with a plain ad.
     */
    public void serve(String adUnitId, Runnable loaded, Failure failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                failed.onFailed(new LoadAdError(1, "No ad unit id"));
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
