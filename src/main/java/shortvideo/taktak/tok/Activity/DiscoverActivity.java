/*
 * Shows a single Discover tab in a pager under a banner ad, but only after confirming the device
 * is online. isNetworkAvailable checks Wi-Fi, then mobile data, then the active network. When all
 * three fail, onCreate starts NoInternetActivity and finishes before any ad or view setup.
 * DiscoverTabAdapter reports one page and builds a new DiscoverFragment for it.
 */
package shortvideo.taktak.tok.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import shortvideo.taktak.tok.R;
import shortvideo.taktak.tok.Fregment.DiscoverFragment;
import shortvideo.taktak.tok.Util.AdManager;

public class DiscoverActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Kept as a field after onCreate sets it on the pager; it is only assigned when the network
     * check passes.
     */
    public DiscoverTabAdapter tabAdapter;

    public void onBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Returns true at the first connected network it finds. Null NetworkInfo results count as not
     * connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        NetworkInfo mobileNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }
        // Catches connection types that the Wi-Fi and mobile lookups miss.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;

    }

    public void onBackClick(View vv) {
        onBackPressed();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_discover);
        // When offline, NoInternetActivity replaces this activity before the banner and pager are
        // set up.
        if (isNetworkAvailable(this)) {

        } else {
            startActivity(new Intent(this, NoInternetActivity.class));
            finish();
            return;
        }
        AdManager.loadBannerAd(this, findViewById(R.id.llBanner));
        viewPager = findViewById(R.id.viewPager);
        tabAdapter = new DiscoverTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    public class DiscoverTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public DiscoverTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            if (pos == 0) {
                return new DiscoverFragment();
            }


            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }

    }

}
