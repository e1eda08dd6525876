package shortvideo.taktak.tok.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CatListErrorListener implements Response.ErrorListener {
    public final CatListActivity activity;
    public CatListErrorListener(CatListActivity a) { activity = a; }
    /**
     * A failed request is printed, closes the loading dialog and is reported. There is no retry.
     */
    @Override public void onErrorResponse(VolleyError e) {
        System.out.println("hellomarlo" + e);
        activity.progress.dismiss();
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
