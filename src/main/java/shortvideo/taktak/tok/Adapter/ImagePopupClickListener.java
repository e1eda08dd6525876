/*
 * Opens an image popup for a grid row. A PopupHolder gathers the dialog, the URL list, the chosen
 * URL and the image view, and that same holder goes to the save, category and wallpaper listeners
 * on the popup's buttons. Picasso loads the chosen URL into a WallpaperTarget that also gets the
 * holder. The window is then sized to its content and shown.
 */
package shortvideo.taktak.tok.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Util.CategoryClickListener;
import shortvideo.taktak.tok.Util.PopupHolder;
import shortvideo.taktak.tok.Util.SaveImageClickListener;
import shortvideo.taktak.tok.Util.SetWallpaperClickListener;
import shortvideo.taktak.tok.Util.WallpaperTarget;

public class ImagePopupClickListener implements View.OnClickListener{
    public final VideoRecyclerAdapter adapter;
    public final int position;

    public ImagePopupClickListener(VideoRecyclerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        PopupHolder popupHolder = new PopupHolder();
        Activity activity = adapter.activity;
        ArrayList<String> images = adapter.imageUrls;
        popupHolder.dialog = new Dialog(activity);
        // Content must be set before the findViewById calls below, which look inside this layout.
        popupHolder.dialog.setContentView(R.layout.exit_popup);
        popupHolder.imagePaths = images;
        popupHolder.context = activity;
        // position was captured at bind time, so the list must still hold that index or get
        // throws.
        popupHolder.imageUrl = popupHolder.imagePaths.get(position);
        popupHolder.imageView = popupHolder.dialog.findViewById(R.id.imageshow);
        String imageUrl = popupHolder.imageUrl;
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(activity).load(imageUrl);
        WallpaperTarget target = new WallpaperTarget(popupHolder, activity);
        // Picasso keeps only a weak reference to a target, so the popup's image view holds it.
        popupHolder.imageView.setTag(target);
        // Load the image into the popup target, serving it from the memory cache when possible
        requestCreator.into(target);
        RelativeLayout nativeAdRelative = popupHolder.dialog.findViewById(R.id.adshow);
        // A transparent window background leaves only the layout's own drawing visible.
        popupHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout shareButton = popupHolder.dialog.findViewById(R.id.share);
        shareButton.setOnClickListener(new SaveImageClickListener(popupHolder, activity));
        RelativeLayout downloadButton = popupHolder.dialog.findViewById(R.id.download);
        downloadButton.setOnClickListener(new CategoryClickListener(popupHolder, activity, position));
        RelativeLayout wallpaperButton = popupHolder.dialog.findViewById(R.id.setwallpaper);
        wallpaperButton.setOnClickListener(new SetWallpaperClickListener(popupHolder));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = popupHolder.dialog.getWindow();
        // Copying first keeps the window's existing attributes, so only the width and height
        // change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Shown last, after the listeners and the size are in place.
        popupHolder.dialog.show();
    }

}
