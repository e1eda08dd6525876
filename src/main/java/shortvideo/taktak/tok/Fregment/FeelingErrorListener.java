package shortvideo.taktak.tok.Fregment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only prints an empty line. The fragment argument is not stored, so nothing in the fragment
 * reacts to a failed request.
 */
public class FeelingErrorListener implements Response.ErrorListener {

    public FeelingErrorListener(FeelingFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        System.out.println("");
    }
}
