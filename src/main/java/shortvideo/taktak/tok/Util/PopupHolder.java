package shortvideo.taktak.tok.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shortvideo.taktak.tok.R;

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
     * Stores the bitmap as a JPEG in the app folder, named as SaveImageTask names it.
     */
    public void saveImage(Bitmap bitmap) {
        String parentPath = imageUrl.substring(0, imageUrl.lastIndexOf("/"));
        String imageName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file.getAbsolutePath() + "/" + imageName + ".jpg");
        if (!imageFile.exists()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Alldid.scanMedia(context, imageFile);
                Toast.makeText(context, "Item Saved in Gallery", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "File Already downloaded", Toast.LENGTH_SHORT).show();
        }
    }
}
