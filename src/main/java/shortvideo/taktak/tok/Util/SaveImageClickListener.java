/*
 * Click handler that saves the popup holder's bitmap through popupHolder.saveImage. It saves only
 * once the bitmap has loaded and, on Android M and later, only if read-storage permission is
 * already held.
 */
package shortvideo.taktak.tok.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

public class SaveImageClickListener implements View.OnClickListener {
    public final PopupHolder popupHolder;
    public final Activity activity;


    public SaveImageClickListener(PopupHolder popupHolder, Activity activity) {
        this.popupHolder = popupHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = popupHolder.bitmap;
        // A null bitmap means the image has not arrived yet, so the handler only shows a toast.
        if (bitmap == null) {
            Toast.makeText(activity, "Generating Image Please Wait", Toast.LENGTH_LONG).show();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                int permission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 6 goes with the permission request, and its result is delivered
                    // to the activity. This click then returns without saving.
                    activity.requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 6);
                    return;
                }
                return;
            }
            bitmap = this.popupHolder.bitmap;
        }
        this.popupHolder.saveImage(bitmap);
    }
}
