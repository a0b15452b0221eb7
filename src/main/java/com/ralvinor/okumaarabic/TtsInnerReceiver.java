/*
 * Forwards every intent this receiver gets to the KitapSayfaActivityNew given at construction, by
 * calling its ttsReceiverInner with the intent.
 */
package com.ralvinor.okumaarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TtsInnerReceiver extends BroadcastReceiver {

    final KitapSayfaActivityNew activity;

    TtsInnerReceiver(KitapSayfaActivityNew okumaBaseActivity) {
        this.activity=okumaBaseActivity;
    }

    @Override
    public void onReceive(Context context, Intent s) {
        activity.ttsReceiverInner(s);
    }
}
