/*
 * Shows a cached app-open ad each time the whole process comes to the foreground and keeps one ad
 * loaded for the next time. Activity callbacks track which activity is in front, and the
 * process-lifecycle ON_START event triggers showAdIfAvailable. LoadCallback fills appOpenAd and
 * loadTime, and ShowCallback clears the ad and starts a new load after it is dismissed. If the ad
 * unit id is not set yet, loading waits for remote config by retrying through RetryLoadTask.
 */
package shortvideo.taktak.tok;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import shortvideo.taktak.tok.Util.AdManager;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared with ShowCallback, which sets it while an ad is on screen, so a second
     * ON_START cannot show another ad over it.
     */
    public static boolean isShowingAd;
    /**
     * Holds the activity the ad is shown in, set on start and resume and cleared when any activity
     * is destroyed.
     */
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MainApp application;
    public AppOpenAd appOpenAd = null;
    public long loadTime = 0L;

    public AppOpenManager(MainApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // Registers for process-wide start events, which come through
        // AppOpenManager_LifecycleAdapter rather than the per-activity callbacks.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // A still-fresh ad makes the load a no-op, so repeated calls do not replace a usable ad.
        if (this.isAdAvailable()) {
            return;
        }
        if (AdManager.appOpenAdUnitId != null) {
            this.loadCallback = new LoadCallback(this);
            final AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(this.application, AdManager.appOpenAdUnitId, adRequest, 1, this.loadCallback);
        } else {
            Log.d("AppOpenManagerApp", "AD_UNIT_ID id null");
            AdManager.fetchRemoteConfig();
            // Without an id the load retries every 2000 ms on this thread's looper until remote
            // config supplies one.
            new Handler().postDelayed(new RetryLoadTask(this), 2000);
        }
    }

    // A loaded ad counts as available for four hours.
    public boolean isAdAvailable() {
        return this.appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Clearing on any destroyed activity means a show can get null until another activity
        // starts or resumes.
        this.currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.showAdIfAvailable();
        Log.d("AppOpenManagerApp", "onStart");
    }

    public void showAdIfAvailable() {
        // An ad that is missing or older than four hours goes to loadAd instead, so it will be
        // shown only on a later start.
        if (!isShowingAd && this.isAdAvailable()) {
            Log.d("AppOpenManagerApp", "Will show ad.");
            ShowCallback fullScreenContentCallback = new ShowCallback(this);
            appOpenAd.show(this.currentActivity, fullScreenContentCallback);
        } else {
            Log.d("AppOpenManagerApp", "Can not show ad.");
            this.loadAd();
        }
    }

}
