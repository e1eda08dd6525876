/*
 * Shows image URLs as grid rows with one RecyclerView holder type. Each bind loads the image with
 * Glide and attaches four listeners that capture this adapter and the row position. The thumbnail
 * opens the ImagePopupClickListener popup, share runs DownloadClickListener2, save runs
 * ShareClickListener2 and wallpaper runs WallpaperClickListener. Those listeners read activity and
 * imageUrls back from this adapter.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import shortvideo.taktak.tok.Activity.MainVideoActivity;
import shortvideo.taktak.tok.R;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<String> imageUrls;

    public VideoRecyclerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catlist, parent, false);
        // viewType is passed on, but every row uses the same item_catlist layout.
        return new VideoViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds this VideoViewHolder.
        final VideoViewHolder vh = (VideoViewHolder) holder;
        MainVideoActivity mainVideoActivity = new MainVideoActivity();
        vh.thumbnail.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(activity).load(imageUrls.get(position));
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        Integer loadingGif = R.drawable.loadinggif;
        // Show the loading animation as a thumbnail until the image is ready
        requestBuilder.thumbnail(requestManager.asDrawable().load(loadingGif));
        requestBuilder.into(vh.thumbnail);
        // New listeners on each bind replace those from the holder's previous position, so a
        // recycled row acts on its new item.
        vh.thumbnail.setOnClickListener(new ImagePopupClickListener(this,position));
        vh.shareButton.setOnClickListener(new DownloadClickListener2(this,position));
        vh.saveButton.setOnClickListener(new ShareClickListener2(this,position));
        vh.wallpaperButton.setOnClickListener(new WallpaperClickListener(this,position,mainVideoActivity));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return imageUrls.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout saveButton;
        public RelativeLayout shareButton;
        public RelativeLayout wallpaperButton;

        public VideoViewHolder(View v, int viewType) {
            super(v);
            thumbnail = v.findViewById(R.id.img);
            saveButton = v.findViewById(R.id.save);
            shareButton = v.findViewById(R.id.share);
            wallpaperButton = v.findViewById(R.id.wallpaper);
        }
    }


}
