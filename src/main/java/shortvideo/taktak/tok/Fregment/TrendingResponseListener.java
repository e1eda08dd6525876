/*
 * Hands the text of the trending reply to TrendingFragment.showTrending, which may send a second
 * request; the String cast matches StringRequest.
 */
package shortvideo.taktak.tok.Fregment;

import com.android.volley.Response;

public class TrendingResponseListener implements Response.Listener {
    private final TrendingFragment fragment;

    public TrendingResponseListener(TrendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String trendingResult = (String) response;
        fragment.showTrending(trendingResult);

    }

}
