/*
 * Karaoke-build UI tests run under Robolectric with the FlavourApp.Karaoke application. Each test
 * starts at PosA through AppStart.toPosA and drives the screens by clicking views and running the
 * main looper. Each test then checks what the views show, the latest toast, or the rows read back
 * through the service classes. Two private helpers are shared: pickTier chooses a person-count
 * tier in the order screen's dialog, and prices reads a room's price tiers by its position in the
 * table list.
 */
package com.fendetor.bapdosa.flavour;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;
import com.fendetor.bapdosa.base.services.impl.RoomPriceServiceImpl;
import com.fendetor.bapdosa.menu.fragment.SendKitchenF;
import com.fendetor.bapdosa.order.RoombiMenuType;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.fendetor.bapdosa.flavour.FlavourSteps.dialog;
import static com.fendetor.bapdosa.flavour.FlavourSteps.drawableRes;
import static com.fendetor.bapdosa.flavour.FlavourSteps.idle;
import static com.fendetor.bapdosa.flavour.FlavourSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Karaoke build (pos_karaoke_store): the room price table (J39b), the room-fee tier of each
 * order line (J11) and the labels that differ by flavour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlavourApp.Karaoke.class)
public class KaraokeJobsTest {

    /**
     * PosApplication's karaoke labels, icons and tabs on PosA, the order screen, the settings, sales
     * and menu editing.
     */
    @Test
    public void labelsIconsAndTabs() throws Exception {
        // PosA comes up through AppStart, so every label below is read from live views of the
        // karaoke build rather than from resources.
        Activity pos = AppStart.toPosA();
        assertEquals("가게포스-노래연습장", text(pos, R.id.title_text));
        assertEquals("재고", text(pos, R.id.txt_delivery));
        // With false, drawableRes reads the ImageView's own drawable, so this checks the icon
        // image, not a background.
        assertEquals(R.drawable.p_karaoke_nightbar_icon, drawableRes(pos.findViewById(R.id.img_delivery), false));
        assertEquals(View.VISIBLE, pos.findViewById(R.id.btn_query_order).getVisibility());
        // The delivery button only raises a toast here; no activity is expected, so the next
        // started intent is still empty for the openTable call below.
        pos.findViewById(R.id.btn_delivery).performClick();
        assertEquals("서비스 준비 중입니다.", ShadowToast.getTextOfLatestToast());

        // openTable taps grid cell 0, then waits one second for the double-tap window before
        // taking the started intent, so this opens the first table.
        OrderFA order = FlavourSteps.openTable(pos, 0);
        View hall = FlavourSteps.hall(order);
        // btn_take_out carries the person-count label in this build, and pickTier clicks the same
        // id to choose a room-fee tier.
        assertEquals("룸비 인원", text(hall, R.id.btn_take_out));
        assertEquals("룸비를 먼저 선택한 뒤 메뉴를 추가하세요.", text(hall, R.id.help));
        // Tapping the serving label fills serving_area with the staff grid; cell 0 is the register
        // cell, so its view is inflated straight from the adapter below.
        order.findViewById(R.id.order_lable_serving).performClick();
        GridView staff = (GridView) order.findViewById(R.id.serving_area).findViewById(R.id.gridView);
        assertEquals("서빙 직원 등록", text(staff.getAdapter().getView(0, null, staff), R.id.name));

        // Each PosA button starts one activity, and getNextStartedActivity consumes that intent,
        // so each button must be opened before the next button is clicked.
        pos.findViewById(R.id.btn_setting).performClick();
        Activity setting = AppStart.open(shadowOf(pos).getNextStartedActivity());
        assertEquals("테이블 개수", text(setting, R.id.text_setting1));
        // With background true, drawableRes reads the view's background, because this icon is set
        // as a background and not as an image.
        assertEquals(R.drawable.karaoke_icon, drawableRes(setting.findViewById(R.id.image_pos_icon), true));
        pos.findViewById(R.id.btn_sales).performClick();
        Activity sales = AppStart.open(shadowOf(pos).getNextStartedActivity());
        // Tabs 4 and 5 both open and toast; each toast is checked right after its tab, because
        // getTextOfLatestToast keeps only the newest one.
        assertEquals("지역별", FlavourSteps.tab(sales, 4));
        assertEquals("다음 업데이트에서 제공될 기능입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("지역 순위", FlavourSteps.tab(sales, 5));
        assertEquals("서비스 준비 중입니다.", ShadowToast.getTextOfLatestToast());
        pos.findViewById(R.id.btn_menu).performClick();
        Activity menu = AppStart.open(shadowOf(pos).getNextStartedActivity());
        // Tab 3 of menu editing loads SendKitchenF as the manager's first fragment; the night-bar
        // build shows a different fragment there.
        assertEquals("주방 전송", FlavourSteps.tab(menu, 3));
        assertTrue(((FragmentActivity) menu).getSupportFragmentManager().getFragments().get(0) instanceof SendKitchenF);
    }

    /** J39b from PosA's special menu: a room's "1시간" tier gets new prices; an empty one is refused. */
    @Test
    public void roomPriceTableFromSpecialMenu() throws Exception {
        // choices clicks the special button, runs the looper and takes the list of the newest
        // AlertDialog; its first item is the room-fee setting.
        Activity pos = AppStart.toPosA();
        ListView choices = FlavourSteps.choices(pos.findViewById(R.id.btn_special));
        assertEquals("룸비 설정", choices.getAdapter().getItem(0));
        shadowOf(choices).performItemClick(0);
        // The item click starts RoomCostSettingFA through PosA, so the intent is taken from pos
        // and not from the dialog.
        RoomCostSettingFA setting = AppStart.open(shadowOf(pos).getNextStartedActivity());

        // Position 1 is the second room, named "2"; the three-tier container below is refilled for
        // that room.
        shadowOf((ListView) setting.findViewById(R.id.list_room)).performItemClick(1);
        assertEquals("2", text(setting, R.id.text_room_name));
        ViewGroup rows = (ViewGroup) setting.findViewById(R.id.container_room_price);
        // Every room has exactly three tier rows; row 0 is the "1시간" tier.
        assertEquals(3, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_over_price)).setText("30000");
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_price)).setText("");
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_under_price)).setText("15000");
        // A blank middle price blocks the save with a toast; prices(1) then still shows the stored
        // 20000, so nothing from this attempt is written.
        setting.findViewById(R.id.btn_save).performClick();
        assertEquals("1시간 가격을 입력해주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(20000, prices(1).get(0).getPrice());

        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_price)).setText("25000");
        // With all three fields filled, the save writes the over, regular and under prices of row
        // 0 together, as the next asserts read back.
        setting.findViewById(R.id.btn_save).performClick();
        RoomPriceEntity hour = prices(1).get(0);
        assertEquals(30000, hour.getOverPrice());
        assertEquals(25000, hour.getPrice());
        assertEquals(15000, hour.getUnderPrice());
        // Room 0 keeps its over price of 20000, which shows that the save only touched the
        // selected room.
        assertEquals(20000, prices(0).get(0).getOverPrice());
    }

    /**
     * J39b from menu editing: the room-fee category of the menu tab links to the same table, where
     * a room added in the settings has its own three tiers.
     */
    @Test
    public void roomPriceTableFromMenuEditing() throws Exception {
        // detail1 opens the table-count editor; typing 9 and applying changes the count, which the
        // room list later mirrors.
        Activity pos = AppStart.toPosA();
        pos.findViewById(R.id.btn_setting).performClick();
        Activity settings = AppStart.open(shadowOf(pos).getNextStartedActivity());
        settings.findViewById(R.id.detail1).performClick();
        ((EditText) settings.findViewById(R.id.after)).setText("9");
        settings.findViewById(R.id.apply1).performClick();
        assertEquals("테이블 수가 9개로 변경되었습니다.", ShadowToast.getTextOfLatestToast());

        pos.findViewById(R.id.btn_menu).performClick();
        Activity menu = AppStart.open(shadowOf(pos).getNextStartedActivity());
        // Tab 1 is menu editing; its own tab strip comes from the first fragment's view, as the
        // next lines show.
        FlavourSteps.tab(menu, 1);
        // the menu tab opens on 주류; the user taps the 룸비 category tab
        View editMenu = ((FragmentActivity) menu).getSupportFragmentManager().getFragments().get(0).getView();
        ((ViewGroup) editMenu.findViewById(android.R.id.tabs)).getChildAt(0).performClick();
        // The looper runs once after the category tap, so the room-fee category's content,
        // including text_jump, is shown before it is clicked.
        idle();
        menu.findViewById(R.id.text_jump).performClick();
        // The intent's class is checked before opening, which proves the jump goes to the same
        // RoomCostSettingFA as the special menu.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(RoomCostSettingFA.class.getName(), next.getComponent().getClassName());
        RoomCostSettingFA setting = AppStart.open(next);
        // Nine rooms follow the nine tables, so the room added by the settings change sits at
        // position 8.
        assertEquals(9, ((ListView) setting.findViewById(R.id.list_room)).getAdapter().getCount());
        shadowOf((ListView) setting.findViewById(R.id.list_room)).performItemClick(8);
        ViewGroup rows = (ViewGroup) setting.findViewById(R.id.container_room_price);
        assertEquals(3, rows.getChildCount());
        // The new room already has three rows; its third row, labelled "30분", holds an under price
        // of 15000.
        assertEquals("30분", text(rows.getChildAt(2), R.id.text_name));
        assertEquals("15000", text(rows.getChildAt(2), R.id.edit_under_price));
    }

    /**
     * J11: the person-count tier decides each room-fee line's price; the same tier twice adds up,
     * and a drink can follow the room fee.
     */
    @Test
    public void roomFeeTierPerOrderLine() throws Exception {
        // Room 0's first tier gets an over price of 30000 and an under price of 15000 before the
        // table opens, so the order screen reads the new prices.
        Activity pos = AppStart.toPosA();
        RoomPriceEntity hour = prices(0).get(0);
        hour.setOverPrice(30000);
        hour.setUnderPrice(15000);
        new RoomPriceServiceImpl().update(hour);

        OrderFA order = FlavourSteps.openTable(pos, 0);
        // radio_1 selects the tier whose price is the over price; page 0 of the menu then shows 30
        // for 30000.
        pickTier(order, R.id.radio_1);
        GridView rooms = FlavourSteps.menuPage(order, 0);
        assertEquals("30", text(rooms.getAdapter().getView(0, null, rooms), R.id.discounted_price));
        shadowOf(rooms).performItemClick(0);
        // radio_3 switches to the under-price tier; the grid is fetched again after the dialog
        // because the page is refreshed.
        pickTier(order, R.id.radio_3);
        rooms = FlavourSteps.menuPage(order, 0);
        // Two taps on the same cell under the same tier raise one line's quantity to 2 instead of
        // adding a second line.
        shadowOf(rooms).performItemClick(0);
        shadowOf(rooms).performItemClick(0);
        shadowOf(FlavourSteps.menuPage(order, 1)).performItemClick(0);
        // The total is 30000 + 2 × 15000 = 60000 for the room fees, so 65,000 means the drink from
        // page 1 adds 5000.
        assertEquals("65,000", text(order, R.id.order_price));
        order.findViewById(R.id.btn_save).performClick();

        // Lines stay in the order they were added: the over tier, then the under tier, then the
        // drink, which gives three lines.
        List<TableOrderDetail> lines = FlavourSteps.todaysOrders().get(0).getOrderDetails();
        assertEquals(3, lines.size());
        assertEquals(30000, lines.get(0).getPrice());
        assertEquals(1, lines.get(0).getQuantity());
        assertEquals(RoombiMenuType.ROOMBI_MENU_TYPE_OVER, lines.get(0).getRoombiMenuType());
        assertEquals(15000, lines.get(1).getPrice());
        assertEquals(2, lines.get(1).getQuantity());
        assertEquals(RoombiMenuType.ROOMBI_MENU_TYPE_UNDER, lines.get(1).getRoombiMenuType());
    }

    /**
     * The tier dialog is opened from btn_take_out and found by its "dialog" tag; after the click,
     * 400 ms are run because the dialog closes 300 ms after the choice.
     */
    private static void pickTier(OrderFA order, int radio) {
        order.findViewById(R.id.btn_take_out).performClick();
        dialog(order, "dialog").findViewById(radio).performClick();
        // the dialog closes 300 ms after the choice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * tableNo is an index into selectList, not a table id; the room's id from that row keys the
     * price query.
     */
    private static List<RoomPriceEntity> prices(int tableNo) {
        HallTableEntity room = new OrderTableServiceImpl().selectList().get(tableNo);
        return new RoomPriceServiceImpl().selectAllByRoom(room.getId());
    }
}
