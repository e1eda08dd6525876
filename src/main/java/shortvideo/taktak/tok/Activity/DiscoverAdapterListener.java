/*
 * Empty VideoAdapter2.VideoListener; the constructor ignores the activity and no callback is
 * overridden.
 */
package shortvideo.taktak.tok.Activity;

import shortvideo.taktak.tok.Adapter.VideoAdapter2;

public class DiscoverAdapterListener implements VideoAdapter2.VideoListener {
    public DiscoverAdapterListener(DiscoverVideoPlayActivity a) {}
}
