/*
 * Loads a list of feeling strings from a server URL and shows them in a single-column list, with a
 * wait dialog while the request runs. FeelingResponseListener passes the reply to showFeelings,
 * and FeelingErrorListener closes the dialog on failure. showFeelings inserts empty placeholders
 * spaced by MainVideoActivity.pageSize, shuffles and sets a new adapter.
 */
package shortvideo.taktak.tok.Fregment;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Adapter.VideoRecyclerAdapter;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.Alldid;

public class FeelingFragment extends Fragment {


    public ViewGroup rootView;
    /**
     * currentItem holds the last element read from the reply inside showFeelings.
     */
    public String feelingUrl, currentItem;
    public VideoRecyclerAdapter feelingAdapter;
    public ArrayList<String> items;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) layoutInflater.inflate(
                R.layout.fragment_feeling, container, false);
        progressDialog = new ProgressDialog(getActivity());
        feelingUrl = Alldid.FEELINGIMG();

        progressDialog.setTitle("Please Wait ");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        items = new ArrayList<String>();
        recyclerView = rootView.findViewById(R.id.rv);
        // A new queue is built on every onCreateView; exceptions while building or queueing are
        // only printed.
        RequestQueue queue = null;
        try {
            queue = Volley.newRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, feelingUrl, new FeelingResponseListener(this), new FeelingErrorListener(this));
            queue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    public void showFeelings(String result) {
        try {
            items.clear();
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("fellingjason");
            int DEFAULT_ITEM_PER_AD = MainVideoActivity.pageSize;
            // With 7 elements and pageSize 3, adapterCount is 2 and the loop runs over at most 9
            // slots; a pageSize of 0 throws ArithmeticException here, caught below.
            int adapterCount = jsonArray.length() / DEFAULT_ITEM_PER_AD;
            int index = 0;
            // every DEFAULT_ITEM_PER_AD-th slot gets an empty placeholder entry
            for (int i = 0; i < (jsonArray.length() + adapterCount); i++) {
                // The end check comes before the placeholder check, so no placeholder follows the
                // last element: 7 elements with pageSize 3 give a,b,c,"",d,e,"",f,g, and 3
                // elements give a,b,c.
                if (index >= jsonArray.length()) {
                    break;
                }
                currentItem = jsonArray.getString(index);
                if (i != 0 && ((i % DEFAULT_ITEM_PER_AD) == 0)) {
                    items.add("");
                } else {
                    items.add(currentItem);
                    index++;
                }
            }

            // Placeholders are shuffled along with the items, so their final positions are random.
            Collections.shuffle(items);
            progressDialog.dismiss();
            feelingAdapter = new VideoRecyclerAdapter(getActivity(), items);
            // A span count of 1 lays the grid out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(feelingAdapter);
        } catch (Exception error) {
            // A malformed reply or a missing "fellingjason" key ends here: the dialog closes and
            // no adapter is set.
            System.out.println("");
            progressDialog.dismiss();
        }
    }

}
