/*
 * Drives the beauty flavour through Robolectric: each test starts from PosA with AppStart.toPosA
 * and opens each following screen with AppStart.open on the intent the previous screen started.
 * Outcomes are read as the user would see them, from toasts, view texts and list or grid adapters,
 * and from the database through the service implementations. Shared steps such as opening a table,
 * reading a menu page or registering staff come from FlavourSteps, while orderWithDesigner,
 * openSalesTab, addExtra and category cover this class's own jobs. Where a started screen returns
 * a result, the test hands it to the caller itself with receiveResult before checking the caller.
 */
package com.fendetor.bapdosa.flavour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SisulListbyDurationVo;
import com.fendetor.bapdosa.base.model.SisulListbySisuljaVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.impl.CategoryServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CustomerServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SisulAddPriceCategoryNameServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SisulServiceImpl;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.activity.TakeoutOrderFA;
import com.fendetor.bapdosa.sisul.activity.SisulConsultFA;
import com.fendetor.gui.spread.UIGridView;
import com.fendetor.gui.spread.UIGridViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.fendetor.bapdosa.flavour.FlavourSteps.choices;
import static com.fendetor.bapdosa.flavour.FlavourSteps.drawableRes;
import static com.fendetor.bapdosa.flavour.FlavourSteps.idle;
import static com.fendetor.bapdosa.flavour.FlavourSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beauty build (pos_beauty_store): additional-price items (J39), the price list (J49), sales per
 * designer (J50), the consult of a treatment line (J51), the signed fee sheet (J52) and the labels
 * that differ by flavour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlavourApp.Beauty.class)
public class BeautyJobsTest {

    /**
     * PosApplication's beauty labels, icons and tabs on PosA, the order screen, the settings and
     * sales (where a product sale is named 상품판매).
     */
    @Test
    public void labelsIconsAndTabs() throws Exception {
        // Every test starts on PosA; here its title and the delivery button's label and icon must
        // be the beauty ones.
        Activity pos = AppStart.toPosA();
        assertEquals("가게포스-미용업", text(pos, R.id.title_text));
        assertEquals("고객", text(pos, R.id.txt_delivery));
        assertEquals(R.drawable.p_beauty_icon, drawableRes(pos.findViewById(R.id.img_delivery), false));
        assertEquals(View.GONE, pos.findViewById(R.id.btn_query_order).getVisibility());
        pos.findViewById(R.id.btn_delivery).performClick();
        assertEquals("서비스 준비 중입니다.", ShadowToast.getTextOfLatestToast());
        // a product sale (special item 2) shows in today's sales as 상품판매
        shadowOf(choices(pos.findViewById(R.id.btn_special))).performItemClick(2);
        // The sale is made in the takeout screen: the first menu of page 0, then btn_calc opens
        // the calc screen.
        TakeoutOrderFA shop = AppStart.open(shadowOf(pos).getNextStartedActivity());
        shadowOf(FlavourSteps.menuPage(shop, 0)).performItemClick(0);
        shop.findViewById(R.id.btn_calc).performClick();
        Activity calc = AppStart.open(shadowOf(shop).getNextStartedActivity());
        // the calc screen proposes the whole bill by card 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Once the card proposal is up, OK settles the bill, so the sale exists when the sales
        // screen is read at the end of this test.
        calc.findViewById(R.id.btn_ok).performClick();

        // Table 0's order screen shows the beauty labels: the take-out button reads 시술 상담 and the
        // fee-sheet button is visible.
        OrderFA order = FlavourSteps.openTable(pos, 0);
        View hall = FlavourSteps.hall(order);
        assertEquals("시술 상담", text(hall, R.id.btn_take_out));
        assertEquals(View.VISIBLE, hall.findViewById(R.id.btn_beauty_fee).getVisibility());
        TextView designer = (TextView) order.findViewById(R.id.order_lable_serving);
        assertEquals("디자이너", designer.getHint().toString());
        // Tapping the designer field opens the staff grid in serving_area; its first cell, built
        // by asking the adapter for its view directly, is the registration entry rather than a
        // staff member.
        designer.performClick();
        GridView staff = (GridView) order.findViewById(R.id.serving_area).findViewById(R.id.gridView);
        assertEquals("디자이너 등록", text(staff.getAdapter().getView(0, null, staff), R.id.name));

        pos.findViewById(R.id.btn_setting).performClick();
        Activity setting = AppStart.open(shadowOf(pos).getNextStartedActivity());
        assertEquals("시술대 개수", text(setting, R.id.text_setting1));
        assertEquals(R.drawable.beauty_icon, drawableRes(setting.findViewById(R.id.image_pos_icon), true));
        // detail1 opens the table-count editor; applying 12 typed in the after field must report
        // the new count in a toast.
        setting.findViewById(R.id.detail1).performClick();
        ((EditText) setting.findViewById(R.id.after)).setText("12");
        setting.findViewById(R.id.apply1).performClick();
        assertEquals("시술대 수가 12개로 변경되었습니다.", ShadowToast.getTextOfLatestToast());
        pos.findViewById(R.id.btn_sales).performClick();
        Activity sales = AppStart.open(shadowOf(pos).getNextStartedActivity());
        // Row 0 of today's list is the takeout sale settled above, typed 상품판매.
        ListView today = (ListView) sales.findViewById(R.id.listView);
        assertEquals("상품판매", text(today.getAdapter().getView(0, null, today), R.id.type));
        // Sales tabs 4 and 5 are the price list and designer tabs that the later tests open
        // through openSalesTab.
        assertEquals("가격표", FlavourSteps.tab(sales, 4));
        assertEquals("디자이너", FlavourSteps.tab(sales, 5));
    }

