/*
 * Tracks whether an app-open ad is on screen through the shared isShowingAd flag, and after
 * dismissal drops the used ad and starts loading the next one.
 */
package shortvideo.taktak.tok;

import com.google.android.gms.ads.FullScreenContentCallback;

public class ShowCallback extends FullScreenContentCallback {
   public final AppOpenManager appOpenManager;

   public ShowCallback(AppOpenManager appOpenManager) {
      this.appOpenManager = appOpenManager;
   }

   public void onAdDismissedFullScreenContent() {
      // The ad must be cleared before loadAd, or isAdAvailable would still report it and loadAd
      // would return without loading.
      this.appOpenManager.appOpenAd = null;
      AppOpenManager.isShowingAd = false;
      this.appOpenManager.loadAd();
   }

   public void onAdShowedFullScreenContent() {
      // Set once the ad is visible so that showAdIfAvailable refuses to show another ad over it.
      AppOpenManager.isShowingAd = true;
   }

   public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
   }
}
