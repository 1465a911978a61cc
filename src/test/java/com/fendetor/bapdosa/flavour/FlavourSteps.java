package com.fendetor.bapdosa.flavour;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Small steps the flavour job tests share: a tap on a table of PosA, a menu page of the order
 * screen, a dialog fragment, the staff of the order screen's serving grid, what a label, icon,
 * list dialog or tab shows, and today's saved orders.
 */
final class FlavourSteps {

    private FlavourSteps() {
    }

    static void idle() {
        // Runs the main looper's pending tasks, e.g. fragment transactions and posted clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A single tap on a table of PosA; the order screen opens after the double-tap window. */
    static <T extends Activity> T openTable(Activity pos, int position) {
        shadowOf((GridView) pos.findViewById(R.id.pos_main_middle_grid)).performItemClick(position);
        // After one second the double-tap window has passed, so the single tap opens the order
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** The order screen's own part (the hall order fragment), below its header. */
    static View hall(Activity order) {
        return order.findViewById(R.id.container_framelayout);
    }

    /** The grid of one page of the order screen's menu pager, after swiping to it. */
    static GridView menuPage(Activity order, int page) {
        ViewPager pager = (ViewPager) order.findViewById(R.id.pager_menu);
        // Without smooth scrolling the page is set at once; idling lets the pager create its
        // fragment.
        pager.setCurrentItem(page, false);
        idle();
        // For a page that already exists, instantiateItem returns the fragment the pager holds.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return (GridView) f.getView().findViewById(R.id.grid_menu);
    }

    /** The content view of the dialog fragment shown under a tag. */
    static View dialog(FragmentActivity activity, String tag) {
        // Idling first commits a pending show transaction, so the tag can be found.
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Registers a staff member (serving staff, or a designer in the beauty build) through cell 0. */
    static void addStaff(FragmentActivity order, String name) {
        Fragment grid = order.getSupportFragmentManager().findFragmentById(R.id.serving_area);
        shadowOf((GridView) grid.getView().findViewById(R.id.gridView)).performItemClick(0);
        idle();
        // The add dialog is shown through the grid fragment's child fragment manager, under the
        // tag dialog.
        View dialog = ((DialogFragment) grid.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
    }

    /** Taps a staff member of the serving grid by name. */
    static void pickStaff(Activity order, String name) {
        GridView grid = (GridView) order.findViewById(R.id.serving_area).findViewById(R.id.gridView);
        // Cell 0 is the register cell, so grid position i shows staff item i - 1.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ServerEntity) grid.getAdapter().getItem(i - 1)).getName())) {
                shadowOf(grid).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no staff " + name);
    }

    /** The text a view shows. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole activity window from its decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The resource an image view's picture (or, with background, its background) was made from. */
    static int drawableRes(View image, boolean background) {
        return shadowOf(background ? image.getBackground() : ((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The items of the list dialog a button opens, e.g. PosA's special functions. */
    static ListView choices(View button) {
        button.performClick();
        idle();
        // The latest dialog shown must be a v7 AlertDialog, or the cast fails.
        return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Opens a tab of a SingleTabWidget screen (MenuFA, SalesFA) and returns its label. */
    static String tab(Activity screen, int index) {
        // index counts the children of the tab bar from 0, left to right.
        TextView tab = (TextView) ((ViewGroup) screen.findViewById(android.R.id.tabs)).getChildAt(index);
        tab.performClick();
        idle();
        return tab.getText().toString();
    }

    /** The orders of the current sales day, in table order. */
    static List<TableOrderEntity> todaysOrders() {
        return new TableOrderServiceImpl().selectListByDate(Utils.getCurrentSalesDate());
    }
}
