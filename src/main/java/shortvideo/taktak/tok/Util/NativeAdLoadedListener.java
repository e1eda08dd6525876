/*
 * Handles a newly loaded unified native ad. It destroys the ad previously held in
 * AdManager.nativeAd, stores the new one in its place, inflates the admob_native layout, fills it
 * through AdManager.bindNativeAdViewAlt and makes it the only child of the container. It differs
 * from NativeAdLoadedAltListener only in its layout and binder.
 */
package shortvideo.taktak.tok.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import shortvideo.taktak.tok.R;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Context context;
    public final LinearLayout container;

    public NativeAdLoadedListener(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.container = linearLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
        // The earlier ad is destroyed before the shared field is overwritten, because after the
        // assignment nothing in this class refers to it.
        UnifiedNativeAd previousAd = AdManager.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        AdManager.nativeAd = loadedAd;
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_native, null);
        AdManager.bindNativeAdViewAlt(loadedAd, unifiedNativeAdView);
        // Clearing the container first means repeated loads replace the shown ad instead of
        // stacking views.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
    }
}
