/*
 * Drives the beauty build from launch to a signed fee sheet sent by e-mail, then checks what
 * reached ServiceStandIn. The test reaches PosA through AppStart, orders at a table, opens
 * BeautyDetailFeeFA, draws one stroke on the signature pad, fills the e-mail dialog and polls with
 * ServiceStandInRule.await until the mail is recorded. The order id from the fee screen's intent
 * keys the stored price sheet, the uploaded signature and the app's local PNG, so the byte
 * comparisons tie the local file, the upload and the mail attachment to one another.
 */
package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fendetor.bapdosa.flavour.FlavourApp;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;
import com.fendetor.standin.ServiceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J52 (the beauty build, started through FlavourApp.Beauty): a treatment ordered at a table, the fee sheet
 * signed by the customer and sent by e-mail; the price sheet goes up with the signature PNG
 * (saveBeautyInfo_api.json) and the stand-in is asked to e-mail it (sendBeautyPriceEmail.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FlavourApp.Beauty.class)
public class BeautyFeeSendTest {

    /**
     * The rule builds a new ServiceStandIn before the test and stops it after, so every mail and
     * upload read below comes from this test alone.
     */
    @Rule
    public ServiceStandInRule standIn = new ServiceStandInRule();

    @Test
    public void signedFeeSheetUploadedAndMailed() throws Exception {
        Activity pos = AppStart.toPosA();

        // Order the first treatment at the first table and open its fee sheet.
        shadowOf((GridView) pos.findViewById(R.id.pos_main_middle_grid)).performItemClick(0);
        // idleFor runs the main-looper tasks scheduled within the next second, so anything the
        // table click posts with a delay has run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity order = AppStart.open(shadowOf(pos).getNextStartedActivity());
        shadowOf((GridView) order.findViewById(R.id.grid_menu)).performItemClick(0);
        order.findViewById(R.id.btn_beauty_fee).performClick();
        BeautyDetailFeeFA fee = AppStart.open(shadowOf(order).getNextStartedActivity());
        // This id is the key for every later check: priceSheet, signature and the file name
        // orderId + ".png".
        String orderId = fee.getIntent().getStringExtra("tableOrder_id");

        // The customer signs: one stroke across the pad.
        View pad = fee.findViewById(R.id.sign_pad);
        // All three events share the down time t and step 10 ms apart, so the pad reads them as
        // one stroke; on a 400×200 pad it runs (5,5), (200,100), (395,195).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, pad.getWidth() / 2f, pad.getHeight() / 2f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, pad.getWidth() - 5, pad.getHeight() - 5, 0));

        fee.findViewById(R.id.btn_send_email).performClick();
        // One idle may not attach the dialog yet, so await keeps idling until the tag resolves;
        // the same lookup is then repeated to reach its view.
        ServiceStandInRule.await("the e-mail dialog", () -> fee.getSupportFragmentManager().findFragmentByTag("sendEmail") != null);
        View mail = ((DialogFragment) fee.getSupportFragmentManager().findFragmentByTag("sendEmail")).getView();
        ((EditText) mail.findViewById(R.id.staff_contract_email)).setText("guest@mail.example");
        mail.findViewById(R.id.btn_email_price_send).performClick();
        // Waiting on the recorded mail also orders the later priceSheet and signature reads after
        // the app's requests have reached ServiceStandIn.
        ServiceStandInRule.await("the e-mail", () -> !standIn.get().mails().isEmpty());

        Map<String, Object> sheet = standIn.get().priceSheet(orderId);
        assertTrue(((List<?>) sheet.get("sisulList")).size() >= 1);
        // getDir opens the app-private directory Android names app_beautysign, where the signature
        // is expected as orderId + ".png".
        File signFile = new File(new ContextWrapper(fee.getApplicationContext()).getDir("beautysign", Context.MODE_PRIVATE), orderId + ".png");
        byte[] sign = standIn.get().signature(orderId);
        // Equal bytes show the upload is the saved file unchanged, with no re-encoding on the way.
        assertArrayEquals(Files.readAllBytes(signFile.toPath()), sign);
        // Every PNG starts with 0x89 followed by "PNG", so the upload is checked to be a PNG image
        // and not just matching bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(sign, 4));

        ServiceStandIn.Mail sent = standIn.get().mails().get(0);
        assertEquals("guest@mail.example", sent.to);
        assertEquals("sign.png", sent.attachmentName);
        // The attachment must be the same bytes as the upload, linking all three copies.
        assertArrayEquals(sign, sent.attachment);
    }
}
