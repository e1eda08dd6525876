/*
 * Volley success callback that hands the raw response string to CatListActivity.parseCategoryData
 * without checking or changing it.
 */
package shortvideo.taktak.tok.Activity;

import com.android.volley.Response;

public class CatListResponseListener implements Response.Listener<String> {
    public final CatListActivity activity;
    public CatListResponseListener(CatListActivity a) { activity = a; }
    @Override public void onResponse(String response) { activity.parseCategoryData(response); }
}
