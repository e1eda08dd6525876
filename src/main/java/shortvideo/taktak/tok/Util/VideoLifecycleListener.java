package shortvideo.taktak.tok.Util;

/**
 * Empty onVideoEnd override, the same behaviour as VideoLifecycleCallback.
 */
public final class VideoLifecycleListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
    }
}
