/*
 * Builds and shows the download dialog on the UI thread. It stores the dialog's progress bars,
 * title, message, buttons and icon in the VideoAdapter2 fields that DownloadStatusListener2 later
 * rewrites. The read and cancel buttons get listeners that reach the adapter back through this
 * runnable and its DialogThread.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.numberprogressbar.NumberProgressBar;

import shortvideo.taktak.tok.R;

public class ShareDialogRunnable implements Runnable {
    public final DialogThread dialogThread;

    public ShareDialogRunnable(DialogThread dialogThread) {
        this.dialogThread = dialogThread;
    }
    @Override
    public void run() {
        this.dialogThread.adapter.dialog = new Dialog(this.dialogThread.adapter.context);
        // The title feature has to be removed before setContentView, because Android throws if it
        // is requested afterwards.
        this.dialogThread.adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open, and the buttons close
        // it.
        this.dialogThread.adapter.dialog.setCancelable(false);
        this.dialogThread.adapter.dialog.setContentView(R.layout.dialog_share);
        ImageView gif = this.dialogThread.adapter.dialog.findViewById(R.id.gif);

        com.bumptech.glide.Glide.with(this.dialogThread.adapter.context).asGif()
                .load(Integer.valueOf(R.drawable.downloading_gif)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(gif);
        RelativeLayout nativeAdRelative = this.dialogThread.adapter.dialog.findViewById(R.id.adshownative);

        dialogThread.adapter.downloadProgressBar = new NumberProgressBar(this.dialogThread.adapter.context);
        dialogThread.adapter.downloadProgressBar = this.dialogThread.adapter.dialog.findViewById(R.id.number_progress_bar);
        dialogThread.adapter.progressBar = this.dialogThread.adapter.dialog.findViewById(R.id.progressbar);
        // The spinner stays visible until DownloadStatusListener2 hides it on completion or
        // failure.
        dialogThread.adapter.progressBar.setVisibility(View.VISIBLE);
        dialogThread.adapter.title = this.dialogThread.adapter.dialog.findViewById(R.id.title);
        dialogThread.adapter.message = this.dialogThread.adapter.dialog.findViewById(R.id.message);
        dialogThread.adapter.button = this.dialogThread.adapter.dialog.findViewById(R.id.read_btn);

        dialogThread.adapter.button.setOnClickListener(new DialogReadClickListener(this));

        dialogThread.adapter.cancelButton = this.dialogThread.adapter.dialog.findViewById(R.id.cancle_but);
        dialogThread.adapter.cancelButton.setOnClickListener(new DialogCancelClickListener(this));

        dialogThread.adapter.icon = this.dialogThread.adapter.dialog.findViewById(R.id.icon);
        // A max of 100 matches the 0 to 100 progress values the status listener passes in.
        dialogThread.adapter.downloadProgressBar.setMax(100);
        dialogThread.adapter.downloadProgressBar.setUnreachedBarHeight(3f);
        dialogThread.adapter.downloadProgressBar.setReachedBarHeight(4f);
        dialogThread.adapter.downloadProgressBar.setProgressTextSize(30f);
        dialogThread.adapter.downloadProgressBar.setProgressTextColor(this.dialogThread.adapter.context.getResources().getColor(R.color.colorPrimary));
        // Shown only after every field is stored, so a callback arriving after show finds the
        // fields set.
        this.dialogThread.adapter.dialog.show();
    }
}
