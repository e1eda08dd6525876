package shortvideo.taktak.tok.Util;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The container is shown only after a load and set to GONE on error, so a failed banner leaves no
 * empty space.
 */
public final class BannerAdListener extends com.google.android.gms.ads.c {
    public final LinearLayout container;

    @Override
    public void v(int i) {

    }

    @Override
    public void yd() {
    }

    @Override
    public void Ic() {
    }

    public BannerAdListener(LinearLayout linearLayout) {
        container = linearLayout;
    }

    @Override
    public void a(com.google.android.gms.ads.m error) {
        Log.d("BannerAds", "AdmobBanner Error - " + error.Whb);
        container.setVisibility(View.GONE);
    }

    @Override
    public void Gb() {
        Log.d("BannerAds", "AdmobBanner load - ");
        container.setVisibility(View.VISIBLE);
    }
}
