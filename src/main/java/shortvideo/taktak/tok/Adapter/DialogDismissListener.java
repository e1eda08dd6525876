package shortvideo.taktak.tok.Adapter;

import android.view.View;

/**
 * Dialog button handler. It shares the downloaded file only when VideoAdapter.canDownload is true.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final DownloadDialogRunnable holder;

    public DialogDismissListener(DownloadDialogRunnable downloadDialogRunnable) {
        this.holder = downloadDialogRunnable;
    }

    @Override
    public void onClick(View view) {
        if (VideoAdapter.canDownload) {
            VideoAdapter adapter = holder.viewHolder.adapter;
            adapter.shareFile(adapter.downloadFile);
        }
        // The dialog is closed whether or not the file was shared.
        holder.viewHolder.adapter.dialog.dismiss();
    }
}
