/*
 * Memo and customer-request tests, built on the static steps of customer.JobScreens (table, click,
 * back, type, text, dialog, special, idle). Helpers give a table an order, read today's memos of
 * one type from the database, find a memo list row by content, address request slots by resource
 * name, and list stored requests as sorted strings. The tests check what the screens show, then
 * compare it with what MemoServiceImpl and CustomerRequestServiceImpl return. Table numbers are
 * stored as grid indexes (-1 for the shop), while screens show the index plus one, e.g. index 2 as
 * "(3)".
 */
package com.fendetor.bapdosa.memo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.services.impl.CustomerRequestServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.memo.fragment.RequestF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.fendetor.bapdosa.customer.JobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J24-J27: memos for the shop and for tables, the daily memo list, customer requests per table
 * and the preset request list in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoJobsTest {

    /** Takes an order for a table on the order screen and saves it, back to PosA. */
    private static void order(Activity pos, int table) {
        // table opens the order screen for this grid index; the first menu cell is tapped by
        // position with no view, which is enough to add a line.
        FragmentActivity order = table(pos, table);
        ((GridView) order.findViewById(R.id.grid_menu)).performItemClick(null, 0, 0);
        idle();
        order.findViewById(R.id.btn_save).performClick();
        idle();
        // back returns to the given screen so that later clicks start from PosA again.
        back(pos, order);
    }

    /** Today's memos of one type, as the database holds them. */
    private static List<MemoEntity> memos(MemoEntity.MemoType type) {
        List<MemoEntity> list = new ArrayList<>();
        // The service returns every memo of the date, so the filter by type happens here in
        // memory.
        for (MemoEntity memo : new MemoServiceImpl().selectListOnDateWithTable(Calendar.getInstance())) {
            if (memo.getType() == type) {
                list.add(memo);
            }
        }
        return list;
    }

    /** The memo list's row that shows this memo content. */
    private static View row(Activity memoList, String content) {
        ListView list = (ListView) memoList.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter position i is used as child index i, which holds only while every row is
            // laid out; null is returned when nothing matches.
            if (((MemoEntity) list.getAdapter().getItem(i)).getContent().equals(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * J24: a memo for the shop and one for a table chosen in the grid (a table without an order
     * is refused with a warning); the table's order then shows its memo after PosA reloads.
     */
    @Test
    public void j24_memoForShopAndTable() throws Exception {
        Activity pos = AppStart.toPosA();
        // Table index 2 gets an order first, because the memo screen accepts a table only when it
        // has an order.
        order(pos, 2);
        FragmentActivity memoList = click(pos, pos.findViewById(R.id.btn_memo));

        FragmentActivity input = click(memoList, memoList.findViewById(R.id.btn_memo));
        type(input.getWindow().getDecorView(), R.id.contents, "가스 점검 10시");
        input.findViewById(R.id.important).performClick();
        input.findViewById(R.id.btn_save).performClick();
        idle();
        back(memoList, input);

        input = click(memoList, memoList.findViewById(R.id.btn_memo));
        GridView tables = (GridView) input.findViewById(R.id.tableGridView);
        // Index 5 has no order, so a warning AlertDialog opens; its positive button dismisses it
        // before index 2 is chosen.
        tables.performItemClick(tables.getChildAt(5), 5, 5);
        idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tables.performItemClick(tables.getChildAt(2), 2, 2);
        idle();
        // Index 2 shows as "(3)".
        assertEquals("(3)", text(input.getWindow().getDecorView(), R.id.table_name));
        type(input.getWindow().getDecorView(), R.id.contents, "창가 손님 생일");
        input.findViewById(R.id.btn_save).performClick();
        idle();
        back(memoList, input);

        List<MemoEntity> memos = memos(MemoEntity.MemoType.Memo);
        assertEquals(2, memos.size());
        // A table memo's row is prefixed with the shown table number, 3; the shop memo shows
        // without a prefix.
        assertEquals("3 창가 손님 생일", text(row(memoList, "창가 손님 생일"), R.id.content));
        assertEquals("가스 점검 10시", text(row(memoList, "가스 점검 10시"), R.id.content));
        // The shop memo is stored with table number -1 and keeps the important flag set above.
        assertTrue(memos.stream().filter(m -> m.getTableNo() == -1).findFirst().get().getIsImportant());

        memoList.findViewById(R.id.exit).performClick();
        idle();
        // Leaving the memo list returns to PosA, whose reload lets the table's order show the memo
        // badge.
        back(pos, memoList);
        FragmentActivity order = table(pos, 2);
        assertEquals(View.VISIBLE, order.findViewById(R.id.layoutMemoBadge).getVisibility());
        input = click(order, order.findViewById(R.id.btn_memo));
        assertEquals("창가 손님 생일", text(input.getWindow().getDecorView(), R.id.contents));
    }

    /**
     * J25: the day's memos; a memo checked off stays checked when another day is looked at (by
     * the arrows or the date picker), and a memo is viewed and edited from its row.
     */
    @Test
    public void j25_dailyMemoList() throws Exception {
        Activity pos = AppStart.toPosA();
        for (String content : new String[]{"재료 주문", "가스 점검"}) {
            MemoEntity memo = new MemoEntity();
            memo.setContent(content);
            memo.setTableNo(-1);
            // SaveServiceImpl.memo stores these with today's sales date; the older memo is
            // inserted directly with a sales date one day before the current sales day.
            new SaveServiceImpl().memo(memo);
        }
        Calendar yesterday = Utils.fixStartSalesDateCalendar(Calendar.getInstance());
        yesterday.add(Calendar.DATE, -1);
        MemoEntity old = new MemoEntity();
        old.setType(MemoEntity.MemoType.Memo);
        old.setContent("어제 메모");
        old.setTableNo(-1);
        old.setSalesDate(Utils.getSalesDate(yesterday));
        new MemoServiceImpl().insert(old);

        FragmentActivity memoList = click(pos, pos.findViewById(R.id.btn_memo));
        View screen = memoList.getWindow().getDecorView();
        // The count shows 2, so yesterday's memo is not counted on today's page.
        assertEquals("2", text(screen, R.id.quantity_amount));
        String today = text(screen, R.id.text_date);
        // Checking a memo writes the flag at once; the looper is run so the save finishes before
        // the day changes.
        row(memoList, "재료 주문").findViewById(R.id.chk_id).performClick();
        idle();

        memoList.findViewById(R.id.btn_left).performClick();
        idle();
        assertEquals("1", text(screen, R.id.quantity_amount));
        assertTrue(row(memoList, "어제 메모") != null);
        memoList.findViewById(R.id.btn_right).performClick();
        idle();
        assertEquals(today, text(screen, R.id.text_date));
        // After leaving and coming back, the box is still checked, and the database holds exactly
        // one checked memo.
        assertTrue(((CompoundButton) row(memoList, "재료 주문").findViewById(R.id.chk_id)).isChecked());
        assertEquals(1, memos(MemoEntity.MemoType.Memo).stream().filter(MemoEntity::getIsChecked).count());

        memoList.findViewById(R.id.text_date).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker moves to the same earlier sales day as the left arrow; its count, 1, matches.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", text(screen, R.id.quantity_amount));
        memoList.findViewById(R.id.btn_right).performClick();
        idle();

        row(memoList, "가스 점검").findViewById(R.id.more).performClick();
        idle();
        Fragment listF = memoList.getSupportFragmentManager().findFragmentById(R.id.list_container);
        // The view dialog lives in the child fragment manager of the list fragment, not in the
        // activity's manager.
        View view = dialog(listF.getChildFragmentManager()).getView();
        assertEquals("메모", text(view, R.id.title));
        assertEquals("가스 점검", text(view, R.id.contents));
        view.findViewById(R.id.btn_modify).performClick();
        idle();
        // Modify replaces the view dialog with an edit dialog that is filled with the same
        // content.
        View modify = dialog(listF.getChildFragmentManager()).getView();
        assertEquals("가스 점검", text(modify, R.id.contents));
        type(modify, R.id.contents, "가스 점검 11시로 변경");
        modify.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(row(memoList, "가스 점검 11시로 변경") != null);
        // Exactly one stored memo has the new text, so the edit updates the memo and does not add
        // another.
        assertEquals(1, memos(MemoEntity.MemoType.Memo).stream().filter(m -> m.getContent().equals("가스 점검 11시로 변경")).count());
    }

    /** Request slot i of RequestF: 0 is 직접입력, 1-9 the presets. */
    private static TextView slot(Activity screen, int i) {
        // Slot ids are looked up by name, txt_customer_request_0 to _9, so one helper reaches all
        // ten.
        return (TextView) screen.findViewById(screen.getResources().getIdentifier("txt_customer_request_" + i, "id", screen.getPackageName()));
    }

    /** Today's request memos' contents, sorted. */
    private static List<String> requests() {
        List<String> list = new ArrayList<>();
        for (MemoEntity memo : memos(MemoEntity.MemoType.Request)) {
            // Each entry is "tableIndex content"; sorting makes the comparison independent of
            // storage order.
            list.add(memo.getTableNo() + " " + memo.getContent());
        }
        Collections.sort(list);
        return list;
    }

    /**
     * J26: 손님 요청 for a table picked in the grid, with presets and a typed request (an empty one
     * is refused); opened again it shows them, and a change replaces them; a typed request can join
     * the presets.
     */
    @Test
    public void j26_customerRequests() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 2);
        FragmentActivity memoList = click(pos, pos.findViewById(R.id.btn_memo));
        FragmentActivity requests = click(memoList, memoList.findViewById(R.id.btn_guest_comment));
        // The request screen starts on index 0, shown as "(1)".
        assertEquals("(1)", text(requests.getWindow().getDecorView(), R.id.table_name));
        GridView tables = (GridView) requests.findViewById(R.id.tableGridView);
        tables.performItemClick(tables.getChildAt(2), 2, 2);
        idle();
        assertEquals("(3)", text(requests.getWindow().getDecorView(), R.id.table_name));
        assertEquals("가게 앞 주차", slot(requests, 2).getText().toString());
        // Slots 1 and 3 toggle presets on; slot 0 opens the dialog for a typed request.
        slot(requests, 1).performClick();
        slot(requests, 3).performClick();
        slot(requests, 0).performClick();
        idle();
        View create = dialog(requests.getSupportFragmentManager()).getView();
        create.findViewById(R.id.btn_save).performClick();
        // An empty typed request is refused with a toast, and the dialog stays open for the second
        // try.
        assertEquals("고객요구 사항을 입력해주세요", ShadowToast.getTextOfLatestToast());
        type(create, R.id.contents, "창문 닫아주세요");
        create.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(slot(requests, 0).isSelected());
        requests.findViewById(R.id.btn_save).performClick();
        idle();
        back(memoList, requests);

        // Three requests are stored under index 2: the two presets and the typed text. The memo
        // list shows the typed one as "3 …".
        assertEquals(Arrays.asList("2 나갈 때 대리운전 콜 부탁", "2 맵지 않게 해주세요", "2 창문 닫아주세요"), requests());
        assertEquals("3 창문 닫아주세요", text(row(memoList, "창문 닫아주세요"), R.id.content));

        requests = click(memoList, memoList.findViewById(R.id.btn_guest_comment));
        tables = (GridView) requests.findViewById(R.id.tableGridView);
        tables.performItemClick(tables.getChildAt(2), 2, 2);
        idle();
        // Reopening the same table restores the selection: slots 1 and 3 on, slot 2 off, and slot
        // 0 holding the typed text.
        assertTrue(slot(requests, 1).isSelected() && slot(requests, 3).isSelected() && !slot(requests, 2).isSelected());
        assertEquals("창문 닫아주세요", slot(requests, 0).getText().toString());
        slot(requests, 1).performClick();
        // Clicking a filled slot 0 clears it back to the INPUT_DIRECT label instead of opening the
        // dialog.
        slot(requests, 0).performClick();
        assertEquals(RequestF.INPUT_DIRECT, slot(requests, 0).getText().toString());
        slot(requests, 0).performClick();
        idle();
        create = dialog(requests.getSupportFragmentManager()).getView();
        type(create, R.id.contents, "물티슈 더 주세요");
        // chk_add also saves the typed text as a new preset, which then appears in slot 8.
        create.findViewById(R.id.chk_add).performClick();
        create.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("물티슈 더 주세요", slot(requests, 8).getText().toString());
        requests.findViewById(R.id.btn_save).performClick();
        idle();

        // The second save replaces the table's earlier requests, leaving only slot 3's preset and
        // the new text.
        assertEquals(Arrays.asList("2 맵지 않게 해주세요", "2 물티슈 더 주세요"), requests());
        // Seven presets plus the one just added make 8.
        assertEquals(8, new CustomerRequestServiceImpl().getLastestLimit(9).size());
        FragmentActivity order = table(pos, 2);
        // The order screen's badge counts the table's 2 requests.
        assertEquals("2", text(order.getWindow().getDecorView(), R.id.badge_txt));
    }

    /**
     * J27: 환경 설정 → 손님 요청 목록 편집; the fixed first rows can be neither edited nor deleted,
     * an empty text is refused, other rows are edited and deleted.
     */
    @Test
    public void j27_editPresetRequests() throws Exception {
        Activity pos = AppStart.toPosA();
        // special(pos, 8) opens the settings through PosA's special menu; setting_requriement
        // shows the preset editor.
        FragmentActivity settings = special(pos, 8);
        settings.findViewById(R.id.setting_requriement).performClick();
        idle();
        ListView list = (ListView) settings.findViewById(R.id.container_request).findViewById(R.id.listView);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("나갈 때 대리운전 콜 부탁", text(list.getChildAt(0), R.id.et));
        // The fixed first row hides its delete button and refuses edits with a toast, and no
        // dialog is created.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        Fragment settingF = settings.getSupportFragmentManager().getFragments().get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals("고정 항목은 수정할 수 없습니다", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(settingF.getChildFragmentManager()));

        // Row 3 opens the edit dialog with its stored text; an empty text is refused before the
        // new text is saved.
        list.performItemClick(list.getChildAt(3), 3, 3);
        idle();
        View modify = dialog(settingF.getChildFragmentManager()).getView();
        assertEquals("짜지 않게 해주세요", text(modify, R.id.contents));
        type(modify, R.id.contents, "");
        modify.findViewById(R.id.btn_save).performClick();
        assertEquals("고객요구 사항을 입력해주세요", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.contents, "아주 맵게 해주세요");
        modify.findViewById(R.id.btn_save).performClick();
        idle();
        // Deleting row 4 leaves six presets; the edited row keeps its place as the fourth.
        list.getChildAt(4).findViewById(R.id.delete).performClick();
        idle();

        List<String> presets = new ArrayList<>();
        for (CustomerRequestEntity request : new CustomerRequestServiceImpl().getLastestLimit(9)) {
            presets.add(request.getContents());
        }
        assertEquals(Arrays.asList("나갈 때 대리운전 콜 부탁", "가게 앞 주차", "맵지 않게 해주세요", "아주 맵게 해주세요",
                "남으면 포장해주세요", "오늘은 외상으로 해주세요"), presets);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("아주 맵게 해주세요", text(list.getChildAt(3), R.id.et));
    }
}
