/*
 * Bounces the tapped view and adds one to the adapter-wide likeCount, then shows the new value in
 * this row's likeCountView. Because the counter is shared, other rows pick up the new value on
 * their next bind.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.R;

public class LikeClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;

    public LikeClickListener(VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(holder.videoAdapter.context, R.anim.bounce));
        holder.videoAdapter.likeCount++;
        holder.likeCountView.setText(String.valueOf(holder.videoAdapter.likeCount));
    }
}
