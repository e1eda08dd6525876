/*
 * Passes the text body of the feeling request to FeelingFragment.showFeelings; the cast holds
 * because StringRequest delivers a String.
 */
package shortvideo.taktak.tok.Fregment;

import com.android.volley.Response;

public class FeelingResponseListener implements Response.Listener {
    private final FeelingFragment fragment;

    public FeelingResponseListener(FeelingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String feelingResult = (String) response;
        fragment.showFeelings(feelingResult);

    }

}
