package shortvideo.taktak.tok;

import com.google.android.gms.ads.FullScreenContentCallback;

public class ShowCallback extends FullScreenContentCallback {
   public final AppOpenManager appOpenManager;

   public ShowCallback(AppOpenManager appOpenManager) {
      this.appOpenManager = appOpenManager;
   }

   public void Mb() {
      // The ad is dropped so it is never shown twice, and the next one starts loading at once.
      this.appOpenManager.appOpenAd = null;
      AppOpenManager.isShowingAd = false;
      this.appOpenManager.loadAd();
   }

   public void Xa() {
      // While this is true, showAdIfAvailable neither shows nor starts a load.
      AppOpenManager.isShowingAd = true;
   }

   public void a(com.google.android.gms.ads.a error) {
   }
}
