/*
 * Loads a native library and exposes its string getters, and offers two background tasks that
 * download an image from a URL, store it as a JPEG in a folder named after the app on external
 * storage, and ask the media scanner to index it. SaveImageTask then reports the outcome with a
 * toast, while ShareImageTask hands the stored file to a share chooser. Both tasks build a
 * ProgressDialog in onPreExecute and dismiss it in onPostExecute, so they must be executed from
 * the UI thread with a Context that can show a dialog. As with any AsyncTask, each instance can be
 * executed only once.
 */
package shortvideo.taktak.tok.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import shortvideo.taktak.tok.R;

public class Alldid {
    static {
        // The library is loaded when the class is first initialized, before any native method
        // below can run; if loading fails, the class fails to initialize and none of its members
        // can be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Each native method below is implemented in that library and returns a String; the Java side
     * holds no value of its own.
     */
    public static native String BROKEHEART();

    public static native String ROMANCE();

    public static native String ATTITUDE();

    public static native String MOTIVATIONAL();

    public static native String TRENDING();

    public static native String JOKE();

    public static native String SAD();

    public static native String DISCOVER();

    public static native String SERVICEPRIORITY();

    public static native String SERVICE1();

    public static native String SERVICE2();

    public static native String BROKEHEART1();

    public static native String ROMANCE1();

    public static native String ATTITUDE1();

    public static native String MOTIVATIONAL1();

    public static native String TRENDING1();

    public static native String JOKE1();

    public static native String SAD1();

    public static native String FEELINGIMG();

    /**
     * Sends two media-scan broadcasts in turn, first for the public Pictures directory and then
     * for the given file, so that a newly written file can appear in gallery apps.
     */
    public static void scanMedia(Context context, File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
        context.sendBroadcast(intent);
        Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
        context.sendBroadcast(intent2);
    }

    /**
     * Takes the image URL as its first parameter and produces the decoded Bitmap, or null when the
     * download or decode does not succeed.
     */
    public static class SaveImageTask extends AsyncTask<String, Void, Bitmap> {
        public ProgressDialog progressDialog;
        public String imageUrl = "";
        public Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here on the UI thread and kept in a field so that
            // onPostExecute can dismiss it; making it non-cancelable stops the user from closing
            // it while the download runs.
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage("Downloading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        }

        @Override
        public Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            // Only urls[0] is used. It is stored because onPostExecute derives the file name from
            // it. Executing with no arguments throws here, outside the try.
            this.imageUrl = urls[0];
            try (InputStream in = new URL(this.imageUrl).openStream()) {
                // decodeStream returns null for data that is not an image, and any URL or network
                // error is caught with the same result, so onPostExecute sees null in both cases.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // With a null bitmap nothing is saved and no message is shown; only the dialog is
            // dismissed.
            if (bitmap != null) {
                String url = this.imageUrl;
                String parentPath = url.substring(0, url.lastIndexOf("/"));
                String imageName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + context.getString(R.string.app_name));
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile = new File(file.getAbsolutePath() + "/" + imageName + ".jpg");
                // An existing file with that name is left untouched and reported as already
                // downloaded, so two URLs with the same parent segment map to one file.
                if (!imageFile.exists()) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        // The stream is flushed and closed before the scan, so the scanner sees
                        // the complete file. A failed write leaves no file behind.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Alldid.scanMedia(context, imageFile);
                        Toast.makeText(context, "Item Saved in Gallery", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageFile.delete();
                        Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "File Already downloaded", Toast.LENGTH_SHORT).show();
                }
                this.progressDialog.dismiss();
            }
            this.progressDialog.dismiss();
        }
    }

    /**
     * Unlike SaveImageTask, this task writes the file in doInBackground, off the UI thread, and
     * returns the File to onPostExecute, which shares it.
     */
    public static class ShareImageTask extends AsyncTask<String, Void, File> {
        public Context context;
        public String imageUrl = "";
        public ProgressDialog progressDialog;

        public ShareImageTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage("Preparing...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        }

        @Override
        public File doInBackground(String... urls) {
            File file;
            try (InputStream in = new URL(urls[0]).openStream()) {
                this.imageUrl = urls[0];
                // A write error in the inner try, or an image that can't be decoded, is
                // logged, the file is removed and null is returned.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                String url = this.imageUrl;
                // This uses the same naming rule as SaveImageTask. A URL that makes substring
                // throw is caught by the outer catch and yields null.
                String parentPath = url.substring(0, url.lastIndexOf("/"));
                String imageName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File directory = new File(externalStorageDirectory.getAbsolutePath() + "/" + this.context.getString(R.string.app_name));
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                file = new File(directory.getAbsolutePath() + "/" + imageName + ".jpg");
                // An existing file is returned as it is, without being rewritten, even though the
                // image has already been downloaded and decoded above.
                if (!file.exists()) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Alldid.scanMedia(this.context, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        file.delete();
                        return null;
                    }
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(File file) {
            // A null result means the download, decode or write failed, and the user is asked to
            // try again.
            if (file != null) {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Shared image");
                intent.putExtra(Intent.EXTRA_TEXT, "This Image/GIF is shared with you by " + this.context.getResources().getString(R.string.app_name) + ".Please Download this application from https://play.google.com/store/apps/details?id=" + this.context.getPackageName() + "\n");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.context.startActivity(Intent.createChooser(intent, "Share image"));
            } else {
                Toast.makeText(this.context, "Try again", Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed on both paths.
            this.progressDialog.dismiss();
        }
    }

}
