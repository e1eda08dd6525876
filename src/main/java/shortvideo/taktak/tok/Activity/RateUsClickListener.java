package shortvideo.taktak.tok.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateUsClickListener implements View.OnClickListener {
      public final MainVideoActivity activity;

      public RateUsClickListener(MainVideoActivity activity) {
            this.activity = activity;
      }

      public void onClick(View view) {
            // Opens this app's store page, addressed as the share texts address it.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
      }
}
