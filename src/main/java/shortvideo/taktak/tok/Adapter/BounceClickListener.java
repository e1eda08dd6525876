/*
 * Plays the bounce animation on the tapped view and does nothing else, loading it with the
 * adapter's context through the holder. bind attaches it to shareLayout.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.R;

public class BounceClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;

    public BounceClickListener(VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(holder.videoAdapter.context, R.anim.bounce));
    }
}
