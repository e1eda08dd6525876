/*
 * Closes the share-download dialog. It clears downloadPending first, so a later onDownloadComplete
 * returns early instead of writing to the dismissed dialog's views.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {
    public final DownloadDialogRunnable dialogRunnable;

    public CancelDialogListener(DownloadDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View v) {
        dialogRunnable.dialogShowThread.videoAdapter.downloadPending = false;
        dialogRunnable.dialogShowThread.videoAdapter.dialog.dismiss();
    }
}
