package shortvideo.taktak.tok.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DiscoverGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DiscoverTouchListener touchListener;
    public DiscoverGestureListener(DiscoverTouchListener t) { touchListener = t; }

    /**
     * Every fling is reported as consumed, whatever its distance or velocity.
     */
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        super.onFling(e1, e2, vx, vy);
        if (Math.abs(e1.getX() - e2.getX()) <= 100) {}
        return true;
    }

    /**
     * A tap passes the opposite of touchListener.player.getPlayWhenReady() to setPlayWhenReady. The
     * check reads the player captured at construction, while setPlayWhenReady goes to the
     * activity's current player field.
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
     * A double tap only ever passes true to setPlayWhenReady, and only when getPlayWhenReady() is
     * false. The superclass result is returned.
     */
    @Override public boolean onDoubleTap(MotionEvent e) {
        if (!touchListener.player.getPlayWhenReady()) touchListener.activity.player.setPlayWhenReady(true);
        return super.onDoubleTap(e);
    }
}
