/*
 * Forwards each grid item click to the owning CategoryImageFragment, passing only the clicked
 * position to openCategory; the view and row id are ignored.
 */
package shortvideo.taktak.tok.Fregment;

import android.view.View;
import android.widget.AdapterView;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryImageFragment fragment;

    public CategoryItemClickListener(CategoryImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openCategory(position);
    }
}
