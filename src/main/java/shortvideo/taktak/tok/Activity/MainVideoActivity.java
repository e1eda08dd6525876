/*
 * Shows the app's main vertical video feed. onCreate checks connectivity and sends the user to
 * NoInternetActivity when there is none. Otherwise it calls requestVideoList, whose GET goes to
 * SERVICE1 or SERVICE2 according to SplashActivity.videoSource, with results handed to
 * MainResponseListener. loadVideosFromJson turns a JSON array into a row list with empty
 * placeholder entries at ad rows, switches to SERVICE2 when SERVICE1 yields nothing, and builds
 * the snapping RecyclerView. playVideo binds one looping player to a row's view; the lifecycle
 * callbacks pause, resume and release it, and back opens an exit dialog instead of closing the
 * screen.
 */
package shortvideo.taktak.tok.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Adapter.VideoAdapter;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;
import shortvideo.taktak.tok.Util.Alldid;

public class MainVideoActivity extends androidx.appcompat.app.AppCompatActivity implements Player.EventListener {
    public Context context;
    public VideoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SimpleExoPlayer player;
    /**
     * Starts at Java's default of 0. loadVideosFromJson scrolls to it, and onResume plays it while
     * no player exists.
     */
    public int position;
    public RelativeLayout categoryLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout searchBox;
    public RecyclerView recyclerView;
    public GifImageView progressGif;
    public static int pageSize = 20;
    /**
     * The row list: content entries plus empty Entry placeholders at ad rows, so indices here are
     * row indices.
     */
    public ArrayList<Entry> videoList = new ArrayList<>();
    public int lastPlayedIndex = -1;

    /**
     * Ad rows fall at row indices adInterval, 2 × adInterval and so on. loadVideosFromJson divides
     * by adInterval - 1, so the value must stay above 1.
     */
    public static int adInterval = 5;
    public static int downloadMode;
    public int adItemCount = 0;
    public Button retryButton;
    public RelativeLayout noInternetLayout;
    public Dialog exitDialog;
    public RequestQueue requestQueue;


    /**
     * Before building the dialog, a running player gets setPlayWhenReady(false), the same call
     * onPause makes, when getPlayWhenReady() reports true.
     */
    public void showExitDialog(Activity activity) {

        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
        }

        exitDialog = new Dialog(activity);
        // It must be requested before setContentView, or the platform throws.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        // Only the layout's own background shows.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout llBanner = exitDialog.findViewById(R.id.llBanner);
        // AdManager receives this activity and the dialog's llBanner layout for the native ad.
        AdManager.loadNativeAdWithListener(MainVideoActivity.this, llBanner);

        ImageView ivClose = exitDialog.findViewById(R.id.iv_close);
        Button btn_yes = exitDialog.findViewById(R.id.btn_yes);
        Button btn_no = exitDialog.findViewById(R.id.btn_no);

        // Each of the three controls gets a listener holding this activity. Playback paused above
        // is not resumed in this method.
        ivClose.setOnClickListener(new DismissClickListener(this));
        btn_yes.setOnClickListener(new ExitClickListener(this));
        btn_no.setOnClickListener(new MainDialogClickListener(this));


