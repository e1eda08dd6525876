/*
 * Robolectric tests of MainVideoActivity: the feed read from SERVICE1, its rows and player, the
 * buttons that open other screens, the exit dialog, and the behaviour when the service fails or
 * there is no network. start runs StandInService and sets SplashActivity.videoSource to 1 before
 * each test. close destroys the activity through its controller, stops any server and calls
 * StandInService.start() again. For failures, failingService starts a local HttpServer and points
 * taktak.service at it. That server records each path in asked and, according to fail and answers,
 * returns 500, cuts the body, sends a fixed body, or redirects to the same path on base.
 */
package shortvideo.taktak.tok.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shortvideo.taktak.tok.Activity.CategoryActivityTest.await;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import standin.StandInService;

/** The main feed and its navigation, fed by the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {
    private String base;
    /**
     * Kept so that close can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainVideoActivity> controller;
    private MainVideoActivity activity;
    /** Paths asked of the failing service; "fail" picks its answer: 500 to paths holding it, a cut "body", or "" the stand-in's. */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the server's handler thread, so it is volatile.
     */
    private volatile String fail = "";
    /** Bodies the failing service answers for these paths instead. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Null unless failingService ran, and close stops it only in that case.
     */
    private HttpServer server;

    @Before
    public void start() {
        base = StandInService.start();
        // videoSource is static and so outlives a test. The SERVICE1 failure test leaves it at 2.
        SplashActivity.videoSource = 1;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        StandInService.start();
    }

    /**
     * Waits for nothing, for tests whose screen never gets a player.
     */
    private MainVideoActivity open() {
        controller = Robolectric.buildActivity(MainVideoActivity.class).setup();
        return activity = controller.get();
    }

    private MainVideoActivity openFeed() throws InterruptedException {
        open();
        await(() -> activity.player != null);
        return activity;
    }

    private PlayerView playerView(int position) {
        return activity.layoutManager.findViewByPosition(position).findViewById(R.id.playerview);
    }

    private static String playing(SimpleExoPlayer player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private String startedClass(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A service in front of the stand-in whose answers fail as "fail" says. */
    private void failingService() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back below when
        // setting taktak.service.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is recorded and matched, so a query string does not change the answer.
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            if (fail.equals("body")) {
                // A length of 0 sends a chunked body. Flushing and then throwing ends the exchange
                // before the final chunk, so the client sees a read error inside a 200 answer.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().flush();
                throw new IOException("connection cut within the body");
            } else if (path.contains(fail) && !fail.isEmpty()) {
                exchange.sendResponseHeaders(500, -1);
            } else if (answers.containsKey(path)) {
                byte[] body = answers.get(path).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // Otherwise a 302 with no body sends the client to the same path on the service at
                // base, so the app gets that service's answer.
                exchange.getResponseHeaders().set("Location", base + path);
                exchange.sendResponseHeaders(302, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("taktak.service", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void feedShowsServiceEntriesWithAdSlotsAndPlaysEntryZero() throws Exception {
        JSONArray served;
        // The expected entries are read straight from SERVICE1 so the feed can be compared with
        // them.
        try (InputStream in = new URL(base + "/SERVICE1").openStream()) {
            served = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        }
        openFeed();

        int n = served.length();
        // One ad slot follows each run of adInterval entries. For example, 10 entries with an
        // interval of 4 give 10 + 10/4 = 12 rows.
        assertEquals(n + n / MainVideoActivity.adInterval, activity.videoList.size());
        // Entry 0 takes its videoUrl from the served original field and its title from title.
        assertEquals(served.getJSONObject(0).getString("original"), activity.videoList.get(0).videoUrl);
        assertEquals(served.getJSONObject(0).getString("title"), activity.videoList.get(0).title);
        // The slot at index adInterval is the ad: it has no video URL and view type 1.
        assertNull(activity.videoList.get(MainVideoActivity.adInterval).videoUrl);
        assertEquals(activity.videoList.size(), activity.adapter.getItemCount());
        assertEquals(1, activity.adapter.getItemViewType(MainVideoActivity.adInterval));

        assertSame(activity.player, playerView(0).getPlayer());
        assertEquals(activity.videoList.get(0).videoUrl, playing(activity.player));
        assertTrue(activity.player.getPlayWhenReady());
        // Playing when ready with repeat-all means entry 0 starts by itself and loops.
        assertEquals(Player.REPEAT_MODE_ALL, activity.player.getRepeatMode());
        await(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        // Once the player reaches the ready state, the loading gif is hidden.
        assertEquals(View.GONE, activity.progressGif.getVisibility());
    }

    @Test
    public void navigationOpensEachScreenAndBackAsksBeforeExit() throws Exception {
        openFeed();
        activity.findViewById(R.id.serchbox).performClick();
        assertEquals(DiscoverActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.cat).performClick();
        assertEquals(CategoryActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.downloadzone).performClick();
        // Without READ_EXTERNAL_STORAGE, the download zone first requests it, which Robolectric
        // records as a started REQUEST_PERMISSIONS intent. After the grant, the same click opens
        // CreationActivity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.downloadzone).performClick();
        assertEquals(CreationActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=shortvideo.taktak.tok", store.getDataString());
        // The toolbar's home item also opens CategoryActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(CategoryActivity.class.getName(), startedClass(activity));

        // Back shows the exit dialog and pauses playback; No dismisses the dialog and resumes
        // playback.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.player.getPlayWhenReady());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.player.getPlayWhenReady());
        activity.onBackPressed();
        // The close icon dismisses the dialog without finishing; only Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Each row shows, plays and reports its own entry down to the last; the list's ad slot is an ad row that plays nothing. */
    @Test
    public void swipingToTheLastRowShowsAndPlaysEachRowsOwnEntry() throws Exception {
        openFeed();
        int rows = activity.adapter.getItemCount();
        // Each pass scrolls down one view height and expects the next row to become the played
        // one.
        for (int row = 1; row < rows; row++) {
            SimpleExoPlayer before = activity.player;
            activity.recyclerView.scrollBy(0, activity.recyclerView.getHeight());
            shadowOf(getMainLooper()).idle();

            assertEquals(row, activity.lastPlayedIndex);
            View view = activity.layoutManager.findViewByPosition(row);
            Entry entry = activity.videoList.get(row);
            if (entry.videoUrl == null) {
                assertNotNull(view.findViewById(R.id.llAds));
                assertSame(before, activity.player);
                continue;
            }
            // Each video row gets a new player instance, while an ad row keeps the previous one.
            assertNotSame(before, activity.player);
            assertEquals(entry.userName, ((TextView) view.findViewById(R.id.user_name)).getText().toString());
            assertEquals(entry.title, ((TextView) view.findViewById(R.id.sound_text)).getText().toString());
            assertSame(activity.player, playerView(row).getPlayer());
            assertEquals(entry.videoUrl, playing(activity.player));
        }
        // The report mail's text must end with the last row's video URL.
        activity.layoutManager.findViewByPosition(rows - 1).findViewById(R.id.report).performClick();
        String mail = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mail.endsWith(activity.videoList.get(rows - 1).videoUrl));
    }

    /**
     * A DOWN and an UP at (10, 10), 50 ms apart.
     */
    private static void tap(View view, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void tapAndPauseStopAndResumePlayback() throws Exception {
        openFeed();
        // The first tap pauses playback and the second resumes it. Pausing and resuming the
        // activity do the same.
        tap(playerView(0), 1000);
        assertFalse(activity.player.getPlayWhenReady());
        tap(playerView(0), 5000);
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        controller.resume();
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void failingService1FallsBackToService2() throws Exception {
        // Only /SERVICE1 gets a 500; /SERVICE2 is redirected to the service at base.
        fail = "SERVICE1";
        failingService();
        openFeed();
        // Exactly two requests are made, in this order, and videoSource switches to 2.
        assertEquals(List.of("/SERVICE1", "/SERVICE2"), asked);
        assertEquals(2, SplashActivity.videoSource);
        assertEquals(activity.videoList.get(0).videoUrl, playing(activity.player));
    }

    @Test
    public void failingService2ShowsTheOfflineLayoutInsteadOfAskingAgain() throws Exception {
        // SERVICE appears in both paths, so both requests fail. Once the offline layout shows,
        // asked must still hold only those two paths.
        fail = "SERVICE";
        failingService();
        open();
        await(() -> activity.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(List.of("/SERVICE1", "/SERVICE2"), asked);
    }

    /** SERVICE1's answer isn't JSON: the feed asks SERVICE2, whose empty list ends the requests. */
    @Test
    public void anUnreadableAnswerFallsBackToService2AndItsEmptyListIsShown() throws Exception {
        answers.put("/SERVICE1", "<html>busy</html>");
        answers.put("/SERVICE2", "[]");
        failingService();
        open();
        // The adapter is awaited because an empty list gives no player to wait for.
        await(() -> activity.adapter != null);
        assertEquals(List.of("/SERVICE1", "/SERVICE2"), asked);
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void networkErrorShowsOfflineLayoutAndRetryAsksAgain() throws Exception {
        // Every answer is cut inside its body, giving a network error rather than an HTTP status.
        fail = "body";
        failingService();
        open();
        await(() -> activity.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.textShow.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressGif.getVisibility());

        // Clearing fail lets later requests be redirected normally. The retry hides the offline
        // layout at once, and its first request is /SERVICE1 again.
        fail = "";
        int before = asked.size();
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        await(() -> activity.player != null);
        assertEquals("/SERVICE1", asked.get(before));
    }

    @Test
    public void withoutNetworkTheOfflineScreenReplacesEachScreenAndItsRetryOpensTheFeed() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Removing every network and the active network info leaves each screen with no
        // connection.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        // MainVideoActivity starts NoInternetActivity and finishes itself; the Discover and
        // category-list screens below must do the same.
        Intent offline = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        for (Class<? extends android.app.Activity> screen : List.of(DiscoverActivity.class, CatListActivity.class)) {
            android.app.Activity other = Robolectric.buildActivity(screen).setup().get();
            assertEquals(NoInternetActivity.class.getName(), startedClass(other));
            assertTrue(other.isFinishing());
        }

        // The offline screen is built from the intent that was started. Its retry reopens the feed
        // and finishes the offline screen.
        NoInternetActivity screen = Robolectric.buildActivity(NoInternetActivity.class, offline).setup().get();
        screen.findViewById(R.id.retry_button).performClick();
        assertEquals(MainVideoActivity.class.getName(), startedClass(screen));
        assertTrue(screen.isFinishing());
    }
}
