/*
 * Calls loadAd on its manager, which posts it with a 2-second delay when no ad unit id is set.
 */
package shortvideo.taktak.tok;

public class RetryLoadTask implements Runnable {
   public final AppOpenManager appOpenManager;

   public RetryLoadTask(AppOpenManager appOpenManager) {
      this.appOpenManager = appOpenManager;
   }

   public void run() {
      this.appOpenManager.loadAd();
   }
}
