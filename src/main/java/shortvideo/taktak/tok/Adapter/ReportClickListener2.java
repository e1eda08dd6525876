package shortvideo.taktak.tok.Adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.StringTokenizer;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

/**
 * Click handler for the report button; passes an id taken from the video URL, the entry's id
 * and the app name on.
 */
public class ReportClickListener2 implements View.OnClickListener {
    public final VideoAdapter2.VideoViewHolder viewHolder;
    public final Entry video;

    public ReportClickListener2(VideoAdapter2.VideoViewHolder viewHolder, Entry video) {
        this.viewHolder = viewHolder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(viewHolder.adapter.context, R.anim.bounce));

        // A URL with fewer than five tokens makes nextToken throw, which the catch swallows, so
        // the click then only plays the animation.
        try {
            // the fifth path segment of the video url identifies the reported video
            StringTokenizer stringTokenizer = new StringTokenizer(video.videoUrl, "/");
            stringTokenizer.nextToken();
            stringTokenizer.nextToken();
            stringTokenizer.nextToken();
            stringTokenizer.nextToken();
            String str = stringTokenizer.nextToken();

            com.robinhood.ticker.VideoReport.send(
                    viewHolder.adapter.activity,
                    viewHolder.adapter.context.getResources().getString(R.string.app_name),
                    "feedback@app.example",
                    video.id,
                    str
            );
        } catch (Exception ignored) {
        }
    }
}
