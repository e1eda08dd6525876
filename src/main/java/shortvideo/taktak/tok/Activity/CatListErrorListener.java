package shortvideo.taktak.tok.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CatListErrorListener implements Response.ErrorListener {
    public CatListErrorListener(CatListActivity a) {}
    /**
     * A failed request is only printed. There is no retry or UI change.
     */
    @Override public void onErrorResponse(VolleyError e) {
        System.out.println("hellomarlo" + e);
    }
}
