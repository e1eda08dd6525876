package com.robinhood.ticker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's report action (not part of the Ticker library): opens a mail to the given address
 * about the reported video, naming the app, the video's id and its URL.
 */
public class VideoReport {
    public static void send(Activity activity, String appName, String mail, String url, String id) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " : Report video " + id);
        intent.putExtra(Intent.EXTRA_TEXT, "I want to report this video.\nVideo id: " + id + "\nVideo: " + url);
        activity.startActivity(intent);
    }
}
