/*
 * Shows a menu of book choices and hands the chosen entry back to the activity that started it. In
 * mode 0, rows 0–4 return their index directly, and row 5 is a thin black separator. Rows from 6
 * on open ListExampleTeferruatActivity for a group. That activity's result is relayed upward with
 * islem set to 5.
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

public class ListExampleActivity extends OkumaBaseActivity {

    /**
     * With 0, the menu is split into books, a separator and group rows. Any other value turns
     * every row into a group row.
     */
    int cagiranMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.liste);

        String[] menu = getResources().getStringArray(R.array.list_examplactivity_menu2);

        ListView lv = findViewById(R.id.listViewSchedule);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                menu) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(getContext());
                tv.setBackgroundResource(R.drawable.kitap_list_background);

                // The same position ranges decide both the row style here and the click action
                // below, so the two must stay in step.
                if (cagiranMode == 0) {
                    if (position < 5) { // Kitaplar
                        tv.setTextSize(20);
                        tv.setTextColor(Color.BLACK);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(getItem(position));
                    } else if (position > 5) {
                        tv.setTextSize(30);
                        tv.setTextColor(Color.RED);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(getItem(position));
                    } else {
                        // Row 5 has no text and 3sp size, so it draws as a thin black bar, and the
                        // click handler ignores it.
                        tv.setBackgroundColor(Color.BLACK);
                        tv.setTextSize(3);
                    }
                } else {
                    tv.setTextSize(30);
                    tv.setTextColor(Color.RED);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(getItem(position));
                }
                return tv;
            }
        };

        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, v, position, id) -> {
            Intent returnIntent = new Intent();
            if (cagiranMode == 0) {
                if (position < 5) { // Kitaplar
                    returnIntent.putExtra("islem", position);
                    returnIntent.putExtra("label", "");

                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else if (position > 5) { // 5 ayraç satırı
                    Intent listItemD = new Intent(this, ListExampleTeferruatActivity.class);
                    // Group rows start after the separator, so row 8 opens group 2.
                    listItemD.putExtra("grupNo", position - 6);
                    startActivityForResult(listItemD, 0);

                }
            } else {
                Intent listItemD = new Intent(this, ListExampleTeferruatActivity.class);
                listItemD.putExtra("grupNo", position);
                startActivityForResult(listItemD, 0);

            }
        });
    }

    /**
     * Adds islem 5 to the child's result and passes the same Intent back up. A cancelled child
     * leaves this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Eğer ListExampleTeferruatActivity olmuşsa
        if (resultCode == RESULT_OK) {
            int grupNo = data.getIntExtra("grupNo", 0);
            int position = data.getIntExtra("position", 0);
            data.putExtra("islem", 5);
            data.putExtra("grupNo", grupNo);
            data.putExtra("position", position);
            setResult(RESULT_OK, data);

            finish();
        }
    }
}
