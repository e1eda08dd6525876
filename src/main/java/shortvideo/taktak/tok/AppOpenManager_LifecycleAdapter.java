/*
 * Routes process lifecycle events to AppOpenManager, and only ON_START in the pass for specific
 * events (onAny false) reaches onStart.
 */
package shortvideo.taktak.tok;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
   public final AppOpenManager appOpenManager;

   public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
      this.appOpenManager = appOpenManager;
   }

   @Override
   public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
      boolean hasLogger;
      // With no logger, onStart is called without the once-per-event check.
      if (logger != null) {
         hasLogger = true;
      } else {
         hasLogger = false;
      }

      // Calls for the catch-all event pass (onAny true) are ignored, because AppOpenManager only
      // handles ON_START.
      if (!onAny) {
         if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
               // the logger records calls so onStart runs only once per event
               if (!logger.approveCall("onStart", 1)) {
                  return;
               }
            }

            this.appOpenManager.onStart();
         }

      }
   }
}
