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
      // With no logger, every ON_START reaches onStart without de-duplication.
      if (logger != null) {
         hasLogger = true;
      } else {
         hasLogger = false;
      }

      if (!onAny) {
         if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
               // the logger records calls so onStart runs only once per event
               Integer recorded = logger.dha.get("onStart");
               int mask;
               if (recorded != null) {
                  mask = recorded;
               } else {
                  mask = 0;
               }

               boolean alreadyCalled;
               // Bit 1 marks onStart as called. It is stored before the return, so only the first
               // call per logger goes through.
               if ((mask & 1) != 0) {
                  alreadyCalled = true;
               } else {
                  alreadyCalled = false;
               }

               logger.dha.put("onStart", mask | 1);
               if (alreadyCalled) {
                  return;
               }
            }

            this.appOpenManager.onStart();
         }

      }
   }
}
