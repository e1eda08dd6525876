/*
 * Ties a container's visibility to the result of a banner ad load. A failed load logs the error
 * message and hides the container with GONE, while a successful load shows it. The int-code
 * failure, click and close callbacks do nothing.
 */
package shortvideo.taktak.tok.Util;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public final class BannerAdListener extends com.google.android.gms.ads.AdListener {
    public final LinearLayout container;

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
    }

    public BannerAdListener(LinearLayout linearLayout) {
        container = linearLayout;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        Log.d("BannerAds", "AdmobBanner Error - " + error.getMessage());
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        Log.d("BannerAds", "AdmobBanner load - ");
        container.setVisibility(View.VISIBLE);
    }
}
