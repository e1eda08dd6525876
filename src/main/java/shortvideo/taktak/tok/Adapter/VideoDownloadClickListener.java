/*
 * Handles taps on a video row's share layout: it animates the tap, raises the shared share counter
 * on screen, switches downloads to dialog mode and starts a DownloadTask for the entry's video
 * URL. On Android M and later the download needs WRITE_EXTERNAL_STORAGE at run time; without it
 * the listener only requests the permission with request code 6, and the download does not start
 * on that tap.
 */
package shortvideo.taktak.tok.Adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

public class VideoDownloadClickListener implements View.OnClickListener {
    public final VideoAdapter2.VideoViewHolder viewHolder;
    public final Entry video;

    public VideoDownloadClickListener(VideoAdapter2.VideoViewHolder viewHolder, Entry video) {
        this.viewHolder = viewHolder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(viewHolder.adapter.context, R.anim.bounce));
        // Pre-increment, so the text shows the count after this tap.
        viewHolder.shareText.setText("" + ++VideoAdapter2.shareCount);
        viewHolder.adapter.downloadRequested = true;

        // Mode 2 makes createDownloadUri use the shareDirectory folder and startDownload show the
        // dialog instead of a notification.
        MainVideoActivity.downloadMode = 2;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewHolder.adapter.new DownloadTask(video.videoUrl).execute();
        } else if (viewHolder.adapter.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            viewHolder.adapter.new DownloadTask(video.videoUrl).execute();
        } else if (viewHolder.adapter.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            viewHolder.adapter.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 6);
        }
    }
}
