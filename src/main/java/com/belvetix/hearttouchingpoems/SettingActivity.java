/*
 * Settings screen with one reset button. Tapping it deletes the stored database and creates it
 * again through DataBaseHelper, then shows a confirming toast. The list pages reread their data in
 * onResume, so they show the result when the user returns.
 */
package com.belvetix.hearttouchingpoems;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btnResetFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh copy of the bundled database has no favourites.
                DataBaseHelper helper = new DataBaseHelper(SettingActivity.this);
                helper.db_delete();
                helper.createDatabase();
                Toast.makeText(SettingActivity.this, "Favourites reset", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
