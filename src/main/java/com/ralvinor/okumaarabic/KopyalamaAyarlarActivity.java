/*
 * Shows the preferences from R.xml.pref_copy_sms, stored in the private "OkumaPrefs" file, and
 * reports actType 1 to the caller.
 */
package com.ralvinor.okumaarabic;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class KopyalamaAyarlarActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PreferenceManager ayarlaryoneticisi = getPreferenceManager();
        // The name and mode are set before addPreferencesFromResource, so those preferences read
        // and write "OkumaPrefs".
        ayarlaryoneticisi.setSharedPreferencesName("OkumaPrefs");
        ayarlaryoneticisi.setSharedPreferencesMode(MODE_PRIVATE);
        addPreferencesFromResource(R.xml.pref_copy_sms);
        // As the general settings do, actType 1 has the reader read the settings again.
        setResult(RESULT_OK, new Intent().putExtra("actType", 1));
    }
}
