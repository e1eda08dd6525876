/*
 * Volley success callback for the main video list: it loads the JSON into MainVideoActivity and
 * routes any parse failure into MainErrorListener.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;

public class MainResponseListener implements Response.Listener<String> {
    public final MainVideoActivity activity;
    public MainResponseListener(MainVideoActivity a) { activity = a; }
    @Override public void onResponse(String response) {
        try {
            // An answer that can't be read is handled as a failed request.
            activity.loadVideosFromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the exception in ParseError sends it down the error path, which retries
            // with videoSource 2 or, if that source is already in use, shows the offline layout.
            new MainErrorListener(activity).onErrorResponse(new ParseError(e));
            return;
        }
        activity.progressGif.setVisibility(View.VISIBLE);
    }
}
