package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.sales.ReceiptSteps;
import com.fendetor.bapdosa.sales.activity.SalesFA;
import com.fendetor.standin.ServiceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J45: a paid table order's receipt sent by e-mail. The receipt dialog first asks for the company
 * info (prefilled from the stand-in's business data for the number PosA was started with), then
 * uploads the receipt (saveReceiptInfo_api.json) and asks the stand-in to e-mail it
 * (sendPosPeceipInfoPriceEmail.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptSendTest {

    @Rule
    public ServiceStandInRule standIn = new ServiceStandInRule();

    @Test
    public void receiptUploadedAndMailed() throws Exception {
        Activity splashPos = AppStart.toPosA();
        PosA pos = AppStart.open(new Intent(splashPos, PosA.class).putExtra("busino", "1234567891"));

        // Order the first menu at the first table, pay (card, the default) and open the trade's
        // receipt from today's sales.
        ReceiptSteps.sell(pos, 0);
        DialogFragment receipt = ReceiptSteps.openReceipt(pos);
        SalesFA sales = (SalesFA) receipt.getActivity();
        // This id keys the stored receipt and ends the mailed body.
        String orderId = ReceiptSteps.saleId(sales);

        // No company info yet: the e-mail button asks for it, prefilled by the stand-in.
        receipt.getView().findViewById(R.id.btn_email).performClick();
        // Idle so the company dialog is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The company dialog is a child of the receipt dialog, under the tag "dialog".
        View company = ((DialogFragment) receipt.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        TextView bizName = (TextView) company.findViewById(R.id.edit_biz_name);
        ServiceStandInRule.await("the shop name", () -> bizName.getText().length() > 0);
        assertEquals("밥도사 분식", bizName.getText().toString());
        ((EditText) company.findViewById(R.id.edit_business_conditions)).setText("음식점업");
        ((EditText) company.findViewById(R.id.edit_business_code)).setText("분식");
        ((EditText) company.findViewById(R.id.edit_customer_place)).setText("서울시 종로구 1");
        company.findViewById(R.id.btn_save).performClick();
        // Idle so the save completes before the button is pressed again.
        shadowOf(Looper.getMainLooper()).idle();

        // Now the receipt goes up and the e-mail dialog opens.
        receipt.getView().findViewById(R.id.btn_email).performClick();
        // The second press; the e-mail dialog lives in SalesFA's manager, not the receipt's.
        ServiceStandInRule.await("the e-mail dialog", () -> sales.getSupportFragmentManager().findFragmentByTag("sendEmail") != null);
        View mail = ((DialogFragment) sales.getSupportFragmentManager().findFragmentByTag("sendEmail")).getView();
        ((EditText) mail.findViewById(R.id.staff_contract_email)).setText("guest@mail.example");
        mail.findViewById(R.id.btn_email_price_send).performClick();
        ServiceStandInRule.await("the e-mail", () -> !standIn.get().mails().isEmpty());

        // The app strips every space from the upload URL, so the shop name arrives as 밥도사분식.
        Map<String, Object> stored = standIn.get().receipt(orderId);
        assertEquals("밥도사분식", stored.get("offNm"));
        assertEquals("1234567891", stored.get("busiNo"));
        // One menu was sold, so one line.
        assertEquals(1, ((List<?>) stored.get("menuList")).size());
        ServiceStandIn.Mail sent = standIn.get().mails().get(0);
        assertEquals("guest@mail.example", sent.to);
        // The body is also the failure message, showing what arrived.
        assertTrue(sent.body, sent.body.startsWith("밥도사분식 (김도사)"));
        assertTrue(sent.body, sent.body.endsWith("orderId=" + orderId));
    }
}
