/*
 * Robolectric tests that open CategoryActivity, its category grid, the Feelings and Trending tabs,
 * and CatListActivity against the service started by StandInService, and check which image URLs
 * each list ends up with. Tests that need other data copy the service's data folder into a
 * temporary folder, add or empty image folders there, and point the taktak.data system property at
 * the copy. SplashActivity.categorySource and trendingSource are reset to 1 before each test and
 * read afterwards to tell whether a list fell back to its alternate folder.
 */
package shortvideo.taktak.tok.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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

import shortvideo.taktak.tok.Fregment.CategoryImageFragment;
import shortvideo.taktak.tok.Fregment.FeelingFragment;
import shortvideo.taktak.tok.Fregment.TrendingFragment;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;
import standin.StandInService;

/** Categories, the Feelings and Trending tabs over the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Address returned by StandInService.start(); expected image URLs are built as base +
     * "/media/" + path.
     */
    private String base;
    /**
     * Copy of the data folder made by serveCopy; it stays null in tests that serve the service's
     * own data.
     */
    private File data;

    @Before
    public void start() {
        base = StandInService.start();
        // The interstitial test expects the openings at pos 0 and pos 3 to show the ad, a pattern
        // that starts from this count of 2.
        CategoryActivity.adClickCount = 2;
        SplashActivity.categorySource = 1;
        SplashActivity.trendingSource = 1;
    }

    @After
    public void restore() {
        // Cleared so that the next test reads the service's own data folder again; the service is
        // then started again and the static ad state emptied, so no loaded ad carries over.
        System.clearProperty("taktak.data");
        StandInService.start();
        AdManager.interstitialAdUnitId = null;
        AdManager.interstitialAd = null;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 seconds. Each pass runs the main looper's pending tasks so that
        // results posted there are delivered, then sleeps 20 ms so background requests can
        // progress. The assertTrue fails the test with "timed out" once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Serves a copy of the service's data folder whose folder NAME (if given) holds count images. */
    private List<String> serveCopy(String name, int count) throws Exception {
        data = folder.newFolder("data");
        Path from = new File("stubs/standin/data").toPath();
        // Files.walk lists each directory before its contents, so directories exist before files
        // are copied into them; the first path is the root itself, which resolves to data.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = data.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(to); else Files.copy(path, to);
            }
        }
        System.setProperty("taktak.data", data.getPath());
        List<String> urls = new ArrayList<>();
        // With name null the loop never runs, which gives an unchanged copy and an empty list.
        // Otherwise image i goes to NAME/NN/image.png, so a count of 3 gives 00, 01 and 02, with
        // matching /media/ URLs.
        for (int i = 0; name != null && i < count; i++) {
            File image = new File(data, String.format("%s/%02d/image.png", name, i));
            image.getParentFile().mkdirs();
            Files.copy(from.resolve("trending/trend-1/image.png"), image.toPath());
            urls.add(String.format("%s/media/%s/%02d/image.png", base, name, i));
        }
        return urls;
    }

    /** The three images the service has in a folder of its data, minus the last. */
    private List<String> firstTwo(String folder, String prefix) {
        // Uses the prefix-1 and prefix-2 folders, for example category/sad/sad-1 and sad-2.
        return List.of(base + "/media/" + folder + "/" + prefix + "-1/image.png", base + "/media/" + folder + "/" + prefix + "-2/image.png");
    }

    private static void assertShown(List<String> expected, List<String> shown) {
        // Compares sizes and sets, so the order in which images are shown does not matter.
        assertEquals(expected.size(), shown.size());
        assertEquals(new HashSet<>(expected), new HashSet<>(shown));
    }

    /** Opens CategoryActivity and taps the grid cell of a category; returns the opened list. */
    public static CatListActivity openCategory(int cell) throws InterruptedException {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        CategoryImageFragment grid = (CategoryImageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        GridView gridView = grid.rootView.findViewById(R.id.gridview);
        // Waits for six cells, then clicks the cell by position and checks that the click started
        // CatListActivity, which is then built from that very intent.
        await(() -> gridView.getChildCount() == 6);
        gridView.performItemClick(gridView.getChildAt(cell), cell, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatListActivity.class.getName(), intent.getComponent().getClassName());
        CatListActivity list = Robolectric.buildActivity(CatListActivity.class, intent).setup().get();
        // Returns only once the list has an adapter and at least one row, so callers can read its
        // loaded state.
        await(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getChildCount() > 0);
        return list;
    }

    @Test
    public void aGridCellListsThatCategorysImagesMinusTheLast() throws Exception {
        CatListActivity list = openCategory(1);

        // Cell 1 is the sad category: the test expects its title, a dismissed progress dialog, and
        // sad-1 and sad-2 out of the three images.
        assertEquals("Sad Status", list.titleText.getText().toString());
        assertFalse(list.progress.isShowing());
        assertShown(firstTwo("category/sad", "sad"), list.adapter.imageUrls);
    }

    @Test
    public void anEmptyAnswerSwitchesToTheAlternateSource() throws Exception {
        List<String> alternate = serveCopy("SAD1", 3);
        // SAD exists but is empty while SAD1 holds three images; the list is expected to switch
        // categorySource to 2 and show SAD1's first two.
        new File(data, "SAD").mkdir();

        CatListActivity list = openCategory(1);

        assertEquals(2, SplashActivity.categorySource);
        assertShown(alternate.subList(0, 2), list.adapter.imageUrls);
    }

    @Test
    public void aRecycledGridCellShowsItsOwnCategory() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        CategoryImageFragment grid = (CategoryImageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        GridView gridView = grid.rootView.findViewById(R.id.gridview);
        await(() -> gridView.getChildCount() == 6);
        // Asks the adapter for cell 1 while handing it cell 0's view to reuse; the reused view
        // must show cell 1's text rather than keep cell 0's.
        View recycled = gridView.getAdapter().getView(1, gridView.getChildAt(0), gridView);
        assertEquals(((TextView) gridView.getChildAt(1).findViewById(R.id.grid_text)).getText(),
                ((TextView) recycled.findViewById(R.id.grid_text)).getText());
    }

    /** Empty answers from both sources end the wait with an empty list, for a category and for Trending. */
    @Test
    public void emptyAnswersFromBothSourcesEndTheWaitWithAnEmptyList() throws Exception {
        serveCopy(null, 0);
        // Creates empty folders for both the main and the alternate sources of the sad category
        // and of Trending.
        for (String name : List.of("SAD", "SAD1", "TRENDING", "TRENDING1")) new File(data, name).mkdir();

        // Opens the list directly with pos 1 instead of going through the grid, because
        // openCategory waits for a row that never appears here.
        CatListActivity list = Robolectric.buildActivity(CatListActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        await(() -> list.recyclerView.getAdapter() != null);
        assertEquals(0, list.adapter.getItemCount());
        assertFalse(list.progress.isShowing());

        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TrendingFragment trending = tab(activity, 2, TrendingFragment.class);
        await(() -> trending.recyclerView.getAdapter() != null);
        assertEquals(0, trending.trendingAdapter.getItemCount());
        assertFalse(trending.progressDialog.isShowing());
    }

    /** A failed request closes the wait and says so: a category, Feelings and Trending. */
    @Test
    public void aFailedRequestClosesTheWaitAndSaysSomethingWentWrong() throws Exception {
        CatListActivity list = openCategory(1);
        list.showLoading();
        // showLoading is called first, so the dismissal awaited next is caused by this request to
        // a path the service does not have.
        list.requestCategoryData(base + "/missing");
        await(() -> !list.progress.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Pointing taktak.service at a missing path makes the Feelings and Trending requests fail;
        // the count below expects one toast for each tab.
        System.setProperty("taktak.service", base + "/missing");

        int toasts = ShadowToast.shownToastCount();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        for (int index = 1; index <= 2; index++) {
            Fragment fragment = tab(activity, index, Fragment.class);
            // Tab 1 holds FeelingFragment and tab 2 holds TrendingFragment, and each has its own
            // wait dialog.
            ProgressDialog wait = fragment instanceof FeelingFragment ? ((FeelingFragment) fragment).progressDialog
                    : ((TrendingFragment) fragment).progressDialog;
            await(() -> !wait.isShowing());
        }
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdOpeningShowsTheInterstitial() throws Exception {
        AdManager.interstitialAdUnitId = "standin-interstitial";
        // Each round loads a fresh interstitial, waits for it, then creates CatListActivity with
        // pos i; an ad that is no longer loaded afterwards counts as shown.
        boolean[] shown = new boolean[4];
        for (int i = 0; i < 4; i++) {
            AdManager.loadInterstitialAd(RuntimeEnvironment.getApplication());
            await(() -> AdManager.interstitialAd.isLoaded());
            Robolectric.buildActivity(CatListActivity.class, new Intent().putExtra("pos", i)).create();
            shown[i] = !AdManager.interstitialAd.isLoaded();
        }
        assertArrayEquals(new boolean[]{true, false, false, true}, shown);
    }

    /**
     * Selects the tab, runs the main looper so the selection takes effect, and fetches the
     * fragment from the pager's adapter at the same index.
     */
    private static <T> T tab(CategoryActivity activity, int index, Class<T> type) {
        activity.tabLayout.getTabAt(index).select();
        shadowOf(getMainLooper()).idle();
        return type.cast(((CategoryActivity.MainTabAdapter) activity.viewPager.getAdapter()).getItem(index));
    }

    private FeelingFragment feelings() throws InterruptedException {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        FeelingFragment feeling = tab(activity, 1, FeelingFragment.class);
        await(() -> feeling.recyclerView.getAdapter() != null);
        return feeling;
    }

    @Test
    public void feelingsListTheirImagesWithAnEmptySlotEveryPageSize() throws Exception {
        // pageSize + 1 images should add exactly one empty-string slot; once that slot is removed,
        // every image must be present.
        List<String> images = serveCopy("FEELINGIMG", MainVideoActivity.pageSize + 1);

        FeelingFragment feeling = feelings();

        List<String> shown = new ArrayList<>(feeling.feelingAdapter.imageUrls);
        assertEquals(1, Collections.frequency(shown, ""));
        shown.remove("");
        assertShown(images, shown);
        assertFalse(feeling.progressDialog.isShowing());
    }

    @Test
    public void feelingsOfExactlyOnePageShowWithoutASlot() throws Exception {
        List<String> images = serveCopy("FEELINGIMG", MainVideoActivity.pageSize);

        // Exactly pageSize images: the size check in assertShown fails if any empty slot is added.
        assertShown(images, feelings().feelingAdapter.imageUrls);
    }

    @Test
    public void theEmptySlotsWallpaperSaysSomethingWentWrong() throws Exception {
        serveCopy("FEELINGIMG", MainVideoActivity.pageSize + 1);
        FeelingFragment feeling = feelings();
        int slot = feeling.feelingAdapter.imageUrls.indexOf("");
        // Scrolls to the slot so that its view holder is bound and
        // findViewHolderForAdapterPosition can return it.
        feeling.recyclerView.scrollToPosition(slot);
        shadowOf(getMainLooper()).idle();

        feeling.recyclerView.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.wallpaper).performClick();

        // Tapping wallpaper on the empty URL must end in the error toast, with the latest dialog
        // closed.
        await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trendingListsItsImagesMinusTheLast() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TrendingFragment trending = tab(activity, 2, TrendingFragment.class);
        await(() -> trending.recyclerView.getAdapter() != null);

        // The main Trending folder answered, so the source stays 1 and trend-1 and trend-2 are
        // shown.
        assertEquals(1, SplashActivity.trendingSource);
        assertShown(firstTwo("trending", "trend"), trending.trendingAdapter.imageUrls);
    }

    @Test
    public void anEmptyTrendingFallsBackToTrending1() throws Exception {
        List<String> fallback = serveCopy("TRENDING1", 3);
        // An empty TRENDING folder should move trendingSource to 2 and show TRENDING1's first two
        // images.
        new File(data, "TRENDING").mkdir();

        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TrendingFragment trending = tab(activity, 2, TrendingFragment.class);
        await(() -> trending.recyclerView.getAdapter() != null);

        assertEquals(2, SplashActivity.trendingSource);
        assertShown(fallback.subList(0, 2), trending.trendingAdapter.imageUrls);
    }
}
