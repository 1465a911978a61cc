/*
 * Drives the receipt dialog through Robolectric. Each test starts PosA, makes and settles a sale
 * with ReceiptSteps, and opens its receipt from today's sales. It then checks what one button
 * produces: shown text, an SMS or KakaoTalk intent, or the bytes a local server socket receives as
 * the printout. Every button first needs the shop's business information, so enterCompanyInfo
 * clicks it once to open and fill that form, and the test then clicks it again to act.
 */
package com.fendetor.bapdosa.sales;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.ServiceStandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J45: the receipt (ReceiptViewFD) of a sale settled through the app, opened from today's sales:
 * viewed, sent by SMS and KakaoTalk, and printed. Its upload and e-mail are ReceiptSendTest's.
 * The sale: 마늘삼겹살(샘플) 10,000 once and 차돌된장찌개(샘플) 6,000 twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest {

    /**
     * JUnit builds this class anew for each test, so each test gets its own rule; standIn.get() is
     * how the KakaoTalk test looks up the receipt stored for a sale.
     */
    @Rule
    public ServiceStandInRule standIn = new ServiceStandInRule();

    @Test
    public void receiptShowsTheSaleLinesAndTotal() throws Exception {
        Activity pos = AppStart.toPosA();
        // Pages 0, 1, 1: one pork from the first page and two stews from the second.
        ReceiptSteps.sell(pos, 0, 1, 1);
        // openReceipt picks the first sale of today's list, the only one here.
        View receipt = ReceiptSteps.openReceipt(pos).getView();

        assertEquals("영수증", text(receipt, R.id.title));
        ListView lines = (ListView) receipt.findViewById(R.id.listView);
        // Two lines, not three: the two stew taps make one line of quantity 2.
        assertEquals(2, lines.getAdapter().getCount());
        // Position 1 is the stew line; a null convertView makes the adapter build a fresh row to
        // read.
        View stew = lines.getAdapter().getView(1, null, lines);
        assertEquals("차돌된장찌개(샘플)", text(stew, R.id.name));
        assertEquals("2", text(stew, R.id.quantity));
        // 6,000 × 2 = 12,000.
        assertEquals("12,000", text(stew, R.id.discount_price));
        // 10,000 + 12,000 = 22,000.
        assertEquals("22,000", text(receipt, R.id.total));
    }

    @Test
    public void smsCarriesTheReceiptText() throws Exception {
        Activity pos = AppStart.toPosA();
        ReceiptSteps.sell(pos, 0, 1, 1);
        DialogFragment receipt = ReceiptSteps.openReceipt(pos);
        // This first click only opens the business-information form; the click below is the one
        // that builds the SMS.
        enterCompanyInfo(receipt, R.id.btn_sms, "1234567891");

        receipt.getView().findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(receipt.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        // The SMS splits the business number as 123-45-67891, while the KakaoTalk text and the
        // printout show the ten digits as typed.
        assertEquals(" ▶ 밥도사 분식(김도사)\n ▶ 123-45-67891 \n ▶ 음식점업-분식\n ▶ 요금합계 : 22,000원\n\n"
                + "마늘삼겹살(샘플)  1  10,000\n차돌된장찌개(샘플)  2  12,000\n", sms.getStringExtra("sms_body"));
    }

    @Test
    public void kakaoTalkLinkGoesOutAfterTheUpload() throws Exception {
        Activity pos = AppStart.toPosA();
        ReceiptSteps.sell(pos, 0, 1, 1);
        DialogFragment receipt = ReceiptSteps.openReceipt(pos);
        Activity sales = receipt.getActivity();
        // Read before sending, as the stored receipt is looked up by this sale id.
        String orderId = ReceiptSteps.saleId(sales);
        enterCompanyInfo(receipt, R.id.btn_kakao, "1234567891");

        receipt.getView().findViewById(R.id.btn_kakao).performClick();
        // Polls until an activity start is queued; peek leaves it in the queue for
        // getNextStartedActivity below.
        ServiceStandInRule.await("the KakaoTalk message", () -> shadowOf(sales).peekNextStartedActivity() != null);
        // By then the rule holds a receipt under this sale's id.
        assertNotNull(standIn.get().receipt(orderId));
        Intent talk = shadowOf(sales).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, talk.getAction());
        assertEquals("com.kakao.talk", talk.getPackage());
        // Only the start of the text is checked.
        assertTrue(talk.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n ▶ 밥도사 분식(김도사) \n ▶ 사업자번호 : 1234567891 \n"
                + " ▶ 음식점업-분식\n ▶ 서울시 종로구 1 \n ■ 요금합계 : 22,000원"));
    }

    @Test
    public void kakaoTalkNotSentWhenTheUploadIsRefused() throws Exception {
        Activity pos = AppStart.toPosA();
        // One pork only; the sale's content plays no part in the refusal.
        ReceiptSteps.sell(pos, 0);
        DialogFragment receipt = ReceiptSteps.openReceipt(pos);
        // A business number with a wrong check digit: the receipt service refuses the upload.
        enterCompanyInfo(receipt, R.id.btn_kakao, "1234567890");

        receipt.getView().findViewById(R.id.btn_kakao).performClick();
        // The refusal arrives as a toast, so the test polls for its text.
        ServiceStandInRule.await("the refusal", () -> "사업자번호가 올바르지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // No KakaoTalk intent follows a refused upload.
        assertNull(shadowOf(receipt.getActivity()).getNextStartedActivity());
    }

    @Test
    public void receiptPrintsOnThePairedPrinterOnly() throws Exception {
        Activity pos = AppStart.toPosA();
        ReceiptSteps.sell(pos, 0, 1, 1);
        DialogFragment receipt = ReceiptSteps.openReceipt(pos);
        Activity sales = receipt.getActivity();
        enterCompanyInfo(receipt, R.id.btn_print, "1234567891");

        // No paired printer yet.
        receipt.getView().findViewById(R.id.btn_print).performClick();
        // With no bonded Bluetooth device, printing is refused with this toast.
        assertEquals("모바일 프린터가 연결되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
        // Closing the receipt lets reopenReceipt build a new one, which sees the bonded device set
        // below.
        receipt.getView().findViewById(R.id.dialog_exit).performClick();

        // Pair a printer and open the receipt again: its text reaches the printer, in MS949.
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:19:01:2A:3B:4C");
        // The name and address appear together in connect_print_name, as checked below.
        shadowOf(printer).setName("SPP-R200II");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // Port 0 lets the system pick a free port; loopback with a backlog of 1 keeps the one
        // expected connection local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept fails after 10 s instead of hanging the test when nothing connects.
            server.setSoTimeout(10000);
            // The server's port goes through this property so that the printout lands on the
            // server above.
            System.setProperty("pos.printer.port", String.valueOf(server.getLocalPort()));
            receipt = ReceiptSteps.reopenReceipt(sales);
            assertEquals("SPP-R200II (00:19:01:2A:3B:4C)", text(receipt.getView(), R.id.connect_print_name));
            receipt.getView().findViewById(R.id.btn_print).performClick();
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            try (Socket connection = server.accept(); InputStream in = connection.getInputStream()) {
                // transferTo reads until the sender closes its side, so the whole printout is in
                // before the comparison.
                in.transferTo(printed);
            }
            // Unlike the SMS, the printed lines pad the names into columns and end with three line
            // feeds; the bytes are decoded as MS949.
            assertEquals("▶ 밥도사 분식(김도사)\n▶ 1234567891 \n▶ 음식점업-분식\n▶ 요금합계 : 22,000원\n\n"
                    + "마늘삼겹살(샘플)     1   10,000\n차돌된장찌개(샘플)   2   12,000\n\n\n",
                    new String(printed.toByteArray(), "MS949"));
        } finally {
            // Cleared even on failure so the port does not carry over to other tests in the same
            // JVM.
            System.clearProperty("pos.printer.port");
        }
    }

    /**
     * Clicks the button while the shop has no business information, which opens the form for it
     * first, and fills it in; saving without the address is refused.
     */
    private static void enterCompanyInfo(DialogFragment receipt, int button, String busiNo) {
        // The shop has no business information yet, so this click opens the form instead of doing
        // the button's job.
        receipt.getView().findViewById(button).performClick();
        // Idling runs the pending fragment transaction so the form can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The form is a child of the receipt dialog, tagged "dialog"; the business number goes
        // into three fields split 3-2-5, e.g. 1234567891 as 123, 45 and 67891.
        View form = ((DialogFragment) receipt.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) form.findViewById(R.id.edit_biz_name)).setText("밥도사 분식");
        ((EditText) form.findViewById(R.id.edit_busi_no1)).setText(busiNo.substring(0, 3));
        ((EditText) form.findViewById(R.id.edit_busi_no2)).setText(busiNo.substring(3, 5));
        ((EditText) form.findViewById(R.id.edit_busi_no3)).setText(busiNo.substring(5));
        ((EditText) form.findViewById(R.id.edit_customer_name)).setText("김도사");
        ((EditText) form.findViewById(R.id.edit_business_conditions)).setText("음식점업");
        ((EditText) form.findViewById(R.id.edit_business_code)).setText("분식");
        // First save with the address left empty.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("소재지를 입력해 주세요", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_customer_place)).setText("서울시 종로구 1");
        form.findViewById(R.id.btn_save).performClick();
        // Lets the saved form close before the caller clicks the button again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text by id inside the given view, the receipt or one of its rows.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
