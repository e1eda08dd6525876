/*
 * Positive-button handler for the delete dialog: it deletes the given file, reports the outcome
 * with a toast and closes the preview only when the delete succeeds.
 */
package shortvideo.taktak.tok.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final File file;
    public final CreationPreviewActivity activity;
    public ConfirmDeleteListener(CreationPreviewActivity a, File f) { activity = a; file = f; }
    @Override public void onClick(DialogInterface d, int w) {
        if (file.delete()) {
            Toast.makeText(activity, "Delete sucessfully", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "Can't delete", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on both outcomes; after a failed delete the preview stays open.
        d.dismiss();
    }
}
