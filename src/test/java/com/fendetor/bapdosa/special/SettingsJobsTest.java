/*
 * Drives the shop settings screen under Robolectric: each test opens it from PosA with the
 * SpecialScreens helpers, presses a panel's detail button to show that panel, then presses its
 * apply button or a radio button, and reads back what the services stored. Every click or typed
 * text is followed by draining the main looper, so the handlers the screen posts have run before
 * the next check. The table count is checked three ways: in the screen's before field, in PosA's
 * grid once back() has handed over the settings result, and in the hall table rows in the
 * database.
 */
package com.fendetor.bapdosa.special;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.services.impl.CompanyInfoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CustomerRequestServiceImpl;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SettingServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fendetor.bapdosa.special.SpecialScreens.*;
import static org.junit.Assert.*;

/**
 * J57: the shop settings screen opened from PosA's toolbar; each panel saves what the owner
 * picks, and the table count reaches PosA's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** The table count lives in a static field that outlasts one test's app. */
    @After
    public void restoreTableCount() {
        // 60 is the count the tests expect on entry, as tableCountUpAndDown reads "60" first, so
        // resetting it here keeps each test starting from the same grid size.
        Preference.MAX_ORDER_TABLE_COUNT = 60;
    }

    private static String setting(String key) {
        // Panels are checked by the value stored under the key, not by the radio button's state on
        // screen.
        return new SettingServiceImpl().selectByKey(key).getValue();
    }

    private static int gridCount(Activity pos) {
        // Counts through the adapter, not the laid-out child views, so the result is how many
        // tables PosA offers, whatever is on screen.
        return ((GridView) pos.findViewById(R.id.pos_main_middle_grid)).getAdapter().getCount();
    }

    private static void click(Activity screen, int id) {
        // The looper is drained after each click so toasts, dialogs and saves posted by the click
        // exist before the caller asserts on them.
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tableCountUpAndDown() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity s = settings(pos);
        click(s, R.id.detail1);
        assertEquals("60", text(s, R.id.before));
        type(s, R.id.after, "65");
        click(s, R.id.apply1);
        assertEquals("테이블 수가 65개로 변경되었습니다.", ShadowToast.getTextOfLatestToast());
        // Without handing the settings result to PosA, its grid would keep the old count and
        // gridCount would not see the change.
        back(pos, s);
        assertEquals(65, gridCount(pos));

        s = settings(pos);
        click(s, R.id.detail1);
        assertEquals("65", text(s, R.id.before));
        // Two applies in one visit, 65 to 62 and then to 64; the final checks show the later value
        // wins, and the hall table rows follow the grid to 64.
        type(s, R.id.after, "62");
        click(s, R.id.apply1);
        type(s, R.id.after, "64");
        click(s, R.id.apply1);
        assertEquals("테이블 수가 64개로 변경되었습니다.", ShadowToast.getTextOfLatestToast());
        back(pos, s);
        assertEquals(64, gridCount(pos));
        assertEquals(64, new OrderTableServiceImpl().selectList().size());
    }

    @Test
    public void tableCountStopsAt200AndKeepsTablesWithOrders() throws Exception {
        Activity pos = AppStart.toPosA();
        // Position 59 is the last of the 60 tables, so this order sits on the table that shrinking
        // to 59 would remove.
        order(pos, 59, 0);
        Activity s = settings(pos);
        click(s, R.id.detail1);
        // The warning comes from typing alone, before any apply, and the field is put back to the
        // current 60.
        type(s, R.id.after, "201");
        assertEquals(pos.getString(R.string.warning_limit_table), ShadowToast.getTextOfLatestToast());
        assertEquals("60", text(s, R.id.after));

        type(s, R.id.after, "59");
        click(s, R.id.apply1);
        // Applying 59 is refused with an alert because table 59 has an order, so PosA's grid stays
        // at 60.
        assertEquals(pos.getString(R.string.warning_ordered_table), alert());
        back(pos, s);
        assertEquals(60, gridCount(pos));
    }

    @Test
    public void panelsSaveTheirSettings() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity s = settings(pos);
        assertEquals("Version (1.1.6.50)", text(s, R.id.version));

        click(s, R.id.detail1_1);
        // Radio buttons save on click without an apply press; for example set1_1_rb_1 stores
        // CC00002901 under CC00002900.
        click(s, R.id.set1_1_rb_1);
        assertEquals("CC00002901", setting("CC00002900"));
        click(s, R.id.detail2);
        click(s, R.id.set2_rb_1);
        assertTrue(new SettingServiceImpl().isFrontLunchMenu());
        click(s, R.id.detail5_1);
        click(s, R.id.set5_1_rb_1);
        assertEquals("CC00003001", setting("CC00003000"));
        click(s, R.id.detail8_1);
        click(s, R.id.set8_1_rb_2);
        assertEquals("CC00003102", setting("CC00003100"));

        // Pickup: saving without a change keeps the stored value; unticking turns it off.
        click(s, R.id.detail7);
        click(s, R.id.apply7);
        assertEquals("CC0002701", setting("CC0002700"));
        click(s, R.id.set7_cb);
        click(s, R.id.apply7);
        assertEquals("CC0002702", setting("CC0002700"));
    }

    @Test
    public void discountRatesSavedAsTwoRows() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity s = settings(pos);
        click(s, R.id.detail3);
        assertEquals("0", text(s, R.id.edit_discount_1));
        type(s, R.id.edit_discount_1, "10");
        // The second field is emptied yet rates() still reads two rows, with the empty one saved
        // as "0".
        type(s, R.id.edit_discount_2, "");
        click(s, R.id.apply3);
        assertEquals(Arrays.asList("10", "0"), rates());

        click(s, R.id.detail3);
        // The detail button is pressed twice before the fields are read again; the first field
        // then shows the saved 10 and only the second is changed.
        click(s, R.id.detail3);
        assertEquals("10", text(s, R.id.edit_discount_1));
        type(s, R.id.edit_discount_2, "15");
        click(s, R.id.apply3);
        assertEquals(Arrays.asList("10", "15"), rates());
    }

    private static List<String> rates() {
        List<String> values = new ArrayList<>();
        // The rows under this key are read in the order the service returns them, and the test
        // expects the first discount before the second.
        for (SettingEntity e : new SettingServiceImpl().selectListByKey("CC00002302")) {
            values.add(e.getValue());
        }
        return values;
    }

    @Test
    public void requestPresetsListedAndDeleted() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity s = settings(pos);
        click(s, R.id.detail5);
        ListView list = (ListView) s.findViewById(R.id.listView);
        // Counts laid-out rows; seven request presets exist at start.
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.et)).getText().toString().equals("맵지 않게 해주세요")) {
                // Only rows whose text matches the preset are deleted, and the looper is drained
                // once after the loop.
                row.findViewById(R.id.delete).performClick();
            }
        }
        idle();
        List<String> left = new ArrayList<>();
        for (CustomerRequestEntity e : new CustomerRequestServiceImpl().getLastestLimit(9L)) {
            left.add(e.getContents());
        }
        // Both the stored requests and the list's adapter are checked, so a delete that reached
        // only one of them fails.
        assertEquals(6, left.size());
        assertFalse(left.contains("맵지 않게 해주세요"));
        assertEquals(6, list.getAdapter().getCount());
    }

    /** J58: the business panel saves the receipt's shop data as one row, number in 3-2-5 form. */
    @Test
    public void businessInfoSavedAsOneRow() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity s = settings(pos);
        click(s, R.id.detail_11);
        click(s, R.id.apply11);
        // With every field empty, the first check to fail is the shop name.
        assertEquals("상호를 입력해 주세요", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edit_biz_name, "밥도사 식당");
        type(s, R.id.edit_busi_no1, "123");
        type(s, R.id.edit_busi_no2, "45");
        type(s, R.id.edit_busi_no3, "67890");
        type(s, R.id.edit_customer_name, "홍길동");
        type(s, R.id.edit_business_conditions, "음식점업");
        type(s, R.id.edit_business_code, "한식");
        click(s, R.id.apply11);
        assertEquals("소재지를 입력해 주세요", ShadowToast.getTextOfLatestToast());
        // All fields but the place are filled; the save is refused with the place prompt and no
        // company row is written.
        assertEquals(0, new CompanyInfoServiceImpl().selectList().size());
        type(s, R.id.edit_customer_place, "서울시 중구 1");
        click(s, R.id.apply11);
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());

        s = settings(pos);
        click(s, R.id.detail_11);
        // Reopening the screen refills the number fields from the stored row.
        assertEquals("45", text(s, R.id.edit_busi_no2));
        type(s, R.id.edit_customer_place, "서울시 중구 2");
        click(s, R.id.apply11);
        List<CompanyInfoEntity> rows = new CompanyInfoServiceImpl().selectList();
        // The second save updates the one row instead of adding one, and the number is stored as
        // the three parts joined: 123 + 45 + 67890 gives 1234567890.
        assertEquals(1, rows.size());
        assertEquals("1234567890", rows.get(0).getBusiNo());
        assertEquals("밥도사 식당", rows.get(0).getCompanyName());
        assertEquals("서울시 중구 2", rows.get(0).getBusinessPlace());
    }

    /** J59: reset runs only after both confirmations, and PosA then shows the seed data. */
    @Test
    public void resetAllDataAfterTwoConfirmations() throws Exception {
        Activity pos = AppStart.toPosA();
        // An order at table 2 gives the reset something to clear.
        order(pos, 2, 0);
        Activity s = settings(pos);
        click(s, R.id.apply10);
        assertEquals(pos.getString(R.string.reset_desc1), alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(pos.getString(R.string.reset_desc2), alert());
        // Declining the second dialog stops the reset, so the order is still open.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, openOrders().size());

        click(s, R.id.apply10);
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, openOrders().size());
        // After both confirmations the in-memory order map is emptied as well as the database, the
        // grid is back to 60, CC00002900 holds CC00002902 and the seven request presets are
        // present again.
        assertTrue(PosApplication.getModelComponent().getPosModel().getOrderMap().isEmpty());
        assertEquals(60, gridCount(pos));
        assertEquals("CC00002902", setting("CC00002900"));
        assertEquals(7, new CustomerRequestServiceImpl().getLastestLimit(9L).size());
    }
}
