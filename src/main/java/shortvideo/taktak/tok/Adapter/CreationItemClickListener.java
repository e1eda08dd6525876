package shortvideo.taktak.tok.Adapter;

import android.os.Environment;
import android.view.View;

import java.io.File;

import shortvideo.taktak.tok.Model.MediaItem;
import shortvideo.taktak.tok.R;

public class CreationItemClickListener implements View.OnClickListener{
    public final CreationListAdapter adapter;
    public final MediaItem item;

    public CreationItemClickListener(CreationListAdapter creationListAdapter, MediaItem mediaItem) {
        this.adapter = creationListAdapter;
        this.item = mediaItem;
    }
    @Override
    public void onClick(View v) {
        // downloadName is static, so the last clicked item overwrites it for every adapter.
        CreationListAdapter.downloadName = item.name;
        // The path comes from item.name, not item.uri. For example a.mp4 gives
        // <external storage>/<app_name>/a.mp4, so the file must sit directly in that folder.
        File file = new File(Environment.getExternalStorageDirectory()+"/"+this.adapter.context.getResources().getString(R.string.app_name)+"/"+CreationListAdapter.downloadName);
        this.adapter.openPreview(file);
    }
}
