/*
 * Thin VideoAdapter subclass for the main feed; it drops its first argument and passes the others
 * to the superclass unchanged.
 */
package shortvideo.taktak.tok.Activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Adapter.VideoAdapter;

public class MainVideoAdapter extends VideoAdapter {
    public MainVideoAdapter(MainVideoActivity a, Activity activity, Context ctx, ArrayList list, VideoAdapter.AdapterListener listener, GifImageView gif) {
        super(activity, ctx, list, listener, gif);
    }
}
