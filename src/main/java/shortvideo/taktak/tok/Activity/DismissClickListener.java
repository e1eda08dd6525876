/*
 * Click handler that closes MainVideoActivity's exit dialog without touching playback.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final MainVideoActivity activity;
    public DismissClickListener(MainVideoActivity a) { activity = a; }
    @Override public void onClick(View v) { activity.exitDialog.dismiss(); }
}
