/*
 * Flips the stored language code in OkumaPrefs between tr and os, then opens KitapSecMainActivity
 * with shortcutIslemNo 0 and finishes. Each run switches the language, and a second run switches
 * it back.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;

public class DilSecActivity extends OkumaBaseActivity {
    SharedPreferences mOkumaSettings;
    RadioButton rb0;
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioButton rb4;
    RadioButton rb5;
    RadioButton rb6;
    RadioButton rb7;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        mOkumaSettings = getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        String diller = "tr";

        // A missing key defaults to os, so the first run stores tr, and the earlier tr assignment
        // is overwritten.
        diller = mOkumaSettings.getString("languageCode", "os");

        // Toggle between the two supported languages
        if (diller.equals("tr")) {
            diller = "os";
        } else {
            diller = "tr";
        }
        SharedPreferences.Editor oItemEditor = mOkumaSettings.edit();
        oItemEditor.putString("languageCode", diller);
        // apply updates the in-memory value at once, so the next activity sees the new code.
        oItemEditor.apply();


        Intent intent_kitap_sec = new Intent(DilSecActivity.this, KitapSecMainActivity.class);
        intent_kitap_sec.putExtra("shortcutIslemNo", 0);
        startActivity(intent_kitap_sec);
        finish();



    }

}
