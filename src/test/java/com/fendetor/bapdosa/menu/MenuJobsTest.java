/*
 * Robolectric tests drive the menu editing screen MenuFA, which PosA's menu button opens, as a
 * user would: they click its tabs, type into rows, answer its dialogs and press save. The results
 * are then read back through the category, menu, setting and trade services. Each test stores its
 * PosA in the shared pos field before calling menuScreen, since that helper clicks a button on it.
 * The small static helpers find tabs, rows, dialogs and the shown fragment. After a click that
 * changes fragments or posts work, they call idle so the main looper runs before the next lookup.
 */
package com.fendetor.bapdosa.menu;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.impl.CategoryServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SettingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TradeServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.menu.activity.MenuFA;
import com.fendetor.bapdosa.menu.dialog.DiscountTimeFD;
import com.fendetor.bapdosa.menu.dialog.EtcCategoryAddFD;
import com.fendetor.bapdosa.menu.fragment.EditCategoryTwoMenuF;
import com.fendetor.bapdosa.menu.fragment.EditDiscountF;
import com.fendetor.bapdosa.special.activity.SettingA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.fendetor.bapdosa.sales.SalesTestSupport.PORK;
import static com.fendetor.bapdosa.sales.SalesTestSupport.idle;
import static com.fendetor.bapdosa.sales.SalesTestSupport.menuGrid;
import static com.fendetor.bapdosa.sales.SalesTestSupport.openTable;
import static com.fendetor.bapdosa.sales.SalesTestSupport.orderAndPay;
import static com.fendetor.bapdosa.sales.SalesTestSupport.position;
import static com.fendetor.bapdosa.sales.SalesTestSupport.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Menu editing jobs (J35-J38): PosA btn_menu opens MenuFA, whose tabs edit categories, menus and
 * prices, points and discounts, and the kitchen-send flags; MenuFA's save button stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Holds the PosA of the running test; every test sets it from AppStart.toPosA before anything
     * else uses it.
     */
    private FragmentActivity pos;

    /**
     * Clicks btn_menu on pos and hands the intent that click started to AppStart.open, so the
     * returned MenuFA is the screen the click asked for.
     */
    private MenuFA menuScreen() {
        pos.findViewById(R.id.btn_menu).performClick();
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /**
     * Clicks the tab at index in the SingleTabWidget with the given id, then idles so the fragment
     * swap has happened before the caller looks up the new tab's views.
     */
    private static void tab(FragmentActivity screen, int id, int index) {
        ((SingleTabWidget) screen.findViewById(id)).getChildTabViewAt(index).performClick();
        idle();
    }

    /**
     * Returns the child at index of a container such as a row stack or a button column; it is null
     * when the index is past the last child.
     */
    private static View item(FragmentActivity screen, int stackId, int index) {
        return ((ViewGroup) screen.findViewById(stackId)).getChildAt(index);
    }

    /**
     * With View.NO_ID the passed view is itself the text field; otherwise the field with that id
     * is searched for inside it.
     */
    private static void type(View view, int id, String text) {
        ((TextView) (id == View.NO_ID ? view : view.findViewById(id))).setText(text);
    }

    /** The fragment the tab shows. */
    private static Fragment shown(FragmentActivity screen) {
        // The tab host swaps each tab's fragment into android.R.id.tabcontent, so this lookup
        // gives the fragment of the current tab.
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    /**
     * Casts the dialog Robolectric saw shown last, so it only works when that dialog is an
     * AlertDialog.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses one of the alert's buttons, such as DialogInterface.BUTTON_POSITIVE, and idles so
     * the handler's save or tab change has run.
     */
    private static void answer(int button) {
        alert().getButton(button).performClick();
        idle();
    }

    /** Category names by sort order, etc categories after the others. */
    private static List<String> categories(boolean etc) {
        // Keeps the order selectAll returns and filters it by the isEtc flag, so one call yields
        // either the normal or the etc names.
        List<String> names = new ArrayList<>();
        for (CateEntity cate : new CategoryServiceImpl().selectAll()) {
            if (cate.isEtc() == etc) {
                names.add(cate.getName());
            }
        }
        return names;
    }

    /**
     * Looks a menu up by exact name in the stored list, reading the database afresh on each call
     * so later asserts see the latest save.
     */
    private static MenuEntity menu(String name) {
        for (MenuEntity menu : new MenuServiceImpl().selectAllList()) {
            if (menu.getName().equals(name)) {
                return menu;
            }
        }
        // An unknown name fails the test with a clear message instead of a NullPointerException at
        // the caller.
        throw new AssertionError("no menu " + name);
    }

    /** J35: a category renamed and one moved up, stored by the save button. */
    @Test
    public void editCategories() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        // The first entry of stack_edit is the text field itself, so NO_ID types straight into it.
        type(item(menu, R.id.stack_edit, 0), View.NO_ID, "구이");
        // Selects the fourth category button, at index 3; button_up then moves that selected
        // category one place up before btn_save stores both changes.
        item(menu, R.id.btns_vertical_cate, 3).performClick();
        menu.findViewById(R.id.button_up).performClick();
        menu.findViewById(R.id.btn_save).performClick();
        assertEquals(asList("구이", "식사", "음료", "주류", "기타"), categories(false));
        // The button column is rebuilt after saving, so its first button carries the new name.
        assertEquals("구이", ((TextView) item(menu, R.id.btns_vertical_cate, 0)).getText().toString());
    }

    /** J35: etc categories: an empty name is refused, a new one goes first, fixed ones stay. */
    @Test
    public void etcCategoriesAddAndDelete() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        Fragment editor = shown(menu);

        // The first add is made with an empty name: the dialog's save shows the empty-category
        // toast and stores nothing.
        menu.findViewById(R.id.btn_add).performClick();
        idle();
        EtcCategoryAddFD add = (EtcCategoryAddFD) editor.getChildFragmentManager().findFragmentByTag("dialog");
        add.getView().findViewById(R.id.btn_save).performClick();
        assertEquals(menu.getString(R.string.warning_emtpy_category), ShadowToast.getTextOfLatestToast());
        idle();
        menu.findViewById(R.id.btn_add).performClick();
        idle();
        // The dialog is fetched by its "dialog" tag again, so the test types into the one the
        // second click showed.
        add = (EtcCategoryAddFD) editor.getChildFragmentManager().findFragmentByTag("dialog");
        type(add.getView(), R.id.text, "야식");
        add.getView().findViewById(R.id.btn_save).performClick();
        idle();
        // The new etc category comes first, ahead of the six that were there already.
        assertEquals(asList("야식", "점심특선", "세트메뉴", "할인메뉴", "포장메뉴", "서비스", "식권 판매"), categories(true));

        // 서비스 is fixed: the question is not asked.
        item(menu, R.id.etc_stack, 5).performClick();
        menu.findViewById(R.id.btn_delete).performClick();
        // Deleting 서비스 at index 5 only shows this notice; the positive answer just closes it, and
        // the list is unchanged.
        assertEquals("해당 카테고리는 삭제할 수 없습니다.", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        // Index 0 is now 야식, the category added above; for it the delete asks, and the positive
        // answer removes it.
        item(menu, R.id.etc_stack, 0).performClick();
        menu.findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("점심특선", "세트메뉴", "할인메뉴", "포장메뉴", "서비스", "식권 판매"), categories(true));
        // The etc stack is rebuilt with as many rows as there are stored etc categories.
        assertEquals(6, ((ViewGroup) menu.findViewById(R.id.etc_stack)).getChildCount());
    }

    /** J35 in the two-category mode chosen in the settings: the first two categories and the etc ones. */
    @Test
    public void editCategoriesInTwoCategoryMode() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        pos.findViewById(R.id.btn_setting).performClick();
        SettingA setting = AppStart.open(shadowOf(pos).getNextStartedActivity());
        setting.findViewById(R.id.setting_category_mode).performClick();
        setting.findViewById(R.id.set9_1_rb_2).performClick();
        assertEquals("CC00004102", new SettingServiceImpl().selectByKey("CC00004100").getValue());

        MenuFA menu = menuScreen();
        // In that mode MenuFA's first tab is EditCategoryTwoMenuF, and the second button reads 주문.
        assertTrue(shown(menu) instanceof EditCategoryTwoMenuF);
        assertEquals("주문", ((TextView) item(menu, R.id.btns_vertical_cate, 1)).getText().toString());
        type(menu.getWindow().getDecorView(), R.id.p_cate_edit1, "구이");
        type(menu.getWindow().getDecorView(), R.id.p_cate_edit7, "코스");
        menu.findViewById(R.id.btn_save).performClick();
        assertEquals("구이", categories(false).get(0));
        assertEquals("코스", categories(true).get(1));

        // The menu tab then shows only the first two categories.
        tab(menu, android.R.id.tabs, 1);
        // The menu tab holds an inner tab widget with one tab per category; here it has only two.
        assertEquals(2, ((SingleTabWidget) shown(menu).getView().findViewById(android.R.id.tabs)).getTabCount());
    }

    /**
     * J36: a price changed, a menu added (a row without a name is not) and deleted, store and
     * delivery prices apart.
     */
    @Test
    public void editMenusAndPrices() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 1);
        // Prices are typed in thousands: "12" is stored as 12,000 and "9.5" as 9,500.
        type(item(menu, R.id.stack, 0), R.id.edit_price, "12");
        menu.findViewById(R.id.add_button).performClick();
        type(item(menu, R.id.stack, 1), R.id.edit_name, "목살(샘플)");
        type(item(menu, R.id.stack, 1), R.id.edit_price, "9.5");
        menu.findViewById(R.id.add_button).performClick();
        // This third row has a price but no name, so saving skips it; that is why the count is 5
        // and not 6.
        type(item(menu, R.id.stack, 2), R.id.edit_price, "3");
        // Moves the main looper clock on 300 ms so that tasks the rows posted with a delay run
        // before saving.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        // Without separate delivery prices, one typed price fills the store, takeout and delivery
        // prices alike.
        assertEquals(12000, menu(PORK).getStorePrice());
        assertEquals(12000, menu(PORK).getTakeoutPrice());
        assertEquals(12000, menu(PORK).getDeliveryPrice());
        assertEquals(9500, menu("목살(샘플)").getStorePrice());
        // The new menu is second in its category, after PORK at 0.
        assertEquals(1, menu("목살(샘플)").getSortOrder());
        assertEquals(5, new MenuServiceImpl().selectAllList().size());

        // A checked menu removed from the list is deleted on saving.
        item(menu, R.id.stack, 1).findViewById(R.id.check_select).performClick();
        menu.findViewById(R.id.delete_button).performClick();
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(4, new MenuServiceImpl().selectAllList().size());
        // Only PORK is left in the reloaded stack of this category.
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.stack)).getChildCount());

        // Store and delivery prices apart: the delivery column shows and is stored on its own.
        menu.findViewById(R.id.cb_1).performClick();
        assertEquals("CC0002202", new SettingServiceImpl().selectByKey("CC0002200").getValue());
        assertTrue(item(menu, R.id.stack, 0).findViewById(R.id.edit_price_delivery).isShown());
        type(item(menu, R.id.stack, 0), R.id.edit_price_delivery, "13");
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        // With the column shown, "13" changes only the delivery price to 13,000; the store and
        // takeout prices stay at 12,000.
        assertEquals(12000, menu(PORK).getStorePrice());
        assertEquals(12000, menu(PORK).getTakeoutPrice());
        assertEquals(13000, menu(PORK).getDeliveryPrice());
    }

    /** J36: a nameless row between named rows is skipped; the rows after it still reload in order. */
    @Test
    public void namelessRowBetweenNamedRowsIsSkipped() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 1);
        menu.findViewById(R.id.add_button).performClick();
        // A nameless row at index 1 gets a price, and a named row follows it at index 2.
        type(item(menu, R.id.stack, 1), R.id.edit_price, "3");
        menu.findViewById(R.id.add_button).performClick();
        type(item(menu, R.id.stack, 2), R.id.edit_name, "목살(샘플)");
        type(item(menu, R.id.stack, 2), R.id.edit_price, "9.5");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        ViewGroup stack = (ViewGroup) menu.findViewById(R.id.stack);
        // Measures the reloaded stack at 800 px wide and lays it out, as a drawn screen would,
        // before its rows are read.
        stack.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        stack.layout(0, 0, 800, stack.getMeasuredHeight());
        // The skipped row leaves no gap: the named row added third now sits second, at index 1.
        assertEquals(2, stack.getChildCount());
        assertEquals(PORK, ((TextView) stack.getChildAt(0).findViewById(R.id.edit_name)).getText().toString());
        assertEquals("목살(샘플)", ((TextView) stack.getChildAt(1).findViewById(R.id.edit_name)).getText().toString());
    }

    /** J37: on a discount day the order screen's menu cell shows the discounted price. */
    @Test
    public void orderScreenShowsDiscountDayPrice() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 2);
        // The discount tab's first row is PORK; a discount of 10 takes its 10,000 price to 9,000,
        // which the order grid shows in thousands as "9".
        type(item(menu, R.id.stack, 0), R.id.edit_discount, "10");
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        // openTable gives the intent for table 0's order screen; menuGrid finds the grid on that
        // screen that lists PORK, and row returns PORK's cell.
        AdapterView<?> grid = menuGrid(AppStart.open(openTable(pos, 0)), PORK);
        View cell = row(grid, position(grid.getAdapter(), PORK));
        assertEquals("9", ((TextView) cell.findViewById(R.id.discounted_price)).getText().toString());
    }

    /** J37: points and a discount for a menu, and the discount days, as the order screen then charges. */
    @Test
    public void discountsPointsAndDiscountDays() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 2);
        View row = item(menu, R.id.stack, 0);
        // 150 is above the allowed discount, so typing it shows the limit toast at once; the 10
        // typed later replaces it.
        type(row, R.id.edit_discount, "150");
        assertEquals(menu.getString(R.string.limit_discount_amount), ShadowToast.getTextOfLatestToast());
        type(row, R.id.edit_point, "500");
        type(row, R.id.edit_discount, "10");
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        MenuEntity pork = menu(PORK);
        // Point and discount are each stored for both of the order types checked here: store and
        // takeout for points, store and delivery for discounts.
        assertEquals(500, pork.getStorePoint());
        assertEquals(500, pork.getTakeoutPoint());
        assertEquals(10, pork.getStoreDiscount());
        assertEquals(10, pork.getDeliveryDiscount());

        // Every day is a discount day at first: the order is charged 9,000.
        orderAndPay(pos, 0, false, PORK);
        // Today taken off the discount days: the next one is charged 10,000.
        menu.findViewById(R.id.btn_modify_time).performClick();
        idle();
        Fragment discountTab = shown(menu);
        assertTrue(discountTab instanceof EditDiscountF);
        DiscountTimeFD days = (DiscountTimeFD) discountTab.getChildFragmentManager().findFragmentByTag("dialog");
        idle();
        // Maps Calendar's days, Sunday 1 to Saturday 7, onto boxes that start with Monday: Monday
        // gives (2 + 5) % 7 = 0, Sunday gives (1 + 5) % 7 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int[] boxes = {R.id.set2_cb_1, R.id.set2_cb_2, R.id.set2_cb_3, R.id.set2_cb_4, R.id.set2_cb_5, R.id.set2_cb_6, R.id.set2_cb_7};
        CheckBox todayBox = (CheckBox) days.getView().findViewById(boxes[today]);
        assertTrue(todayBox.isChecked());
        todayBox.performClick();
        days.getView().findViewById(R.id.btn_save).performClick();
        idle();
        // Table 1 is ordered after today was unticked and saved, so it pays the full price.
        orderAndPay(pos, 1, false, PORK);

        // The test reads the trades of the current sales date in the order returned, first table
        // 0's 9,000, then table 1's 10,000.
        List<TradeVO> trades = new TradeServiceImpl().selectByDateAllSales(Utils.getCurrentSalesDate());
        assertEquals(9000, trades.get(0).getSalesMoney());
        assertEquals(10000, trades.get(1).getSalesMoney());
    }

    /** J38: a menu taken off the kitchen send list. */
    @Test
    public void kitchenSendFlags() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 3);
        ListView list = (ListView) menu.findViewById(R.id.send_menu_listView);
        // One list row per menu; four menus are stored at this point.
        assertEquals(4, list.getChildCount());
        CheckBox liquor = (CheckBox) list.getChildAt(2).findViewById(R.id.send_menu_list_checkbox);
        assertTrue(liquor.isChecked());
        liquor.performClick();
        menu.findViewById(R.id.btn_save).performClick();
        // The kitchen tab's save shows this toast; only the unchecked menu loses its flag, and
        // PORK keeps it.
        assertEquals("저장 완료", ShadowToast.getTextOfLatestToast());
        assertFalse(menu("설악주(샘플)").isSendKitchen());
        assertTrue(menu(PORK).isSendKitchen());
    }

    /** Saving one tab keeps what the other tabs set for the same menu. */
    @Test
    public void tabsKeepEachOthersSettings() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 3);
        ((ListView) menu.findViewById(R.id.send_menu_listView)).getChildAt(0).findViewById(R.id.send_menu_list_checkbox).performClick();
        menu.findViewById(R.id.btn_save).performClick();
        tab(menu, android.R.id.tabs, 2);
        // Each following tab saves one more field for PORK. The final asserts show that a later
        // save on another tab does not overwrite the earlier fields with stale values.
        type(item(menu, R.id.stack, 0), R.id.edit_point, "300");
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        tab(menu, android.R.id.tabs, 1);
        type(item(menu, R.id.stack, 0), R.id.edit_price, "11");
        menu.findViewById(R.id.btn_save).performClick();
        idle();
        MenuEntity pork = menu(PORK);
        assertEquals(11000, pork.getStorePrice());
        assertEquals(300, pork.getStorePoint());
        assertFalse(pork.isSendKitchen());
    }

    /** Unsaved changes: asked on a tab change (no drops them, yes saves) and on leaving. */
    @Test
    public void unsavedChangesPrompt() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        MenuFA menu = menuScreen();
        tab(menu, android.R.id.tabs, 1);
        // A price change without saving makes the tab switch ask with the contents_changed
        // message.
        type(item(menu, R.id.stack, 0), R.id.edit_price, "11");
        tab(menu, android.R.id.tabs, 2);
        assertEquals(menu.getString(R.string.contents_changed), ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // Answering no drops the change yet still shows the new tab, and the stored price stays at
        // 10,000.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown(menu) instanceof EditDiscountF);
        assertEquals(10000, menu(PORK).getStorePrice());

        // A category tab of the menu tab asks too; yes saves.
        tab(menu, android.R.id.tabs, 1);
        type(item(menu, R.id.stack, 0), R.id.edit_price, "11");
        ((SingleTabWidget) shown(menu).getView().findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(11000, menu(PORK).getStorePrice());
        assertEquals("식사 메뉴", ((TextView) menu.findViewById(R.id.cate_title)).getText().toString());

        // Leaving with a change asks; yes saves and closes.
        type(item(menu, R.id.stack, 0), R.id.edit_price, "7");
        menu.findViewById(R.id.btn_home).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7000, menu("차돌된장찌개(샘플)").getStorePrice());
        assertTrue(menu.isFinishing());
    }
}
