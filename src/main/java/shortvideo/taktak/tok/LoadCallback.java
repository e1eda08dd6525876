/*
 * Receives the result of AppOpenAd.load and, on success, stores the ad and the time it loaded in
 * the AppOpenManager that started the load.
 */
package shortvideo.taktak.tok;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class LoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
   public final AppOpenManager appOpenManager;

   public LoadCallback(AppOpenManager appOpenManager) {
      this.appOpenManager = appOpenManager;
   }

   @Override
   public void onAppOpenAdLoaded(AppOpenAd ad) {
      this.appOpenManager.appOpenAd = ad;
      // isAdAvailable compares this timestamp with the current time to expire the ad after four
      // hours.
      this.appOpenManager.loadTime = (new Date()).getTime();
   }

   /**
    * A failed load leaves appOpenAd null, so the next showAdIfAvailable call starts another load.
    */
   public void onAppOpenAdFailedToLoad(LoadAdError error) {
   }
}
