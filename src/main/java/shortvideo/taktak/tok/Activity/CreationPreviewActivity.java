/*
 * Previews one saved file named by the "downloadPath" extra and lets the user share or delete it.
 * onCreate picks the view from the extension: a path ending in ".mp4" plays in the VideoView with
 * media controls, and anything else is decoded as a bitmap into the ImageView. ShareClickListener
 * goes through sharePath to shareFile, which wraps the path in a FileProvider content URI.
 * DeleteClickListener opens a confirmation dialog that deletes the file and leaves the screen.
 * onPause and onResume pause and restart playback.
 */
package shortvideo.taktak.tok.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Adapter.CreationListAdapter;

public class CreationPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView img;
    /**
     * Read once in onCreate, which calls endsWith on it straight away, so a launch without the
     * "downloadPath" extra throws there.
     */
    public String path;
    public VideoView videoView;

    /**
     * Cancel has an empty listener, so choosing it only closes the dialog and leaves the file in
     * place.
     */
    public void showDeleteDialog(final File file) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Delete");
        dialog.setMessage("Do you want to Delete");
        dialog.setIcon(R.drawable.delete);
        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // After deleting, back leaves the preview, since its file is gone; a file that
                // can't be deleted keeps the preview open.
                if (!file.delete()) {
                    Toast.makeText(CreationPreviewActivity.this.getApplicationContext(),
                            "Can't delete", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(CreationPreviewActivity.this.getApplicationContext(),
                        "Video Deleted", Toast.LENGTH_LONG).show();
                CreationPreviewActivity.this.onBackPressed();
            }
        });
        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


            }
        });
        dialog.create().show();
    }

    public void onBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static route that ShareClickListener uses to reach shareFile on the given activity.
     */
    public static void sharePath(CreationPreviewActivity activity, String path) {
        activity.shareFile(path);
    }

    public final void shareFile(String imagePath) {
        // The authority must match a FileProvider declared for this package, and the file must sit
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(this, "shortvideo.taktak.tok.fileprovider", new File(imagePath));
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The wildcard type lets the same share path serve both videos and images.
        shareIntent.setType("*/*");
        shareIntent.putExtra("android.intent.extra.SUBJECT", "Shared image");
        shareIntent.putExtra("android.intent.extra.TEXT", "This Image/CreationPreviewActivity is shared with you by " + getResources().getString(R.string.app_name) + ".Please Download this application from https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
        // Without this read grant, the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image"));
    }

    public void onBackClick(View v) {
        onBackPressed();

    }

    /**
     * Writes the launcher icon as a full-quality PNG to a file in the external storage root, then
     * sends it with a text message to one fixed package. Any failure, such as a missing target app
     * or a storage error, is only printed.
     */
    public void onClick(View v) {
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + CreationListAdapter.downloadName);
            FileOutputStream out = new FileOutputStream(file);
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.TEXT", "*डाउनलोड करें इस इंडियन एप्प को* ........  https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 (N) a content URI from the FileProvider is attached; older versions get
            // a plain file URI.
            intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file) : Uri.fromFile(file));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creationpreview);
        this.path = getIntent().getStringExtra("downloadPath");
        getApplicationContext().getSharedPreferences("ratewalatoast", MODE_PRIVATE);


        this.videoView = findViewById(R.id.VideoView);
        this.img = findViewById(R.id.imageshow);




        // The check is case-sensitive, so "clip.MP4" takes the image branch.
        if (!(this.path.endsWith(".mp4"))) {
            this.videoView.setVisibility(View.GONE);
            this.img.setVisibility(View.VISIBLE);
            // decodeFile returns null when the file can't be decoded, which leaves the ImageView
            // empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(this.path);
            this.img.setImageBitmap(myBitmap);
        } else {
            this.img.setVisibility(View.GONE);
            this.videoView.setVisibility(View.VISIBLE);
            this.videoView.setVideoPath(this.path);
            this.videoView.setMediaController(new MediaController(this));
            this.videoView.start();

        }

        ImageView share = findViewById(R.id.share);
        ImageView delete = findViewById(R.id.delete);
        share.setOnClickListener(new ShareClickListener());
        delete.setOnClickListener(new DeleteClickListener());
    }

    class ShareClickListener implements View.OnClickListener {

        public void onClick(View view) {
            CreationPreviewActivity.sharePath(CreationPreviewActivity.this, CreationPreviewActivity.this.path);
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        public void onClick(View view) {
            CreationPreviewActivity.this.showDeleteDialog(new File(CreationPreviewActivity.this.path));
        }
    }

    /**
     * Runs for images too, where the VideoView is only hidden. Any exception from pause is
     * swallowed.
     */
    public void onPause() {
        super.onPause();
        try {
            this.videoView.pause();
        } catch (Exception e) {
        }
    }

    /**
     * videoView is assigned in onCreate, so this restarts playback on every resume. For images no
     * video path was ever set on it.
     */
    public void onResume() {
        super.onResume();
        if (this.videoView != null) {
            this.videoView.start();
        }
    }
}
