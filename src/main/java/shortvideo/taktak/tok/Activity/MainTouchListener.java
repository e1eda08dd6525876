/*
 * Forwards each touch on a main-feed video to a GestureDetector driven by MainGestureListener and
 * returns true so the view keeps receiving the gesture.
 */
package shortvideo.taktak.tok.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class MainTouchListener implements View.OnTouchListener {
    public final MainVideoActivity activity;
    /**
     * Taps read play state from this player but set it on the activity's current player.
     */
    public final SimpleExoPlayer player;
    public GestureDetector gestureDetector;

    public MainTouchListener(MainVideoActivity a, SimpleExoPlayer p) {
        activity = a;
        player = p;
        gestureDetector = new GestureDetector(activity.context, new MainGestureListener(this));
    }

    @Override public boolean onTouch(View v, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return true;
    }
}
