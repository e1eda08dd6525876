/*
 * Click handler that sets the popup holder's loaded bitmap as the device wallpaper through
 * WallpaperManager; the holder's context is used both for the manager and for the toasts.
 */
package shortvideo.taktak.tok.Util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

public class SetWallpaperClickListener implements View.OnClickListener {

    public final PopupHolder popupHolder;


    public SetWallpaperClickListener(PopupHolder popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = popupHolder.bitmap;
        // A tap before the bitmap has arrived only shows a wait message, as the save button does.
        if (bitmap == null) {
            Toast.makeText(popupHolder.context, "Generating Image Please Wait", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // If setBitmap throws IOException, only the stack trace is printed, and no success
            // toast is shown.
            WallpaperManager.getInstance(popupHolder.context).setBitmap(bitmap);
            Toast.makeText(popupHolder.context, "Wallpaper Changed Successfully", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
