/*
 * Handles a video row's download tap in background mode. It bumps the download count kept on the
 * adapter and sets downloadMode to 1, so DownloadStatusListener2 reports through the notification.
 * If storage writes are allowed, it then starts VideoAdapter2's DownloadTask for the entry's URL.
 */
package shortvideo.taktak.tok.Adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

/**
 * Counts the tap, then starts a background download of the entry's video once storage writes
 * are allowed.
 */
public class ShareDownloadClickListener implements View.OnClickListener{
    public final VideoAdapter2.VideoViewHolder viewHolder;
    public final Entry item;

    public ShareDownloadClickListener(VideoAdapter2.VideoViewHolder videoViewHolder, Entry entry) {
        this.viewHolder = videoViewHolder;
        this.item = entry;
    }

    @Override
    public void onClick(View v)
    {
        Animation bounce = AnimationUtils.loadAnimation(this.viewHolder.adapter.context, R.anim.bounce);
        v.startAnimation(bounce);
        // The count lives on the adapter, so taps on any row add to the same number.
        this.viewHolder.adapter.downloadCount++;
        this.viewHolder.downloadText.setText(String.valueOf(this.viewHolder.adapter.downloadCount));
        Toast.makeText(this.viewHolder.adapter.activity, "Download started in background...", Toast.LENGTH_SHORT).show();
        // With a null videoUrl, only the counter and the toast change, and nothing is downloaded.
        if (this.item.videoUrl != null) {
            MainVideoActivity.downloadMode=1;

            // Below Android 6.0 the permission comes with installation, so the download starts at
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                this.viewHolder.adapter.new DownloadTask(this.item.videoUrl).execute(new Void[0]);
            } else if (this.viewHolder.adapter.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                this.viewHolder.adapter.new DownloadTask(this.item.videoUrl).execute(new Void[0]);

            } else if (this.viewHolder.adapter.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Here the tap only asks for the permission and no download starts; request code 6
                // identifies the answer in the activity's permission result.
                this.viewHolder.adapter.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 6);
            }
        }
    }
}
