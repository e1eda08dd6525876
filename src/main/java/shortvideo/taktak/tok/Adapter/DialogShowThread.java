/*
 * Moves dialog creation onto the UI thread: run hands a DownloadDialogRunnable to the adapter
 * activity's runOnUiThread.
 */
package shortvideo.taktak.tok.Adapter;

public class DialogShowThread extends Thread {
    public final VideoAdapter videoAdapter;

    public DialogShowThread(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
    }

    public void run() {
        videoAdapter.activity.runOnUiThread(new DownloadDialogRunnable(this));
    }
}
