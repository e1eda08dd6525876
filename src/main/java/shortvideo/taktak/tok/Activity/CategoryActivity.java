/*
 * Hosts three tabs (Category, feelings, Trending) in a ViewPager linked to a TabLayout, above a
 * banner ad. onCreate loads the banner, records the screen size in pixels into the static width
 * and height, then fills MainTabAdapter's two parallel lists before setting it on the pager.
 * setupWithViewPager takes the tab labels from getPageTitle. The class also holds adClickCount,
 * the counter CatListActivity uses to pace interstitials.
 */
package shortvideo.taktak.tok.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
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
import shortvideo.taktak.tok.Fregment.CategoryImageFragment;
import shortvideo.taktak.tok.Fregment.FeelingFragment;
import shortvideo.taktak.tok.Fregment.TrendingFragment;
import shortvideo.taktak.tok.Util.AdManager;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Rewritten on every onCreate from the default display, so these hold the most recently
     * measured size.
     */
    public static int width;
    public static int height;
    /**
     * Starts at 2 so the first CatListActivity opening shows an interstitial at once.
     */
    public static int adClickCount = 2;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Going through the dispatcher lets any registered back callback take the event first.
     */
    public void onBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AdManager.loadBannerAd(this, findViewById(R.id.llBanner));
        setupDisplayMetrics();
        this.viewPager = findViewById(R.id.viewpager);
        ViewPager viewPager2 = this.viewPager;
        MainTabAdapter mainTabAdapter = new MainTabAdapter(getSupportFragmentManager());
        CategoryImageFragment categoryFragment = new CategoryImageFragment();
        // Each fragment and its title must be added together: getItem and getPageTitle use the
        // same index, so a skipped title would shift every label after it.
        mainTabAdapter.fragments.add(categoryFragment);
        mainTabAdapter.titles.add("Category");
        FeelingFragment feelingFragment = new FeelingFragment();
        mainTabAdapter.fragments.add(feelingFragment);
        mainTabAdapter.titles.add("Fellings");
        TrendingFragment trendingFragment = new TrendingFragment();
        mainTabAdapter.fragments.add(trendingFragment);
        mainTabAdapter.titles.add("Trending");
        // The adapter is set only after all three pages are added, because getCount reads the list
        // size.
        viewPager2.setAdapter(mainTabAdapter);
        this.tabLayout = findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    public void setupDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * getItem hands back the same fragment instances on each call. A position beyond the lists
     * throws IndexOutOfBoundsException.
     */
    class MainTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public MainTabAdapter(FragmentManager fm) {
            super(fm);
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
