/*
 * Handles a failed Discover request: it logs the error, shows a toast and passes the error text to
 * DiscoverResultCallback.
 */
package shortvideo.taktak.tok.Fregment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import shortvideo.taktak.tok.Model.ModelMarker;

public final class DiscoverErrorListener implements Response.ErrorListener {
    private final String[] urlSegments;
    private final Context context;
    private final ModelMarker callback;

    public DiscoverErrorListener(String[] urlSegments, Context context, ModelMarker callback) {
        this.urlSegments = urlSegments;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // For a URL ending in "/discover" the tag is "tictic_discover"; split drops trailing empty
        // strings, so a trailing slash is skipped.
        Log.d("tictic_" + urlSegments[urlSegments.length - 1], error.toString());
        Toast.makeText(context, "Api run timeout", Toast.LENGTH_SHORT).show();
        // The error text does not parse as a JSON object, so handleResponse only clears the list
        // and stops the refresh indicator.
        if (callback != null) {
            ((DiscoverResultCallback) callback).handleResponse(error.toString());
        }
    }
}
