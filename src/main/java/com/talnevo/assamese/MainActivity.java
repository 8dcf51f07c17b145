/*
 * Sets up the four-tab pager and, when no user id is stored yet, gets one from the server keyed by
 * the device's Android ID. The pager's titles come from the tabs string array and its pages from a
 * fixed fragment array, matched by index, so both must keep the same order. Registration is
 * asynchronous and starts only after the layout is in place.
 */
package com.talnevo.assamese;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.talnevo.assamese.fragment.CategoryFragment;
import com.talnevo.assamese.fragment.FavouriteFragment;
import com.talnevo.assamese.fragment.HomeFragment;
import com.talnevo.assamese.fragment.TrendingFragment;
import com.talnevo.assamese.service.ApiClient;
import com.talnevo.assamese.service.ApiService;
import com.talnevo.assamese.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the home, trending, categories and favourites screens as tabs of one pager. On the
 * first start it registers the device with the server and saves the user id it is given.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // titles[i] labels fragments[i]. getCount uses the fragment count, so the tabs array needs
        // at least four entries or getPageTitle throws.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        // The fragments are created once here and handed out by position. FragmentPagerAdapter
        // calls getItem only when it has no fragment for that position yet.
        final Fragment[] fragments = {new HomeFragment(), new TrendingFragment(), new CategoryFragment(), new FavouriteFragment()};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // An empty stored id means the device has not registered yet. A later start with a saved
        // id skips the request.
        if (Util.getUserId(this).isEmpty()) {
            registerDevice();
        }
    }

    private void registerDevice() {
        // The Android ID is the key the server registers this device under.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getUserId(deviceId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The scalars converter reads the reply as plain text. A missing body or a failure
                // saves nothing, so the id is still empty and the next start asks again.
                if (response.body() != null) {
                    Util.saveUserId(MainActivity.this, response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
