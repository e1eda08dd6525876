/*
 * Click handler that asks DiscoverVideoPlayActivity to rebuild its video list; a JSONException is
 * printed and the click otherwise does nothing.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;

import org.json.JSONException;

public class DiscoverClickListener implements View.OnClickListener {
    public final DiscoverVideoPlayActivity activity;
    public DiscoverClickListener(DiscoverVideoPlayActivity a) { activity = a; }
    @Override public void onClick(View v) {
        try { activity.initVideoList(); } catch (JSONException e) { e.printStackTrace(); }
    }
}
