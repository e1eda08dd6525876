/*
 * Tests the app open ad manager and AdManager's ad slots under Robolectric. setUp clears the
 * static ad ids, finds the AppOpenManager that MainApp registered among the application's activity
 * callbacks, and resets the process-wide ProcessLifecycleOwner so that only this manager observes
 * it and no activity counts as started; tearDown sets its lifecycle back to CREATED. The app open
 * tests start a plain Activity, send the process to the background and back, then read the
 * manager's fields and its "AppOpenManagerApp" log lines. The slot tests call AdManager's load
 * methods on new layouts and idle the main looper to deliver the results.
 */
package shortvideo.taktak.tok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.arch.core.internal.FastSafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import shortvideo.taktak.tok.Util.AdManager;
import standin.StandInService;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Set in setUp from the current application's callbacks; stays null if no AppOpenManager is
     * registered.
     */
    private AppOpenManager manager;

    @Before
    public void setUp() {
        AdManager.appOpenAdUnitId = AdManager.interstitialAdUnitId = AdManager.nativeAdUnitId = AdManager.bannerAdUnitId = null;
        // isShowingAd is static, so a value left by an earlier test would otherwise carry over.
        AppOpenManager.isShowingAd = false;
        // The AppOpenManager MainApp created, found among the application's activity callbacks.
        Application app = RuntimeEnvironment.getApplication();
        // Application's private callback list, read by reflection; if several entries matched, the
        // last one would win.
        for (Object callback : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        }
        // Android starts ProcessLifecycleOwner from lifecycle-process's provider before the application;
        // Robolectric installs no provider at start (robolectric#8461), so the test does. The owner is
        // process-wide and kept across tests: drop earlier tests' managers, count from no started activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        FastSafeIterableMap<LifecycleObserver, ?> observers = ReflectionHelpers.getField(registry, "mObserverMap");
        // FastSafeIterableMap tolerates removal while it is iterated; only the current
        // application's manager is kept as an observer.
        for (Map.Entry<LifecycleObserver, ?> entry : observers) {
            if (entry.getKey() != manager) registry.removeObserver(entry.getKey());
        }
        Object owner = ProcessLifecycleOwner.get();
        // Zero started and resumed activities, with pause and stop already sent, is the owner's
        // state with nothing running, so the next activity start raises ON_START for the process.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
    }

    /** Back to no started activity, so the next test's MainApp registers into a process that is not started. */
    @After
    public void tearDown() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    private static void idle() {
        // Runs the main looper's tasks due at the current clock without moving it forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The process goes to the background (ProcessLifecycleOwner waits 700 ms) and comes back. */
    private static void backgroundAndReturn(ActivityController<Activity> controller) {
        // After pause, stop and one second of looper time, past the owner's 700 ms delay, the
        // process counts as stopped; the log is cleared so only the return's messages are matched.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLog.clear();
        controller.start();
    }

    private static boolean logged(String message) {
        // Matches the whole message, not just a prefix.
        return ShadowLog.getLogsForTag("AppOpenManagerApp").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void appStartShowsAppOpenAdDropsItAndLoadsNext() {
        // With a unit id set, the activity start requests an ad, and idle delivers it into
        // manager.appOpenAd.
        AdManager.appOpenAdUnitId = "standin-app-open";
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        idle();
        Object first = manager.appOpenAd;
        assertNotNull(first);

        backgroundAndReturn(controller);
        assertTrue(logged("Will show ad."));
        // Running one task shows the ad, so isShowingAd is seen true before the remaining tasks
        // end the showing and load the next ad.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AppOpenManager.isShowingAd);
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        // The loaded ad must be a new object, not the first one reused.
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void appOpenAdOlderThanFourHoursIsNotShownButReplaced() {
        AdManager.appOpenAdUnitId = "standin-app-open";
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        idle();
        Object first = manager.appOpenAd;
        // loadTime is in milliseconds: 4 * 3600 * 1000 = 14,400,000, so the ad now counts as four
        // hours old, and the manager logs that it cannot show it and loads a replacement.
        manager.loadTime -= 4 * 3600 * 1000L;

        backgroundAndReturn(controller);
        idle();
        assertTrue(logged("Can not show ad."));
        assertFalse(logged("Will show ad."));
        assertNotSame(first, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void withoutUnitIdFetchesRemoteConfigAndRetries() throws InterruptedException {
        StandInService.start();
        Robolectric.buildActivity(Activity.class).setup();
        // With no unit id the manager logs this during setup and fetches the remote config from
        // StandInService.
        assertTrue(logged("AD_UNIT_ID id null"));
        // Up to 100 rounds, about 5 seconds of sleep and 10 seconds of looper time, for the fetch
        // and the retried load.
        for (int i = 0; i < 100 && manager.appOpenAd == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The id comes from the service's remote config.
        assertEquals("standin-app-open", AdManager.appOpenAdUnitId);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void adSlotsShowBannerInterstitialAndNativeAds() {
        AdManager.bannerAdUnitId = "standin-banner";
        AdManager.interstitialAdUnitId = "standin-interstitial";
        AdManager.nativeAdUnitId = "standin-native";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout banner = new LinearLayout(activity);
        LinearLayout feedSlot = new LinearLayout(activity);
        LinearLayout exitSlot = new LinearLayout(activity);
        // The banner starts GONE, so the later VISIBLE check shows that loading revealed it.
        banner.setVisibility(View.GONE);

        AdManager.loadBannerAd(activity, banner);
        AdManager.loadInterstitialAd(activity);
        AdManager.loadGoogleNativeAd(activity, feedSlot);
        AdManager.loadNativeAdWithListener(activity, exitSlot);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The same native ad layout is checked in both slots, the feed slot and the exit slot.
        for (LinearLayout slot : new LinearLayout[]{feedSlot, exitSlot}) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) slot.getChildAt(0);
            assertEquals("Stand-in ad", ((TextView) adView.getHeadlineView()).getText().toString());
            assertEquals(View.INVISIBLE, adView.getBodyView().getVisibility());
            assertEquals(View.INVISIBLE, adView.getCallToActionView().getVisibility());
            assertEquals(View.GONE, adView.getIconView().getVisibility());
            assertEquals(View.INVISIBLE, adView.getStarRatingView().getVisibility());
        }

        // Shown once loaded; after it closes the next one is requested ten seconds later.
        assertTrue(AdManager.interstitialAd.isLoaded());
        AdManager.showInterstitialAd();
        idle();
        assertFalse(AdManager.interstitialAd.isLoaded());
        // The reload is posted ten seconds ahead, so exactly that much looper time must pass.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void bannerErrorRemovesItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set after the start, whose remote config fetch may still fill in the real ids.
        AdManager.bannerAdUnitId = " ";
        LinearLayout banner = new LinearLayout(activity);

        // The blank id makes the banner load fail, and the failure hides the container, checked as
        // GONE.
        AdManager.loadBannerAd(activity, banner);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
