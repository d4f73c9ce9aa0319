/*
 * Sets up the app's main screen: a collapsing header showing how many poems the database holds,
 * above a two-page ViewPager with tabs for all poems and for favourite poems. onCreate first makes
 * sure the bundled database is in place through DataBaseHelper, then reads the row count for the
 * header text. The pager's adapter is filled and attached before the tabs are linked to it, and
 * only then are custom tab views built from the adapter's titles and icons and recoloured as tabs
 * change. Tapping the header image opens the settings screen, and leaving needs two back presses
 * within two seconds.
 */
package com.belvetix.hearttouchingpoems;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;
import com.belvetix.hearttouchingpoems.utils.BelvetixUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends AppCompatActivity implements View.OnClickListener {
    DataBaseHelper helper;
    TextView collectrion_txt;
    ImageView imageview;
    ViewPagerAdapter pageAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Being static, it is
     * shared by every instance of this activity and outlives any one of them; it starts at 0, so
     * the first press in a process always shows the hint.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setStatusBar("#C21439");

        StartAppSDK.init(TabActivity.this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        collectrion_txt = (TextView) findViewById(R.id.textView3);
        imageview = (ImageView) findViewById(R.id.imageView3);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);

        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        // createDatabase must run before any read, because every later query opens the file at its
        // database path directly and fails if the copy has not been made.
        helper = new DataBaseHelper(this);
        helper.createDatabase();
        helper.openDatabase();
        // getCount opens its own connection by path, so closing the database here does not stop the
        // count from working.
        helper.closeDataBase();
        int items_count = helper.getCount();
        // With 120 rows the header reads "Collections: 120 Poems", the label in white and the
        // count in the accent colour, followed by two line breaks.
        collectrion_txt.setText(Html.fromHtml("<font color='#FFFFFF'>Collections: </font>"
                + "<font color='#D81640'>" + items_count + " Poems" + "</font><br><br>"));

        // The adapter has to be on the pager before setupWithViewPager, since the tabs are built
        // from the adapter's pages and titles; the custom-view loop further down needs those tabs
        // to exist.
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_selecter_indicator));
        tabLayout.setupWithViewPager(viewPager);

        imageview.setOnClickListener(this);

        // Leave room at the bottom for the ad banner when online
        try {
            // The cast needs the pager's parent to be a CoordinatorLayout; any exception here is
            // only printed, leaving the margins from the layout file. The 110 below is in pixels.
            CoordinatorLayout.LayoutParams params = ( CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            if (BelvetixUtils.isNetworkConnection(this)) {
                params.bottomMargin = 110;
                params.setMargins(0, 0, 0, 110);
                viewPager.setLayoutParams(params);
            } else {
                params.bottomMargin = 0;
                params.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(params);
            }
        } catch (Exception e) {
            System.out.println("Error!!!!!" + e.getMessage());
        }
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        toolbarLayout.setTitleEnabled(false);

        // Swaps each tab's default look for an inflated icon-and-title view; tab 0 starts in the
        // selected colours and the others in unselected ones, matching the pager's first page.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pageAdapter.getTabView(i));
        }
        // Colours here mirror those getTabView sets at start: white title and selected icon tint
        // for the chosen tab, the unselected colour for both on the tab being left. getCustomView
        // is non-null only because the loop above gave every tab a custom view.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int color = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                ((ImageView) tab.getCustomView().findViewById(R.id.imageView_icon)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                ((TextView) tab.getCustomView().findViewById(R.id.textView_txt)).setTextColor(Color.parseColor("#ffffff"));
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                ((ImageView) tab.getCustomView().findViewById(R.id.imageView_icon)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                ((TextView) tab.getCustomView().findViewById(R.id.textView_txt)).setTextColor(TabActivity.this.getResources().getColor(R.color.icon_colour_unselected));
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Pages are added in order, so position 0 is all poems and position 1 is favourites; the same
     * positions index the titles and the icon array in getTabView.
     */
    private void setupViewPager(ViewPager viewPager) {
        pageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pageAdapter.addFrag(new ListFragment(), "BROWSE ALL POEMS");
        pageAdapter.addFrag(new FavouriteFragment(), "FAVOURITE POEMS");
        viewPager.setAdapter(pageAdapter);
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the header image is registered with this listener, so any click opens SettingActivity
     * without checking which view was tapped.
     */
    public void onClick(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Takes a hex string such as "#C21439"; below Lollipop nothing changes. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    void setStatusBar(String colour) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw system bar backgrounds, drop translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(colour));
        }
    }

    @Override
    public void onBackPressed() {
        // A press at time T shows the hint and stores T; another press before T + 2000 ms finishes
        // the activity, while one at T + 2500 shows the hint again and starts a new two-second
        // window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }
    }

    /**
     * Keeps the pages and their titles in two parallel lists filled by addFrag, plus a fixed icon
     * array for the two positions. getCount reports 2 whatever has been added, so two calls to
     * addFrag must come before the pager asks for pages, or getItem indexes past the list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private int[] imageResId = {R.drawable.tab_recipes_icon, R.drawable.tab_heart_icon};

        @Override
        public int getCount() {
            return 2;
        }

        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        /**
         * Builds a new tab view for one position from its title and icon. Position 0 gets the
         * selected colours and every other position the unselected ones; any position above 1
         * would run past imageResId.
         */
        public View getTabView(int position) {
            int color;
            View v = LayoutInflater.from(TabActivity.this).inflate(R.layout.layout_tab, null);
            TextView txt_name = (TextView) v.findViewById(R.id.textView_txt);
            txt_name.setText(this.mFragmentTitleList.get(position));
            ImageView img_icon = (ImageView) v.findViewById(R.id.imageView_icon);
            img_icon.setImageResource(this.imageResId[position]);
            if (position == 0) {
                color = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                img_icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                txt_name.setTextColor(Color.parseColor("#ffffff"));
            } else {
                color = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                img_icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                txt_name.setTextColor(TabActivity.this.getResources().getColor(R.color.icon_colour_unselected));
            }
            return v;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
