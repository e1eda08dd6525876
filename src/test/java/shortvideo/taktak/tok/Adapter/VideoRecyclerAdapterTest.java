/*
 * Exercises the image row actions of a category list (save, share, wallpaper and the full-size
 * popup) on the first row of a CatListActivity opened through
 * CategoryActivityTest.openCategory(0). Before each test the expected saved file is derived from
 * the first image URL, and outcomes are read from the latest toast, started intents, the wallpaper
 * shadow and the saved file's bytes. Asynchronous work is awaited with CategoryActivityTest.await.
 */
package shortvideo.taktak.tok.Adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shortvideo.taktak.tok.Activity.CategoryActivityTest.await;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shortvideo.taktak.tok.Activity.CatListActivity;
import shortvideo.taktak.tok.Activity.CategoryActivity;
import shortvideo.taktak.tok.Activity.CategoryActivityTest;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.Alldid;
import standin.StandInService;

/** The image rows' actions on the first row of a category list. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecyclerAdapterTest {
    private CatListActivity list;
    private View row;
    private File saved;

    @Before
    public void open() throws Exception {
        StandInService.start();
        list = CategoryActivityTest.openCategory(0);
        row = list.recyclerView.getChildAt(0);
        List<String> segments = Uri.parse(list.adapter.imageUrls.get(0)).getPathSegments();
        // The file is named after the URL's second-to-last path segment: a path ending
        // /abc/file.png gives TakTak/abc.jpg on external storage.
        saved = new File(Environment.getExternalStorageDirectory(), "TakTak/" + segments.get(segments.size() - 2) + ".jpg");
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Waits until the latest toast has exactly this text; earlier toasts do not count.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The saved file is a JPEG of the served 64x64 image. */
    private void assertSaved() throws Exception {
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The first two bytes are read low byte first: 0xFF then 0xD8 give (0xD8 << 8) | 0xFF =
        // 0xD8FF, the JPEG start marker FF D8.
        assertEquals(0xD8FF, (jpeg[1] & 0xFF) << 8 | jpeg[0] & 0xFF);
        assertEquals(64, ImageIO.read(saved).getWidth());
    }

    private void assertWallpaperSet() throws Exception {
        awaitToast("Wallpaper Changed Successfully");
        // Reads the bitmap the shadow recorded for the system wallpaper, which must be as wide as
        // the 64-pixel served image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(list)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(64, wallpaper.getWidth());
    }

    @Test
    public void saveWritesTheJpegAndSaysAlreadyDownloadedTheSecondTime() throws Exception {
        row.findViewById(R.id.save).performClick();
        awaitToast("Item Saved in Gallery");
        assertSaved();

        // A second click on the same row finds the existing file and toasts instead of writing
        // again.
        row.findViewById(R.id.save).performClick();
        awaitToast("File Already downloaded");
    }

    @Test
    public void shareOpensTheChooserWithTheFile() throws Exception {
        row.findViewById(R.id.share).performClick();
        // The chooser only starts after the image has been fetched and saved, so it is awaited.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent carries a plain file URI for the saved JPEG.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertSaved();
    }

    @Test
    public void sharingWhatIsNoImageKeepsNoFileAndSaysTryAgain() throws Exception {
        // With invalid data disallowed, Robolectric's BitmapFactory fails to decode the clip's
        // bytes, so the task gets no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new Alldid.ShareImageTask(list).execute(StandInService.start() + "/media/clips/clip1.mp4");
        awaitToast("Try again");
        // For the path /media/clips/clip1.mp4 the second-to-last segment is "clips", so this is
        // the file that must not exist.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "TakTak/clips.jpg").exists());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsSetFromTheImage() throws Exception {
        row.findViewById(R.id.wallpaper).performClick();
        assertWallpaperSet();
    }

    @Test
    public void thePopupShowsTheImageAndItsButtonsAct() throws Exception {
        row.findViewById(R.id.img).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.setwallpaper).performClick();
        // Before the image has loaded, the wallpaper button only shows this toast.
        assertEquals("Generating Image Please Wait", ShadowToast.getTextOfLatestToast());
        // Picasso holds its target weakly: the popup must keep it through a collection
        System.gc();
        ImageView image = popup.findViewById(R.id.imageshow);
        await(() -> {
            // Picasso's dispatcher batches its results after a delay on the looper clock
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getDrawable() != null;
        });
        // The image is sized to 90% of CategoryActivity.width in integer arithmetic: a width of
        // 1080 gives 972.
        assertEquals(CategoryActivity.width * 90 / 100, image.getDrawable().getIntrinsicWidth());

        popup.findViewById(R.id.share).performClick();
        // Without read storage permission, share asks for it with request code 6 and saves
        // nothing.
        assertEquals(6, shadowOf(list).getLastRequestedPermission().requestCode);
        assertFalse(saved.exists());
        // Once granted, the same button saves at once: the toast is read right after the click,
        // without waiting.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        popup.findViewById(R.id.share).performClick();
        assertEquals("Item Saved in Gallery", ShadowToast.getTextOfLatestToast());
        assertSaved();

        // Share has already saved the file, so download finds it and toasts instead.
        popup.findViewById(R.id.download).performClick();
        awaitToast("File Already downloaded");

        // With the image now loaded, the same button sets the wallpaper.
        popup.findViewById(R.id.setwallpaper).performClick();
        assertWallpaperSet();
    }
}
