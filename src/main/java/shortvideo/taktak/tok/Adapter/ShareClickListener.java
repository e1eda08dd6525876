/*
 * Starts a share download for the entry. It bounces the view, raises the shared shareCount and
 * marks downloadPending, so the completion callback fills the dialog. It sets downloadMode 2, so
 * the file goes to shareDirectory and its progress is shown in the dialog rather than a
 * notification.
 */
package shortvideo.taktak.tok.Adapter;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;

public class ShareClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final Entry video;

    public ShareClickListener(VideoAdapter.VideoViewHolder holder, Entry video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(holder.videoAdapter.context, R.anim.bounce));
        // Pre-increment, so the view shows the count with this tap: the field becomes 41 and 41 is
        // shown.
        holder.shareCountView.setText("" + ++holder.videoAdapter.shareCount);
        holder.videoAdapter.downloadPending = true;
        MainVideoActivity.downloadMode = 2;
        // Below API 23 the task starts at once. Otherwise it starts only when
        // WRITE_EXTERNAL_STORAGE is held. If the permission is missing it is requested with code
        // 6, and this tap downloads nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            holder.videoAdapter.new DownloadTask(video.videoUrl).execute(new Void[0]);
        }
        else if (holder.videoAdapter.context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            holder.videoAdapter.new DownloadTask(video.videoUrl).execute(new Void[0]);
        }
        else if (holder.videoAdapter.context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            holder.videoAdapter.activity.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 6);
        }
    }
}
