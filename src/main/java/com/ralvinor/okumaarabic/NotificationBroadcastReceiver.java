/*
 * Turns the dismissal of the notification into a STOP_ACTION start of ForegroundService, so the
 * service handles it like its own stop command.
 */
package com.ralvinor.okumaarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delete intent of the playback notification: dismissing it stops playback like its stop button.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ForegroundService.class).setAction(OkumaBaseActivity.ACTION.STOP_ACTION));
    }
}
