// Stand-in for firebase-config (not served): the real SDK's names, only the members the app calls.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fetches the config from the stand-in service (system property taktak.service, path
 * /remoteconfig) on its own background thread; fetched values are served by getString once
 * activated. Listeners added without an executor run on the main thread (play-services-tasks).
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote config");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * With no interval set this stub uses 0, so every fetchAndActivate fetches; the SDK's default
     * minimum interval is twelve hours.
     */
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private long fetchTime;
    /**
     * This stub starts empty on each launch, unlike the SDK, which keeps activated values on disk
     * across launches.
     */
    private volatile Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            fetchIfOlder(minimumFetchIntervalInSeconds);
            return null;
        });
    }

    /** True when newly fetched values became the active ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            fetchIfOlder(settings.getMinimumFetchIntervalInSeconds());
            if (fetched == activated) {
                return false;
            }
            activated = fetched;
            return true;
        });
    }

    public String getString(String key) {
        return activated.getOrDefault(key, "");
    }

    private void fetchIfOlder(long minimumFetchIntervalInSeconds) throws Exception {
        if (fetched != null && System.currentTimeMillis() - fetchTime < minimumFetchIntervalInSeconds * 1000) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection)
                new URL(System.getProperty("taktak.service", "") + "/remoteconfig").openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
            fetched = values;
            fetchTime = System.currentTimeMillis();
        } finally {
            connection.disconnect();
        }
    }
}
