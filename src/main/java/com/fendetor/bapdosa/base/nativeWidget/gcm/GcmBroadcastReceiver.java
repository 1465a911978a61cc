/*
 * Receiver built on WakefulBroadcastReceiver whose onReceive has an empty body, so no broadcast it
 * receives starts any work.
 */
package com.fendetor.bapdosa.base.nativeWidget.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
