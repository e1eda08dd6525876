/*
 * Dialog button handler that only dismisses the dialog, ignoring the activity it is built with.
 */
package shortvideo.taktak.tok.Activity;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(CreationPreviewActivity a) {}
    @Override public void onClick(DialogInterface d, int w) { d.dismiss(); }
}
