/*
 * Smoke run that launches TabActivity under Robolectric and prints the collection line, each tab
 * label in brackets, and the titles of the rows laid out on the first page.
 */
package com.belvetix.hearttouchingpoems;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher activity, TabActivity, under Robolectric and prints what its main
 * screen shows: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // setup drives create, start and resume; idling the main looper then runs posted work,
        // such as laying out the list, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.collectrion_txt.getText().toString().trim());
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TextView tab = activity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.textView_txt);
            System.out.println("[" + tab.getText() + "]");
        }
        RecyclerView list = ((ListFragment) activity.pageAdapter.getItem(0)).recyclerView;
        // getChildCount counts only rows that have been laid out, so a list longer than the screen
        // prints just the visible titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
    }
}
