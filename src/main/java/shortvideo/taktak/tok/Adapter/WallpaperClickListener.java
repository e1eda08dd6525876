/*
 * Starts setting a grid image as the wallpaper: it shows a non-cancelable wait dialog, then hands
 * it to WallpaperLoadRunnable, whose Glide request listener sets the bitmap and dismisses the
 * dialog.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.ProgressDialog;
import android.view.View;

import shortvideo.taktak.tok.Activity.MainVideoActivity;

public class WallpaperClickListener implements View.OnClickListener{
    public final VideoRecyclerAdapter adapter;
    public final int position;
    public final MainVideoActivity videoActivity;

    public WallpaperClickListener(VideoRecyclerAdapter adapter, int position, MainVideoActivity videoActivity)
    {
        this.adapter = adapter;
        this.position = position;
        this.videoActivity = videoActivity;
    }
    @Override
    public void onClick(View v)
    {
        final ProgressDialog progressDialog = new ProgressDialog(this.adapter.activity);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The click already runs on the UI thread, so the runnable runs at once.
        this.adapter.activity.runOnUiThread(new WallpaperLoadRunnable(this, progressDialog));
    }
}
