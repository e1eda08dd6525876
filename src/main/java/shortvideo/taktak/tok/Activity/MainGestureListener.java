package shortvideo.taktak.tok.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MainTouchListener touchListener;
    public MainGestureListener(MainTouchListener t) { touchListener = t; }

    /**
     * Every fling returns true. The 100 and 1000 px horizontal thresholds lead to the same result.
     */
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        super.onFling(e1, e2, vx, vy);
        float diff = Math.abs(e1.getX() - e2.getX());
        if (diff > 100) {
            if (diff > 1000) {} else {}
            return true;
        }
        return true;
    }

    /**
     * A tap passes the opposite of touchListener.player.getPlayWhenReady() to setPlayWhenReady on
     * the activity's current player.
     */
    @Override public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        if (!touchListener.player.getPlayWhenReady()) {
            touchListener.activity.player.setPlayWhenReady(true);
        } else {
            touchListener.activity.player.setPlayWhenReady(false);
        }
        return true;
    }

    @Override public void onLongPress(MotionEvent e) { super.onLongPress(e); }

    /**
     * A double tap only passes true to setPlayWhenReady, and only when getPlayWhenReady() is
     * false.
     */
    @Override public boolean onDoubleTap(MotionEvent e) {
        if (!touchListener.player.getPlayWhenReady()) touchListener.activity.player.setPlayWhenReady(true);
        return super.onDoubleTap(e);
    }
}
