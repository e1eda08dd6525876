package shortvideo.taktak.tok.Util;

/**
 * Empty jc override, the same behaviour as VideoLifecycleCallback.
 */
public final class VideoLifecycleListener extends com.google.android.gms.ads.r.a {
    @Override
    public void jc() {
    }
}
