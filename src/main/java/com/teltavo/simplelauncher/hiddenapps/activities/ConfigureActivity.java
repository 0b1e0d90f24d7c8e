/*
 * Shows a full-screen pager of three configuration pages with no title bar, starting on the first
 * page. onCreate stores the activity in static fields and loads the shared preferences file. It
 * must request the no-title feature before setContentView, then builds the pager's adapter and
 * attaches a page-change listener. ConfigurePagerAdapter keeps fragments and titles in two
 * parallel lists, filled in insertion order, so a page's index equals the order of its addFragment
 * call.
 */
package com.teltavo.simplelauncher.hiddenapps.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.hiddenapps.ConfigureFragments;

import java.util.ArrayList;

public class ConfigureActivity extends android.support.v4.app.FragmentActivity {

    public static ViewPager pager;
    public static Context context;
    public static Activity activity;
    int pageCount = 2;
    SharedPreferences prefs;

    /**
     * The order of addFragment calls fixes page positions: 0 is FirstPageFragment, 1 is
     * SecondPageFragment and 2 is ThirdPageFragment, so getCount returns 3.
     */
    private void setupPager(ViewPager viewPager) {
        ConfigurePagerAdapter adapter = new ConfigurePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ConfigureFragments.FirstPageFragment.newInstance(0), "zero");
        adapter.addFragment(ConfigureFragments.SecondPageFragment.newInstance(1), "One");
        adapter.addFragment(ConfigureFragments.ThirdPageFragment.newInstance(2), "Two");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These are static fields, so after each onCreate they point at the most recently created
        // instance.
        context = this;
        activity = this;
        prefs = context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);

        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configuration_activity);

        LauncherUtils.setupActivity(activity);
        pager = findViewById(R.id.configure_pager);
        setupPager(pager);
        pager.setCurrentItem(0);
        // The listener is attached after the initial setCurrentItem(0), so that selection is made
        // before any listener is registered.
        pager.setOnPageChangeListener(new ConfigurePageChangeListener(this));
    }

    public class ConfigurePagerAdapter extends FragmentPagerAdapter {

        private ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();

        public ConfigurePagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // page count
        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // page at the given position
        @Override
        public android.support.v4.app.Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        /**
         * Both lists are appended together so fragment and title stay at the same index; adding
         * the same fragment twice yields two pages.
         */
        public void addFragment(android.support.v4.app.Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        // page title
        @Override
        public CharSequence getPageTitle(int i) {
            return null;
        }
    }
}