        exitDialog.show();
    }



    public TextView textShow;
    public ImageView iconView;


    public void playVideo(int itemIndex) {
        try {
            // videoList here includes the ad placeholder rows, so itemIndex is used directly as a
            // row index, without the Discover screen's conversion.
            Entry entry = videoList.get(itemIndex);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(context)).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getResources().getString(R.string.app_name)));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(Uri.parse(entry.videoUrl)));

            Log.d("resp", entry.videoUrl);
            player.prepare(mediaSource);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(this);
            View view = layoutManager.findViewByPosition(itemIndex);
            PlayerView playerView = view.findViewById(R.id.playerview);

            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            // Assigned only after every earlier step succeeds. Any exception before this point,
            // such as an index past the list's end or a row without a laid-out view, is swallowed
            // by the empty catch, and this.player keeps its old value.
            this.player = player;

            // A failure after this point leaves the new player stored and playing.
            playerView.setOnTouchListener(new MainTouchListener(this, player));

            LinearLayout soundImageLayout = view.findViewById(R.id.sound_image_layout);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
            soundImageLayout.startAnimation(animation);
        } catch (Exception e) {

        }
    }

    public void loadVideosFromJson(String json) throws JSONException {

        // The list is cleared in place first and replaced by tmpVideoList only on the non-empty
        // path below. An empty SERVICE1 result therefore leaves videoList empty while the SERVICE2
        // request runs.
        videoList.clear();
        JSONArray jsonArray = null;
        try {
            // A malformed body is printed and then rethrown to the caller.
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        // One ad slot after the first adInterval entries and after every adInterval - 1 entries
        // after them, so that every entry gets a row (14 entries give 3).
        int no_of_add = Math.max(jsonArray.length() / adInterval, (jsonArray.length() - 2) / (adInterval - 1));
        int pagesize = jsonArray.length();
        ArrayList<Entry> tmpVideoList = new ArrayList<>();
        // The loop makes one row per entry plus one per ad slot. k indexes the JSON array and
        // advances only on content rows.
        int k = 0;
        for (int i = 0; i < pagesize + no_of_add; i++) {
            // Wraps k back to the first entry if content rows ever outnumber entries.
            if (k > pagesize - 1) {
                k = 0;
            }
            Entry entry = new Entry();
            // Row 0 and every row not divisible by adInterval hold content; the rest get an empty
            // Entry as an ad placeholder. With adInterval 5 and 14 entries, there are 17 rows, the
            // placeholders land at rows 5, 10 and 15, and k ends at 14.
            if (i == 0 || i % adInterval != 0) {
                JSONObject jo = jsonArray.optJSONObject(k);
                // A missing key throws JSONException out of this method.
                entry.videoUrl = jo.getString("original");
                entry.thumbnailUrl = jo.getString("thumbnail");
                entry.id = jo.getString("id");
                entry.title = jo.getString("title");
                entry.userName = jo.getString("user");
                tmpVideoList.add(entry);
                k++;
            } else {
                tmpVideoList.add(entry);
            }
            adItemCount = adItemCount + pagesize + no_of_add;
        }
        // An empty list from SERVICE1 sets videoSource to 2, so the repeated request goes to
        // SERVICE2; an empty list from SERVICE2 is shown as it is.
        if (tmpVideoList.size() == 0 && SplashActivity.videoSource == 1) {
            SplashActivity.videoSource = 2;
            requestVideoList();
        } else {
            videoList = tmpVideoList;

            // The layout manager, snap helper and adapter are created anew on each non-empty load,
            // around the new list.
            recyclerView = findViewById(R.id.recylerview);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            adapter = new MainVideoAdapter(this, this, context, videoList, new MainAdapterListener(this), progressGif);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new MainScrollListener(this));
            // Scrolls to position, the row that onResume plays while no player exists.
            recyclerView.scrollToPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * videoSource 1 selects SERVICE1 and every other value selects SERVICE2. The first call
     * creates the request queue and later calls reuse it.
     */
    public void requestVideoList() {
        String str;
        if (SplashActivity.videoSource == 1) {
            str = Alldid.SERVICE1();
            Log.d("whichservice", "1---mainvideo-Service other");
        } else {
            str = Alldid.SERVICE2();
            Log.d("whichservice", "1---mainvideo-Service our");
        }
        try {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            // Volley calls these listeners back on the main thread once the request finishes, so
            // no list has been loaded when this method returns.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, str, new MainResponseListener(this), new MainErrorListener(this));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // Removing the listener first stops state changes from the releasing player reaching
            // onPlayerStateChanged.
            player.removeListener(this);
            player.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Without a network the content view is never set and NoInternetActivity replaces this
        // activity.
        if (isNetworkAvailable(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_mainvideo);
            // Resetting the flag means only the first creation after it becomes true shows the
            // interstitial; later creations skip it until the flag is set again.
            if (SplashActivity.navigated == true) {
                AdManager.showInterstitialAd();
                Log.d("AppOpenManager", "Splash Ads show");
                SplashActivity.navigated = false;
            } else {
                Log.d("AppOpenManager", "Splash Ads not show");
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

            textShow = findViewById(R.id.textshow);
            iconView = findViewById(R.id.icon);

            retryButton = findViewById(R.id.retry_button);
            noInternetLayout = findViewById(R.id.rlNoInternet);
            retryButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            retryButton.setText("Retry Now");
            retryButton.setTextColor(getResources().getColor(R.color.white));
            retryButton.setOnClickListener(new RetryClickListener2(this));


            setupClickListeners();

            progressGif = findViewById(R.id.progressBar);

            requestVideoList();
        } else {

            // Calling finish right after startActivity removes this activity from the back stack,
            // and the return skips the rest of onCreate.
            Intent intent = new Intent(this, NoInternetActivity.class);
            startActivity(intent);
            finish();
            return;
        }
    }

    public void setupClickListeners() {
        rateUsLayout = findViewById(R.id.rateus);
        searchBox = findViewById(R.id.serchbox);
        categoryLayout = findViewById(R.id.cat);
        downloadLayout = findViewById(R.id.downloadzone);



        searchBox.setOnClickListener(new DiscoverNavListener(this));
        rateUsLayout.setOnClickListener(new RateUsClickListener(this));
        categoryLayout.setOnClickListener(new CategoryNavListener(this));
        downloadLayout.setOnClickListener(new CreationNavListener(this));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here. It only opens the exit
        // dialog, which also pauses playback.
        showExitDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up button.
        if (i == android.R.id.home) {
            startActivity(new Intent(this, CategoryActivity.class));
            // Returning true marks the item as handled, so the superclass is not consulted.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network. Any one connected returns true.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }

        NetworkInfo mMobile = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobile != null && mMobile.isConnected()) {
            return true;
        }

        // Also covers a connected default network that is neither Wi-Fi nor mobile.
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player; onRestart and onResume start it again.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While videoList is still empty, as before the first response is handled, playVideo fails
        // inside its own catch and player stays null. Once a player exists, resuming only restarts
        // it.
        if (player != null) {
            player.setPlayWhenReady(true);
        } else {
            try {
                playVideo(position);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * Shows the gif while buffering and hides it when ready. Any other state leaves its visibility
     * unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        if (state == Player.STATE_BUFFERING) {
            progressGif.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_READY) {
            progressGif.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }
}
