/*
 * Drives the launcher splash screen under Robolectric against StandInService and checks what it
 * leaves behind: ad unit ids and three source flags taken from the service's remote config, the
 * app folder created, the share folder emptied, and a switch to MainVideoActivity after a timed
 * delay. setUp starts the service, clears the static ad ids and grants storage permissions before
 * each test, and restoreService starts the service again after each one. Background work is
 * awaited with waitFor, which idles the main looper and sleeps in turns until a condition holds.
 */
package shortvideo.taktak.tok.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;
import standin.StandInService;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application Robolectric built from the manifest for this test, used for resources,
     * permissions and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInService.start();
        // All four static ids are cleared, so the first test's wait on interstitialAdUnitId only
        // ends once a fetch fills it in.
        AdManager.appOpenAdUnitId = AdManager.interstitialAdUnitId = AdManager.nativeAdUnitId = AdManager.bannerAdUnitId = null;
        // Granted before any activity starts, since the first test checks folders on external
        // storage that the splash creates and empties.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void restoreService() {
        StandInService.start();
    }

    @Test
    public void launcherSplashTakesIdsAndPriorityFromTheServiceThenOpensTheFeed() throws Exception {
        File share = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.shareDirectory));
        share.mkdirs();
        // One leftover file in the share folder; createNewFile must return true, so the folder
        // starts with exactly one file, and the check later expects zero.
        assertTrue(new File(share, "old.mp4").createNewFile());
        // Zeroing the three flags lets waitFor tell when the service's values, 1 each, have
        // arrived.
        SplashActivity.videoSource = SplashActivity.categorySource = SplashActivity.trendingSource = 0;

        // The launcher intent is resolved from the package manager, so the test starts whatever
        // activity the manifest marks as launcher; the cast fails if it is not a SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(SplashActivity.class), launch).setup().get();
        // Both values are awaited, since the ad ids and the source flags may arrive at different
        // times.
        waitFor(() -> AdManager.interstitialAdUnitId != null && SplashActivity.videoSource != 0);

        Properties config = new Properties();
        // The expected ids come from the same properties file the service serves, opened relative
        // to the working directory.
        try (FileReader reader = new FileReader("stubs/standin/data/remote-config.properties")) {
            config.load(reader);
        }
        assertEquals(config.getProperty("admob_app_open"), AdManager.appOpenAdUnitId);
        assertEquals(config.getProperty("admob_intestitial_id"), AdManager.interstitialAdUnitId);
        assertEquals(config.getProperty("admob_native_advance"), AdManager.nativeAdUnitId);
        assertEquals(config.getProperty("admob_adaptive_banner"), AdManager.bannerAdUnitId);
        assertEquals(1, SplashActivity.videoSource);
        assertEquals(1, SplashActivity.categorySource);
        assertEquals(1, SplashActivity.trendingSource);
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).isDirectory());
        assertEquals(0, share.listFiles().length);

        // 3900 ms of looper time leaves the splash just short of its switch; with the next 100 ms,
        // at 4000 ms in all, the feed activity has started.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        // Waits for AppOpenManager's log line beginning "update  refresh--true" before checking
        // that nothing has started yet.
        waitFor(() -> logged("AppOpenManager", "update  refresh--true"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainVideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash closes itself once it has started the feed.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServiceStillOpensTheFeed() throws Exception {
        // The property points at a port that closedPort has just released, so the service calls
        // fail.
        System.setProperty("taktak.service", "http://127.0.0.1:" + closedPort());
        // Preset to 1 and expected unchanged afterwards: a failed fetch leaves the earlier value
        // in place.
        SplashActivity.videoSource = 1;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both failure paths must have logged: the source check's error and the app open manager's
        // failed fetch.
        waitFor(() -> logged("checkvalueformnet", "error") && logged("AppOpenManager", "Fetch Failed"));
        // Four seconds of looper time cover the splash delay, so the feed opens even without the
        // service.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertEquals(1, SplashActivity.videoSource);
        assertEquals(MainVideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFetchKeepsTheEarlierIds() throws Exception {
        System.setProperty("taktak.service", "http://127.0.0.1:" + closedPort());
        AdManager.fetchRemoteConfig(); // queued behind, so answered after, any fetch an earlier test left
        waitFor(() -> logged(AdManager.TAG, "Fetch Failed"));
        // Clearing the log after the first failure means the next wait only matches the second
        // fetch's failure.
        ShadowLog.reset();
        // Known ids are set between the fetches; the second, failing fetch must leave every one of
        // them as it is.
        AdManager.appOpenAdUnitId = "earlier-app-open";
        AdManager.interstitialAdUnitId = "earlier-interstitial";
        AdManager.nativeAdUnitId = "earlier-native";
        AdManager.bannerAdUnitId = "earlier-banner";

        AdManager.fetchRemoteConfig();
        waitFor(() -> logged(AdManager.TAG, "Fetch Failed"));

        assertEquals("earlier-app-open", AdManager.appOpenAdUnitId);
        assertEquals("earlier-interstitial", AdManager.interstitialAdUnitId);
        assertEquals("earlier-native", AdManager.nativeAdUnitId);
        assertEquals("earlier-banner", AdManager.bannerAdUnitId);
    }

    private static int closedPort() throws Exception {
        // Binding port 0 lets the system choose a free port; the socket closes on return, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean logged(String tag, String start) {
        // Prefix match over every entry logged under the tag since the last ShadowLog reset.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    /** Runs the main looper's due tasks while background work (HTTP, remote config) finishes. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 seconds of wall time; each round runs due main looper tasks so
        // callbacks posted from other threads get delivered, then sleeps 20 ms to let those
        // threads progress. The final assert tests once more, so a condition met on the last round
        // still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
