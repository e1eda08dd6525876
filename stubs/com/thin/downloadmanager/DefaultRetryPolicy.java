// Stand-in for ThinDownloadManager's DefaultRetryPolicy (the library is not served): the connect/read timeout of each
// attempt and how many times a timed-out download is tried again.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    private int currentTimeoutMs = 5000;
    private int currentRetryCount;
    private final int maxNumRetries = 1;
    private final float backoffMultiplier = 1f;

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /** Counts one more attempt and grows the timeout; false once the retries are used up. */
    boolean retry() {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return currentRetryCount <= maxNumRetries;
    }
}
