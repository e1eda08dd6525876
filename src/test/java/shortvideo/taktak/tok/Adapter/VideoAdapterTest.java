/*
 * Exercises the actions of the first row in MainVideoActivity's feed: download, share, report and
 * like. Before each test StandInService is started, write storage permission granted and the
 * activity built, and CategoryActivityTest.await waits until the layout manager has laid out
 * position 0. Each test clicks a view in that row and checks the result through Robolectric
 * shadows: the posted notification, started intents, the latest dialog, and files on external
 * storage compared byte for byte with the clip the service serves.
 */
package shortvideo.taktak.tok.Adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shortvideo.taktak.tok.Activity.CategoryActivityTest.await;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.robinhood.ticker.TickerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.R;
import standin.StandInService;

/** The feed row's actions on the first row of the main feed as the app builds it from the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
    @Rule
    public TemporaryFolder empty = new TemporaryFolder();

    private MainVideoActivity activity;
    private View row;

    @Before
    public void openFeed() throws Exception {
        StandInService.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainVideoActivity.class).setup().get();
        // The feed fills asynchronously from the service, so the row must be awaited before any
        // view of it is clicked.
        await(() -> activity.layoutManager != null && activity.layoutManager.findViewByPosition(0) != null);
        row = activity.layoutManager.findViewByPosition(0);
    }

    private byte[] servedClip() throws Exception {
        // Fetches the first item's video URL directly, giving the expected bytes for saved and
        // shared files.
        try (InputStream in = new URL(activity.videoList.get(0).videoUrl).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog has been shown, so awaiting a title never throws
        // before the dialog exists.
        return dialog == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadPutsTheClipInTheAppFolderAndTheNotificationSaysComplete() throws Exception {
        // The download reports through a notification posted under VideoAdapter.notificationId.
        row.findViewById(R.id.downlaod).performClick();

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        await(() -> {
            Notification n = shadowOf(manager).getNotification(VideoAdapter.notificationId);
            // The notification under that id must carry the text "Download complete";
            // String.valueOf turns a missing text into "null", which fails the check instead of
            // throwing.
            return n != null && "Download complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // Only .mp4 files in the TakTak folder count: exactly one must be there, holding the
        // served bytes.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TakTak").listFiles((d, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertArrayEquals(servedClip(), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void shareShowsTheDialogAndShareNowSendsTheFileThroughTheFileProvider() throws Exception {
        row.findViewById(R.id.sharedlayout).performClick();

        // The title reaches "Video Ready To Share" only after the download, which runs off the
        // main thread, so it is awaited.
        await(() -> dialogText(R.id.title).equals("Video Ready To Share"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView shareNow = dialog.findViewById(R.id.read_btn);
        assertEquals("Share Now", shareNow.getText().toString());
        shareNow.performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The clip is shared as a content URI under the app's FileProvider authority, with a path
        // ending in the TakTakShare folder and the name adapter.downloadFile holds.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("shortvideo.taktak.tok.fileprovider", uri.getAuthority());
        File shared = activity.adapter.downloadFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "TakTakShare"), shared.getParentFile());
        assertTrue(uri.getPath().endsWith("/TakTakShare/" + shared.getName()));
        assertArrayEquals(servedClip(), Files.readAllBytes(shared.toPath()));
        // Clicking Share Now also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * The share dialog is queued on the main thread before the download starts, so no download callback can reach the
     * dialog's views before they exist: while another thread holds the main queue, the download must not start.
     */
    @Test
    public void shareQueuesItsDialogBeforeTheDownloadStarts() throws Exception {
        // The holder thread keeps the main MessageQueue's lock for 500 ms; posting to that queue
        // needs the same lock, so downloadVideo waits on its post. Had the download started first,
        // downloadManager would already be set when the holder checks it.
        MessageQueue queue = getMainLooper().getQueue();
        CountDownLatch holding = new CountDownLatch(1);
        AtomicBoolean startedFirst = new AtomicBoolean();
        Thread holder = new Thread(() -> {
            synchronized (queue) {
                // Counted down inside the lock, so downloadVideo is only called once the queue is
                // held.
                holding.countDown();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
                startedFirst.set(activity.adapter.downloadManager != null);
            }
        });
        holder.start();
        holding.await();
        MainVideoActivity.downloadMode = 2;
        activity.adapter.downloadVideo(activity.videoList.get(0).videoUrl);
        // join makes the holder's recorded check visible before it is asserted.
        holder.join();

        assertFalse(startedFirst.get());
        await(() -> dialogText(R.id.title).equals("Video Ready To Share"));
    }

    @Test
    public void aClipTheServiceLacksEndsInVideoFailedWithClose() throws Exception {
        // The current value is kept so the finally block restores it, or clears it if it was
        // unset, leaving later tests unaffected.
        String data = System.getProperty("taktak.data");
        System.setProperty("taktak.data", empty.getRoot().getPath());
        try {
            row.findViewById(R.id.sharedlayout).performClick();
            await(() -> dialogText(R.id.title).equals("Video Failed"));
        } finally {
            if (data == null) {
                System.clearProperty("taktak.data");
            } else {
                System.setProperty("taktak.data", data);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView close = dialog.findViewById(R.id.read_btn);
        assertEquals("Close", close.getText().toString());
        // The failed download leaves no file at adapter.downloadFile.
        assertFalse(activity.adapter.downloadFile.exists());

        // Close only dismisses the dialog; no activity is started.
        close.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportMailsTheVideoWithTheIdFromItsUrl() {
        row.findViewById(R.id.report).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:report@mail.example", mail.getDataString());
        String url = activity.videoList.get(0).videoUrl;
        // The subject must end with the third path segment of the video URL (index 2) and the body
        // must contain the whole URL.
        String id = Uri.parse(url).getPathSegments().get(2);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" " + id));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }

    @Test
    public void likeCountsUp() {
        TickerView likes = row.findViewById(R.id.liketxt);
        // The ticker's text is parsed as an int; one click must add exactly one.
        int before = Integer.parseInt(likes.getText());

        row.findViewById(R.id.like).performClick();

        assertEquals(String.valueOf(before + 1), likes.getText());
    }
}
