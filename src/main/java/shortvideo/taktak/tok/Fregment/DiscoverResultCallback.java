package shortvideo.taktak.tok.Fregment;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shortvideo.taktak.tok.Model.Entry;
import shortvideo.taktak.tok.Model.ModelMarker;
import shortvideo.taktak.tok.Model.Section;

/**
 * Turns the discover response into one Section per "msg" element, each holding its
 * "sections_videos" entries.
 */
public class DiscoverResultCallback implements ModelMarker {
    final DiscoverFragment fragment;

    public DiscoverResultCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String resp) {
        DiscoverFragment discoverFragment = fragment;
        // The list is cleared before parsing. A failed or non-200 response leaves it empty, and
        // the adapter is notified only on success.
        discoverFragment.discoverList.clear();

        try {
            JSONObject response = new JSONObject(resp);
            // optString turns a numeric 200 into "200" as well, so either form of the code passes.
            if (response.optString("code").equals("200")) {
                JSONArray msgArray = response.getJSONArray("msg");
                for (int sectionPosition = 0; sectionPosition < msgArray.length(); sectionPosition++) {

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
                        // Fields are stored exactly as mapped here: "id" to thumbnailUrl, "title"
                        // to soundName, "video" to category and videoUrl, "thumb" to shareUrl and
                        // "user_name" to imageUrl. Readers of Entry depend on this mapping.
                        entry.thumbnailUrl = entryObject.optString("id");
                        String title = entryObject.optString("title");
                        entry.soundName = title;
                        String category = entryObject.optString("video");
                        entry.category = category;
                        entry.videoUrl = category;
                        String image_url = entryObject.optString("thumb");
                        String shareUrl = entryObject.optString("user_name");
                        entry.shareUrl = image_url;
                        entry.imageUrl = shareUrl;

                        entryList.add(entry);
                    }
                    section.items = entryList;
                    discoverFragment.discoverList.add(section);
                }
                // The adapter shares discoverList by reference, so this notify is what makes the
                // new sections visible.
                discoverFragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(discoverFragment.context, response.optString("msg") + "", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Runs after both success and a JSON parse failure, so the swipe spinner stops either way.
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
