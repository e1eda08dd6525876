package shortvideo.taktak.tok.Adapter;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Result callbacks for the wallpaper load. Both paths close the non-cancelable wait dialog opened
 * by WallpaperClickListener.
 */
public class WallpaperRequestListener implements com.bumptech.glide.request.RequestListener {
    public final WallpaperLoadRunnable loadTask;
    public WallpaperRequestListener(WallpaperLoadRunnable wallpaperLoadRunnable) {
        this.loadTask = wallpaperLoadRunnable;
    }
    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // On failure, report the error and close the dialog. Nothing else would close it.
        // Glide calls back on its own thread, so the toast goes to the UI thread.
        this.loadTask.clickListener.adapter.activity.runOnUiThread(() -> Toast.makeText(this.loadTask.clickListener.adapter.activity, "Something went wrong", Toast.LENGTH_SHORT).show());
        this.loadTask.progressDialog.dismiss();
        return false;
    }
    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        final Bitmap bitmap = (Bitmap) resource;
        // If setBitmap throws, the error is reported instead of success, and the dialog is closed.
        try {
            WallpaperManager.getInstance(this.loadTask.clickListener.adapter.activity).setBitmap(bitmap);
            // To run on UI thread
            this.loadTask.clickListener.adapter.activity.runOnUiThread(new WallpaperToastRunnable(this));
        } catch (Exception e) {
            this.loadTask.clickListener.adapter.activity.runOnUiThread(() -> Toast.makeText(this.loadTask.clickListener.adapter.activity, "Something went wrong", Toast.LENGTH_SHORT).show());
            this.loadTask.progressDialog.dismiss();
        }
        this.loadTask.progressDialog.dismiss();
        return false;
    }
}
