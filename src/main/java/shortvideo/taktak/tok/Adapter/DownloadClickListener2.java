/*
 * Listener for a grid row's share button: it runs Alldid.ShareImageTask with the adapter's
 * activity and the image URL at the position captured when the row was bound.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

import shortvideo.taktak.tok.Util.Alldid;

public class DownloadClickListener2 implements View.OnClickListener{
    public final VideoRecyclerAdapter adapter;
    public final int position;

    public DownloadClickListener2(VideoRecyclerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {

        new Alldid.ShareImageTask(adapter.activity).execute(adapter.imageUrls.get(position));
    }
}
