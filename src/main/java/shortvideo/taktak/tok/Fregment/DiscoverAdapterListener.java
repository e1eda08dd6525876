/*
 * Serves as DiscoverFragment's CategoryAdapter.CategoryListener and only keeps a reference to that
 * fragment.
 */
package shortvideo.taktak.tok.Fregment;

import shortvideo.taktak.tok.Adapter.CategoryAdapter;

public class DiscoverAdapterListener implements CategoryAdapter.CategoryListener {

    public final DiscoverFragment fragment;

    public DiscoverAdapterListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

}
