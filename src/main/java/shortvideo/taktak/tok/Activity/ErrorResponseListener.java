/*
 * Logs the Volley error's message and nothing else; the SplashActivity given to the constructor is
 * not stored.
 */
package shortvideo.taktak.tok.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {

    public ErrorResponseListener(SplashActivity splashActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("checkvalueformnet", "error :- " + error.getMessage());

    }
}
