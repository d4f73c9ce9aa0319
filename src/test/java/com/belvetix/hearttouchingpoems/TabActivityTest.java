/*
 * Tests TabActivity's main screen: copying the database on first start, the count text, two styled
 * tabs, favourite toggling that persists across launches, tab selection moving the pager, and the
 * double back press needed to exit. Its static helpers are shared with the other tests. start
 * builds and idles the activity. page selects a tab and returns that page's RecyclerView. titles
 * and icon read the laid-out rows, and toggleFavourite clicks a row's favourite area.
 * openConnections counts open handles to the poems database file.
 */
package com.belvetix.hearttouchingpoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TabActivityTest {
    /**
     * Titles in the order the browse page lists them; the first test asserts this order directly.
     */
    static final List<String> ALL_TITLES = Arrays.asList("Morning Letter", "Two Umbrellas",
            "The Long Road Home", "Small Things", "Harbour", "Old Photograph");

    static TabActivity start() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView page(TabActivity activity, int position) {
        activity.tabLayout.getTabAt(position).select();
        // Idling lets the pager show the page, which calls setUserVisibleHint and reloads that
        // list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListFragment) activity.pageAdapter.getItem(position)).recyclerView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    static int icon(RecyclerView list, int row) {
        ImageView image = list.getChildAt(row).findViewById(R.id.ivFavorite);
        // getCreatedFromResId gives the resource the drawable came from, so rows can be compared
        // with R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static void toggleFavourite(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.llFavoriteClcik).performClick();
    }

    // Connections to the poems database that are still open.
    static int openConnections(Context context) {
        // getActiveDatabases is a non-public static method, reached by reflection, that lists the
        // SQLiteDatabase instances the framework is tracking.
        List<SQLiteDatabase> active = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        int open = 0;
        for (SQLiteDatabase db : active) {
            // Matching on the file path counts only handles to the poems database, not to any
            // other database.
            if (db.isOpen() && db.getPath().equals(context.getDatabasePath(DataBaseHelper.DATABASE_NAME).getPath())) {
                open++;
            }
        }
        return open;
    }

    static int tabTextColour(TabActivity activity, int position) {
        TextView text = activity.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.textView_txt);
        return text.getCurrentTextColor();
    }

    @Test
    public void startCopiesTheDatabaseAndShowsCountAndTabs() {
        TabActivity activity = start();
        // After the first start, the database file must exist in the app's database folder.
        assertTrue(activity.getDatabasePath("recipe.db").exists());
        assertEquals("Collections: 6 Poems", activity.collectrion_txt.getText().toString().trim());
        assertEquals(2, activity.tabLayout.getTabCount());
        TextView first = activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textView_txt);
        TextView second = activity.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.textView_txt);
        assertEquals("BROWSE ALL POEMS", first.getText().toString());
        assertEquals("FAVOURITE POEMS", second.getText().toString());
        // The selected tab's label is white and every other label uses the unselected colour.
        assertEquals(Color.WHITE, tabTextColour(activity, 0));
        assertEquals(activity.getResources().getColor(R.color.icon_colour_unselected), tabTextColour(activity, 1));
    }

    @Test
    public void browseListsEveryPoemWithItsFavouriteIcon() {
        RecyclerView list = page(start(), 0);
        assertEquals(ALL_TITLES, titles(list));
        for (int row = 0; row < ALL_TITLES.size(); row++) {
            assertEquals(R.drawable.ic_action_list_unfavourite, icon(list, row));
        }
    }

    @Test
    public void markingAndUnmarkingFavouritesIsStoredAndShownOnTheFavouritesPage() {
        TabActivity activity = start();
        RecyclerView list = page(activity, 0);
        toggleFavourite(list, 1);
        toggleFavourite(list, 3);
        toggleFavourite(list, 4);
        // Toggling row 4 twice leaves it unmarked, so the favourites are rows 1 and 3, shown in
        // list order.
        toggleFavourite(list, 4);
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(list, 1));
        assertEquals(R.drawable.ic_action_list_unfavourite, icon(list, 4));
        assertEquals(Arrays.asList("Two Umbrellas", "Small Things"), titles(page(activity, 1)));

        // Unmarking on the favourites page shows on the all-poems page too.
        toggleFavourite(page(activity, 1), 0);
        // Returning to page 0 rereads the list, so row 1 shows the unfavourite icon again.
        assertEquals(R.drawable.ic_action_list_unfavourite, icon(page(activity, 0), 1));

        // A new activity reads what was stored, so only "Small Things" is still a favourite and
        // its row 3 keeps the favourite icon.
        TabActivity again = start();
        assertEquals(Arrays.asList("Small Things"), titles(page(again, 1)));
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(page(again, 0), 3));
        assertEquals(0, openConnections(again));
    }

    @Test
    public void choosingATabMovesThePagerAndRestylesTheTabs() {
        TabActivity activity = start();
        page(activity, 1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, tabTextColour(activity, 1));
        assertEquals(activity.getResources().getColor(R.color.icon_colour_unselected), tabTextColour(activity, 0));
        page(activity, 0);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, tabTextColour(activity, 0));
    }

    @Test
    public void backNeedsASecondPressToExit() {
        TabActivity activity = start();
        activity.onBackPressed();
        // The first back press only shows a toast and leaves the activity running; the second one
        // finishes it.
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
