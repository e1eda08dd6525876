package shortvideo.taktak.tok.Fregment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only prints an empty line. The fragment argument is not stored.
 */
public class TrendingErrorListener implements Response.ErrorListener {

    public TrendingErrorListener(TrendingFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        System.out.println("");
    }
}
