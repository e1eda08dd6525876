/*
 * Forwards every touch on a Discover video view to a GestureDetector whose DiscoverGestureListener
 * toggles playback, and consumes the touch by returning true.
 */
package shortvideo.taktak.tok.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class DiscoverTouchListener implements View.OnTouchListener {
    public final DiscoverVideoPlayActivity activity;
    /**
     * Captured at construction; the gesture listener reads play state from this player.
     */
    public final SimpleExoPlayer player;
    public GestureDetector gestureDetector;

    public DiscoverTouchListener(DiscoverVideoPlayActivity a, SimpleExoPlayer p) {
        activity = a;
        player = p;
        gestureDetector = new GestureDetector(activity.context, new DiscoverGestureListener(this));
    }

    @Override public boolean onTouch(View v, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return true;
    }
}
