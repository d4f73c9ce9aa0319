package com.belvetix.hearttouchingpoems;

import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;
import com.belvetix.hearttouchingpoems.models.ItemDetails;

import java.util.ArrayList;

/**
 * The favourites page: the same list as ListFragment, holding only the favourite poems.
 */
public class FavouriteFragment extends ListFragment {
    /**
     * ListFragment.showItems calls this on every resume and every tab switch, so favourites
     * changed elsewhere show up.
     */
    @Override
    ArrayList<ItemDetails> getItems(DataBaseHelper helper) {
        return helper.getAllFavouritesRecords();
    }

    // 1 makes the poem screen move among favourites only.
    @Override
    int getSelection() {
        return 1;
    }
}
