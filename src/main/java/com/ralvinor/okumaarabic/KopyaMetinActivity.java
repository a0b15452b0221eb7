/*
 * Opens a text editor filled from the "metin" extra. When the user leaves with the up arrow or the
 * back key, it returns the edited text under the same key with RESULT_OK.
 */
package com.ralvinor.okumaarabic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class KopyaMetinActivity extends AppCompatActivity {
    EditText et ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_yaz);
        et = (EditText)findViewById(R.id.EditTextNotYazma);
        et.setTypeface(Typeface.SANS_SERIF);
        et.setTextSize(20);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent cp = getIntent();
        String metin = cp.getStringExtra("metin");
        et.setText(metin);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        int itemId = item.getItemId();
        // Returns true for every item, so no menu selection reaches the default handling.
        if (itemId == android.R.id.home)
            bitir();
        return true;
    }




    /**
     * The result is set before finish so the calling activity receives the edited text.
     */
    void bitir(){
        Intent intentGeri = new Intent();
        intentGeri.putExtra("metin", et.getText().toString());
        setResult(RESULT_OK, intentGeri);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result first; super.onKeyDown then runs its own handling as well.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            bitir();
        return super.onKeyDown(keyCode, event);
    }

}
