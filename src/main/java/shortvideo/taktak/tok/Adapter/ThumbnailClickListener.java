/*
 * Opens the video player from a thumbnail tap, handing over the section's whole video list and the
 * tapped index so playback starts at that entry.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

import java.util.ArrayList;

import shortvideo.taktak.tok.Fregment.DiscoverAdapterListener;

public class ThumbnailClickListener implements View.OnClickListener {
    public final CategoryAdapter.HorizontalVideoAdapter.ThumbnailViewHolder holder;
    public final ArrayList videos;
    public final int position;

    public ThumbnailClickListener(CategoryAdapter.HorizontalVideoAdapter.ThumbnailViewHolder thumbHolder, ArrayList videos, int position) {
        this.holder = thumbHolder;
        this.videos = videos;
        this.position = position;

    }

    /**
     * The category adapter's listener is cast to DiscoverAdapterListener; a listener of any other
     * type makes this cast throw.
     */
    @Override
    public void onClick(View view) {
        ((DiscoverAdapterListener) holder.horizontalAdapter.categoryAdapter.listener).fragment.openVideoPlayer(videos, position);
    }

}
