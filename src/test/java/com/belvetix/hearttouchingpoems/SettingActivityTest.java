/*
 * Checks that tapping the header image opens settings, and that the reset button clears every
 * favourite while all six poems stay. The reset test keeps the TabActivity controller so it can
 * pause it before the settings visit and resume it afterwards, as when a user leaves and comes
 * back. Resuming runs ListFragment.onResume, which rereads both lists from the reset database.
 */
package com.belvetix.hearttouchingpoems;

import static com.belvetix.hearttouchingpoems.TabActivityTest.page;
import static com.belvetix.hearttouchingpoems.TabActivityTest.start;
import static com.belvetix.hearttouchingpoems.TabActivityTest.titles;
import static com.belvetix.hearttouchingpoems.TabActivityTest.toggleFavourite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingActivityTest {

    /**
     * Robolectric records the started activity instead of launching it, so the Intent is taken
     * from the application shadow.
     */
    static Intent tapHeader(TabActivity activity) {
        activity.imageview.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tappingTheHeaderImageOpensSettings() {
        Intent intent = tapHeader(start());
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void resetClearsEveryFavouriteAndKeepsThePoems() {
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        RecyclerView all = page(tabs.get(), 0);
        toggleFavourite(all, 0);
        toggleFavourite(all, 5);
        // Rows 0 and 5 were marked, so the favourites page shows two titles.
        assertEquals(2, titles(page(tabs.get(), 1)).size());

        tabs.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, tapHeader(tabs.get())).setup().get();
        settings.findViewById(R.id.btnResetFavourites).performClick();
        assertEquals("Favourites reset", ShadowToast.getTextOfLatestToast());
        tabs.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(titles(page(tabs.get(), 1)).isEmpty());
        assertEquals(6, titles(page(tabs.get(), 0)).size());
        // A freshly started TabActivity recounts the poems from the recreated database and still
        // finds 6.
        assertEquals("Collections: 6 Poems", start().collectrion_txt.getText().toString().trim());
    }
}
