/*
 * Lists the titles of one book group from statikler.butunKitaplarK and returns the group number
 * and the tapped position as its result.
 */
package com.ralvinor.okumaarabic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ListExampleTeferruatActivity extends OkumaBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.liste);
        // A missing extra falls back to group 0. The value is used directly as the outer array
        // index.
        int grupNo = getIntent().getIntExtra("grupNo", 0);
        String[] arrayStr = statikler.butunKitaplarK[grupNo];

        ListView lv = findViewById(R.id.listViewSchedule);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                arrayStr) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(getContext());
                tv.setBackgroundResource(R.drawable.kitap_list_background);
                tv.setTextSize(20);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getItem(position));
                return tv;
            }
        };

        lv.setAdapter(adapter);

        // Every row tap ends the activity with RESULT_OK, so the caller always gets both extras.
        lv.setOnItemClickListener((parent, v, position, id) -> {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("grupNo", grupNo);
            returnIntent.putExtra("position", position);
            setResult(RESULT_OK, returnIntent);
            finish();
        });


    }

}
