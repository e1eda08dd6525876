/*
 * Click handler that opens CreationActivity once reading external storage is allowed, and
 * otherwise asks for that permission.
 */
package shortvideo.taktak.tok.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

public class CreationNavListener implements View.OnClickListener {
    public final MainVideoActivity activity;
    public CreationNavListener(MainVideoActivity a) { activity = a; }

    @Override public void onClick(View v) {
        // Below Android 6 permissions are granted at install time, so the screen opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(activity, CreationActivity.class));
        } else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (activity.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 6 identifies this request in the activity's result callback; this
                // click does not open the screen itself.
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
            }
        } else {
            activity.startActivity(new Intent(activity, CreationActivity.class));
        }
    }
}
