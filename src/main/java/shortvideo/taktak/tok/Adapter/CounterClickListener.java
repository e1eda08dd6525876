/*
 * Handles a tap on a row's like control: it plays the bounce animation on the tapped view, adds
 * one to the like count held on the adapter, which every row shares, and shows the new count in
 * this row.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.R;

public class CounterClickListener implements View.OnClickListener{
    public final VideoAdapter2.VideoViewHolder viewHolder;

    public CounterClickListener(VideoAdapter2.VideoViewHolder videoViewHolder) {
        this.viewHolder = videoViewHolder;
    }
    @Override
    public void onClick(View v)
    {
        Animation bounce = AnimationUtils.loadAnimation(this.viewHolder.adapter.context, R.anim.bounce);
        v.startAnimation(bounce);
        this.viewHolder.adapter.likeCount++;
        this.viewHolder.likeText.setText(String.valueOf(this.viewHolder.adapter.likeCount));
    }
}
