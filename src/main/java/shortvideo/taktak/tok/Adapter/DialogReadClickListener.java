package shortvideo.taktak.tok.Adapter;

import android.view.View;

public class DialogReadClickListener implements View.OnClickListener {
    public final ShareDialogRunnable runnable;
    public DialogReadClickListener(ShareDialogRunnable shareDialogRunnable) {
        this.runnable = shareDialogRunnable;
    }
    @Override
    public void onClick(View v) {
        // The same button says Share Now after a finished download and Close after a failure.
        // videoReady decides whether tapping shares, and the dialog always closes.
        if (VideoAdapter2.videoReady) {
            this.runnable.dialogThread.adapter.shareVideo(this.runnable.dialogThread.adapter.downloadFile);
        }
        this.runnable.dialogThread.adapter.dialog.dismiss();
    }
}
