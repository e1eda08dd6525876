/*
 * Runnable that defers a banner load: run passes the stored Activity and container to
 * AdManager.loadBannerAd, so it can be posted for later execution.
 */
package shortvideo.taktak.tok.Util;

import android.app.Activity;
import android.widget.LinearLayout;

public final class BannerLoadRunnable implements Runnable {
    public final Activity context;
    public final LinearLayout container;

    public BannerLoadRunnable(Activity activity, LinearLayout linearLayout) {
        this.context = activity;
        this.container = linearLayout;
    }

    @Override
    public void run() {
        AdManager.loadBannerAd(this.context, this.container);
    }
}
