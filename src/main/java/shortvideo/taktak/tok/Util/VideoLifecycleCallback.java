package shortvideo.taktak.tok.Util;

/**
 * Overrides jc with an empty body, so that call does nothing.
 */
public final class VideoLifecycleCallback extends com.google.android.gms.ads.r.a {
    @Override
    public void jc() {
    }
}
