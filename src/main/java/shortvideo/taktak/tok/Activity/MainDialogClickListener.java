package shortvideo.taktak.tok.Activity;

import android.view.View;

public class MainDialogClickListener implements View.OnClickListener {
    public final MainVideoActivity activity;
    public MainDialogClickListener(MainVideoActivity a) { activity = a; }
    @Override public void onClick(View v) {
        // The dialog is dismissed on both paths, so an exception from setPlayWhenReady still
        // closes it.
        try {
            activity.player.setPlayWhenReady(true);
            activity.exitDialog.dismiss();
        } catch (Exception e) {
            activity.exitDialog.dismiss();
        }
    }

}
