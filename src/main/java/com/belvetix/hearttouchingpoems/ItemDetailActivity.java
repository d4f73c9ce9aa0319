/*
 * Shows one poem's title and text, looked up by id through DataBaseHelper, and steps to a
 * neighbouring poem when the next or previous button is tapped. onCreate reads the "id" and "from"
 * extras from the launching intent. showItem records the current id and fills both text views.
 * onClick asks the helper for the neighbour of that id within the list chosen by "from". The
 * helper is created in onCreate and closed in onDestroy.
 */
package com.belvetix.hearttouchingpoems;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;
import com.belvetix.hearttouchingpoems.models.ItemDetails;

public class ItemDetailActivity extends AppCompatActivity implements View.OnClickListener {
    DataBaseHelper helper;
    TextView title_txt;
    TextView description_txt;
    String id;
    // 0 from the all-poems page, 1 from the favourites page.
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        helper = new DataBaseHelper(this);
        title_txt = (TextView) findViewById(R.id.tvDetailTitle);
        description_txt = (TextView) findViewById(R.id.tvDescription);
        // Lets a long poem scroll inside the TextView itself, without a surrounding ScrollView.
        description_txt.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPrevious).setOnClickListener(this);

        from = getIntent().getIntExtra("from", 0);
        showItem(getIntent().getStringExtra("id"));
    }

    void showItem(String id) {
        this.id = id;
        ItemDetails item = helper.getRecordUsingid(id);
        title_txt.setText(item.getTitle());
        description_txt.setText(item.getDescription());
    }

    public void onClick(View v) {
        // The stored id must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        int current = Integer.parseInt(id);
        int other_id = v.getId() == R.id.btnNext
                ? helper.getNextItemId(from, current) : helper.getPrevItemId(from, current);
        // 0 means there is no further poem, so the poem shown stays.
        if (other_id != 0) {
            showItem(String.valueOf(other_id));
        }
    }

    @Override
    protected void onDestroy() {
        // getNextItemId and getPrevItemId read through the helper's own connection.
        helper.close();
        super.onDestroy();
    }
}
