/*
 * Click handler for the download dialog's button: it reaches the adapter through the runnable's
 * dialogShowThread, optionally shares that adapter's downloadFile, then closes the adapter's
 * dialog.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

/**
 * Dialog button handler. It shares the downloaded file only when VideoAdapter.videoReady is true.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final DownloadDialogRunnable holder;

    public DialogDismissListener(DownloadDialogRunnable downloadDialogRunnable) {
        this.holder = downloadDialogRunnable;
    }

    @Override
    public void onClick(View view) {
        if (VideoAdapter.videoReady) {
            VideoAdapter adapter = holder.dialogShowThread.videoAdapter;
            adapter.shareFile(adapter.downloadFile);
        }
        // Runs in both cases, so the button closes the dialog whether or not a file was shared.
        holder.dialogShowThread.videoAdapter.dialog.dismiss();
    }
}
