package com.fendetor.bapdosa.sales;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.TradeVO;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the receipt jobs (J45): a sale made and settled from PosA as a user does, and
 * its receipt (ReceiptViewFD) opened from today's sales.
 */
public final class ReceiptSteps {

    private ReceiptSteps() {
    }

    /**
     * At the first table, taps the first menu of each given page of the order screen's menu pager
     * (0 요리, 1 식사: the two pages it has made), then pays (card, the default).
     */
    public static void sell(Activity pos, int... pages) {
        // Position 0 is the first table on PosA's board.
        shadowOf((GridView) pos.findViewById(R.id.pos_main_middle_grid)).performItemClick(0);
        // idleFor also runs work posted with delays of up to 1 s, not only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity order = AppStart.open(shadowOf(pos).getNextStartedActivity());
        ViewGroup menuPages = (ViewGroup) order.findViewById(R.id.pager_menu);
        for (int page : pages) {
            // Each entry taps a page's first menu once, so a repeated page raises that menu's
            // quantity: (0, 1, 1) gives one of page 0 and two of page 1. The index is the pager's
            // child order.
            shadowOf((GridView) menuPages.getChildAt(page).findViewById(R.id.grid_menu)).performItemClick(0);
        }
        order.findViewById(R.id.btn_calc).performClick();
        Activity calc = AppStart.open(shadowOf(order).getNextStartedActivity());
        // OK settles with the preselected card payment.
        calc.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens today's sales from PosA, picks the first sale and opens its receipt. */
    public static DialogFragment openReceipt(Activity pos) {
        pos.findViewById(R.id.btn_sales).performClick();
        Activity sales = AppStart.open(shadowOf(pos).getNextStartedActivity());
        shadowOf((ListView) sales.findViewById(R.id.listView)).performItemClick(0);
        return reopenReceipt(sales);
    }

    /** Opens the receipt of the sale picked in today's sales (SalesFA) again. */
    public static DialogFragment reopenReceipt(Activity sales) {
        // In SalesFA this button shows the picked sale's receipt under the tag "dialog"; the
        // lookup gives null if it is not shown.
        sales.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) ((FragmentActivity) sales).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Id of the first sale in today's sales (SalesFA), the one openReceipt picks. */
    public static String saleId(Activity sales) {
        ListView trades = (ListView) sales.findViewById(R.id.listView);
        // Item 0 is the same sale that openReceipt picks.
        return ((TradeVO) trades.getAdapter().getItem(0)).getTableOrderEntity().getId();
    }
}
