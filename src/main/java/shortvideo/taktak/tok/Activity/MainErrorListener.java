package shortvideo.taktak.tok.Activity;

import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class MainErrorListener implements Response.ErrorListener {
    public final MainVideoActivity activity;
    public MainErrorListener(MainVideoActivity a) { activity = a; }

    @Override public void onErrorResponse(VolleyError error) {
        String errorText;
        // Order matters. In Volley, NoConnectionError extends NetworkError, so it must be checked
        // before NetworkError. Otherwise a missing connection would show the offline layout
        // instead of retrying. Every branch except NetworkError retries once on SERVICE2; a
        // failure there shows the offline layout as NetworkError does.
        if (SplashActivity.videoSource != 1) error = new NetworkError(error);
        if (error instanceof TimeoutError) {
            errorText = "Timeout error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        } else if (error instanceof NoConnectionError) {
            errorText = "No connection error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        } else if (error instanceof AuthFailureError) {
            errorText = "Auth error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        } else if (error instanceof ServerError) {
            errorText = "server error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        } else if (error instanceof NetworkError) {
            errorText = "Network error";
            // This is the only branch without a retry. It shows the offline layout and hides
            // progress until RetryClickListener2 is clicked. A failed SERVICE2 request ends here.
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.progressGif.setVisibility(View.INVISIBLE);
            activity.textShow.setVisibility(View.VISIBLE);
            activity.iconView.setVisibility(View.VISIBLE);
            Log.d("VollyError-", errorText);
            return;
        } else if (error instanceof ParseError) {
            errorText = "parse  error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        } else {
            errorText = "Network parse error";
            SplashActivity.videoSource = 2;
            activity.requestVideoList();
        }
        Log.d("VollyError-", errorText);
    }
}
