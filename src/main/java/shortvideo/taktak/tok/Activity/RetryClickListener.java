/*
 * On the offline screen, a click starts MainVideoActivity and finishes NoInternetActivity. The app
 * therefore resumes from the main video screen, not from the screen that found no connection.
 */
package shortvideo.taktak.tok.Activity;

import android.content.Intent;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
      public final NoInternetActivity activity;

      public RetryClickListener(NoInternetActivity activity) {
            this.activity = activity;

      }

      public void onClick(View view) {
            this.activity.startActivity(new Intent(activity, MainVideoActivity.class));
            this.activity.finish();
      }
}
