/*
 * Shows the full-screen splash while startup work runs side by side: it initialises Firebase and
 * starts a Remote Config fetch whose completion goes to FetchCompleteListener, queues a Volley GET
 * whose outcome goes to StringResponseListener or ErrorResponseListener, and schedules SplashTask
 * after one second and SplashDelayRunnable after AD_TIMEOUT_MS. It also asks for storage
 * permissions, creates the app folder and empties the share folder. The static fields hold state
 * that outlives the splash and that MainErrorListener changes, and openMainVideo leaves the splash
 * for MainVideoActivity.
 */
package shortvideo.taktak.tok.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.AdManager;
import shortvideo.taktak.tok.Util.Alldid;

public class SplashActivity extends AppCompatActivity {
    public Handler handler;
    public Runnable timeoutRunnable;
    private static final int AD_TIMEOUT_MS = 4000; // Fixed 4s timeout

    /**
     * Static so the values outlive this activity. MainErrorListener sets videoSource to 2 on
     * every failure it retries.
     */
    public static int videoSource = 1;
    public static int trendingSource = 1;
    public static int categorySource = 1;
    /**
     * Both start false and, being static, are not reset when a new SplashActivity is created in
     * the same process.
     */
    public static boolean adShown;
    public static boolean navigated;
    /**
     * The ad the splash hands to the main screen; SplashDelayRunnable's timeout path sets it
     * through returnAd.
     */
    public InterstitialAd splashAd;

    /**
     * Stores the ad on the splash and returns it.
     */
    public static InterstitialAd returnAd(SplashActivity activity, InterstitialAd ad) {
        activity.splashAd = ad;
        return ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        com.google.firebase.FirebaseApp.initializeApp(this);

        AdManager.remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder settingsBuilder = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval lets every fetch reach the server instead of being served from
        // the cached result.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        // apply the config settings on the remote config executor
        AdManager.remoteConfig.setConfigSettingsAsync(settings);
        AdManager.remoteConfig.fetch(0L);
        // The completion, whether it succeeded or failed, is handed to FetchCompleteListener
        // together with this activity.
        AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new FetchCompleteListener(this));

        // The runnable and its handler are kept in fields so they stay reachable after onCreate
        // returns.
        timeoutRunnable = new SplashDelayRunnable(this);
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, AD_TIMEOUT_MS);
        // This one-second task runs well before the four-second timeout, on a handler that is not
        // stored.
        new Handler().postDelayed(new SplashTask(this), 1000);

        RequestQueue requestQueue;
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch for the
        // splash to carry on without the request.
        try {
            requestQueue = Volley.newRequestQueue(this);
            StringRequest request = new StringRequest(Request.Method.GET,
                    Alldid.SERVICEPRIORITY(), new StringResponseListener(this),
            new ErrorResponseListener(this));
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        int PERMISSION_ALL = 123;
        String[] PERMISSIONS = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; granted plus denied gives -1 and leads to the request, while granting both
        // leaves the empty branch and nothing happens.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                + androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE")== PackageManager.PERMISSION_GRANTED) {


        }else {
            // Both permissions are asked for, even when one of them is already granted.
            androidx.core.app.ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);

        }

        File folder = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        if (!folder.exists()) {
            File wallpaperFolder = new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath() +
                    "/" + getString(R.string.app_name));
            wallpaperFolder.mkdirs();

        }
        clearShareDirectory();
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, Back only shows this toast and never closes the splash.
        Toast.makeText(getApplicationContext(), "You Cant Go Back at the Momment", Toast.LENGTH_SHORT).show();

    }


    /**
     * Deletes each direct entry of the share folder. A missing folder is left alone, and any
     * exception, including one from a null listing, is swallowed.
     */
    public void clearShareDirectory() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.shareDirectory));
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calling finish() after startActivity removes the splash from the back stack, so Back from
     * the main screen does not return here.
     */
    public void openMainVideo() {
        Intent intent = new Intent(this, MainVideoActivity.class);
        startActivity(intent);
        finish();
    }


}
