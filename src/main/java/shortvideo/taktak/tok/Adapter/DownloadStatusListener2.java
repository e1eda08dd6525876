/*
 * Turns download callbacks into visible state held on VideoAdapter2. That state is either one
 * notification, reused through the static notificationId so each update replaces the last, or the
 * dialog fields that ShareDialogRunnable filled in. Those dialog fields must be set before a
 * callback outside mode 1 arrives. The static videoReady flag written here is later read by
 * DialogReadClickListener to decide between sharing and just closing.
 */
package shortvideo.taktak.tok.Adapter;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.R;

/**
 * Handles download completion, failure and progress. When downloadMode is 1, results go to the
 * notification; otherwise they go to the dialog built by ShareDialogRunnable.
 */
public class DownloadStatusListener2 implements com.thin.downloadmanager.DownloadStatusListenerV1 {
    public final VideoAdapter2 adapter;

    public DownloadStatusListener2(VideoAdapter2 videoAdapter2) {
        this.adapter = videoAdapter2;
    }


    @Override
    public void onDownloadComplete(com.thin.downloadmanager.DownloadRequest downloadRequest) {
        // ShareDownloadClickListener sets downloadMode to 1 for downloads started in the
        // background.
        if(MainVideoActivity.downloadMode==1)
        {
            adapter.notificationBuilder.setContentText("Download complete");
            // A full 100 of 100 bar marks the notification as finished.
            adapter.notificationBuilder.setProgress(100, 100, false);
            adapter.notificationManager.notify(VideoAdapter2.notificationId, adapter.notificationBuilder.build());
            Toast.makeText(adapter.context,"Video Downloaded",Toast.LENGTH_SHORT).show();



        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If the user cancelled the dialog, stop here without changing videoReady or the
                // dialog views.
                if(!adapter.downloadRequested)
                    return;
            } else {
                if(!adapter.downloadRequested)
                    return;
            }

            // Set before the button is shown, so Share Now reads true when tapped.
            VideoAdapter2.videoReady = true;
            this.adapter.icon.setImageResource(R.drawable.righttick);
            this.adapter.progressBar.setVisibility(View.GONE);

            this.adapter.downloadProgressBar.setProgress(100);
            this.adapter.title.setText("Video Ready To Share");
            this.adapter.message.setText("Video Will Deleted Automatically After Some Minute ! Share As Early As You Can");
            this.adapter.button.setVisibility(View.VISIBLE);
            this.adapter.button.setText("Share Now");
        }
    }

    @Override
    public void onDownloadFailed(com.thin.downloadmanager.DownloadRequest downloadRequest, int errorCode, String errorMessage) {

        if(MainVideoActivity.downloadMode==1) {

            Toast.makeText(adapter.context, "Download Failed , Retry again", Toast.LENGTH_SHORT).show();
            Log.i("System",errorMessage);
            // A max of 0 with progress 0 removes the progress bar from the notification.
            adapter.notificationBuilder.setProgress(0, 0, false);
            adapter.notificationBuilder.setContentText("Download Failed");
            adapter.notificationManager.notify(VideoAdapter2.notificationId, adapter.notificationBuilder.build());


        }else {
            // Reset so the Close button only dismisses and doesn't share a file left over from an
            // earlier download.
            VideoAdapter2.videoReady = false;

            this.adapter.icon.setImageResource(R.drawable.wait);
            this.adapter.progressBar.setVisibility(View.GONE);
            this.adapter.downloadProgressBar.setVisibility(View.GONE);
            this.adapter.title.setText("Video Failed");
            this.adapter.message.setText("Video is not ready to share ! try again in few minutes");
            this.adapter.button.setVisibility(View.VISIBLE);
            this.adapter.button.setText("Close");
        }
    }

    @Override
    public void onProgress(com.thin.downloadmanager.DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        // Integer percent of bytes received, used only in the notification text; for example 512
        // of 2048 bytes gives 25, and 1023 of 1024 gives 99 because the division truncates.
        long percent=downloadedBytes*100/totalBytes;
        if(MainVideoActivity.downloadMode==1){
            // The bar takes the library's own progress value, not the percent computed above.
            adapter.notificationBuilder.setProgress(100, progress, false);
            adapter.notificationBuilder.setContentText("Downloading ("+percent+"%)");
            adapter.notificationManager.notify(VideoAdapter2.notificationId, adapter.notificationBuilder.build());


        }else{
            // In dialog mode only the bar moves; the title and message stay unchanged until
            // completion or failure.
            adapter.downloadProgressBar.setProgress(progress);
        }
    }
}
