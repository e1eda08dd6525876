/*
 * Builds a vertical list of category sections, each row showing the section title above a
 * horizontal strip of video thumbnails. The outer adapter reads from filteredCategories, which
 * starts as the same list object as allCategories and is later replaced by CategoryFilter's
 * results. Each bind creates a fresh HorizontalVideoAdapter for that section's items. A thumbnail
 * tap goes through ThumbnailClickListener, which reaches back to this adapter's listener to open
 * the player at the tapped position.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.Model.Section;
import shortvideo.taktak.tok.R;

public class CategoryAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public ArrayList<Section> allCategories;
    /**
     * Starts as the very list passed in, shared with allCategories; the filter swaps in a new list
     * for a search, or allCategories itself for an empty query.
     */
    public ArrayList<Section> filteredCategories;
    public CategoryListener listener;

    public CategoryAdapter(Context context, ArrayList<Section> sections, CategoryListener listener) {
        this.context = context;
        this.allCategories = sections;
        this.filteredCategories = sections;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_discover_layout, parent, false);
        // Replaces the inflated row's layout params so each section spans the list width and takes
        // only the height its content needs.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryAdapter.CategoryViewHolder viewHolder = (CategoryAdapter.CategoryViewHolder) holder;
        Section section = filteredCategories.get(position);
        viewHolder.title.setText(section.getTitle());
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous section's thumbnails or scroll state.
        HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(this.context, section.items);
        viewHolder.horizontalList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        viewHolder.horizontalList.setAdapter(horizontalVideoAdapter);
    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is returned on each call; all instances write into this same adapter.
        return new CategoryFilter(this);
    }

    /**
     * Declares no methods; ThumbnailClickListener casts the stored instance to
     * DiscoverAdapterListener to reach the fragment, so callers must pass that type.
     */
    public interface CategoryListener {
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView horizontalList;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.horizontalList = view.findViewById(R.id.horizontal_recylerview);
            this.title = view.findViewById(R.id.title);
        }
    }

    /**
     * Non-static inner class, so thumbnail holders can reach the outer adapter's listener through
     * categoryAdapter.
     */
    class HorizontalVideoAdapter extends RecyclerView.Adapter {
        final CategoryAdapter categoryAdapter = CategoryAdapter.this;
        public Context context;
        public ArrayList<Entry> videos;

        class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            final HorizontalVideoAdapter horizontalAdapter = HorizontalVideoAdapter.this;
            public ImageView thumbnail;

            public ThumbnailViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.video_thumbnail);
            }
        }

        public HorizontalVideoAdapter(Context context, ArrayList<Entry> videos) {
            this.videos = videos;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_discover_horizontal, parent, false);
            // Screen metrics are read by casting context to Activity, so this adapter needs an
            // Activity context; any other Context throws ClassCastException when a thumbnail row
            // is created.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            return new HorizontalVideoAdapter.ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HorizontalVideoAdapter.ThumbnailViewHolder thumbHolder = (HorizontalVideoAdapter.ThumbnailViewHolder) holder;
            // Thumbnail holders are kept out of the recycle pool, so a holder is not reused for
            // another entry while its image may still be loading.
            thumbHolder.setIsRecyclable(false);
            try {
                Entry video = videos.get(position);
                // The click listener is set before the URL is read, so a tap still opens the
                // player even when reading the URL throws below.
                thumbHolder.itemView.setOnClickListener(new ThumbnailClickListener(thumbHolder, videos, position));
                // A null thumbnailUrl throws here and is only logged.
                String url = video.thumbnailUrl.trim();

                // the loading gif is shown as thumbnail until the image arrives
                Glide.with(this.context)
                        .load(url)
                        .thumbnail(Glide.with(this.context).load(Integer.valueOf(R.drawable.loadinggif)))
                        .into(thumbHolder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }
    }
}
