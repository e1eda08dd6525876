/*
 * Shows the app's categories as an image grid whose titles and icons come from CategoryResources,
 * and opens the category list screen for the tapped cell. onCreateView inflates the layout,
 * attaches a GridImageAdapter and routes item clicks through CategoryItemClickListener back to
 * openCategory.
 */
package shortvideo.taktak.tok.Fregment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import shortvideo.taktak.tok.Activity.CatListActivity;
import shortvideo.taktak.tok.Adapter.GridImageAdapter;
import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.CategoryResources;

public class CategoryImageFragment extends Fragment {

    public ViewGroup rootView;

    public CategoryImageFragment() {

    }

    /**
     * Starts CatListActivity with the tapped grid position, unchanged, under the "pos" extra;
     * tapping the third cell sends 2, since positions count from zero.
     */
    public void openCategory(int position) {
        Intent intent = new Intent(getActivity(), CatListActivity.class);
        intent.putExtra("pos", position);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup viewGroup, Bundle bundle) {
        rootView = (ViewGroup) inflate.inflate(R.layout.fragment_categoryimg, viewGroup, false);
        GridImageAdapter gridImageAdapter = new GridImageAdapter(getActivity(), CategoryResources.categoryTitles, CategoryResources.categoryIcons);
       GridView gridView = rootView.findViewById(R.id.gridview);
       gridView.setAdapter(gridImageAdapter);

        final RelativeLayout relativeLayout = rootView.findViewById(R.id.adshow);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        return rootView;
    }
}
