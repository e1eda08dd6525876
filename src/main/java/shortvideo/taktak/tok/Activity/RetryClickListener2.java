/*
 * Retry button for the main feed's offline layout: it sends the video list request again and swaps
 * the offline views for the loading gif.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
    public final MainVideoActivity activity;
    public RetryClickListener2(MainVideoActivity a) { activity = a; }
    @Override public void onClick(View v) {
        activity.requestVideoList();
        activity.noInternetLayout.setVisibility(View.GONE);
        activity.progressGif.setVisibility(View.VISIBLE);
        activity.textShow.setVisibility(View.INVISIBLE);
        activity.iconView.setVisibility(View.INVISIBLE);
    }
}
