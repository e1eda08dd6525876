/*
 * Click handler for the preview's delete button: it plays the bounce animation on the tapped view
 * and asks CreationPreviewActivity to confirm deleting the file at its path.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.io.File;

import shortvideo.taktak.tok.R;

public class DeleteClickListener implements View.OnClickListener {
    public final CreationPreviewActivity activity;
    public DeleteClickListener(CreationPreviewActivity a) { activity = a; }
    @Override public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce_click));
        activity.showDeleteDialog(new File(activity.path));
    }
}
