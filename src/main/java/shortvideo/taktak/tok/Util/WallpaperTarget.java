/*
 * Picasso target that stores the loaded bitmap in the popup holder, where the save and wallpaper
 * click handlers read it, and shows a copy scaled to the screen size held in CategoryActivity.
 */
package shortvideo.taktak.tok.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import shortvideo.taktak.tok.Activity.CategoryActivity;

public class WallpaperTarget implements Target {

    public final PopupHolder popupHolder;
    public final Context context;


    public WallpaperTarget(PopupHolder popupHolder, Context context) {
        this.popupHolder = popupHolder;
        this.context = context;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        try {
            popupHolder.bitmap = bitmap;
            // The preview is 90% of the width by 70% of the height; for example, 1080x1920 gives
            // 972x1344. The full-size bitmap stays in the holder.
            popupHolder.imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, CategoryActivity.width * 90 / 100,
                    CategoryActivity.height * 70 / 100, false));
        } catch (Exception e) {
            // createScaledBitmap throws when a target size is zero or less. The handler lands here
            // with the full bitmap already stored, so saving can still work.
            Toast.makeText(context, "Image Failed to Load", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Toast.makeText(context, "Image Failed to Load", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        Toast.makeText(context, "Generating Image Please Wait", Toast.LENGTH_LONG).show();
    }


}
