/*
 * Loads trending strings from one of two server URLs and shows them shuffled in a single-column
 * list behind a wait dialog. The static SplashActivity.trendingSource picks the URL;
 * requestTrending sends a GET whose reply reaches showTrending through TrendingResponseListener,
 * or TrendingErrorListener on failure. If the first service returns nothing usable, showTrending
 * requests the second URL and keeps the dialog open.
 */
package shortvideo.taktak.tok.Fregment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import shortvideo.taktak.tok.Activity.SplashActivity;
import shortvideo.taktak.tok.Adapter.VideoRecyclerAdapter;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.Alldid;

public class TrendingFragment extends Fragment {


    public ViewGroup rootView;
    public String trendingUrl;
    public VideoRecyclerAdapter trendingAdapter;
    public ArrayList<String> items;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Shared by the first request and the fallback request, and created lazily in requestTrending.
     */
    public RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as the feeling screen, which provides the rv list.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_feeling, container, false);

        progressDialog = new ProgressDialog(getActivity());


        // A trendingSource of 1 selects TRENDING and any other value selects TRENDING1. After an empty
        // result, showTrending sets the count to 2, so later views go straight to TRENDING1.
        if (SplashActivity.trendingSource == 1) {

            trendingUrl = Alldid.TRENDING();
            Log.d("whichservice", "mainvideo-Service other");
        } else {
            trendingUrl = Alldid.TRENDING1();
            Log.d("whichservice", "mainvideo-Service our");
        }

        progressDialog.setTitle("Please Wait ");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        items = new ArrayList<String>();
        recyclerView = rootView.findViewById(R.id.rv);

        // Volley delivers the reply later on the main thread, where showTrending uses items,
        // recyclerView and progressDialog set above.
        requestTrending(trendingUrl);

        return rootView;
    }

    /**
     * Creates the queue on the first call and reuses it later. Exceptions while queueing are only
     * printed.
     */
    public final void requestTrending(String url) {
        try {
            if (queue == null) queue = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new TrendingResponseListener(this), new TrendingErrorListener(this));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTrending(String result) {
        try {
            items.clear();
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("TrendingJason");
            int dataSize = jsonArray.length();

            // Drops the last element: 5 elements give indices 0 to 3, that is 4 items, while 0 or
            // 1 elements give none.
            for (int i = 0; i <= dataSize - 2; i++) {
                items.add(jsonArray.getString(i));
            }
            // nothing usable: switch to the second trending service and retry; nothing usable
            // from the second one shows the empty list
            if (items.size() == 0 && SplashActivity.trendingSource == 1) {
                SplashActivity.trendingSource = 2;
                // The return below skips the dismiss, so the dialog stays open; the second reply
                // re-enters showTrending with the source now 2, so it cannot switch again.
                requestTrending(Alldid.TRENDING1());
                return;
            }

            // Shuffled before display, so the list order differs on each load.
            Collections.shuffle(items);
            progressDialog.dismiss();
            trendingAdapter = new VideoRecyclerAdapter(getActivity(), items);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(trendingAdapter);


        } catch (Exception error) {
            // A missing "TrendingJason" key or an unparsable reply lands here: only the dialog
            // closes and no fallback request is made; network errors go to TrendingErrorListener,
            // which does not switch services either.
            System.out.println("");
            progressDialog.dismiss();
        }
    }
}