    /** J39: two length extras for 컷 (a nameless row is skipped); an extra category is renamed. */
    @Test
    public void additionalPriceItemsAndCategories() throws Exception {
        // The menu settings screen; its tab 3 holds the additional-price editor.
        Activity pos = AppStart.toPosA();
        pos.findViewById(R.id.btn_menu).performClick();
        FragmentActivity menu = AppStart.open(shadowOf(pos).getNextStartedActivity());
        assertEquals("추가 요금", FlavourSteps.tab(menu, 3));
        ViewGroup stack = (ViewGroup) menu.findViewById(R.id.stack);
        // Three rows are added, the last without a name; each add_button press appends a row to
        // stack, so the newest row is its last child.
        for (String[] row : new String[][]{{"어깨 기장", "5"}, {"허리 기장", "10"}, {"", "3"}}) {
            menu.findViewById(R.id.add_button).performClick();
            View item = stack.getChildAt(stack.getChildCount() - 1);
            ((EditText) item.findViewById(R.id.edit_name)).setText(row[0]);
            ((EditText) item.findViewById(R.id.edit_price)).setText(row[1]);
        }
        // Saving keeps only the named rows: two length extras are read back for 컷 and the stack
        // holds two rows. The price field counts in thousands, so the typed 10 is stored as 10000.
        menu.findViewById(R.id.btn_save).performClick();
        List<AdditionalPriceEntity> extras = new SisulServiceImpl().selectAdditionalPriceListByCategory(
                category("컷").getId(), AdditionalPriceEntity.APType.AP_TYPE_LENGTH);
        assertEquals(2, extras.size());
        assertEquals("허리 기장", extras.get(1).getName());
        assertEquals(10000, extras.get(1).getPrice());
        assertEquals(2, stack.getChildCount());

        // The first fragment of the menu screen holds the extra-category button; its rename dialog
        // sits in that fragment's child manager under the tag dialog, which the activity's own
        // manager does not search.
        Fragment editor = menu.getSupportFragmentManager().getFragments().get(0);
        editor.getView().findViewById(R.id.btn_add_price_edit).performClick();
        idle();
        View names = ((DialogFragment) editor.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) names.findViewById(R.id.p_cate_edit2)).setText("");
        // With the name field emptied, the modify button is refused with a toast.
        names.findViewById(R.id.btn_modify).performClick();
        assertEquals("이름을 넣어주십시요", ShadowToast.getTextOfLatestToast());
        ((EditText) names.findViewById(R.id.p_cate_edit2)).setText("담당 디자이너");
        names.findViewById(R.id.btn_modify).performClick();
        // The accepted name shows on the second option button and is stored as the second row of
        // the category-name table.
        assertEquals("담당 디자이너", text(menu, R.id.set_option_rb_2));
        assertEquals("담당 디자이너", new SisulAddPriceCategoryNameServiceImpl().selectList().get(1).getName());
    }

    /**
     * J51: a cut is consulted with a 10% basic discount, one extra and a 5% final discount; the
     * order line takes the consulted price, the consult reopens with it, and deleting the consult
     * restores the menu price.
     */
    @Test
    public void consultTreatmentLine() throws Exception {
        // The order gets two lines: the first menu of page 0, a 30,000 cut as the delete step
        // below shows, and the first of page 1 at 5,000.
        Activity pos = AppStart.toPosA();
        OrderFA order = FlavourSteps.openTable(pos, 0);
        shadowOf(FlavourSteps.menuPage(order, 0)).performItemClick(0);
        shadowOf(FlavourSteps.menuPage(order, 1)).performItemClick(0);
        // The consult button needs a selected line; with none selected it only toasts.
        order.findViewById(R.id.btn_take_out).performClick();
        assertEquals("먼저 목록에서 시술을 선택하세요.", ShadowToast.getTextOfLatestToast());
        shadowOf((ListView) order.findViewById(R.id.listView)).performItemClick(0);
        order.findViewById(R.id.btn_take_out).performClick();
        Intent toConsult = shadowOf(order).getNextStartedActivity();
        SisulConsultFA consult = AppStart.open(toConsult);

        // Opening the basic options and choosing basic_discount_2 takes 10% off the cut: 30,000
        // becomes 27,000.
        consult.findViewById(R.id.basic_more_view).performClick();
        consult.findViewById(R.id.basic_discount_2).performClick();
        // An extra without a name is refused; with a name its 5,000 lifts the consult price to
        // 27,000 + 5,000 = 32,000, and adding the same name again is refused as a duplicate.
        addExtra(consult, "", "5000");
        assertEquals("추가요금 내역을 입력하세요.", ShadowToast.getTextOfLatestToast());
        addExtra(consult, "어깨 기장", "5000");
        assertEquals("32,000", text(consult, R.id.co_price));
        addExtra(consult, "어깨 기장", "5000");
        assertEquals("중복된 데이터가 있습니다.", ShadowToast.getTextOfLatestToast());
        // The final discount applies to the consult price: 32,000 less 5% is 30,400.
        consult.findViewById(R.id.final_more_view).performClick();
        consult.findViewById(R.id.final_discount_1).performClick();
        assertEquals("30,400", text(consult, R.id.final_price));
        // Saving finishes the consult; the test then hands the order screen result code 1234 with
        // no data, after which the order total reads 30,400 + 5,000 = 35,400.
        consult.findViewById(R.id.btn_save).performClick();
        assertTrue(consult.isFinishing());
        shadowOf(order).receiveResult(toConsult, 1234, null);
        idle();
        assertEquals("35,400", text(order, R.id.order_price));
        // The stored first detail carries the consulted price, and its description begins with +
        // and the extra's name.
        TableOrderDetail cut = FlavourSteps.todaysOrders().get(0).getOrderDetails().get(0);
        assertEquals(30400, cut.getPrice());
        assertTrue(cut.getSisulDesc().startsWith("+어"));

        // Reopening the consult on the same line shows the 수정 label and the saved final price;
        // deleting it puts the line back to its menu price.
        shadowOf((ListView) order.findViewById(R.id.listView)).performItemClick(0);
        order.findViewById(R.id.btn_take_out).performClick();
        toConsult = shadowOf(order).getNextStartedActivity();
        consult = AppStart.open(toConsult);
        assertEquals("수정", text(consult, R.id.btn_save));
        assertEquals("30,400", text(consult, R.id.final_price));
        consult.findViewById(R.id.btn_delete).performClick();
        assertEquals(30000, FlavourSteps.todaysOrders().get(0).getOrderDetails().get(0).getPrice());
    }

    /** J52: an empty order has no fee sheet; the signature is kept with the order until reset. */
    @Test
    public void feeSheetSignatureSignAndReset() throws Exception {
        // With no lines yet, the fee-sheet button only toasts.
        Activity pos = AppStart.toPosA();
        OrderFA order = FlavourSteps.openTable(pos, 0);
        order.findViewById(R.id.btn_beauty_fee).performClick();
        assertEquals("추가요금 버튼을 눌려 내역을 입력하세요.", ShadowToast.getTextOfLatestToast());
        // The page 0 and page 2 lines sum to 37,000 on the sheet, so the page-2 item costs 7,000.
        shadowOf(FlavourSteps.menuPage(order, 0)).performItemClick(0);
        shadowOf(FlavourSteps.menuPage(order, 2)).performItemClick(0);
        order.findViewById(R.id.btn_beauty_fee).performClick();
        BeautyDetailFeeFA fee = AppStart.open(shadowOf(order).getNextStartedActivity());
        assertEquals("37,000", text(fee, R.id.price_sum));

        // One stroke across the sign pad: down near the top-left corner, a move through the
        // centre, up near the bottom-right, all sharing the down time t.
        View pad = fee.findViewById(R.id.sign_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        float w = pad.getWidth();
        float h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w - 5, h - 5, 0));
        // Going home saves the drawing as the order id plus .png in the private beautysign
        // directory, the id being the tableOrder_id extra the sheet was started with.
        fee.findViewById(R.id.btn_home).performClick();
        String orderId = fee.getIntent().getStringExtra("tableOrder_id");
        File sign = new File(fee.getDir("beautysign", Context.MODE_PRIVATE), orderId + ".png");
        assertTrue(sign.length() > 0);

        // Reopened, a signed sheet hides the pad; cancelling the signature shows the pad again and
        // deletes the file.
        order.findViewById(R.id.btn_beauty_fee).performClick();
        fee = AppStart.open(shadowOf(order).getNextStartedActivity());
        assertEquals(View.GONE, fee.findViewById(R.id.sign_pad).getVisibility());
        fee.findViewById(R.id.btn_sign_cancel).performClick();
        assertEquals(View.VISIBLE, fee.findViewById(R.id.sign_pad).getVisibility());
        assertFalse(sign.exists());
    }

    /** The fee sheet lists a consult saved with only its base price, and a consult with extras once. */
    @Test
    public void feeSheetListsConsultWithoutExtras() throws Exception {
        Activity pos = AppStart.toPosA();
        OrderFA order = FlavourSteps.openTable(pos, 0);
        shadowOf(FlavourSteps.menuPage(order, 0)).performItemClick(0);
        shadowOf(FlavourSteps.menuPage(order, 2)).performItemClick(0);
        // The null pass saves the consult at its base price only, so the sum stays 30,000 + 7,000
        // = 37,000; the second pass adds a 5,000 extra for 42,000, the consulted line counted
        // once.
        for (String extra : new String[]{null, "5000"}) {
            shadowOf((ListView) order.findViewById(R.id.listView)).performItemClick(0);
            order.findViewById(R.id.btn_take_out).performClick();
            Intent toConsult = shadowOf(order).getNextStartedActivity();
            SisulConsultFA consult = AppStart.open(toConsult);
            if (extra != null) {
                addExtra(consult, "어깨 기장", extra);
            }
            consult.findViewById(R.id.btn_save).performClick();
            shadowOf(order).receiveResult(toConsult, 1234, null);
            idle();
            order.findViewById(R.id.btn_beauty_fee).performClick();
            BeautyDetailFeeFA fee = AppStart.open(shadowOf(order).getNextStartedActivity());
            assertEquals(extra == null ? "37,000" : "42,000", text(fee, R.id.price_sum));
        }
    }

    /** Leaving the fee sheet without drawing on the sign pad keeps no signature file. */
    @Test
    public void feeSheetLeftUnsignedSavesNoSignature() throws Exception {
        Activity pos = AppStart.toPosA();
        OrderFA order = FlavourSteps.openTable(pos, 0);
        shadowOf(FlavourSteps.menuPage(order, 0)).performItemClick(0);
        order.findViewById(R.id.btn_beauty_fee).performClick();
        BeautyDetailFeeFA fee = AppStart.open(shadowOf(order).getNextStartedActivity());
        // Leaving straight away, with no stroke on the pad, must not write the order's signature
        // file.
        fee.findViewById(R.id.btn_home).performClick();
        String orderId = fee.getIntent().getStringExtra("tableOrder_id");
        assertFalse(new File(fee.getDir("beautysign", Context.MODE_PRIVATE), orderId + ".png").exists());

        // reopened, the sheet still offers the pad for a signature
        order.findViewById(R.id.btn_beauty_fee).performClick();
        fee = AppStart.open(shadowOf(order).getNextStartedActivity());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.sign_pad).getVisibility());
    }

    /**
     * J49: this month's price list holds both orders, last month's none; a customer search keeps
     * that customer's order, whose price button opens its fee sheet.
     */
    @Test
    public void priceListPerMonthAndCustomer() throws Exception {
        // 홍길동 is looked up among the stored customers; table 0 is ordered for 수진 and that
        // customer, table 1 for 민지 with no customer.
        Activity pos = AppStart.toPosA();
        String guest = new CustomerServiceImpl().selectByName("홍길동",
                CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.All).get(0).getId();
        orderWithDesigner(pos, 0, 0, "수진", guest);
        orderWithDesigner(pos, 1, 0, "민지", null);

        // The price list opens on the current month with both orders; btn_left steps to the
        // previous month, which is empty, and btn_right comes back.
        FragmentActivity sales = openSalesTab(pos, 4);
        ListView list = (ListView) sales.findViewById(R.id.beauty_price_listView);
        assertEquals(2, list.getAdapter().getCount());
        sales.findViewById(R.id.btn_left).performClick();
        assertEquals(0, ((ListView) sales.findViewById(R.id.beauty_price_listView)).getAdapter().getCount());
        sales.findViewById(R.id.btn_right).performClick();
        assertEquals(2, ((ListView) sales.findViewById(R.id.beauty_price_listView)).getAdapter().getCount());
        // Searching with an empty customer field only toasts; with the name filled in, the list
        // keeps that customer's single order.
        sales.findViewById(R.id.btn_search).performClick();
        assertEquals("고객명을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) sales.findViewById(R.id.edit_customer)).setText("홍길동");
        sales.findViewById(R.id.btn_search).performClick();
        list = (ListView) sales.findViewById(R.id.beauty_price_listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("홍길동(샘플)", text(row, R.id.custom_nm));
        assertEquals("수진", text(row, R.id.desinger_nm));
        // The row's price button starts the fee sheet for that order, named by its tableOrder_id
        // extra, which here matches the first of today's orders.
        row.findViewById(R.id.btn_price).performClick();
        Intent feeSheet = shadowOf(sales).getNextStartedActivity();
        assertEquals(FlavourSteps.todaysOrders().get(0).getId(), feeSheet.getStringExtra("tableOrder_id"));
    }

    /** J50: today's sales per designer, the two-week rows and the month grid's totals. */
    @Test
    public void salesPerBeautician() throws Exception {
        // 수진 takes the page-0 treatment at table 0 for 30,000 and 민지 the page-1 one at table 1 for
        // 5,000.
        Activity pos = AppStart.toPosA();
        orderWithDesigner(pos, 0, 0, "수진", null);
        orderWithDesigner(pos, 1, 1, "민지", null);

        // The designer tab's grid has one cell per designer; 민지 is expected first, with one
        // treatment worth 5,000.
        FragmentActivity sales = openSalesTab(pos, 5);
        GridView grid = (GridView) sales.findViewById(R.id.menuGridView);
        assertEquals(2, grid.getAdapter().getCount());
        SisulListbySisuljaVo minji = (SisulListbySisuljaVo) grid.getAdapter().getItem(0);
        assertEquals("민지", minji.getSisuljaName());
        assertEquals(1, minji.getSisulCnt());
        assertEquals(5000, minji.getSisulSumPrice());

        // rb_2 switches the same grid to the two-week rows; with only today's sales, each
        // designer's 14-day sum equals their total.
        sales.findViewById(R.id.rb_2).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            SisulListbyDurationVo row = (SisulListbyDurationVo) grid.getAdapter().getItem(i);
            int today = row.getSisuljaName().equals("수진") ? 30000 : 5000;
            assertEquals(today, row.getDay14sum());
            assertEquals(today, row.getSisulSumPrice());
        }

        // The month grid has one column per designer in an order the test does not fix, so it
        // finds 수진's column by name and reads row 0 of both columns.
        sales.findViewById(R.id.btn_detail).performClick();
        idle();
        UIGridViewAdapter month = ((UIGridView) sales.findViewById(R.id.gridView_sisul_detail)).getAdapter();
        int sujin = "수진".equals(month.getColumnName(0)) ? 0 : 1;
        assertEquals("30,000", month.getData(0, sujin));
        assertEquals("5,000", month.getData(0, 1 - sujin));
    }

    /**
     * Orders the first treatment of a menu page at a table for a designer (registered on the spot)
     * and, if given, a customer.
     */
    private static void orderWithDesigner(Activity pos, int table, int page, String designer, String customerId) {
        // Tapping the designer label opens the staff grid, where the designer is registered and
        // then picked before the treatment is ordered.
        OrderFA order = FlavourSteps.openTable(pos, table);
        order.findViewById(R.id.order_lable_serving).performClick();
        FlavourSteps.addStaff(order, designer);
        FlavourSteps.pickStaff(order, designer);
        shadowOf(FlavourSteps.menuPage(order, page)).performItemClick(0);
        // A customer is attached by hand: the regular-guest button starts the picker, and the test
        // itself returns RESULT_OK with the id in the customer_id extra.
        if (customerId != null) {
            FlavourSteps.hall(order).findViewById(R.id.btn_regular_guest).performClick();
            Intent pick = shadowOf(order).getNextStartedActivity();
            shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("customer_id", customerId));
        }
        // Saving stores the order, which the price list and the designer sales read later.
        order.findViewById(R.id.btn_save).performClick();
    }

    /**
     * Opens the sales screen from PosA and selects a tab, 4 for the price list or 5 for designers.
     */
    private static FragmentActivity openSalesTab(Activity pos, int tab) {
        pos.findViewById(R.id.btn_sales).performClick();
        FragmentActivity sales = AppStart.open(shadowOf(pos).getNextStartedActivity());
        FlavourSteps.tab(sales, tab);
        return sales;
    }

    /**
     * Types a name and price into the consult's extra fields and presses add; the resulting toast
     * or price shows whether the extra was taken.
     */
    private static void addExtra(Activity consult, String name, String price) {
        ((EditText) consult.findViewById(R.id.edit_add_price_name)).setText(name);
        ((EditText) consult.findViewById(R.id.add_price)).setText(price);
        consult.findViewById(R.id.btn_add_price).performClick();
    }

    /**
     * A linear search of all categories by exact name; a missing name fails the test with that
     * name as the message.
     */
    private static CateEntity category(String name) {
        for (CateEntity c : new CategoryServiceImpl().selectAll()) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError(name);
    }
}
