/*
 * Turns a Discover reply into the fragment's section list, with one Section per element of "msg"
 * and one Entry per video, then refreshes the adapter. It writes straight into DiscoverFragment's
 * discoverList, adapter, context and refreshLayout, so it only works after onCreateView has set
 * them.
 */
package shortvideo.taktak.tok.Fregment;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.Model.ModelMarker;
import shortvideo.taktak.tok.Model.Section;

public class DiscoverResultCallback implements ModelMarker {
    final DiscoverFragment fragment;

    public DiscoverResultCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String resp) {
        // Cleared before parsing, so a failed or non-200 reply leaves the list empty.
        fragment.discoverList.clear();

        try {
            JSONObject response = new JSONObject(resp);
            // optString coerces the value, so both "code":"200" and "code":200 pass; a missing
            // code yields "" and goes to the toast branch.
            if (response.optString("code").equals("200")) {
                JSONArray msgArray = response.getJSONArray("msg");
                for (int sectionPosition = 0; sectionPosition < msgArray.length(); sectionPosition++) {

                    // For example,
                    // {"code":"200","msg":[{"section_name":"New","sections_videos":[{…},{…}]}]}
                    // yields one Section titled "New" with two entries; missing fields become
                    // empty strings.
                    Section section = new Section();
                    JSONObject sectionObject = msgArray.optJSONObject(sectionPosition);

                    String sectionTitle = sectionObject.optString("section_name");

                    section.title = sectionTitle;

                    JSONArray sectionArray = sectionObject.optJSONArray("sections_videos");

                    ArrayList<Entry> entryList = new ArrayList();

                    // A section without "sections_videos" is shown with no videos.
                    for (int entryPosition = 0; sectionArray != null && entryPosition < sectionArray.length(); entryPosition++) {
                        JSONObject entryObject = sectionArray.optJSONObject(entryPosition);
                        Entry entry = new Entry();
                        entry.id = entryObject.optString("id");
                        entry.title = entryObject.optString("title");
                        entry.videoUrl = entryObject.optString("video");
                        entry.thumbnailUrl = entryObject.optString("thumb");
                        entry.userName = entryObject.optString("user_name");

                        entryList.add(entry);
                    }
                    section.items = entryList;
                    fragment.discoverList.add(section);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(fragment.context, response.optString("msg") + "", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after success, a non-200 code or a JSON error alike, so the swipe indicator stops
        // in each of those cases.
        fragment.refreshLayout.setRefreshing(false);
    }
}
