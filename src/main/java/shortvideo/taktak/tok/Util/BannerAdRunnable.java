/*
 * Runnable that defers loading a native ad into a given container: run passes the stored Context
 * and layout to AdManager.loadNativeAdWithListener, so it can be posted to a Handler.
 */
package shortvideo.taktak.tok.Util;

import android.content.Context;
import android.widget.LinearLayout;

public final class BannerAdRunnable implements Runnable {
    public final Context context;
    public final LinearLayout bannerContainer;

    public BannerAdRunnable(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.bannerContainer = linearLayout;
    }

    @Override
    public void run() {
        AdManager.loadNativeAdWithListener(this.context, bannerContainer);
    }
}
