package com.fendetor.bapdosa.base.nativeWidget.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Starts CallPopupService when the phone rings. The service looks the caller up with
 * CustomerService.selectByContact, which matches the start of a stored number's second or third
 * part, so "senderNum" carries the caller's last four digits.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Only the ringing state starts the popup. Other state changes and broadcasts without a
        // number do nothing.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                || number == null) {
            return;
        }
        // Keeps digits only: "12-34 56" becomes "123456".
        String digits = number.replaceAll("[^0-9]", "");
        Intent popup = new Intent(context, CallPopupService.class);
        // Last four digits, or all of them when fewer: "123456" gives "3456", "12" gives "12".
        popup.putExtra("senderNum", digits.substring(Math.max(0, digits.length() - 4)));
        context.startService(popup);
    }
}
