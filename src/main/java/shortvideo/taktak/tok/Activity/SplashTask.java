package shortvideo.taktak.tok.Activity;

import shortvideo.taktak.tok.Util.AdManager;

public class SplashTask implements Runnable {
    public final SplashActivity splashActivity;

    public SplashTask(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        // Starts the remote-config fetch. RemoteConfigFetchListener handles the completion.
        AdManager.remoteConfig.Nb(0L);
        AdManager.remoteConfig.KK()
                .a(new RemoteConfigFetchListener(this));
    }



}
