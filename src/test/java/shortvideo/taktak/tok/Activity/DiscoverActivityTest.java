/*
 * Robolectric tests of DiscoverActivity's section list and of DiscoverVideoPlayActivity, run
 * against the HTTP service whose base URL StandInService.start() returns. Network and image work
 * happen on real threads. await therefore polls a condition while advancing the main looper and
 * sleeping, and openDiscover uses it to wait until both the adapter and the laid-out list hold the
 * expected sections. openPlayer builds on openDiscover: it clicks a Dance thumbnail and starts the
 * player from the intent that click produced. Tests steer the app through the system properties
 * taktak.data and taktak.service, which restore resets after each test.
 */
package shortvideo.taktak.tok.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shortvideo.taktak.tok.Adapter.CategoryFilter;
import shortvideo.taktak.tok.Fregment.DiscoverFragment;
import shortvideo.taktak.tok.Fregment.DiscoverResultCallback;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import standin.StandInService;

/** Discover and its player's row actions over the stand-in service's sections Dance and Nature. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    /**
     * This folder stays empty. Pointing taktak.data at it makes the first load find no sections.
     */
    @Rule
    public TemporaryFolder empty = new TemporaryFolder();

    private String base;
    private DiscoverActivity activity;
    private DiscoverFragment fragment;

    @Before
    public void start() {
        base = StandInService.start();
        // Granted before each test so that writing to external storage in the share and download
        // tests is not met by a permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        // System properties are shared by every test in the JVM, so the values tests set are
        // undone here. taktak.data is removed and taktak.service points back at the service's base
        // URL.
        System.clearProperty("taktak.data");
        System.setProperty("taktak.service", base);
    }

    /**
     * Polls for up to 20 seconds, then fails with "timed out". Each round runs 20 ms of
     * main-looper time, which delivers callbacks that background threads posted, and sleeps 20 ms
     * of real time so those threads can make progress.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void openDiscover(int sections) throws InterruptedException {
        activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The first fragment is taken as the DiscoverFragment that holds the sections.
        fragment = (DiscoverFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Both counts are awaited because thumbnails reads rows with getChildAt, which needs the
        // rows laid out and not only present in the adapter.
        await(() -> fragment.adapter.getItemCount() == sections && fragment.recyclerView.getChildCount() == sections);
    }

    private RecyclerView thumbnails(int section) {
        return fragment.recyclerView.getChildAt(section).findViewById(R.id.horizontal_recylerview);
    }

    /**
     * Pulls the list down past the refresh distance. Robolectric runs the spinner's animation but never calls the
     * view's onAnimationEnd, where SwipeRefreshLayout calls its listener, so that one call is made here.
     */
    private void swipe() throws Exception {
        long t = SystemClock.uptimeMillis();
        ViewGroup layout = fragment.refreshLayout;
        float x = layout.getWidth() / 2f;
        // Going from y 10 to 400, the pull covers 390 pixels. DOWN comes first, UP last and MOVE
        // between, each event 20 ms after the one before.
        int[] ys = {10, 40, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
        }
        // Releasing past the refresh distance must start refreshing at once.
        assertTrue(fragment.refreshLayout.isRefreshing());
        // Child 1 is taken as the spinner view. Its animation is cleared once Robolectric has run
        // it.
        View spinner = layout.getChildAt(1);
        await(() -> spinner.getAnimation() == null);
        // onAnimationEnd is protected on View, so it is reached through reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /**
     * Counts live threads of the given type; when name is not null, only threads with exactly that
     * name count. Tests compare the count before and after to see that no extra players or request
     * dispatchers were left running.
     */
    private static long liveThreads(Class<?> type, String name) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> type.isInstance(t) && (name == null || name.equals(t.getName()))).count();
    }

    private DiscoverVideoPlayActivity openPlayer(int index) throws InterruptedException {
        openDiscover(2);
        RecyclerView dance = thumbnails(0);
        // Scrolling first makes a holder exist for an index that starts off screen, such as 13,
        // the last Dance video.
        dance.scrollToPosition(index);
        await(() -> dance.findViewHolderForAdapterPosition(index) != null);
        dance.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoverVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the intent the click started, so its extras are the ones the
        // Discover row sent.
        DiscoverVideoPlayActivity player = Robolectric.buildActivity(DiscoverVideoPlayActivity.class, intent).setup().get();
        await(() -> player.player != null);
        return player;
    }

    @Test
    public void sectionsShowWithThumbnailsAndAThumbnailPlaysThatSectionAtThatIndex() throws Exception {
        // This is a baseline, since playback threads from earlier tests may still be alive.
        long playbackThreads = liveThreads(Thread.class, "ExoPlayer:Playback");
        DiscoverVideoPlayActivity player = openPlayer(1);
        // the player made before the row was laid out is released: only the playing one lives on
        await(() -> liveThreads(Thread.class, "ExoPlayer:Playback") == playbackThreads + 1);

        assertEquals("Dance", ((TextView) fragment.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Nature", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Waits until the first thumbnail of the second section, Nature, has been decoded into a
        // BitmapDrawable.
        ImageView thumbnail = thumbnails(1).getChildAt(0).findViewById(R.id.video_thumbnail);
        await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        ArrayList<Entry> list = fragment.discoverList.get(0).items;
        // assertSame shows the player works on the fragment's own list of Dance entries. Index 1
        // is the thumbnail that was clicked.
        assertSame(list, player.videoList);
        assertEquals(1, player.lastPlayedIndex);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(Uri.parse(list.get(1).videoUrl), player.player.getCurrentMediaItem().playbackProperties.uri);
        // The row at position 1 holds the PlayerView bound to the one live player.
        PlayerView view = player.layoutManager.findViewByPosition(1).findViewById(R.id.playerview);
        assertSame(player.player, view.getPlayer());
    }

    /**
     * Opened on the last of Dance's 14 videos, the player shows and plays it; swiping back to the first row, each row
     * shows and plays its own entry, and the ad rows (after the fifth video and every fourth one after it) play nothing.
     */
    @Test
    public void openedOnTheLastVideoEachRowBackToTheFirstShowsAndPlaysItsOwnEntry() throws Exception {
        List<String> titles = List.of("spin", "step", "sway", "swing", "swirl", "tap", "tilt", "turn", "twirl", "twist",
                "walk", "wave", "whirl", "zigzag");
        // With 14 videos and an ad after the fifth and after every fourth video from there, there
        // are 17 rows. The ad rows, marked null, are 5, 10 and 15.
        String[] rows = {"spin", "step", "sway", "swing", "swirl", null, "tap", "tilt", "turn", "twirl", null, "twist",
                "walk", "wave", "whirl", null, "zigzag"};
        DiscoverVideoPlayActivity player = openPlayer(titles.size() - 1);
        assertEquals(rows.length, player.adapter.getItemCount());

        for (int row = rows.length - 1; row >= 0; row--) {
            SimpleExoPlayer before = player.player;
            // There is no scroll on the first pass, because the player opens on the last row, 16.
            if (row < rows.length - 1) {
                // Scrolling up by one view height is expected to bring the previous row into place
                // and make it the played one.
                player.recyclerView.scrollBy(0, -player.recyclerView.getHeight());
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(row, player.lastPlayedIndex);
            View view = player.layoutManager.findViewByPosition(row);
            if (rows[row] == null) {
                assertNotNull(view.findViewById(R.id.llAds));
                // An ad row holds llAds and leaves the player instance unchanged.
                assertSame(before, player.player);
                continue;
            }
            assertEquals(rows[row], ((TextView) view.findViewById(R.id.sound_text)).getText().toString());
            assertSame(player.player, ((PlayerView) view.findViewById(R.id.playerview)).getPlayer());
            // Row numbers count ad slots, so the entry is found by its title's index among the
            // videos. For example, row 6 (tap) is video 5.
            Entry entry = player.videoList.get(titles.indexOf(rows[row]));
            assertEquals(Uri.parse(entry.videoUrl), player.player.getCurrentMediaItem().playbackProperties.uri);
        }
    }

    @Test
    public void typingFiltersSectionsByTitleAndClearingRestoresThem() throws Exception {
        openDiscover(2);
        EditText search = fragment.searchEdit;
        // filtering, which runs off the main thread, leaves the shown list to publishResults
        new CategoryFilter(fragment.adapter).performFiltering("natu");
        // performFiltering alone leaves both sections shown.
        assertEquals(2, fragment.adapter.getItemCount());

        // Setting the text runs the filter. The lowercase fragment natu matches the title Nature.
        search.setText("natu");
        await(() -> fragment.adapter.getItemCount() == 1);
        assertEquals("Nature", fragment.adapter.filteredCategories.get(0).title);

        // An empty query brings both sections back.
        search.setText("");
        await(() -> fragment.adapter.getItemCount() == 2);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwipeReloadsAndStopsTheSpinner() throws Exception {
        // The first load reads the empty folder and shows no sections. Clearing the property
        // afterwards makes the swipe's reload ask the service, which has two sections.
        System.setProperty("taktak.data", empty.getRoot().getPath());
        openDiscover(0);
        System.clearProperty("taktak.data");

        // An equal count of Volley NetworkDispatcher threads afterwards shows that the reload left
        // no extra dispatchers running.
        long dispatchers = liveThreads(NetworkDispatcher.class, null);
        swipe();
        await(() -> fragment.adapter.getItemCount() == 2 && !fragment.refreshLayout.isRefreshing());
        assertEquals(dispatchers, liveThreads(NetworkDispatcher.class, null));
    }

    @Test
    public void aSectionWithoutVideosShowsEmptyBesideTheOthers() throws Exception {
        openDiscover(2);
        // Feeds the callback a code 200 answer directly. Soon has no sections_videos key and Dance
        // has one video, so the sections keep the answer's order with 0 and 1 items.
        new DiscoverResultCallback(fragment).handleResponse("{\"code\":\"200\",\"msg\":[{\"section_name\":\"Soon\"},"
                + "{\"section_name\":\"Dance\",\"sections_videos\":[{\"video\":\"" + base + "/media/clips/clip1.mp4\"}]}]}");
        assertEquals(0, fragment.discoverList.get(0).items.size());
        assertEquals(1, fragment.discoverList.get(1).items.size());
        assertEquals(2, fragment.adapter.getItemCount());
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void anErrorToastsAndStopsTheSpinner() throws Exception {
        openDiscover(2);
        // With the service URL pointed at base/missing, the swipe's reload fails. A toast is
        // expected and the list is left with no sections.
        System.setProperty("taktak.service", base + "/missing");

        swipe();
        await(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals("Api run timeout", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.adapter.getItemCount());
    }

    /**
     * Fetches an entry's video straight from its URL, to compare with the bytes the app saved.
     */
    private static byte[] served(Entry entry) throws Exception {
        try (InputStream in = new URL(entry.videoUrl).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void shareSendsThatEntrysVideoAndTheSoundTextShowsItsTitle() throws Exception {
        DiscoverVideoPlayActivity player = openPlayer(1);
        View row = player.layoutManager.findViewByPosition(1);
        // Row 1 is the second Dance video, step, shown with the user name taktak.
        assertEquals("step", ((TextView) row.findViewById(R.id.sound_text)).getText().toString());
        assertEquals("taktak", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        row.findViewById(R.id.sharedlayout).performClick();
        // The test waits until the dialog's button reads Share Now before clicking it.
        await(() -> ShadowDialog.getLatestDialog() != null
                && "Share Now".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.read_btn)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.read_btn).performClick();

        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("shortvideo.taktak.tok.fileprovider", uri.getAuthority());
        File file = player.adapter.downloadFile;
        // The shared URI points under TakTakShare at the adapter's downloadFile, whose bytes must
        // equal what the service serves.
        assertTrue(uri.getPath().endsWith("/TakTakShare/" + file.getName()));
        assertArrayEquals(served(player.videoList.get(1)), Files.readAllBytes(file.toPath()));
        // Only the send intent was started.
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void downloadSavesThatEntrysVideoWithANotification() throws Exception {
        DiscoverVideoPlayActivity player = openPlayer(1);

        player.layoutManager.findViewByPosition(1).findViewById(R.id.downlaod).performClick();

        NotificationManager manager = player.getSystemService(NotificationManager.class);
        await(() -> {
            // The notification posted under VideoAdapter2's id must reach the text Download
            // complete.
            Notification n = shadowOf(manager).getNotification(shortvideo.taktak.tok.Adapter.VideoAdapter2.notificationId);
            return n != null && "Download complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // Exactly one .mp4 must be in the TakTak folder, and its bytes must match the served
        // video.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TakTak").listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertArrayEquals(served(player.videoList.get(1)), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void reportMailsThatEntrysVideo() throws Exception {
        DiscoverVideoPlayActivity player = openPlayer(1);

        player.layoutManager.findViewByPosition(1).findViewById(R.id.report).performClick();

        Intent mail = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject must end with a space and then the file name taken from the last path
        // segment of the video URL.
        String name = Uri.parse(player.videoList.get(1).videoUrl).getLastPathSegment();
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" " + name));
    }
}
