/*
 * Pairs a display name with an Android Uri for one media item.
 */
package shortvideo.taktak.tok.Model;

import android.net.Uri;

public class MediaItem {
    public String name;
    public Uri uri;
}
