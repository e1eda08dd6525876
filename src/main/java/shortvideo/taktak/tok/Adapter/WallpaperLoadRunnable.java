package shortvideo.taktak.tok.Adapter;

import android.app.ProgressDialog;

/**
 * Builds and starts a bitmap load of the image at the clicked position. The result goes to
 * WallpaperRequestListener.
 */
public class WallpaperLoadRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final WallpaperClickListener clickListener;
    public WallpaperLoadRunnable(WallpaperClickListener wallpaperClickListener, ProgressDialog progressDialog) {
        this.clickListener = wallpaperClickListener;
        this.progressDialog = progressDialog;
    }
    @Override
    public void run() {
        WallpaperRequestListener wallpaperRequestListener = new WallpaperRequestListener(this);
        // The listener must be in place before the request starts. Otherwise the result never
        // reaches it and the dialog stays open.
        com.bumptech.glide.Glide.with(this.clickListener.adapter.activity).asBitmap()
                .load(this.clickListener.adapter.imageUrls.get(this.clickListener.position))
                .listener(wallpaperRequestListener).submit();
    }
}
