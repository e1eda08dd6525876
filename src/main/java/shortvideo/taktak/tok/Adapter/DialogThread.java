/*
 * Thread whose only job is to post ShareDialogRunnable to the UI thread, where the share dialog is
 * built.
 */
package shortvideo.taktak.tok.Adapter;

public class DialogThread extends Thread {
    public final VideoAdapter2 adapter;

    public DialogThread(VideoAdapter2 videoAdapter2) {
        this.adapter = videoAdapter2;
    }

    @Override
    public void run() {
        this.adapter.activity.runOnUiThread(new ShareDialogRunnable(this));
    }
}
