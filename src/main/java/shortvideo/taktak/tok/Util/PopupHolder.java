package shortvideo.taktak.tok.Util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * State of one image popup: its dialog, the list and url it shows, and the bitmap once loaded.
 */
public class PopupHolder {
    public Dialog dialog;
    public ArrayList<String> imagePaths;
    public Context context;
    public String imageUrl;
    public ImageView imageView;
    public Bitmap bitmap;

    /**
     * Stores the already loaded bitmap as SaveImageTask stores a downloaded one: a JPEG in the
     * app folder, named after the url.
     */
    public void saveImage(Bitmap bitmap) {
        Alldid.SaveImageTask task = new Alldid.SaveImageTask(context);
        task.imageUrl = imageUrl;
        task.progressDialog = new ProgressDialog(context);
        task.onPostExecute(bitmap);
    }
}
