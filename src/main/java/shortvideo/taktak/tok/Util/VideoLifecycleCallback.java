package shortvideo.taktak.tok.Util;

/**
 * Overrides onVideoEnd with an empty body, so that call does nothing.
 */
public final class VideoLifecycleCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
    }
}
