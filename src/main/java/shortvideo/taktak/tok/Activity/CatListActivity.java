/*
 * Shows a shuffled list of video entries for one category, loaded over the network. onCreate
 * leaves for the offline screen when there is no connection, paces interstitial ads with the
 * shared CategoryActivity.adClickCount, reads the category index into the static pos, shows a
 * spinner, and picks a URL from one of two parallel arrays by the static
 * SplashActivity.categorySource. requestCategoryData queues a POST whose answer goes to
 * CatListResponseListener and CatListErrorListener. parseCategoryData turns a response body into
 * the list; when it finds nothing while categorySource is 1, it switches the shared source to 2
 * and requests again from categoryTagsAlt.
 */
package shortvideo.taktak.tok.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Adapter.VideoRecyclerAdapter;
import shortvideo.taktak.tok.Util.AdManager;
import shortvideo.taktak.tok.Util.CategoryResources;

public class CatListActivity extends AppCompatActivity {
    /**
     * Static so the alternate-source request in parseCategoryData uses the same index as onCreate.
     * It comes from the "pos" extra and defaults to 0, which is the first category.
     */
    public static int pos;
    /**
     * Created in onCreate and cleared at the start of every parse, so parseCategoryData depends on
     * onCreate having run first.
     */
    public ArrayList<String> categoryItems;
    public RequestQueue requestQueue;
    public VideoRecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressDialog progress;
    public TextView titleText;

    /**
     * The first call builds the request queue and later calls reuse it. An exception while
     * queuing is only printed.
     */
    public final void requestCategoryData(String str) {
        try {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.POST, str,
                    new CatListResponseListener(this), new CatListErrorListener(this));
            // Each attempt waits up to 10000 ms; Volley's default retry count and backoff
            // multiplier apply on top of that.
            request.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: {"Motivational":["a","b","c"]} runs i from 0 to 1, so "a" and "b" are kept. An
     * array with one entry or none yields an empty list. A missing key or a body that is not JSON
     * lands in the catch, which only dismisses the spinner.
     */
    public void parseCategoryData(String result) {
        try {
            categoryItems.clear();
            JSONObject json = new JSONObject(result);
            JSONArray searchArray = json.getJSONArray("Motivational");
            // the last entry of the array is not taken
            for (int i = 0; i <= searchArray.length() - 2; i++) {
                String data = searchArray.getString(i);
                categoryItems.add(data);
            }
            // categorySource is static, so after this switch later openings of this screen go
            // straight to categoryTagsAlt. The spinner stays up while the second request runs.
            if (categoryItems.size() == 0 && SplashActivity.categorySource == 1) {
                // nothing came back, so switch to the other source; an empty answer from the
                // other source shows the empty list
                SplashActivity.categorySource = 2;
                requestCategoryData(CategoryResources.categoryTagsAlt[pos]);
            } else {
                // The order is random on every load, even when the same data comes back.
                Collections.shuffle(categoryItems);
                progress.dismiss();
                adapter = new VideoRecyclerAdapter(this, categoryItems);
                // A span count of 1 lays the grid out as a single column.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            System.out.println("");
            progress.dismiss();
        }
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network, and returns true at the first one
     * that is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        NetworkInfo mobileNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }
        // This last check covers connection types that the two typed lookups above don't ask
        // about.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }
    public void showLoading()
    {
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Loading...");
        progress.show();
    }
    public void onBackClick(View vv) {
        onBackPressed();

    }

    /**
     * Finishes directly instead of going through the back dispatcher as the other screens here do.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_catlist);
        // With no network, the offline screen replaces this one and the rest of setup is skipped.
        if (isNetworkAvailable(this)) {

        } else {
            startActivity(new Intent(this, NoInternetActivity.class));
            finish();
            return;
        }
        String log = "--" + CategoryActivity.adClickCount;
        Log.d("AdClick", log);
        // adClickCount starts at 2, so the first opening shows an interstitial and resets it to 0.
        // Later openings go 0→1, 1→2, and the next one shows an ad again, which gives an ad on
        // every third opening after the first.
        if (CategoryActivity.adClickCount == 2) {
            Log.d("AdClick", "--Adshow");
            AdManager.showInterstitialAd();
            CategoryActivity.adClickCount = 0;
        } else
            CategoryActivity.adClickCount++;

        pos = getIntent().getIntExtra("pos", 0);
        titleText = findViewById(R.id.tvTitle);
        // The same pos indexes categoryTitles, categoryTags and categoryTagsAlt, so all three
        // arrays must stay in the same order and length.
        titleText.setText(CategoryResources.categoryTitles[pos]);
        progress = new ProgressDialog(this);
        // The dialog is dismissed once a list is shown or the answer can't be read.
        showLoading();
        String url;
        categoryItems = new ArrayList<String>();
        recyclerView = findViewById(R.id.rv);
        // categorySource 1 reads categoryTags; any other value reads categoryTagsAlt.
        if (SplashActivity.categorySource == 1) {
            url = CategoryResources.categoryTags[pos];
            Log.d("whichservice", "category-Service other");
        } else {
            url = CategoryResources.categoryTagsAlt[pos];
            Log.d("whichservice", "category-Service our");
        }
        requestCategoryData(url);
    }

}
