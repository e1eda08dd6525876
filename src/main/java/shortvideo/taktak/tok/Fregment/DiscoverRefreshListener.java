/*
 * Reloads the Discover list on each swipe-to-refresh gesture by calling loadDiscover on the
 * fragment it was created with.
 */
package shortvideo.taktak.tok.Fregment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDiscover();
    }

}
