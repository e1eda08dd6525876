/*
 * A click finishes MainVideoActivity together with the activities below it in its task that share
 * its affinity, using finishAffinity, and then also calls finish on it.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
      public final MainVideoActivity activity;

      public ExitClickListener(MainVideoActivity activity) {
            this.activity = activity;

      }

      public void onClick(View view) {
            this.activity.finishAffinity();
            this.activity.finish();
      }
}
