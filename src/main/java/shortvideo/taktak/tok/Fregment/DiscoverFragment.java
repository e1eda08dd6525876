/*
 * Shows the Discover screen: sections of videos loaded from the server, filtered by a search box
 * and reloaded by swipe-to-refresh. onCreateView sets up the list, adapter, search watcher and
 * refresh listener, then calls loadDiscover, which posts a JSON request through Volley. The
 * response and error listeners both end in DiscoverResultCallback.handleResponse, which refills
 * discoverList, notifies adapter and stops refreshLayout.
 */
package shortvideo.taktak.tok.Fregment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import shortvideo.taktak.tok.Activity.DiscoverVideoPlayActivity;
import shortvideo.taktak.tok.Adapter.CategoryAdapter;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.Model.Section;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.Alldid;

public class DiscoverFragment extends Fragment {

    /**
     * The callback clears and refills this same object, then notifies the adapter that was built
     * with it.
     */
    public ArrayList<Section> discoverList;
    public RecyclerView recyclerView;
    public EditText searchEdit;
    public CategoryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public View view;
    /**
     * Set in onCreateView; loadDiscover needs it for the request queue and the error listener's
     * toast.
     */
    public Context context;
    public RequestQueue requestQueue;

    public DiscoverFragment() {

    }

    public void openVideoPlayer(ArrayList<Entry> list, int index) {
        Intent intent = new Intent(getActivity(), DiscoverVideoPlayActivity.class);
        // putExtra with an ArrayList resolves to the Serializable overload, so every Entry in the
        // list has to be serializable.
        intent.putExtra("videoList", list);
        intent.putExtra("position",index);
        startActivity(intent);
    }

    /**
     * Called from onCreateView and from every swipe refresh. The first call builds the request
     * queue and later calls reuse it.
     */
    public void loadDiscover() {
        JSONObject params = new JSONObject();
        try {
            // Every request sends fb_id as the string "0".
            params.put("fb_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("resp", params.toString());

        String discoverUrl = Alldid.DISCOVER();
        DiscoverResultCallback resultCallback = new DiscoverResultCallback(this);
        // the last path segment of the URL is used as the log tag
        String[] urlSegments = discoverUrl.split("/");
        // Each call makes a new callback and listener pair; both listeners share the URL segments
        // for their log tag.
        Request request = new JsonObjectRequest(Request.Method.POST, discoverUrl, params, new DiscoverResponseListener(urlSegments, resultCallback), new DiscoverErrorListener(urlSegments, context, resultCallback));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // 60000 ms timeout and one retry; with a multiplier of 1.0, Volley raises the timeout to
        // 120000 ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(600 * 100, 1, 1.0f));
        requestQueue.add(request);
    }


    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup viewGroup, Bundle bundle) {
        view = inflate.inflate(R.layout.fragment_popular, viewGroup, false);
        context = getContext();

        discoverList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        adapter = new CategoryAdapter(context, discoverList, new DiscoverAdapterListener(this));
        recyclerView.setAdapter(adapter);

        searchEdit = view.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new DiscoverSearchWatcher(this));

        refreshLayout = view.findViewById(R.id.swiperefresh);
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));

        // Called last, because the reply handler uses discoverList, adapter and refreshLayout, all
        // set above.
        loadDiscover();
        return view;
    }


}
