/*
 * Builds the share-download dialog on the UI thread and stores its views in the adapter's fields.
 * DownloadStatusListener later writes the progress, result icon, title, message and button text
 * into those fields. Each run replaces adapter.dialog and every view field, so only the newest
 * dialog receives updates. Back presses and outside taps cannot close it. Its two buttons get
 * DialogDismissListener and CancelDialogListener, each given this runnable so it can reach the
 * adapter.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.numberprogressbar.NumberProgressBar;

import shortvideo.taktak.tok.R;

public class DownloadDialogRunnable implements Runnable {
    public final DialogShowThread dialogShowThread;

    public DownloadDialogRunnable(DialogShowThread dialogShowThread) {
        this.dialogShowThread = dialogShowThread;
    }

    @Override
    public void run() {
        dialogShowThread.videoAdapter.dialog = new Dialog(dialogShowThread.videoAdapter.context);
        dialogShowThread.videoAdapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShowThread.videoAdapter.dialog.setCancelable(false);
        dialogShowThread.videoAdapter.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogShowThread.videoAdapter.dialog.setContentView(R.layout.dialog_share);
        ImageView gif = dialogShowThread.videoAdapter.dialog.findViewById(R.id.gif);
        // Glide decodes the animated drawable as a GIF into the gif view and keeps every form of
        // it in the disk cache.
        Glide.with(dialogShowThread.videoAdapter.context).asGif().load(R.drawable.downloading_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(gif);
        dialogShowThread.videoAdapter.numberProgressBar = new NumberProgressBar(dialogShowThread.videoAdapter.context);
        dialogShowThread.videoAdapter.numberProgressBar = dialogShowThread.videoAdapter.dialog.findViewById(R.id.number_progress_bar);
        dialogShowThread.videoAdapter.progressBar = dialogShowThread.videoAdapter.dialog.findViewById(R.id.progressbar);
        // The spinner stays visible while the file downloads; the listener hides it on both
        // completion and failure.
        dialogShowThread.videoAdapter.progressBar.setVisibility(View.VISIBLE);
        dialogShowThread.videoAdapter.title = dialogShowThread.videoAdapter.dialog.findViewById(R.id.title);
        dialogShowThread.videoAdapter.message = dialogShowThread.videoAdapter.dialog.findViewById(R.id.message);
        dialogShowThread.videoAdapter.button = dialogShowThread.videoAdapter.dialog.findViewById(R.id.read_btn);
        dialogShowThread.videoAdapter.button.setOnClickListener(new DialogDismissListener(this));
        dialogShowThread.videoAdapter.cancelButton = dialogShowThread.videoAdapter.dialog.findViewById(R.id.cancle_but);
        dialogShowThread.videoAdapter.cancelButton.setOnClickListener(new CancelDialogListener(this));
        dialogShowThread.videoAdapter.icon = dialogShowThread.videoAdapter.dialog.findViewById(R.id.icon);
        // Max 100 matches the percent value onProgress passes and the 100 that onDownloadComplete
        // sets.
        dialogShowThread.videoAdapter.numberProgressBar.setMax(100);
        dialogShowThread.videoAdapter.numberProgressBar.setUnreachedBarHeight(3f);
        dialogShowThread.videoAdapter.numberProgressBar.setReachedBarHeight(4f);
        dialogShowThread.videoAdapter.numberProgressBar.setProgressTextSize(30f);
        dialogShowThread.videoAdapter.numberProgressBar.setProgressTextColor(dialogShowThread.videoAdapter.context.getResources().getColor(R.color.colorPrimary));
        // Shown only after every adapter field is assigned, so the views the listener uses are in
        // place once the dialog appears.
        dialogShowThread.videoAdapter.dialog.show();
    }
}
