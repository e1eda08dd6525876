/*
 * Click handler for the preview's share button that plays the bounce animation on the tapped view
 * and passes the current file path to CreationPreviewActivity.sharePath.
 */
package shortvideo.taktak.tok.Activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.R;

public class ShareClickListener implements View.OnClickListener {
    public final CreationPreviewActivity activity;
    public ShareClickListener(CreationPreviewActivity a) { activity = a; }
    @Override public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce_click));
        CreationPreviewActivity.sharePath(activity, activity.path);
    }
}
