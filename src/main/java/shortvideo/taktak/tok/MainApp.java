package shortvideo.taktak.tok;

import android.app.Application;

public class MainApp extends Application {
    // Extends the seed to 16 characters taken from a fixed string, starting at index 10.
    private String buildKey(String seed) {
        String result = seed;
        int index = 10;
        // A one-character seed appends the characters at indices 10 through 24, the last index of
        // the 25-character source; a shorter seed would need index 25 and charAt would throw.
        while (result.length() < 16) {
            result = result + "GKOJ3t8HNikojTlt9jbHeEpdi".charAt(index);
            index++;
        }
        return result;
    }

    @Override
    public void onCreate() {
        String key121 = buildKey("i");
        super.onCreate();
        AppOpenManager appOpenManager = new AppOpenManager(this);
    }
}
