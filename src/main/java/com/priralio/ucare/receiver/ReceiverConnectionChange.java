/*
 * Turns each system broadcast it receives into an in-process "EVENT" intent that carries
 * AppHelper.isNetworkConnected's result under "CONNECTION", for listeners registered with
 * LocalBroadcastManager.
 */
package com.priralio.ucare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priralio.ucare.AppHelper;

public class ReceiverConnectionChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent eventIntent = new Intent("EVENT");
        eventIntent.putExtra("CONNECTION", AppHelper.isNetworkConnected(context));
        // A local broadcast reaches only receivers inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
        AppHelper.isNetworkConnected(context);
    }
}
