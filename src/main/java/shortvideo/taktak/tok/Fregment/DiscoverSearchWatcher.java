/*
 * Filters the Discover adapter as the user types, using the search box's full current text on each
 * change.
 */
package shortvideo.taktak.tok.Fregment;

import android.text.Editable;
import android.text.TextWatcher;

public class DiscoverSearchWatcher implements TextWatcher {
    private final DiscoverFragment fragment;

    public DiscoverSearchWatcher(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String trim = fragment.searchEdit.getText().toString();
        // The adapter's filter does the matching; the null check skips filtering if the adapter
        // does not exist yet.
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(trim);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
