/*
 * Click handler bound to one list position; on click it runs Alldid.SaveImageTask for the activity
 * on the path at that index of the holder's imagePaths, which is read when the click happens.
 */
package shortvideo.taktak.tok.Util;

import android.app.Activity;
import android.view.View;

public class CategoryClickListener implements View.OnClickListener {

    public final PopupHolder popupHolder;
    public final Activity activity;
    public final int position;

    public CategoryClickListener(PopupHolder popupHolder, Activity activity, int position) {
        this.popupHolder = popupHolder;
        this.activity = activity;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Alldid.SaveImageTask saveImageTask = new Alldid.SaveImageTask(activity);
        saveImageTask.execute(popupHolder.imagePaths.get(position));
    }
}
