/*
 * Fills a list of saved media with one tile per MediaItem. getView picks a Glide thumbnail and a
 * play badge by guessing the file type from the item's path, then attaches a
 * CreationItemClickListener. That listener writes the static downloadName and calls openPreview,
 * which hands an absolute path to CreationPreviewActivity.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import shortvideo.taktak.tok.Activity.CreationPreviewActivity;
import shortvideo.taktak.tok.Model.MediaItem;
import shortvideo.taktak.tok.R;

public class CreationListAdapter extends BaseAdapter {
    /**
     * Set on each tile tap to the tapped item's name; being static, it holds the last tapped name
     * across all adapter instances.
     */
    public static String downloadName;
    public Context context;
    public ArrayList<MediaItem> items;

    public CreationListAdapter(Context context, ArrayList<MediaItem> items, Activity activity) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)   // Create a View to display the current data set.
    {
        View view = convertView;

        // Inflate a new view if necessary.
        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);

        MediaItem item = items.get(position);

        ImageView image = view.findViewById(R.id.spacecraftImg);
        ImageView imgPlay = view.findViewById(R.id.playbutton);
        String path = item.uri.getPath();
        // Guessed from the file extension alone; for example a.jpg gives image/jpeg and counts as
        // a photo, while a null result or any non-image type takes the video branch and shows the
        // play badge.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        boolean isPhoto;
        if (mimeType != null && mimeType.startsWith("image"))
            isPhoto = true;
        else
            isPhoto = false;

        if(!isPhoto) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            Uri uri = Uri.fromFile(new File(path));
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable();
            requestBuilder.load(uri);
            // Glide first loads a preview at this fraction of the target size: half size for
            // videos here, a tenth for photos below.
            requestBuilder.thumbnail(0.5F);
            requestBuilder.into(image);
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            Uri uri = Uri.fromFile(new File(path));
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable();
            requestBuilder.load(uri);
            requestBuilder.thumbnail(0.1F);
            requestBuilder.into(image);
            imgPlay.setVisibility(View.GONE);
        }
        view.setOnClickListener(new CreationItemClickListener(this, item));
        return view;
    }

    public void openPreview(File file) {
        Intent intent = new Intent(context, CreationPreviewActivity.class);
        // The path travels under the extra key downloadPath, which the started activity must look
        // up by that exact name.
        intent.putExtra("downloadPath", file.getAbsolutePath());
        context.startActivity(intent);
    }
}
