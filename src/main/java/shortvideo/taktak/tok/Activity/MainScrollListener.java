/*
 * Keeps one video playing in the main feed while it scrolls, releasing the old player whenever the
 * page index changes.
 */
package shortvideo.taktak.tok.Activity;

import androidx.recyclerview.widget.RecyclerView;

public class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainVideoActivity activity;
    public MainScrollListener(MainVideoActivity a) { activity = a; }

    @Override public void onScrollStateChanged(RecyclerView rv, int state) {}

    @Override public void onScrolled(RecyclerView rv, int dx, int dy) {
        int index = rv.computeVerticalScrollOffset() / rv.getHeight();
        if (index != activity.lastPlayedIndex) {
            activity.lastPlayedIndex = index;
            activity.releasePlayer();
            // Items with a null videoUrl are skipped, so the player stays released on those pages.
            if (activity.videoList.get(activity.lastPlayedIndex).videoUrl != null)
                activity.playVideo(activity.lastPlayedIndex);
        }
    }
}
