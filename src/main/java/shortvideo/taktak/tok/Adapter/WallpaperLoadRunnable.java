package shortvideo.taktak.tok.Adapter;

import android.app.ProgressDialog;

import java.util.ArrayList;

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
        com.bumptech.glide.l requestBuilder = com.bumptech.glide.b.i(this.clickListener.adapter.activity).tq();
        requestBuilder.ata = this.clickListener.adapter.imageUrls.get(this.clickListener.position);
        requestBuilder.iya = true;
        com.bumptech.glide.l wallpaperRequest = (com.bumptech.glide.l) requestBuilder.b(com.bumptech.glide.load.resource.bitmap.l.Bwa,
                new com.bumptech.glide.load.resource.bitmap.i());
        WallpaperRequestListener wallpaperRequestListener = new WallpaperRequestListener(this);
        wallpaperRequest.dya = null;
        if (wallpaperRequest.dya == null) {
            wallpaperRequest.dya = new ArrayList<>();
        }
        // The listener must be in the list before the request starts. Otherwise the result never
        // reaches it and the dialog stays open.
        wallpaperRequest.dya.add(wallpaperRequestListener);
        com.bumptech.glide.request.f futureTarget = new com.bumptech.glide.request.f<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        wallpaperRequest.a(futureTarget, futureTarget, wallpaperRequest, com.bumptech.glide.util.g.Yya);
    }
}
