/*
 * Cancel button of the share dialog: clearing downloadRequested makes a later download completion
 * return early without touching the dialog, and then the dialog closes.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener{
    public final ShareDialogRunnable runnable;

    public DialogCancelClickListener(ShareDialogRunnable shareDialogRunnable) {
        this.runnable = shareDialogRunnable;
    }

    @Override
    public void onClick(View v)
    {
        this.runnable.dialogThread.adapter.downloadRequested = false;
        this.runnable.dialogThread.adapter.dialog.dismiss();
    }
}
