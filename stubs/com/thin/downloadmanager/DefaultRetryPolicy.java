// Stand-in for ThinDownloadManager's DefaultRetryPolicy (the library is not served): the connect/read timeout
// ThinDownloadManager gives the request's download.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    final int timeoutMs = 20_000;
}
