/*
 * Receives ThinDownloadManager callbacks for one request and reports them through the adapter's
 * shared notification objects or dialog views. The branch is chosen again in every callback from
 * the static downloadMode, so a later tap that changes the mode reroutes the remaining events of a
 * running download. Notification updates reuse the builder made by initNotification. They repost
 * under the current static notificationId, for example 2 after the first plain download raised it
 * from 1.
 */
package shortvideo.taktak.tok.Adapter;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.R;

/**
 * Routes download events by MainVideoActivity.downloadMode. A value of 1 means a plain download
 * reported in the notification. Any other value means a share download reported in the dialog.
 */
public class DownloadStatusListener implements DownloadStatusListenerV1 {
    public final VideoAdapter videoAdapter;

    public DownloadStatusListener(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        // The notification keeps its builder title; only the text and a full bar change.
        if (MainVideoActivity.downloadMode == 1) {
            videoAdapter.notificationBuilder.setContentText("Download complete");
            videoAdapter.notificationBuilder.setProgress(100, 100, false);

            videoAdapter.notificationManager.notify(VideoAdapter.notificationId, videoAdapter.notificationBuilder.build());
            Toast.makeText(videoAdapter.context, "Video Downloaded", Toast.LENGTH_SHORT).show();
        }
        else {
            // On every API level a cleared downloadPending, set by the cancel button, returns here
            // before any dialog view is touched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (!videoAdapter.downloadPending) {
                    return;
                }
            } else {
                if (!videoAdapter.downloadPending) {
                    return;
                }
            }
            // Static flag, true from here until a later failure sets it false.
            VideoAdapter.videoReady = true;
            videoAdapter.icon.setImageResource(R.drawable.righttick);
            videoAdapter.progressBar.setVisibility(View.GONE);
            // Forces a full bar even if the last onProgress reported less than 100.
            videoAdapter.numberProgressBar.setProgress(100);
            videoAdapter.title.setText("Video Ready To Share");
            videoAdapter.message.setText("Video Will Deleted Automatically After Some Minute ! Share As Early As You Can");
            videoAdapter.button.setVisibility(View.VISIBLE);
            videoAdapter.button.setText("Share Now");
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        if (MainVideoActivity.downloadMode == 1) {
            Toast.makeText(videoAdapter.context, "Download Failed , Retry again", Toast.LENGTH_SHORT).show();
            Log.i("System", errorMessage);
            // A zero max with determinate mode removes the progress bar from the notification and
            // leaves only the failure text.
            videoAdapter.notificationBuilder.setProgress(0, 0, false);
            videoAdapter.notificationBuilder.setContentText("Download Failed");
            videoAdapter.notificationManager.notify(VideoAdapter.notificationId, videoAdapter.notificationBuilder.build());
        }
        else {
            VideoAdapter.videoReady = false;
            videoAdapter.icon.setImageResource(R.drawable.wait);
            videoAdapter.progressBar.setVisibility(View.GONE);
            // The failure path shows no progress at all: both the spinner and the number bar are
            // hidden.
            videoAdapter.numberProgressBar.setVisibility(View.GONE);
            videoAdapter.title.setText("Video Failed");
            videoAdapter.message.setText("Video is not ready to share ! try again in few minutes");
            videoAdapter.button.setVisibility(View.VISIBLE);
            videoAdapter.button.setText("Close");
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        // Integer percent worked out with long arithmetic, so large byte counts do not overflow;
        // for example 512 of 2048 bytes gives 51200 / 2048 = 25.
        long downloadProgress = (downloadedBytes * 100) / totalBytes;
        if (MainVideoActivity.downloadMode == 1) {
            // The bar uses the library's progress value, while the text shows the percent computed
            // above.
            videoAdapter.notificationBuilder.setProgress(100, progress, false);
            videoAdapter.notificationBuilder.setContentText("Downloading (" + downloadProgress  + "%)");
            videoAdapter.notificationManager.notify(VideoAdapter.notificationId, videoAdapter.notificationBuilder.build());
        }
        else {
            videoAdapter.numberProgressBar.setProgress(progress);
        }
    }
}
