/*
 * Listener for a grid row's save button: it runs Alldid.SaveImageTask with the adapter's activity
 * and the image URL at the position captured at bind time.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

import shortvideo.taktak.tok.Util.Alldid;

public class ShareClickListener2 implements View.OnClickListener{
    public final VideoRecyclerAdapter adapter;
    public final int position;

    public ShareClickListener2(VideoRecyclerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        new Alldid.SaveImageTask(adapter.activity).execute(adapter.imageUrls.get(position));
    }
}
