/*
 * Checks the poem screen: opening it from a list row, walking all poems with next and previous,
 * and visiting only favourites when it is opened from the favourites page. Shared helpers from
 * TabActivityTest start the app, pick pages and toggle favourites. open clicks a row, takes the
 * Intent that the click started and builds ItemDetailActivity from it, so the "id" and "from"
 * extras reach onCreate as they would in the app. The h1200dp qualifier gives a screen tall enough
 * for all six rows to be laid out as children.
 */
package com.belvetix.hearttouchingpoems;

import static com.belvetix.hearttouchingpoems.TabActivityTest.ALL_TITLES;
import static com.belvetix.hearttouchingpoems.TabActivityTest.openConnections;
import static com.belvetix.hearttouchingpoems.TabActivityTest.page;
import static com.belvetix.hearttouchingpoems.TabActivityTest.start;
import static com.belvetix.hearttouchingpoems.TabActivityTest.toggleFavourite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ItemDetailActivityTest {

    /**
     * row is an index among laid-out child views, not an adapter position.
     */
    static ItemDetailActivity open(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return Robolectric.buildActivity(ItemDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    static String title(ItemDetailActivity activity) {
        return activity.title_txt.getText().toString();
    }

    static void press(ItemDetailActivity activity, int button, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(button).performClick();
        }
    }

    @Test
    public void tappingAPoemShowsItsTitleAndText() {
        ItemDetailActivity activity = open(page(start(), 0), 2);
        assertEquals("The Long Road Home", title(activity));
        assertTrue(activity.description_txt.getText().toString().startsWith("Through tired towns"));
        // No connection stays open while the activity is alive, so each helper lookup must close
        // what it opens.
        assertEquals(0, openConnections(activity));
    }

    @Test
    public void nextAndPreviousWalkAllPoemsAndStopAtTheEnds() {
        ItemDetailActivity activity = open(page(start(), 0), 0);
        // Previous on the first poem gets 0 from the helper, so the title stays on index 0.
        press(activity, R.id.btnPrevious, 1);
        assertEquals(ALL_TITLES.get(0), title(activity));
        for (int i = 1; i < ALL_TITLES.size(); i++) {
            press(activity, R.id.btnNext, 1);
            assertEquals(ALL_TITLES.get(i), title(activity));
        }
        // Next on the last poem (index 5) keeps it; two presses back from there reach index 3.
        press(activity, R.id.btnNext, 1);
        assertEquals(ALL_TITLES.get(5), title(activity));
        press(activity, R.id.btnPrevious, 2);
        assertEquals(ALL_TITLES.get(3), title(activity));
    }

    @Test
    public void fromTheFavouritesPageOnlyFavouritesAreVisited() {
        TabActivity tabs = start();
        RecyclerView all = page(tabs, 0);
        // Rows 1 and 4 are "Two Umbrellas" and "Harbour", so the favourites list holds exactly
        // these two, in that order.
        toggleFavourite(all, 1);
        toggleFavourite(all, 4);
        ItemDetailActivity activity = open(page(tabs, 1), 0);
        assertEquals("Two Umbrellas", title(activity));
        press(activity, R.id.btnNext, 1);
        assertEquals("Harbour", title(activity));
        press(activity, R.id.btnNext, 1);
        assertEquals("Harbour", title(activity));
        press(activity, R.id.btnPrevious, 1);
        assertEquals("Two Umbrellas", title(activity));
        press(activity, R.id.btnPrevious, 1);
        assertEquals("Two Umbrellas", title(activity));
    }
}
