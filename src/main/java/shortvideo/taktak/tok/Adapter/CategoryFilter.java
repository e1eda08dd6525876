/*
 * Filters category sections by a case-insensitive substring match on their titles, for
 * CategoryAdapter.getFilter. performFiltering builds the result from allCategories without
 * changing the adapter, and publishResults swaps it into filteredCategories and refreshes the
 * list.
 */
package shortvideo.taktak.tok.Adapter;

import android.widget.Filter;

import java.util.ArrayList;

import shortvideo.taktak.tok.Model.Section;

public class CategoryFilter extends Filter {
    public final CategoryAdapter adapter;

    public CategoryFilter(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence strCharSeq) {
        String strSearch = strCharSeq.toString();
        // performFiltering runs on a worker thread, so the result goes to publishResults, which
        // sets the adapter field on the main thread.
        ArrayList<Section> filteredCategories;
        // An empty query returns allCategories itself rather than a copy, restoring the full list.
        if (strSearch.isEmpty()) {
            filteredCategories = adapter.allCategories;
        } else {
            ArrayList<Section> mResultList = new ArrayList<>();
            for (Section section : adapter.allCategories) {
                // Example: the query "Fun" keeps titles "funny" and "Fun Zone" but drops "Sports";
                // a section with a null title throws here.
                if (section.title.toLowerCase().contains(strSearch.toLowerCase())) {
                    mResultList.add(section);
                }
            }
            filteredCategories = mResultList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredCategories;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.filteredCategories = (ArrayList<Section>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
