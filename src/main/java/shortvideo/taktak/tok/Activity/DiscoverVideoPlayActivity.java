/*
 * Plays a vertical, page-snapping feed of videos handed over by the launching intent, with one
 * looping player bound to one row at a time. onCreate may show an interstitial. Then initVideoList
 * reads the start entry and the list from the intent, turns the entry index into a row index that
 * counts VideoAdapter2's ad rows, and scrolls there. While no player exists, onResume calls
 * playVideo for that row, which maps it back to an entry and builds, binds and stores a player.
 * The lifecycle callbacks pause, resume and release that player, and its buffering state toggles
 * the progress gif.
 */
package shortvideo.taktak.tok.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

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
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Adapter.VideoAdapter2;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;

public class DiscoverVideoPlayActivity extends androidx.appcompat.app.AppCompatActivity implements Player.EventListener {
    /**
     * Static, so it counts across every opening of this screen in the process. Starting at 2, the
     * first opening shows an interstitial and resets it to 0. The next two openings raise it to 1
     * and then 2, so openings 1, 4, 7 and so on show the ad.
     */
    public static int adCounter = 2;
    public DiscoverVideoPlayActivity activityInstance;
    public VideoAdapter2 adapter;
    public Context context;
    public GifImageView progressGif;
    public LinearLayoutManager layoutManager;
    public SimpleExoPlayer player;
    /**
     * A row index, not an entry index. initVideoList stores the intent's entry index here after
     * adding the ad rows that come before it, and onResume plays this row.
     */
    public int position;
    public Button retryButton;
    public RecyclerView recyclerView;
    /**
     * Holds entries only, with no ad rows. initVideoList replaces the reference with the intent's
     * list.
     */
    public ArrayList<Entry> videoList = new ArrayList<>();
    public int lastPlayedIndex = -1;


    /**
     * Builds a new player for row itemIndex (entry itemIndex - itemIndex / 5, as VideoAdapter2
     * shows it) and binds it to that row's laid-out view. Any
     * exception, for example an index outside videoList or an item whose view is not laid out,
     * ends the method through the catch, which releases the new player, and this.player keeps its
     * previous value.
     */
    public void playVideo(int itemIndex) {
        SimpleExoPlayer player = null;
        try {
            // Undoes initVideoList's conversion: row 6 gives 6 - 6 / 5 = entry 5, and row 11 gives
            // 11 - 2 = entry 9.
            Entry entry = videoList.get(itemIndex - itemIndex / 5);
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(context)).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getResources().getString(R.string.app_name)));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(Uri.parse(entry.videoUrl)));

            Log.d("resp", entry.videoUrl);
            player.prepare(mediaSource);
            // The single clip loops.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // With this activity listening, the player's state changes reach onPlayerStateChanged,
            // which drives the progress gif.
            player.addListener(this);
            View view = layoutManager.findViewByPosition(itemIndex);
            PlayerView playerView = view.findViewById(R.id.playerview);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            // The player is stored only after playback has started on the view. An exception in
            // any earlier step leaves the old value, and the catch can then tell the new player
            // apart from it.
            this.player = player;

            // From here on the new player is already this.player. A failure in the touch listener
            // or animation steps leaves it playing, and the catch does not release it.
            playerView.setOnTouchListener(new DiscoverTouchListener(this, player));


            LinearLayout soundImageLayout = view.findViewById(R.id.sound_image_layout);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
            soundImageLayout.startAnimation(animation);
        } catch (Exception e) {
            e.getMessage();
            if (player != null && player != this.player) player.release();
        }
    }

    /**
     * Needs context and progressGif to be set first: the layout manager is built from context, and
     * the adapter is handed progressGif, which onCreate looks up before calling here.
     */
    public void initVideoList() throws JSONException {
        videoList.clear();

        // Defaults to 0 when the extra is absent. The conversion below keeps 0 at 0, since Java
        // division truncates (0 - 1) / 4 to 0. Entry 4 stays row 4, entry 5 becomes row 6, and
        // entry 9 becomes row 11.
        position = getIntent().getIntExtra("position", 0);
        // The chosen entry's row: VideoAdapter2 puts an ad row before entry 5 and every fourth
        // entry after it.
        position += (position - 1) / 4;

        // The entry list arrives as a Serializable extra and holds no ad rows, which is why the
        // position conversion and playVideo translate between rows and entries.
        videoList = (ArrayList<Entry>) getIntent().getSerializableExtra("videoList");


        recyclerView = findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so any existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        // Each fling settles on a single row, giving one video per page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new DiscoverVideoAdapter(this, this, context, videoList, new DiscoverAdapterListener(this), progressGif);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DiscoverScrollListener(this));
        // Jumps without animation. If that row is not laid out when onResume calls playVideo,
        // playVideo's catch ends the call and player stays null.
        recyclerView.scrollToPosition(position);
        adapter.notifyDataSetChanged();
    }

    public void releasePlayer() {
        if (player != null) {
            // The listener is removed first so that the releasing player sends no more state
            // changes to onPlayerStateChanged.
            player.removeListener(this);
            player.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovervideoplay);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;


        Log.d("AdClick", "--" + adCounter);
        if (adCounter == 2) {
            Log.d("AdClick", "--Adshow");
            AdManager.showInterstitialAd();
            adCounter = 0;
        } else {
            adCounter++;
        }

        progressGif = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.retry_button);

        retryButton.setOnClickListener(new DiscoverClickListener(this));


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
        // Pausing keeps the player and its position; onRestart and onResume start it again.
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

        // The first resume after onCreate finds no player and starts the row chosen in
        // initVideoList. Once a player exists, later resumes only restart it.
        if (player != null) {
            player.setPlayWhenReady(true);
        } else {
            try {
                playVideo(position);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Every listener override except the one taking (playWhenReady, state) keeps the interface's
     * empty default.
     */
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
     * Shows the gif while buffering and hides it when ready. Any other state leaves its
     * visibility as it was.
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

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
