/*
 * Starts a remote config fetch with a zero minimum fetch interval, then a fetchAndActivate whose
 * completion goes to a RemoteConfigFetchListener built with this task.
 */
package shortvideo.taktak.tok.Activity;

import shortvideo.taktak.tok.Util.AdManager;

public class SplashTask implements Runnable {
    public final SplashActivity splashActivity;

    public SplashTask(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        AdManager.remoteConfig.fetch(0L);
        AdManager.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigFetchListener(this));
    }



}
