/*
 * Finds the app's saved .mp4 files in a folder named after the app on external storage and shows
 * them in a grid, or a no-data panel when there are none. getData does the scan; onCreateView and
 * onResume each rescan and set a new CreationListAdapter, so the grid reflects files added or
 * removed while the screen was away.
 */
package shortvideo.taktak.tok.Fregment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import shortvideo.taktak.tok.Adapter.CreationListAdapter;
import shortvideo.taktak.tok.Model.MediaItem;
import shortvideo.taktak.tok.R;

public class VideoHistoryFragment extends Fragment {
    public View rootView;

    public CreationListAdapter gridAdapter;
    public GridView gridView;
    public RelativeLayout relativeLayout;
    public ArrayList<MediaItem> videoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.history, container, false);

        videoList = getData();
        relativeLayout = rootView.findViewById(R.id.NoData);
        gridView = rootView.findViewById(R.id.grideview);
        // Zero files, including a missing or unreadable folder, hides the grid and shows NoData.
        if (videoList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);

            gridAdapter = new CreationListAdapter(getActivity(), videoList, getActivity());
            gridView.setAdapter(gridAdapter);
        } else {
            gridView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    public ArrayList<MediaItem> getData() {
        ArrayList<MediaItem> videoList = new ArrayList<>();
        // Built from the external storage root and the app_name string; getActivity() must be
        // non-null here, so the fragment has to be attached.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + getActivity().getResources().getString(R.string.app_name));

        if (file.exists()) {

            File[] fileList = file.listFiles();

            if (fileList != null && fileList.length > 0) {
                for (File filed : fileList) {
                    // Only names ending exactly in lowercase ".mp4" count, so "clip.MP4" is
                    // skipped.
                    if (filed.getAbsolutePath().endsWith(".mp4")) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.name = filed.getName();
                        mediaItem.uri = Uri.fromFile(filed);
                        videoList.add(mediaItem);
                    }
                }
            }
        }

        // Reverses the order listFiles gave, which File.listFiles itself leaves unspecified.
        Collections.reverse(videoList);
        return videoList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView as well, so the first display scans twice; gridView and
        // relativeLayout are already set by then.
        videoList = getData();
        if (videoList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);

            gridAdapter = new CreationListAdapter(getActivity(), videoList, getActivity());
            gridView.setAdapter(gridAdapter);
        } else {
            gridView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

    }
}
