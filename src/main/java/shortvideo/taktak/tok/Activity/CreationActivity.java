/*
 * Shows saved creations in two tabs, Video and Image, backed by VideoHistoryFragment and
 * ImageHistoryFragment, below a banner ad. VideoTabAdapter keeps fragments and titles in parallel
 * lists. Its addFragment appends to both at once so they stay the same length. The adapter is
 * filled before it is set on the pager, and the TabLayout then reads its labels from getPageTitle.
 */
package shortvideo.taktak.tok.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Fregment.ImageHistoryFragment;
import shortvideo.taktak.tok.Fregment.VideoHistoryFragment;
import shortvideo.taktak.tok.Util.AdManager;

public class CreationActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Going through the dispatcher lets a registered back callback handle the event before the
     * default handling.
     */
    public void onBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creation);
        AdManager.loadBannerAd(this, findViewById(R.id.llBanner));
        this.viewPager = findViewById(R.id.viewpager);
        ViewPager viewPager2 = this.viewPager;
        VideoTabAdapter videoTabAdapter = new VideoTabAdapter(getSupportFragmentManager());
        // The call order sets the tab order: Video is position 0 and Image is position 1.
        videoTabAdapter.addFragment(new VideoHistoryFragment(), "Video");
        videoTabAdapter.addFragment(new ImageHistoryFragment(), "Image");
        viewPager2.setAdapter(videoTabAdapter);
        this.tabLayout = findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Positions map straight to list indexes, so getItem and getPageTitle throw for any position
     * at or beyond the number of added pages.
     */
    class VideoTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public VideoTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
