/*
 * Thin VideoAdapter2 subclass for the Discover screen; the first constructor argument is dropped
 * and the rest go unchanged to the superclass.
 */
package shortvideo.taktak.tok.Activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Adapter.VideoAdapter2;

public class DiscoverVideoAdapter extends VideoAdapter2 {
    public DiscoverVideoAdapter(DiscoverVideoPlayActivity a, Activity activity, Context ctx, ArrayList list, VideoAdapter2.VideoListener listener, GifImageView gif) {
        super(activity, ctx, list, listener, gif);
    }
}
