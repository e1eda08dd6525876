/*
 * Posted to the UI thread by WallpaperRequestListener after WallpaperManager accepts the bitmap,
 * it shows the success toast through the adapter's activity.
 */
package shortvideo.taktak.tok.Adapter;

import android.widget.Toast;

public class WallpaperToastRunnable implements Runnable {
    public final WallpaperRequestListener listener;
    public WallpaperToastRunnable(WallpaperRequestListener wallpaperRequestListener) {
        this.listener = wallpaperRequestListener;
    }
    @Override
    public void run() {
        Toast.makeText(this.listener.loadTask.clickListener.adapter.activity, "Wallpaper Changed Successfully", Toast.LENGTH_LONG).show();
    }
}
