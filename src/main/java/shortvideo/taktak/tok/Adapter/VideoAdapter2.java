/*
 * Drives a full-screen vertical feed in which every fifth row after the first is a native ad and
 * the other rows show a video entry with like, share, download and report controls.
 * getItemViewType and onBindViewHolder use the same test for ad slots, and a video row's list
 * position is mapped back to a video index by subtracting the ad rows above it. Taps on the share
 * layout start a DownloadTask, which calls startDownload off the UI thread; it picks a random file
 * name, shows progress in a notification or a DialogThread, and queues the file with
 * ThinDownloadManager. shareVideo hands a file to other apps.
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

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.robinhood.ticker.TickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;

public class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static boolean videoReady = true;
    /**
     * Static, so one share count is shared by every holder and adapter; each new holder overwrites
     * it with a random value and VideoDownloadClickListener increments it.
     */
    public static int shareCount;
    public Dialog dialog;
    /**
     * Set only in dialog mode, to the path the download is written to; the dialog's share action
     * reads it.
     */
    public File downloadFile;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public boolean downloadRequested = true;
    public Context context;
    public ArrayList<Entry> videos;
    public Activity activity;
    public Button button;
    public TextView title;
    public TextView message;
    public ImageView icon;
    public Button cancelButton;
    public NumberProgressBar downloadProgressBar;
    public com.thin.downloadmanager.ThinDownloadManager downloadManager;
    public ProgressBar progressBar;
    /**
     * Display counters filled with random values each time a video holder is created; none of them
     * come from the entry.
     */
    public int reportCount;
    public int likeCount;
    public int downloadCount;
    public int eyeCount;
    public GifImageView loadingGif;
    /**
     * Random number used as the last download's file name; overwritten on every download.
     */
    public int randomFileId;

    /**
     * gifImageView is a loading indicator shown while video holders are created and hidden when an
     * ad row is typed or bound.
     */
    public VideoAdapter2(Activity activity, Context context, ArrayList<Entry> videos, VideoListener videoListener, GifImageView gifImageView) {
        this.context = context;
        this.videos = videos;
        this.activity = activity;
        this.loadingGif = gifImageView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is an ad row and 0 a video row, as returned by getItemViewType.
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_native_express_ad_container, parent, false);
            // Each row fills the whole list.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new AdViewHolder(view);
        }
        // Inflated without a parent, so the XML root's params are dropped; the next line gives the
        // row full-list width and height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discoverfullvideo, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(view);
    }

    // every fifth position (except the first) shows an ad
    @Override
    public int getItemViewType(int position) {
        // Example: positions 0 to 4 are videos and 5 and 10 are ads; position 0 is excluded by the
        // first test.
        if (position <= 0 || position % 5 != 0) {
            return 0;
        }
        // Hides the loading gif as a side effect as soon as an ad slot is typed.
        this.loadingGif.setVisibility(View.GONE);
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isAd;
        // Same test as getItemViewType, so the holder cast below matches the type created for this
        // position.
        if (position > 0 && position % 5 == 0) {
            this.loadingGif.setVisibility(View.GONE);
            isAd = true;
        } else {
            isAd = false;
        }
        if (isAd) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            this.loadingGif.setVisibility(View.GONE);
            adViewHolder.adContainer.removeAllViews();
            // The container is emptied first so a reused ad row does not keep an earlier ad beside
            // the new one.
            AdManager.loadGoogleNativeAd(this.context, adViewHolder.adContainer);
            return;
        }
        try {
            // skip the ad slots placed before this position
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Example: position 6 gives 6 - 1 = 5 and position 11 gives 11 - 2 = 9; an index past
            // the end throws and is swallowed, leaving the row unbound.
            Entry entry = this.videos.get(position - (position / 5));
            videoViewHolder.bind(position - (position / 5), entry);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        int adRows = 0;
        // Example: 12 videos give (12 - 2) / 4 = 2 ad rows, 14 rows in all. Five or fewer videos give no
        // ad rows.
        if (this.videos.size() > 0 && this.videos.size() > 5) {
            adRows = (this.videos.size() - 2) / 4;
        }
        return this.videos.size() + adRows;
    }

    /**
     * Chooses the folder under external storage by downloadMode, the app_name folder for 1 and the
     * shareDirectory folder otherwise, creating it if missing. The name is a random int, which may
     * be negative, plus .mp4; the result is a plain file path parsed as a Uri.
     */
    public final Uri createDownloadUri() {
        File file;
        if (MainVideoActivity.downloadMode == 1) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name));
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.shareDirectory));
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        Random random = new Random();
        this.randomFileId = random.nextInt();
        Uri uri = Uri.parse(file + File.separator + this.randomFileId + ".mp4");
        return uri;
    }

    /**
     * Static and incremented before each notify, so the first download posts with id 2 and each
     * later one gets a new id instead of replacing the previous notification.
     */
    public static int notificationId = 1;

    /**
     * On Android O and later a notification needs an existing channel, so channel-01 is created
     * there before the builder uses it; creating the same channel again on later calls does not
     * add a second one.
     */
    public void setupNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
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
     * Queues the download with ThinDownloadManager. Progress is shown as a notification when
     * downloadMode is 1, otherwise through the dialog thread. Failures are only logged.
     */
    public void startDownload(String url) {
        try {
            Uri uri = createDownloadUri();
            Uri source = Uri.parse(url);
            if (MainVideoActivity.downloadMode == 1) {
                setupNotification();
                notificationId++;
                this.notificationManager.notify(notificationId, this.notificationBuilder.build());
            } else {
                // Only dialog mode records downloadFile, which the dialog's share action reads
                // later.
                this.downloadFile = new File(uri.toString());
                Thread thread = new DialogThread(this);
                thread.start();
                // The dialog is queued on the UI thread before the download starts, so no status
                // callback reaches the dialog's views before they exist.
                thread.join();
            }
            // Each request goes to one lazily created ThinDownloadManager reused across downloads,
            // and DownloadStatusListener2 receives its progress and completion.
            com.thin.downloadmanager.DefaultRetryPolicy retryPolicy = new com.thin.downloadmanager.DefaultRetryPolicy();
            if (this.downloadManager == null) this.downloadManager = new com.thin.downloadmanager.ThinDownloadManager();
            this.downloadManager.add(new com.thin.downloadmanager.DownloadRequest(source).setRetryPolicy(retryPolicy).setDestinationURI(uri).setPriority(com.thin.downloadmanager.DownloadRequest.Priority.HIGH).setStatusListener(new DownloadStatusListener2(this)));
        } catch (Exception e) {
            Log.i("downloadwalaeror", "" + e);
        }
    }

    /**
     * Runs startDownload off the UI thread, which matters because startDownload blocks on
     * thread.join in dialog mode; the progress and post-execute hooks do nothing.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {
        public String url;

        public DownloadTask(String url) {
            this.url = url;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                VideoAdapter2.this.startDownload(this.url);
            } catch (Exception e) {
                Log.i("downloadwalaeror", "" + e);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Shares the file with a fixed text followed by a store page address built from the package
     * name; failures are only printed.
     */
    public void shareVideo(File file) {
        try {
            String text = "*\u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902 \u092d\u093e\u0930\u0924 \u0915\u093e \u0905\u092a\u0928\u093e \u0935\u0940\u0921\u093f\u092f\u094b \u0938\u094d\u091f\u0947\u091f\u0938 \u0910\u092a\u094d\u092a* ........  https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The receiving app can read the shared content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android N, a file URI given to another app throws, so a FileProvider content
            // URI is used there; older versions send the raw file URI.
            intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file) : Uri.fromFile(file));
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VideoListener {
    }

    /**
     * Inner class so it can read the adapter's counters and loading gif directly; the click
     * listeners reach the adapter through the adapter field.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        final VideoAdapter2 adapter = VideoAdapter2.this;
        public TextView userName;
        public TextView reportText;
        public LinearLayout sharedLayout;
        public TickerView likeText;
        public TickerView shareText;
        public TickerView eyeText;
        public TickerView downloadText;

        public LinearLayout reportButton;
        public LinearLayout shareButton;
        public LinearLayout likeButton;
        public LinearLayout downloadButton;
        public TextView soundText;

        VideoViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            eyeText = view.findViewById(R.id.eyetext);
            eyeText.setCharacterLists("watch");
            likeText = view.findViewById(R.id.liketxt);
            likeText.setCharacterLists("");
            likeButton = view.findViewById(R.id.like);
            downloadText = view.findViewById(R.id.downlaodtxt);
            downloadText.setCharacterLists("");
            downloadButton = view.findViewById(R.id.downlaod);
            reportText = view.findViewById(R.id.report_text);
            reportButton = view.findViewById(R.id.report);
            sharedLayout = view.findViewById(R.id.sharedlayout);
            shareButton = view.findViewById(R.id.share);
            shareText = view.findViewById(R.id.sharetext);
            shareText.setCharacterLists("");
            soundText = view.findViewById(R.id.sound_text);
            // Each holder creation shows the loading gif again; in this adapter the ad row paths
            // hide it.
            loadingGif.setVisibility(View.VISIBLE);
            // Ranges: shares 20 to 80, reports 2 to 10, downloads 100 to 500, views 800 to 5000,
            // likes 200 to 1000, since nextInt(n) returns 0 to n - 1.
            shareCount = new Random().nextInt(61) + 20;
            reportCount = new Random().nextInt(9) + 2;
            downloadCount = new Random().nextInt(401) + 100;
            eyeCount = new Random().nextInt(4201) + 800;
            likeCount = new Random().nextInt(801) + 200;
        }

        /**
         * position is not used. Listeners are set again on every bind because a reused holder now
         * shows a different entry.
         */
        public void bind(int position, Entry entry) {
            // These numbers are adapter-wide, so rows bound after the same holder creation show
            // identical counts.
            shareText.setText(String.valueOf(shareCount));
            reportText.setText(String.valueOf(reportCount));
            downloadText.setText(String.valueOf(downloadCount));
            eyeText.setText(String.valueOf(eyeCount));
            likeText.setText(String.valueOf(likeCount));
            // like button click listener
            likeButton.setOnClickListener(new CounterClickListener(this));

            // download button click listener
            downloadButton.setOnClickListener(new ShareDownloadClickListener(this, entry));

            // sound name
            try {
                // A null or empty title leaves the previous text, which a reused holder may still
                // carry.
                if (entry.title != null) {
                    if (!entry.title.equals("")) {
                        soundText.setText("" + entry.title);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // Empty text for "" or the string "null". A null userName throws, and the previous
                // text stays.
                userName.setText((entry.userName.equals("") || entry.userName.equals("null")) ? "" : "" + entry.userName);
            } catch (Exception ignored) {
            }
            // share layout click listener
            sharedLayout.setOnClickListener(new VideoDownloadClickListener(this, entry));
            // The share button does nothing on click; the share-and-download action sits on
            // sharedLayout.
            shareButton.setOnClickListener(new NoOpClickListener(this));
            reportButton.setOnClickListener(new ReportClickListener2(this, entry));
        }
    }

    /**
     * Holds the container that AdManager fills with a native ad on each bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.llAds);
        }
    }
}
