/*
 * Click handler that ignores both the view holder passed in and every click.
 */
package shortvideo.taktak.tok.Adapter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(VideoAdapter2.VideoViewHolder viewHolder) {
    }

    @Override
    public void onClick(View view) {
    }
}
