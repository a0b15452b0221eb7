/*
 * Forwards every intent this receiver gets to the KitapSayfaActivityNew given at construction, by
 * calling its receiverInner with the intent unchanged.
 */
package com.ralvinor.okumaarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InnerReceiver extends BroadcastReceiver {
    final KitapSayfaActivityNew activity;

    InnerReceiver(KitapSayfaActivityNew okumaBaseActivity) {
        this.activity=okumaBaseActivity;
    }

    @Override
    public void onReceive(Context context, Intent s) {
        activity.receiverInner(s);
    }
}
