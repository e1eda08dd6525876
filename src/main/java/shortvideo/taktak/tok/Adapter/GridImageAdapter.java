/*
 * Backs a grid of labelled icons from two parallel arrays. icons sets the cell count, and each
 * position reads the same index from labels and icons, so labels needs at least as many entries as
 * icons. Item lookup is not used: getItem returns null and every id is 0.
 */
package shortvideo.taktak.tok.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import shortvideo.taktak.tok.R;

public class GridImageAdapter extends BaseAdapter {
    public Context context;
    public String[] labels;
    public int[] icons;

    public GridImageAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = new View(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // A recycled cell is reused as it is; only a new cell is inflated, with no parent,
            // before its text and image are set.
            grid = inflater.inflate(R.layout.grid_single, null);
        } else {
            grid = convertView;
        }

        TextView textView = grid.findViewById(R.id.grid_text);
        ImageView img = grid.findViewById(R.id.grid_image);

        textView.setText(labels[position]);
        img.setImageResource(icons[position]);
        return grid;
    }
}
