/*
 * Handles the download button of a video row. It bounces the view, raises and shows the
 * adapter-wide downloadCount, and shows a toast. It then starts a DownloadTask for the entry's
 * videoUrl in downloadMode 1, so the file lands in the app_name folder and its progress goes to a
 * notification.
 */
package shortvideo.taktak.tok.Adapter;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

/**
 * Starts a download of the entry's video URL that is tracked in a notification.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final Entry video;

    public DownloadClickListener(VideoAdapter.VideoViewHolder holder, Entry video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(holder.videoAdapter.context, R.anim.bounce));
        holder.videoAdapter.downloadCount++;
        holder.downloadCountView.setText(String.valueOf(holder.videoAdapter.downloadCount));
        Toast.makeText(holder.videoAdapter.activity, "Download started in background...", Toast.LENGTH_SHORT).show();
        // Without a videoUrl the tap is only animated and counted, and no download starts.
        if (video.videoUrl != null) {
            // Set before the task starts, because getVideoUri, downloadVideo and every
            // DownloadStatusListener callback read this static to pick the notification path.
            MainVideoActivity.downloadMode = 1;
            // Below API 23, storage permission comes with installation, so no runtime check is
            // made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.videoAdapter.new DownloadTask(video.videoUrl).execute(new Void[0]);
            }
            else if (holder.videoAdapter.activity.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                holder.videoAdapter.new DownloadTask(video.videoUrl).execute(new Void[0]);
            }
            else if (holder.videoAdapter.context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission it is only requested, with request code 6, and this tap
                // starts no download.
                holder.videoAdapter.activity.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 6);
            }
        }
    }
}
