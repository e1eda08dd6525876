/*
 * Empty VideoAdapter.AdapterListener whose constructor ignores the main activity.
 */
package shortvideo.taktak.tok.Activity;

import shortvideo.taktak.tok.Adapter.VideoAdapter;

public class MainAdapterListener implements VideoAdapter.AdapterListener {
    public MainAdapterListener(MainVideoActivity a) {}
}
