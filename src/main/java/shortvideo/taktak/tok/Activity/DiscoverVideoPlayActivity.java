package shortvideo.taktak.tok.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.P;

import com.google.android.exoplayer2.S;
import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.ca;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Adapter.VideoAdapter2;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;

/**
 * Full-screen vertical feed over the video list passed in the intent. One player at a time is
 * bound to the visible item, and player events drive the progress gif.
 */
public class DiscoverVideoPlayActivity extends androidx.appcompat.app.m implements S.b {
    /**
     * Static, so it counts across every opening of this screen in the process. Starting at 2 shows
     * an interstitial on the first open; after that, 2 → show and reset to 0, then 0 → 1 and 1 →
     * 2, so one open in three shows an ad.
     */
    public static int adCounter = 2;
    public DiscoverVideoPlayActivity activityInstance;
    public VideoAdapter2 adapter;
    public Context context;
    public GifImageView progressGif;
    public LinearLayoutManager layoutManager;
    public aa player;
    public int position;
    public Button retryButton;
    public RecyclerView recyclerView;
    public ArrayList<Entry> videoList = new ArrayList<>();
    public int lastPlayedIndex = -1;


    /**
     * Builds a new player for the item at itemIndex and binds it to that item's laid-out view. Any
     * exception, for example an index outside videoList or an item whose view is not laid out,
     * ends the method through the catch, and this.player keeps its previous value.
     */
    public void playVideo(int itemIndex) {
        try {
            Entry mediaUrl = videoList.get(itemIndex);
            aa player = P.a(context, new com.google.android.exoplayer2.trackselection.e());
            com.google.android.exoplayer2.upstream.q dataSourceFactory = new com.google.android.exoplayer2.upstream.q(context, com.google.android.exoplayer2.util.E.f(context, getResources().getString(R.string.app_name)));
            // The entry's category field is parsed as the media URI.
            com.google.android.exoplayer2.source.p mediaSource = new com.google.android.exoplayer2.source.p(Uri.parse(mediaUrl.category),
                    dataSourceFactory, new com.google.android.exoplayer2.extractor.f(), new com.google.android.exoplayer2.upstream.t(),
                    null, 1048576, null);

            Log.d("resp", mediaUrl.category);
            player.a(mediaSource);
            // 2 is ExoPlayer's REPEAT_MODE_ALL, so the single clip loops.
            player.setRepeatMode(2);
            player.hs();
            player.Yr.fu.addIfAbsent(new com.google.android.exoplayer2.r.a(this));
            View view = layoutManager.Vb(itemIndex);
            PlayerView playerView = view.findViewById(R.id.playerview);
            playerView.setPlayer(player);
            player.m(true);
            // Assigned only after the view is bound, so the lifecycle methods never see a player
            // from a failed setup.
            this.player = player;

            RelativeLayout mainlayout = view.findViewById(R.id.mainlayout);


            playerView.setOnTouchListener(new DiscoverTouchListener(this, player));


            LinearLayout musicllt = view.findViewById(R.id.sound_image_layout);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
            musicllt.startAnimation(animation);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Takes the list from the "videoList" extra and the start index from "position", which
     * defaults to 0. clear() empties the initial list object, which is then replaced. The extra
     * must be an ArrayList<Entry>.
     */
    public void initVideoList() throws JSONException {
        videoList.clear();

        position = getIntent().getIntExtra("position", 0);

        videoList = (ArrayList<Entry>) getIntent().getSerializableExtra("videoList");


        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOnFlingListener(null);
        androidx.recyclerview.widget.A sanpHelper = new androidx.recyclerview.widget.A();
        sanpHelper.h(recyclerView);
        adapter = new DiscoverVideoAdapter(this, this, context, videoList, new DiscoverAdapterListener(this), progressGif);
        adapter.Da(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DiscoverScrollListener(this));
        // Opens on the item that was chosen. onResume later plays the same index.
        recyclerView.scrollToPosition(position);
        adapter.Mia.notifyChanged();
    }

    /**
     * This listener is removed before release, so no state callback reaches progressGif
     * afterwards.
     */
    public void releasePlayer() {
        if (player != null) {
            player.c((S.b) this);
            player.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovervideoplay);

        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        context = this;


        Log.d("AdClick", "--" + adCounter);
        if (adCounter == 2) {
            Log.d("AdClick", "--Adshow");
            AdManager.showInterstitialAd();
            adCounter = 0;
        } else {
            adCounter++;
        }

        TextView textShow = findViewById(R.id.textshow);
        ImageView iconView = findViewById(R.id.icon);
        progressGif = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.retry_button);
        RelativeLayout noInternetLayout = findViewById(R.id.rlNoInternet);

        retryButton.setOnClickListener(new DiscoverClickListener(this));


        // initVideoList must run after progressGif is found, because the adapter receives
        // progressGif.
        activityInstance = this;
        try {
            initVideoList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.m(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.m(false);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            player.m(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.m(true);
        } else {
            try {
                playVideo(position);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Every listener override except the one taking (playWhenReady, state) only forwards to T's
     * static method.
     */
    @Override
    @Deprecated
    public void a(ca timeline, Object manifest, int reason) {
        com.google.android.exoplayer2.T.a(this, timeline, manifest, reason);
    }

    @Override
    public void b(boolean isLooping) {
        com.google.android.exoplayer2.T.b(this, isLooping);
    }

    @Override
    public void a(com.google.android.exoplayer2.P error) {
        com.google.android.exoplayer2.T.a(this, error);
    }

    @Override
    public void d(int state) {
        com.google.android.exoplayer2.T.b(this, state);
    }

    /**
     * Shows the gif while state is 2 and hides it on 3. Any other state leaves its visibility as
     * it was.
     */
    @Override
    public void c(boolean playWhenReady, int state) {
        if (state == 2) {
            progressGif.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            progressGif.setVisibility(View.GONE);
        }
    }

    @Override
    public void z(boolean shuffleModeEnabled) {
        com.google.android.exoplayer2.T.a(this, shuffleModeEnabled);
    }

    @Override
    public void a(ca timeline, int reason) {
        com.google.android.exoplayer2.T.a(this, timeline, reason);
    }

    @Override
    public void j(boolean isLoading) {
        com.google.android.exoplayer2.T.c(this, isLoading);
    }

    @Override
    public void b(int reason) {
        com.google.android.exoplayer2.T.a(this, reason);
    }

    @Override
    public void Z() {
        com.google.android.exoplayer2.T.k(this);
    }

    @Override
    public void a(com.google.android.exoplayer2.z playbackParameters) {
        com.google.android.exoplayer2.T.a(this, playbackParameters);
    }

    @Override
    public void r(int state) {
        com.google.android.exoplayer2.T.c(this, state);
    }

    @Override
    public void a(com.google.android.exoplayer2.source.F trackGroups, com.google.android.exoplayer2.trackselection.l trackSelections) {
        com.google.android.exoplayer2.T.a(this, trackGroups, trackSelections);
    }
}
