/*
 * Runnable that defers a native ad load: run passes the stored Context and container to
 * AdManager.loadGoogleNativeAd, so it can be posted for later execution.
 */
package shortvideo.taktak.tok.Util;

import android.content.Context;
import android.widget.LinearLayout;

public final class NativeLoadRunnable implements Runnable {
    public final Context context;
    public final LinearLayout container;

    public NativeLoadRunnable(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.container = linearLayout;
    }

    @Override
    public void run() {
        AdManager.loadGoogleNativeAd(this.context, this.container);
    }
}
