/*
 * Click handler that opens DiscoverActivity, starting it through the main activity's context field
 * rather than the activity itself.
 */
package shortvideo.taktak.tok.Activity;

import android.content.Intent;
import android.view.View;

public class DiscoverNavListener implements View.OnClickListener {
    public final MainVideoActivity activity;
    public DiscoverNavListener(MainVideoActivity a) { activity = a; }
    @Override public void onClick(View v) {
        activity.context.startActivity(new Intent(activity.context, DiscoverActivity.class));
    }
}
