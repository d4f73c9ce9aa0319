package com.belvetix.hearttouchingpoems;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvetix.hearttouchingpoems.adapter.ItemAdapter;
import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;
import com.belvetix.hearttouchingpoems.models.ItemDetails;

import java.util.ArrayList;

/**
 * The all-poems page. The list is read again whenever the page is shown, so changes made on the
 * other page or in settings appear without a restart.
 */
public class ListFragment extends Fragment {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself for this cast to hold.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView. The null check skips that early call,
        // and onResume loads the list once the view exists.
        if (isVisibleToUser && recyclerView != null) {
            showItems();
        }
    }

    void showItems() {
        DataBaseHelper helper = new DataBaseHelper(getActivity());
        // A new adapter on each load, so marks changed on the other page or in settings are shown
        // in full.
        recyclerView.setAdapter(new ItemAdapter(getActivity(), getItems(helper), getSelection()));
    }

    /**
     * FavouriteFragment overrides this; here it returns every poem.
     */
    ArrayList<ItemDetails> getItems(DataBaseHelper helper) {
        return helper.getAllRecords();
    }

    // Passed on to ItemAdapter as "from": 0 is all poems.
    int getSelection() {
        return 0;
    }
}
