/*
 * Drives CallPopupService the way a ringing phone would and reads what it adds to the window
 * manager. incoming() broadcasts a ringing phone-state intent, lets the receiver run on the main
 * looper and takes the service start it made; ring() creates and starts the service with that
 * intent and returns the overlay views the window manager shadow holds. texts() and find() walk
 * those views depth first, so the checks match text and reach the close button without view ids.
 * The tests compare that view list: one overlay after a call, one after a second call, none after
 * closing.
 */
package com.fendetor.bapdosa.call;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1: an incoming call reaches the manifest's phone-state receiver, which starts CallPopupService
 * with "senderNum"; its overlay names the customer the number belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPopupTest {

    @Test
    public void incomingCallFromCustomerShowsCustomerAndCloses() {
        // This number belongs to the seed data's sample customer.
        List<View> views = ring("010-9999-9999");
        assertEquals(1, views.size());
        String texts = texts(views.get(0));
        // the seed data's sample customer
        assertTrue(texts, texts.contains("홍길동(샘플) 님으로부터 전화가 왔습니다"));
        // The overlay also shows the customer's address line.
        assertTrue(texts, texts.contains("주소 : 101"));
        assertTrue(texts, texts.contains("010-9999-9999"));

        // Closing must remove the overlay from the window manager, leaving no views.
        find(views.get(0), "닫기").performClick();
        assertEquals(0, windowViews().size());
    }

    @Test
    public void incomingCallFromUnknownNumberSaysSo() {
        // The number matches no customer; the expected message carries 5670, the final group of
        // 010-1234-5670, right after the bracket.
        String texts = texts(ring("010-1234-5670").get(0));
        assertTrue(texts, texts.contains("등록되지 않은 번호(5670"));
    }

    // A second call while the popup is up replaces it: only one overlay stays on screen.
    @Test
    public void secondCallReplacesOverlay() {
        // The controller is kept so the second call reaches the same service instance; create runs
        // once, then the first start with id 1.
        ServiceController<CallPopupService> service =
                Robolectric.buildService(CallPopupService.class, incoming("010-9999-9999")).create().startCommand(0, 1);
        assertEquals(1, windowViews().size());

        // A second start with id 2 and no new create, as a running service receives a further
        // start.
        service.withIntent(incoming("010-1234-5670")).startCommand(0, 2);
        List<View> views = windowViews();
        // Exactly one overlay remains, and it belongs to the second caller.
        assertEquals(1, views.size());
        assertTrue(texts(views.get(0)), texts(views.get(0)).contains("등록되지 않은 번호(5670"));
    }

    /** Rings the phone and returns the service start the phone-state receiver made for it. */
    private static Intent incoming(String number) {
        // The Robolectric application is the manifest's one, so receivers registered there get the
        // broadcast.
        Application app = RuntimeEnvironment.getApplication();
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        call.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // The broadcast is delivered on the main looper, so the idle must run before the started
        // service can be read.
        app.sendBroadcast(call);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService takes the oldest recorded start off the queue, so each call sees
        // only the start its own broadcast made.
        return shadowOf(app).getNextStartedService();
    }

    private static List<View> ring(String number) {
        Intent started = incoming(number);
        // Confirms the receiver started CallPopupService and not another component.
        assertEquals(CallPopupService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallPopupService.class, started).create().startCommand(0, 1);
        return windowViews();
    }

    private static List<View> windowViews() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // getViews lists the views added to the window manager and not yet removed.
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // Each TextView, buttons included, adds its text and a newline, so contains() checks can
        // match whole phrases.
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static Button find(View v, String text) {
        // contentEquals compares with the button's CharSequence text; the first match in
        // depth-first order is returned, and null when no button carries the text.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
