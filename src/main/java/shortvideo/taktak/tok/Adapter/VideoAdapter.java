/*
 * Binds video rows and ad rows for a RecyclerView and runs the download and share flow behind each
 * video row. Listeners attached in VideoViewHolder.bind start a DownloadTask, whose background
 * thread calls downloadVideo. That method picks a file path with getVideoUri, prepares a
 * notification through initNotification or the dialog through DialogShowThread, and queues a
 * ThinDownloadManager request. The request's DownloadStatusListener writes into the views and
 * builder kept in this adapter's fields. MainVideoActivity.downloadMode must be set before the
 * task runs, since getVideoUri, downloadVideo and the listener all read it.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.robinhood.ticker.TickerView;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;

/**
 * Feeds a full-screen list whose rows follow videoList one to one; an entry with no fields is a
 * native ad row. Download state lives in shared fields: the dialog views, notification
 * builder, flags and counters. Only the latest download's UI is tracked.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static flag written by DownloadStatusListener: true after a share download completes, false
     * after one fails, and true before any download.
     */
    public static boolean videoReady = true;
    /**
     * Raised before each plain download is posted, so the first plain download uses id 2, and
     * status callbacks repost under whatever value it holds when they run.
     */
    public static int notificationId = 1;
    public Activity activity;
    /**
     * Created on the first download and reused, so all requests queue on one manager.
     */
    public ThinDownloadManager downloadManager;
    public Button button;
    public Button cancelButton;
    /**
     * These counters are shared by every row; each new VideoViewHolder draws fresh random values
     * for them, and bind shows their current values.
     */
    public int downloadCount;
    public int eyeCount;
    /**
     * Set only for share downloads, from the same path the request writes to.
     */
    public File downloadFile;
    public int fileId;
    public GifImageView loadingGif;
    public int likeCount;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public Context context;
    /**
     * Set by a share tap and cleared by the cancel button; onDownloadComplete checks it before
     * updating the dialog.
     */
    public boolean downloadPending = true;
    /**
     * dialog and the view fields below stay null until DownloadDialogRunnable first runs, and each
     * later share download replaces them.
     */
    public Dialog dialog;
    public NumberProgressBar numberProgressBar;
    public int reportCount;
    public int shareCount;
    public ArrayList<Entry> videoList;
    public TextView title;
    public TextView message;
    public ProgressBar progressBar;
    public ImageView icon;

    /**
     * context serves resources, permission checks and notifications; activity serves
     * runOnUiThread, permission requests and starting the share intent.
     */
    public VideoAdapter(Activity activity, Context context, ArrayList<Entry> videoList, AdapterListener listener, GifImageView loadingGif) {
        this.context = context;
        this.videoList = videoList;
        this.activity = activity;
        this.loadingGif = loadingGif;
    }

    /**
     * Picks a folder under external storage: app_name for plain downloads (downloadMode 1),
     * otherwise shareDirectory. The folder is created if it is missing. The file name is a random
     * int, which may be negative, for example "-123456.mp4". fileId keeps the last value.
     */
    public final Uri getVideoUri() {
        File file;
        if (MainVideoActivity.downloadMode == 1) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + this.context.getResources().getString(R.string.app_name));
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + this.context.getResources().getString(R.string.shareDirectory));
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        Random random = new Random();
        this.fileId = random.nextInt();
        // The result is a bare filesystem path without a scheme, which downloadVideo turns back
        // into a File with toString.
        return Uri.parse(file + File.separator + this.fileId + ".mp4");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType is a video page; every other type, in practice 1, becomes an
        // ad container.
        if (viewType == 0) {
            // Inflated without a parent, so the next line sets the layout params explicitly, which
            // make each page fill the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mainvideo, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new VideoViewHolder(view);
        }
        // Inflated against the parent but not attached; the layout params are then overridden so
        // the ad also fills the page.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_native_express_ad_container, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean isAd = false;
        // An entry with no fields is an ad slot
        if (this.videoList.get(position).videoUrl == null) {
            this.loadingGif.setVisibility(View.GONE);
            isAd = true;
        }
        if (isAd) {
            // This cast holds only because getItemViewType gave ad positions the ad layout.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            this.loadingGif.setVisibility(View.GONE);
            // Clears whatever an earlier bind left in a recycled container before a new native ad
            // is requested.
            adViewHolder.adsContainer.removeAllViews();
            AdManager.loadGoogleNativeAd(this.context, adViewHolder.adsContainer);
            return;
        }
        try {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // An exception leaves the row as it was.
            Entry entry = this.videoList.get(position);
            videoViewHolder.bind(position, entry);
        } catch (Exception ignored) {
        }
    }

    public void shareFile(File file) {
        try {
            String text="*डाउनलोड करें भारत का अपना वीडियो स्टेटस ऐप्प* ........ " + " https://play.google.com/store/apps/details?id=" + this.context.getPackageName() ;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A wildcard MIME type lets any app that accepts ACTION_SEND offer itself.
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            // Grants the receiving app read access to the content URI below.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            // From API 24 a file URI in an intent throws FileUriExposedException, so a
            // FileProvider content URI is used there. Its authority must match a provider declared
            // in the manifest, and the file must sit under one of its configured paths or
            // getUriForFile throws.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this.context, this.context.getString(R.string.file_provider_authority), file) :
                    Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            this.activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the ad test in onBindViewHolder. This call also hides the loading gif.
        if (this.videoList.get(position).videoUrl == null) {
            this.loadingGif.setVisibility(View.GONE);
            return 1;
        }
        return 0;
    }

    public void downloadVideo(String url) {
        try {
            // Called first so the folder for the current mode exists and fileId is drawn before
            // anything else.
            Uri videoUri = getVideoUri();
            Uri source = Uri.parse(url);
            if (MainVideoActivity.downloadMode == 1) {
                // initNotification builds a new builder each time, so earlier downloads' callbacks
                // write through this new one.
                initNotification();
                notificationId++;
                this.notificationManager.notify(notificationId, this.notificationBuilder.build());
            } else {
                // Keeps the destination path as a File; the Uri string is a plain path, so this
                // names the same file the request writes.
                this.downloadFile = new File(videoUri.toString());
                Thread thread = new DialogShowThread(this);
                thread.start();
                // The dialog is queued on the UI thread before the download starts, so no status
                // callback reaches the dialog's views before they exist.
                thread.join();
            }
            // The retry policy uses the library's defaults, and the request is marked high
            // priority.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
            if (this.downloadManager == null) this.downloadManager = new ThinDownloadManager();
            // Each request gets its own DownloadStatusListener, but every listener writes into
            // this adapter's shared fields.
            this.downloadManager.add(new DownloadRequest(source).setRetryPolicy(retryPolicy).setDestinationURI(videoUri).setPriority(DownloadRequest.Priority.HIGH).setStatusListener(new DownloadStatusListener(this)));
        } catch (Exception e) {
            // Covers an interrupted join as well as request errors; in either case no request is
            // added and the error is only logged.
            Log.i("downloadwalaeror", "" + e);
        }
    }

    /**
     * On API 26 and up notifications need a channel, so one is created. Creating an existing
     * channel id again has no effect.
     */
    public void initNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id "channel-01" must match the one passed to the builder below, or notifications
            // on API 26 and up have no channel.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel description");
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        this.notificationBuilder = new NotificationCompat.Builder(this.context, "channel-01");
        this.notificationBuilder.setContentTitle("Download");
        this.notificationBuilder.setContentText("Download in progress");
        this.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
    }

    /**
     * Holds the container that AdManager fills with a native ad on each bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adsContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adsContainer = itemView.findViewById(R.id.llAds);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, used by the click listeners
        final VideoAdapter videoAdapter = VideoAdapter.this;
        public LinearLayout downloadLayout, likeLayout, reportLayout, sharedLayout, shareLayout;
        public TickerView downloadCountView;
        public TickerView shareCountView;
        public TextView userName;
        public TextView reportText;
        public TextView soundText;
        public TickerView eyeCountView;
        public TickerView likeCountView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.userName = itemView.findViewById(R.id.user_name);
            this.eyeCountView = itemView.findViewById(R.id.eyetext);
            this.eyeCountView.setCharacterLists("watch");

            this.likeCountView = itemView.findViewById(R.id.liketxt);
            this.likeCountView.setCharacterLists("");

            this.downloadCountView = itemView.findViewById(R.id.downlaodtxt);
            this.downloadCountView.setCharacterLists("");

            this.downloadLayout = itemView.findViewById(R.id.downlaod);
            this.likeLayout = itemView.findViewById(R.id.like);
            this.reportText = itemView.findViewById(R.id.report_text);
            this.reportLayout = itemView.findViewById(R.id.report);
            this.sharedLayout = itemView.findViewById(R.id.sharedlayout);
            this.shareLayout = itemView.findViewById(R.id.share);

            this.shareCountView = itemView.findViewById(R.id.sharetext);
            this.shareCountView.setCharacterLists("");

            this.soundText = itemView.findViewById(R.id.sound_text);
            // Each new video holder shows the loading gif; getItemViewType and onBindViewHolder
            // hide it when an ad position comes up.
            VideoAdapter.this.loadingGif.setVisibility(View.VISIBLE);

            // The ranges are inclusive: share 20 to 80, report 2 to 10, download 100 to 500, eye
            // 800 to 5000, like 200 to 1000, since nextInt(n) returns 0 to n-1.
            VideoAdapter.this.shareCount = new Random().nextInt(61) + 20;
            VideoAdapter.this.reportCount = new Random().nextInt(9) + 2;
            VideoAdapter.this.downloadCount = new Random().nextInt(401) + 100;
            VideoAdapter.this.eyeCount = new Random().nextInt(4201) + 800;
            VideoAdapter.this.likeCount = new Random().nextInt(801) + 200;
        }

        /**
         * Writes the adapter-wide counters and attaches the row listeners. title is shown as
         * the sound text and userName as the user name, skipping empty and "null" values.
         */
        public void bind(int position, Entry entry) {
            this.shareCountView.setText(String.valueOf(VideoAdapter.this.shareCount));
            this.reportText.setText(String.valueOf(VideoAdapter.this.reportCount));
            this.downloadCountView.setText(String.valueOf(VideoAdapter.this.downloadCount));
            this.eyeCountView.setText(String.valueOf(VideoAdapter.this.eyeCount));
            this.likeCountView.setText(String.valueOf(VideoAdapter.this.likeCount));
            // Listeners are rebuilt on every bind, so a recycled holder acts on its new entry
            // rather than the one it showed before.
            this.likeLayout.setOnClickListener(new LikeClickListener(this));
            this.downloadLayout.setOnClickListener(new DownloadClickListener(this, entry));
            String str = "null";
            try {
                // A null or empty title leaves soundText as it was.
                if (!(entry.title == null || entry.title.equals(""))) {
                    this.soundText.setText("" + entry.title);
                }
            } catch (Exception ignored) {
            }
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // A null userName throws here, and the catch leaves the name unchanged.
                if (!entry.userName.equals("") && !entry.userName.equals(str)) {
                    sb.append(entry.userName);
                }
                this.userName.setText(sb.toString());
            } catch (Exception ignored) {
            }
            this.sharedLayout.setOnClickListener(new ShareClickListener(this, entry));
            this.shareLayout.setOnClickListener(new BounceClickListener(this));
            this.reportLayout.setOnClickListener(new ReportClickListener(this, entry));
        }
    }

    public interface AdapterListener {
    }

    /**
     * Runs downloadVideo off the UI thread, using the entry's videoUrl as the URL. An AsyncTask
     * runs only once, so each tap creates a new task.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {
        public String url;

        public DownloadTask(String url) {
            this.url = url;
        }

        /**
         * These two overrides are empty: the task reports no progress or result of its own, and
         * all feedback comes from DownloadStatusListener.
         */
        public void onPostExecute(Void result) {
        }

        public void onProgressUpdate(Integer... values) {
        }

        public Void doInBackground(Void... params) {
            try {
                downloadVideo(this.url);
                return null;
            } catch (Exception e) {
                Log.i("downloadwalaeror", "" + e);
                return null;
            }
        }
    }
}
