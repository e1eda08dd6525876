package shortvideo.taktak.tok.Fregment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Prints an empty line, closes the fragment's wait dialog and says that the request failed.
 */
public class FeelingErrorListener implements Response.ErrorListener {
    public final FeelingFragment fragment;

    public FeelingErrorListener(FeelingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        System.out.println("");
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.progressDialog.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
