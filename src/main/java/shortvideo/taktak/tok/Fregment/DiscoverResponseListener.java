/*
 * Receives the Discover JSON reply, logs it under a tag built from the last URL segment, and
 * passes it as text to DiscoverResultCallback, which parses it again.
 */
package shortvideo.taktak.tok.Fregment;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import shortvideo.taktak.tok.Model.ModelMarker;

public final class DiscoverResponseListener implements Response.Listener {
    private final String[] urlSegments;
    private final ModelMarker callback;

    public DiscoverResponseListener(String[] urlSegments, ModelMarker callback) {
        this.urlSegments = urlSegments;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // JsonObjectRequest delivers a JSONObject, so this cast matches the request built in
        // loadDiscover.
        JSONObject json = (JSONObject) response;
        Log.d("tictic_" + urlSegments[urlSegments.length - 1], json.toString());
        if (callback != null) {
            ((DiscoverResultCallback) callback).handleResponse(json.toString());
        }
    }
}
