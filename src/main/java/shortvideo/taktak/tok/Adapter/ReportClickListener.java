/*
 * Sends a report for the row's video. It bounces the view, splits videoUrl on "/" and passes the
 * fifth segment, along with the app name and the full URL, to VideoReport.send.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.StringTokenizer;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

public class ReportClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final Entry video;

    public ReportClickListener(VideoAdapter.VideoViewHolder holder, Entry video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(holder.videoAdapter.context, R.anim.bounce));
        try {
            // StringTokenizer drops empty segments, so "//" counts as one separator; for
            // "a//b/c/d/e/f" the tokens are a, b, c, d, e, and the fifth is "e".
            StringTokenizer st = new StringTokenizer(video.videoUrl, "/");
            st.nextToken();
            st.nextToken();
            st.nextToken();
            st.nextToken();
            // A null URL or one with fewer than five segments throws before this call, and the
            // empty catch then sends nothing.
            com.robinhood.ticker.VideoReport.send(holder.videoAdapter.activity, holder.videoAdapter.context.getResources().getString(R.string.app_name), "report@mail.example", video.videoUrl, st.nextToken());
        } catch (Exception e) {
        }
    }
}
