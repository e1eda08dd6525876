/*
 * Robolectric tests of CreationActivity, which lists saved files in a Video tab and an Image tab,
 * and of CreationPreviewActivity, which shows, shares and deletes one file. Each test first writes
 * small files into the TakTak folder on external storage with save, then opens the screen with
 * startCreations. page reaches a tab's root view through the pager's adapter. tapFirst clicks the
 * first cell of a tab's grid and returns the intent that click started, so the grid must already
 * be laid out. The empty-folder test expects that no file from another test is left in the folder.
 */
package shortvideo.taktak.tok.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import shortvideo.taktak.tok.Model.MediaItem;
import shortvideo.taktak.tok.R;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    private File folder;

    @Before
    public void setUp() {
        // CreationActivity is expected to list this folder. mkdirs creates it so save can write
        // there, and its false result when the folder already exists is ignored.
        folder = new File(Environment.getExternalStorageDirectory(), "TakTak");
        folder.mkdirs();
    }

    /**
     * The three bytes are never read back. Only the name matters, and its extension decides the
     * tab, as the first test shows with .mp4, .jpg and .txt.
     */
    private File save(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file;
    }

    /**
     * A fragment's getView is null until its view is created. This therefore depends on getItem
     * returning the fragment the pager already shows for that position: 0 for Video, 1 for Image.
     */
    private static View page(CreationActivity activity, int position) {
        ViewPager pager = activity.viewPager;
        Fragment fragment = ((CreationActivity.VideoTabAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView();
    }

    private static CreationActivity startCreations() {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // setup runs create, start and resume. Idling the main looper for 100 ms then runs the
        // work they posted, so both grids are filled and laid out before the test reads them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Taps the first row of a tab's grid; returns the preview intent it starts. */
    private static Intent tapFirst(CreationActivity activity, int position) {
        GridView grid = page(activity, position).findViewById(R.id.grideview);
        grid.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity this click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsListTheirKindAndRowsOpenTheListedFile() throws Exception {
        File clip = save("clip.mp4");
        File pic = save("pic.jpg");
        // notes.txt is neither video nor image, so each tab below must still hold exactly one row.
        save("notes.txt");
        CreationActivity activity = startCreations();
        assertEquals("Video", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Image", activity.tabLayout.getTabAt(1).getText());

        for (int position = 0; position < 2; position++) {
            GridView grid = page(activity, position).findViewById(R.id.grideview);
            assertEquals(View.GONE, page(activity, position).findViewById(R.id.NoData).getVisibility());
            assertEquals(1, grid.getAdapter().getCount());
            // The listed file is taken from the MediaItem's URI path, and the preview intent must
            // carry that same absolute path under downloadPath.
            File listed = new File(((MediaItem) grid.getAdapter().getItem(0)).uri.getPath());
            assertEquals(position == 0 ? clip : pic, listed);

            Intent preview = tapFirst(activity, position);
            assertEquals(CreationPreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(listed.getAbsolutePath(), preview.getStringExtra("downloadPath"));
        }

        // Given an .mp4 path, the preview shows the VideoView set to that file and hides the
        // image. The image test below checks the reverse for .jpg.
        CreationPreviewActivity video = Robolectric.buildActivity(CreationPreviewActivity.class,
                new Intent().putExtra("downloadPath", clip.getAbsolutePath())).setup().get();
        assertEquals(View.VISIBLE, video.videoView.getVisibility());
        assertEquals(View.GONE, video.img.getVisibility());
        assertEquals(clip.getAbsolutePath(), shadowOf(video.videoView).getVideoPath());

        activity.findViewById(R.id.back).performClick();
        video.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(video.isFinishing());
    }

    @Test
    public void emptyFolderShowsNoDataOnBothTabs() {
        // No file is saved here, so both tabs take the empty branch: NoData is shown and the grid
        // is gone.
        CreationActivity activity = startCreations();
        for (int position = 0; position < 2; position++) {
            assertEquals(View.VISIBLE, page(activity, position).findViewById(R.id.NoData).getVisibility());
            assertEquals(View.GONE, page(activity, position).findViewById(R.id.grideview).getVisibility());
        }
    }

    private static CreationPreviewActivity preview(File file) {
        return Robolectric.buildActivity(CreationPreviewActivity.class,
                new Intent().putExtra("downloadPath", file.getAbsolutePath())).setup().get();
    }

    @Test
    public void imagePreviewSharesAContentUriOfItsFile() throws Exception {
        CreationPreviewActivity activity = preview(save("pic.jpg"));
        assertEquals(View.VISIBLE, activity.img.getVisibility());
        assertEquals(View.GONE, activity.videoView.getVisibility());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // FileProvider builds this URI from its authority, the path name external for the storage
        // root, and the file's path below that root.
        assertEquals(Uri.parse("content://shortvideo.taktak.tok.fileprovider/external/TakTak/pic.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the activity's own click handler sends the app's icon as an image
        activity.onClick(activity.findViewById(R.id.share));
        // The chooser was already taken above, so this call returns the intent onClick started.
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    /**
     * Clicks delete, presses the given button on the newest AlertDialog, then idles the main
     * looper. The idle lets work posted by the button's handler run before the caller checks the
     * file.
     */
    private static void answerDelete(CreationPreviewActivity activity, int button) {
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheFileOnlyAfterConfirmation() throws Exception {
        File clip = save("clip.mp4");
        CreationPreviewActivity activity = preview(clip);
        // Cancelling keeps the file and leaves the preview open. The next call opens a new dialog,
        // which getLatestDialog then returns.
        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(clip.exists());
        assertFalse(activity.isFinishing());

        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists());
        assertTrue(activity.isFinishing());
    }
}
