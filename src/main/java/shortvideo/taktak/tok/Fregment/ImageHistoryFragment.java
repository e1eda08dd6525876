/*
 * Lists the app's saved images from a folder named after the app on external storage in a grid, or
 * shows a no-data panel when there are none. getData scans the folder; onCreateView and onResume
 * both rebuild the adapter from a fresh scan, so returning to the screen picks up added or deleted
 * files.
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

public class ImageHistoryFragment extends Fragment {
    public View rootView;
    public CreationListAdapter gridAdapter;
    public GridView gridView;
    public RelativeLayout relativeLayout;
    public ArrayList<MediaItem> imageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.history_image, container, false);

        imageList = getData();


        relativeLayout = rootView.findViewById(R.id.NoData);
        gridView = rootView.findViewById(R.id.grideview);

        // An empty scan, including a missing folder, hides the grid and shows the NoData panel.
        if (imageList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);

            gridAdapter = new CreationListAdapter(getActivity(), imageList, getActivity());
            gridView.setAdapter(gridAdapter);
        } else {
            gridView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    public ArrayList<MediaItem> getData() {
        ArrayList<MediaItem> videoList = new ArrayList<>();
        // The path is the external storage root plus the app_name string; getActivity() must be
        // non-null, so this needs an attached fragment.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + getActivity().getResources().getString(R.string.app_name));

        if (file.exists()) {

            // listFiles returns null when the path is not a readable directory, and the check
            // below treats that like an empty folder.
            File[] fileList = file.listFiles();

            if (fileList != null && fileList.length > 0) {
                for (File filed : fileList) {

                    // The suffix match is case-sensitive, so "a.JPG" is skipped while "a.jpg" is
                    // kept.
                    if (filed.getAbsolutePath().endsWith(".jpg") || filed.getAbsolutePath().endsWith(".png") || filed.getAbsolutePath().endsWith(".jpeg")) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.name = filed.getName();
                        mediaItem.uri = Uri.fromFile(filed);
                        videoList.add(mediaItem);
                    }

                }

            }
        }

        // Reverses whatever order listFiles returned; File.listFiles guarantees no particular
        // order.
        Collections.reverse(videoList);


        return videoList;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreateView, so the first display scans the folder
        // twice.
        imageList = getData();
        if (imageList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);

            gridAdapter = new CreationListAdapter(getActivity(), imageList, getActivity());
            gridView.setAdapter(gridAdapter);
        } else {
            gridView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }


    }
}
