/*
 * Parses the response body as one integer and sets SplashActivity's video, category and trending
 * sources to it. A non-numeric body throws NumberFormatException before any of them changes.
 */
package shortvideo.taktak.tok.Activity;

import android.util.Log;

import com.android.volley.Response;

public class StringResponseListener implements Response.Listener<String> {
    public StringResponseListener(SplashActivity splashActivity) {
    }

    @Override
    public void onResponse(String response) {

        SplashActivity.videoSource = Integer.parseInt(response);
        SplashActivity.categorySource = Integer.parseInt(response);
        SplashActivity.trendingSource = Integer.parseInt(response);

        Log.i("checkvalueformnet", "responce :- " + response);

    }
}
