/*
 * Click handler that opens CategoryActivity from MainVideoActivity; the main activity is not
 * finished, so it stays on the back stack.
 */
package shortvideo.taktak.tok.Activity;

import android.content.Intent;
import android.view.View;

public class CategoryNavListener implements View.OnClickListener {
    public final MainVideoActivity activity;
    public CategoryNavListener(MainVideoActivity a) { activity = a; }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(activity, CategoryActivity.class));
    }
}
