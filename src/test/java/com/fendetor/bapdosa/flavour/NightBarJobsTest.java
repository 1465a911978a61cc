package com.fendetor.bapdosa.flavour;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.OrderServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.OrderServerServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ServingServiceImpl;
import com.fendetor.bapdosa.menu.fragment.EditCategoryDetailF;
import com.fendetor.bapdosa.order.activity.OrderFA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.fendetor.bapdosa.flavour.FlavourSteps.drawableRes;
import static com.fendetor.bapdosa.flavour.FlavourSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Night-bar build (pos_bar_store): an order served by several staff at once (J12, night bar),
 * and the labels that differ by flavour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlavourApp.NightBar.class)
public class NightBarJobsTest {

    /**
     * PosApplication's night-bar labels and icons on PosA, the order screen and the settings, and
     * menu editing's fourth tab, which goes back to the categories (the rest is as in karaoke).
     */
    @Test
    public void labelsIconsAndTabs() throws Exception {
        // Each test starts from a fresh PosA under the night-bar application class.
        Activity pos = AppStart.toPosA();
        assertEquals("가게포스-단란유흥주점", text(pos, R.id.title_text));
        assertEquals("재고", text(pos, R.id.txt_delivery));
        assertEquals(R.drawable.p_karaoke_nightbar_icon, drawableRes(pos.findViewById(R.id.img_delivery), false));
        assertEquals(View.VISIBLE, pos.findViewById(R.id.btn_query_order).getVisibility());

        OrderFA order = FlavourSteps.openTable(pos, 0);
        View hall = FlavourSteps.hall(order);
        // The order screen in this build has neither the take-out button nor the regular-guest
        // button.
        assertEquals(View.GONE, hall.findViewById(R.id.btn_take_out).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.btn_regular_guest).getVisibility());
        hall.findViewById(R.id.order_lable_serving).performClick();
        GridView staff = (GridView) order.findViewById(R.id.serving_area).findViewById(R.id.gridView);
        assertEquals("서빙 직원 등록", text(staff.getAdapter().getView(0, null, staff), R.id.name));

        pos.findViewById(R.id.btn_setting).performClick();
        Activity setting = AppStart.open(shadowOf(pos).getNextStartedActivity());
        assertEquals(R.drawable.nightbar_icon, drawableRes(setting.findViewById(R.id.image_pos_icon), true));
        pos.findViewById(R.id.btn_menu).performClick();
        Activity menu = AppStart.open(shadowOf(pos).getNextStartedActivity());
        assertEquals("주방 전송", FlavourSteps.tab(menu, 3));
        // Unlike karaoke, the first fragment is the category page even while tab 3 is labelled 주방
        // 전송.
        assertTrue(((FragmentActivity) menu).getSupportFragmentManager().getFragments().get(0) instanceof EditCategoryDetailF);
    }

    /**
     * Two staff registered (a nameless one is refused) and picked for one order, saved after the
     * bill was opened and left (each linked once); reopened, one of them is taken off again.
     */
    @Test
    public void orderWithSeveralServingStaff() throws Exception {
        Activity pos = AppStart.toPosA();
        OrderFA order = FlavourSteps.openTable(pos, 0);
        View servingLabel = FlavourSteps.hall(order).findViewById(R.id.order_lable_serving);
        assertEquals(View.VISIBLE, servingLabel.getVisibility());
        servingLabel.performClick();
        // A nameless staff member is refused with a toast and is not added.
        FlavourSteps.addStaff(order, "");
        assertEquals("이름을 입력해주세요", ShadowToast.getTextOfLatestToast());
        FlavourSteps.addStaff(order, "민수");
        FlavourSteps.addStaff(order, "지훈");
        FlavourSteps.pickStaff(order, "민수");
        FlavourSteps.pickStaff(order, "지훈");
        // The label lists the picked staff, comma-joined in the order they were picked.
        assertEquals("민수,지훈", ((TextView) servingLabel).getText().toString());
        // One menu item gives the order something to save.
        shadowOf(FlavourSteps.menuPage(order, 0)).performItemClick(0);
        // the bill is opened (which saves the order) and left again before the order is saved
        FlavourSteps.hall(order).findViewById(R.id.btn_calc).performClick();
        Intent toCalc = shadowOf(order).getNextStartedActivity();
        shadowOf(order).receiveResult(toCalc, Activity.RESULT_CANCELED, null);
        order.findViewById(R.id.btn_save).performClick();
        TableOrderEntity saved = FlavourSteps.todaysOrders().get(0);
        // The order was saved twice, once by the bill and once by btn_save, yet each staff member
        // is linked only once.
        assertEquals(2, new OrderServerServiceImpl().selectByOrderId(saved.getId()).size());

        // Reopening the table shows the links saved above.
        order = FlavourSteps.openTable(pos, 0);
        servingLabel = FlavourSteps.hall(order).findViewById(R.id.order_lable_serving);
        assertEquals("민수,지훈", ((TextView) servingLabel).getText().toString());
        servingLabel.performClick();
        // Picking a staff member who is already picked takes them off the order.
        FlavourSteps.pickStaff(order, "민수");
        assertEquals("지훈", ((TextView) servingLabel).getText().toString());
        order.findViewById(R.id.btn_save).performClick();
        List<OrderServerEntity> links = new OrderServerServiceImpl().selectByOrderId(saved.getId());
        // The second save replaces the links, so only 지훈 is left.
        assertEquals(1, links.size());
        assertEquals("지훈", new ServingServiceImpl().selectById(links.get(0).getServerId()).getName());
    }
}
