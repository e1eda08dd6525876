package shortvideo.taktak.tok.Activity;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;

public class MainResponseListener implements Response.Listener<String> {
    public final MainVideoActivity activity;
    public MainResponseListener(MainVideoActivity a) { activity = a; }
    @Override public void onResponse(String response) {
        try {
            // The progress GIF is set visible even when parsing throws. A JSONException is only
            // printed.
            activity.loadVideosFromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressGif.setVisibility(View.VISIBLE);
    }
}
