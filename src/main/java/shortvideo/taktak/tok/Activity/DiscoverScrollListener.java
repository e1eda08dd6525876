/*
 * Keeps one video playing in the Discover feed as it scrolls, switching playback when the page at
 * the top of the list changes.
 */
package shortvideo.taktak.tok.Activity;

import androidx.recyclerview.widget.RecyclerView;

public class DiscoverScrollListener extends RecyclerView.OnScrollListener {
    public final DiscoverVideoPlayActivity activity;
    public DiscoverScrollListener(DiscoverVideoPlayActivity a) { activity = a; }

    @Override public void onScrollStateChanged(RecyclerView rv, int state) {}

    @Override public void onScrolled(RecyclerView rv, int dx, int dy) {
        // The page index is the scroll offset divided by the list height, so with an 1800-pixel
        // list an offset of 3700 gives page 2.
        int index = rv.computeVerticalScrollOffset() / rv.getHeight();
        if (index != activity.lastPlayedIndex) {
            activity.activityInstance.lastPlayedIndex = index;
            activity.releasePlayer();
            // Ad rows play nothing.
            if (activity.adapter.getItemViewType(activity.lastPlayedIndex) == 0)
                activity.playVideo(activity.lastPlayedIndex);
        }
    }
}
