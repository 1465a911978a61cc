/*
 * Runs the main point-of-sale table board, a grid of hall tables. Taps, double taps and long
 * presses on a table open its order screen or a dialog to act on that table's earlier order, and
 * buttons open the other screens. The shared PosModel holds the table list and the order map. Two
 * Rx subscriptions on its reload events rebuild or refresh the grid adapter. Every result from a
 * child screen reloads menu, tables and orders for a window from three days back to today, and
 * tableSelection carries the chosen table across taps, dialogs and saved state.
 */
package com.fendetor.bapdosa.pos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.DLog;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Preference;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.calc.activity.TableOrderCalcA;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.memo.activity.MemoListFA;
import com.fendetor.bapdosa.menu.activity.MenuFA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.activity.TakeoutOrderFA;
import com.fendetor.bapdosa.order.activity.TicketOrderFA;
import com.fendetor.bapdosa.pos.adapter.TableOrderStatusAdapter;
import com.fendetor.bapdosa.pos.adapter.TableStatusAdapter;
import com.fendetor.bapdosa.pos.fragment.QueryOrderF;
import com.fendetor.bapdosa.reservation.ReservMainA;
import com.fendetor.bapdosa.reservation.dialog.ReservListFD;
import com.fendetor.bapdosa.sales.activity.SalesFA;
import com.fendetor.bapdosa.special.activity.BillCollectFA;
import com.fendetor.bapdosa.special.activity.DepositFA;
import com.fendetor.bapdosa.special.activity.LinkTableFA;
import com.fendetor.bapdosa.special.activity.MergeTableFA;
import com.fendetor.bapdosa.special.activity.MoveTableFA;
import com.fendetor.bapdosa.special.activity.RenameTableA;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;
import com.fendetor.bapdosa.special.activity.SettingA;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Extends BaseFA, which supplies toolbar, textView, addFragment and the injectActivity and
 * bindView hooks. onCreate uses gridView right after setContentView, so it depends on bindView
 * having filled the view fields by then.
 */
public class PosA extends BaseFA {

    /**
     * Window in milliseconds for telling taps apart: a second grid tap within 300 ms of the first
     * counts as a double tap, otherwise the queued single-tap message opens the order.
     */
    private static final long DOUBLE_TAP_INTERVAL = 300;

    /**
     * Message code queued on doubleTapHandler for the delayed single-tap action. A second tap
     * removes it.
     */
    private static final int SINGLE_TAP_CODE = 722;
    /**
     * Replaced each time the table reload event fires and each time the order toggle switches
     * views. It stays null until the first table event, which is why the order observer and
     * updateTimer check it.
     */
    private TableStatusAdapter adapter;
    private TextView amount;
    /**
     * Re-entry guard: set while the toggle is unchecked from code, so the onCheckedChanged
     * callback that this causes returns at once.
     */
    private boolean blocks;
    /**
     * -1 means no table is selected. Tap handling and setCurrentTableSelect store a table number
     * here, and onResume, onShowOrder and scrollToSelectTable use the same value as a position in
     * the table list and grid.
     */
    private int tableSelection = -1;

    /**
     * Filled by component.inject in injectActivity. Each service is used directly, with no null
     * checks.
     */
    @Inject CustomerTradeService customerService;
    @Inject MemoService memoService;
    @Inject Reserv2Service reserv2Service;
    @Inject SettingService settingService;
    @Inject TableOrderService tableOrderService;
    @Inject TradeService tradeService;
    private CheckBox toggleDisplayTableHasOrder;
    private Button queryOrder;
    private Button queryReserv;
    private GridView gridView;
    private PosModel posModel;
    /**
     * Kept so onDestroy can unsubscribe from the model's reload events.
     */
    Subscription orderSubscription;
    Subscription tableSubscription;
    /**
     * True from a first grid tap until either a second tap arrives or SINGLE_TAP_CODE is handled.
     * The click listener and DoubleTapHandler both read and clear it.
     */
    private boolean isPendingTap = false;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        // Fills the @Inject fields. posModel is taken from the shared model component, and it is
        // null until this runs, yet onCreate and the reset receiver call it.
        component.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    /**
     * On the local reset broadcast, reloads orders for the three-day window, then categories,
     * deliverers, menu and tables, so the board matches the reset database.
     */
    BroadcastReceiver mResetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar sc = Calendar.getInstance();
            Calendar dc = Calendar.getInstance();
            // Moves the start back three days. For example, run on the 10th, the window is the 7th
            // to the 10th. On the 2nd of March, Calendar rolls the start back into February. Both
            // ends are formatted by Utils.getSalesDate.
            sc.add(Calendar.DAY_OF_MONTH, -3);
            String startDate = Utils.getSalesDate(sc);
            String endDate = Utils.getSalesDate(dc);
            posModel.reloadOrderList(startDate, endDate);
            posModel.reloadCategory();
            posModel.reloadDeliverer();
            posModel.reloadMenu();
            posModel.reloadTable();
        }
    };

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate. The unsubscribes below stop reload events from
        // reaching this activity's adapter and grid after destruction, and they assume onCreate
        // got far enough to assign both subscriptions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mResetReceiver);
        if(!orderSubscription.isUnsubscribed()){
            orderSubscription.unsubscribe();
        }
        if(!tableSubscription.isUnsubscribed()){
            tableSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is not re-read here; the busino extra is handled only in onCreate.
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos);

        String busiNo = getIntent().getStringExtra("busino");
        // When the extra is present it is stored under the same preference key. Without it, the
        // value already stored is left alone.
        if (busiNo != null) {
            Preference.setString("busino", busiNo);
        }
        posModel.onDatabaseReady();
        toolbar.setBackButtonTextToExit();
        // The eatout logo shows only when the application flavor is exactly "eatout".
        toolbar.showEatoutLogo(PosApplication.getInst().getFLAVOR().equals("eatout"));
        // Registered for the reset event; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mResetReceiver, new IntentFilter("CUSTOM_EVENT_RESET_DB"));
        // The first tap selects the table, sets isPendingTap and queues SINGLE_TAP_CODE to run
        // DOUBLE_TAP_INTERVAL later, and if nothing else happens DoubleTapHandler opens that
        // table's order. A second tap inside the window is handled below instead.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Captures the previous selection before setCurrentTableSelect overwrites it, so
                // the double-tap branch can tell whether both taps hit the same table.
                int old = tableSelection;
                int tableNo = adapter.getItem(position).getTableNo();
                setCurrentTableSelect(adapter, tableNo);

                // A pending tap means this is the second tap inside DOUBLE_TAP_INTERVAL. Clearing
                // the flag and removing the queued SINGLE_TAP_CODE message stops a stale one from
                // acting on a re-armed flag.
                if (isPendingTap) {
                    isPendingTap = false;
                    doubleTapHandler.removeMessages(SINGLE_TAP_CODE);
                    Map<Integer, TableOrderEntity> orderMap = posModel.getOrderMap();
                    // For example, tapping table 3 twice with no open order gives old 3 equal to
                    // tableNo 3 and no map entry, so the earlier-order dialog opens. Tapping table
                    // 3 then table 5 goes straight to the order screen for 5.
                    if (old == tableNo) {
                        if (orderMap.containsKey(tableNo) == false) {
                            onShowReCalcDialog();
                            return;
                        }
                    }
                    onShowOrder(false);
                } else {
                    isPendingTap = true;
                    doubleTapHandler.sendEmptyMessageDelayed(SINGLE_TAP_CODE, DOUBLE_TAP_INTERVAL);
                }
            }
        });

        // A long press sets tableSelection without changing select flags or redrawing. It then
        // opens the order when the table has one, or else the earlier-order dialog. Returning true
        // consumes the press, so no item click follows it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                HallTableEntity item = adapter.getItem(position);
                tableSelection = item.getTableNo();
                if (posModel.getOrderMap().containsKey(tableSelection)) {
                    onShowOrder(false);
                } else {
                    onShowReCalcDialog();
                }
                return true;
            }
        });

        // Each order reload event redraws the grid and recomputes the takings line. onCompleted
        // and onError do nothing.
        orderSubscription = posModel.getEventReloadOrder()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Order events can arrive before the first table event has built the
                        // adapter.
                        if (adapter == null) return;
                        adapter.notifyDataSetChanged();
                        showAmount();
                    }
                });

        // Each table reload event builds a fresh all-tables adapter, which also replaces any
        // order-only view the toggle had set. It then records the table count.
        tableSubscription =
                posModel.getEventReloadTable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (gridView == null) {
                                    return;
                                }
                                // bracketOrder is true only when this setting's value matches the
                                // second code. getValue is called directly, so the setting row
                                // must exist.
                                boolean bracketOrder = settingService.selectByKey("CC00002900").getValue().equals("CC00002901");
                                adapter = new TableStatusAdapter(gridView, bracketOrder);
                                gridView.setAdapter(adapter);
                                // Publishes the current number of tables through a static shared
                                // by other classes.
                                com.fendetor.bapdosa.base.interfaces.Preference.MAX_ORDER_TABLE_COUNT = posModel.getTableList().size();
                            }
                        });
        // These reloads run after both subscriptions exist, so the observers are already listening
        // when the model reports them.
        posModel.reloadTable();
        Calendar sc = Calendar.getInstance();
        Calendar dc = Calendar.getInstance();
        sc.add(Calendar.DAY_OF_MONTH, -3);

        String startDate = Utils.getSalesDate(sc);
        String endDate = Utils.getSalesDate(dc);
        posModel.reloadOrderList(startDate, endDate);

        // Restores the selection saved by onSaveInstanceState, defaulting to -1 when the key is
        // absent.
        if (savedInstanceState != null) {
            tableSelection = savedInstanceState.getInt("tableNo", -1);
        }
        // Needs amount bound. resolveScreen then publishes the display metrics to PosApplication.
        showAmount();
        resolveScreen();

        textView(R.string.pos_help, R.id.help);
    }

    @Override
    protected void bindView() {
        // Looks up the view fields used by the rest of the class and wires each bottom button to
        // its handler.
        amount = (TextView) findViewById(R.id.amount);
        toggleDisplayTableHasOrder = (CheckBox) findViewById(R.id.toggle);
        queryOrder = (Button) findViewById(R.id.btn_query_order);
        queryReserv = (Button) findViewById(R.id.btn_query_reserv);
        gridView = (GridView) findViewById(R.id.pos_main_middle_grid);
        toggleDisplayTableHasOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleShowStatusOfOrder(isChecked);
            }
        });
        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowMenus();
            }
        });
        findViewById(R.id.btn_sales).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowSales();
            }
        });
        findViewById(R.id.btn_memo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowMemo();
            }
        });
        findViewById(R.id.btn_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowDelivery();
            }
        });
        queryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onQueryOrder();
            }
        });
        queryReserv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onQueryReserv();
            }
        });
        findViewById(R.id.btn_special).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSpecial();
            }
        });
        findViewById(R.id.btn_reserv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickReserv();
            }
        });

        // The beauty variant hides the query-order button.
        if (PosApplication.isBeautyVersion()) {
            queryOrder.setVisibility(View.GONE);
        }

        TextView deliveryText = (TextView) findViewById(R.id.txt_delivery);
        ImageView deliveryImage = (ImageView) findViewById(R.id.img_delivery);
        // Delivery tab text and icon come from PosApplication, so they can vary by app variant.
        deliveryText.setText(PosApplication.getStringDeliveryTab());
        deliveryImage.setImageResource(PosApplication.getImageDeliveryTab());
    }

    /**
     * Builds today's sales-day range. The start is the calendar as Utils.fixStartSalesDateCalendar
     * leaves it, and the end is 24 hours later minus one second. For example, a start of 06:00:00
     * gives an end of 05:59:59 the next day.
     */
    private List<Reserv2Entity> loadReservList() {
        Calendar sc = Calendar.getInstance();
        Utils.fixStartSalesDateCalendar(sc);
        Calendar s = Calendar.getInstance();
        // Copies the start before sc is moved forward; without the copy both bounds would end up
        // at the moved time.
        s.setTime(sc.getTime());
        Calendar d = Calendar.getInstance();
        sc.add(Calendar.HOUR, 24);
        sc.add(Calendar.SECOND, -1);
        d.setTime(sc.getTime());
        return reserv2Service.selectAllByLimit(s.getTime(), d.getTime(), true, 0);
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
        // Restores the exit label on the back button after the base handling.
        toolbar.setBackButtonTextToExit();
    }

    private void resolveScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DLog.i("screen info", "width : " + dm.widthPixels + " height : " + dm.heightPixels + " density : " + dm.densityDpi);
        DLog.i("screen info", dm.toString());
        // The default display's size and density are logged and stored in PosApplication for other
        // screens.
        PosApplication.getInst().setDisplayMetrics(dm);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate and onRestoreInstanceState with -1 as the default.
        outState.putInt("tableNo", tableSelection);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            tableSelection = savedInstanceState.getInt("tableNo", -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a selection, every select flag is cleared and only the entry at position
        // tableSelection is marked. adapter must already exist at this point.
        if (tableSelection > -1) {
            clearTableSelection();
            List<HallTableEntity> tableList = posModel.getTableList();
            // Bounds check: with 10 tables, position 9 marks the last entry and position 10 marks
            // nothing.
            if (tableList != null && tableList.size() > 0 && tableList.size() > tableSelection) {
                tableList.get(tableSelection).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        }
        // Starts the refresh chain: the handler redraws now and then queues itself every minute
        // until onStop removes the message.
        tableTimerUpdateHandler.sendEmptyMessage(TABLE_TIMER_UPDATE_WHAT);
    }

    private void clearTableSelection() {
        List<HallTableEntity> tableList = posModel.getTableList();
        // The table list must be non-null here.
        for (HallTableEntity entity : tableList) {
            entity.setSelect(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the queued timer message, which ends the self-requeuing chain until the next
        // onResume.
        tableTimerUpdateHandler.removeMessages(TABLE_TIMER_UPDATE_WHAT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result, whatever its request code or result code, reloads menu, tables and the
        // three-day order list. It then redraws the grid, updates the takings line and scrolls to
        // the selection.
        super.onActivityResult(requestCode, resultCode, data);
        Calendar sc = Calendar.getInstance();
        Calendar dc = Calendar.getInstance();
        sc.add(Calendar.DAY_OF_MONTH, -3);
        String startDate = Utils.getSalesDate(sc);
        String endDate = Utils.getSalesDate(dc);

        posModel.reloadMenu();
        posModel.reloadTable();
        posModel.reloadOrderList(startDate, endDate);
        adapter.notifyDataSetChanged();
        showAmount();
        scrollToSelectTable();
    }

    private void scrollToSelectTable() {
        // With no selection there is nothing to scroll to; otherwise the grid scrolls to position
        // tableSelection.
        if (tableSelection < 0) return;
        gridView.smoothScrollToPosition(tableSelection);
    }

    /**
     * Shows a single-choice list whose item array depends on the app variant. The chosen index
     * picks a screen from a class array in the same order and also serves as the request code, so
     * each class array must stay aligned with its item array.
     */
    void popSpecial() {
        ContextThemeWrapper mContext = new ContextThemeWrapper(this, R.style.AlertDialogThemeSpecial);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.special);
        int choices_special = R.array.choices_special;
        // Beauty takes precedence; karaoke and night-bar share one list; every other variant uses
        // the default list.
        if (PosApplication.isBeautyVersion()) {
            choices_special = R.array.choices_special_beauty;
        } else if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            choices_special = R.array.choices_special_karaoke_nightbar;
        }

        int i = choices_special;
        builder.setSingleChoiceItems(i, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PosApplication.isBeautyVersion()) {
                    // Seven screens in the order of the beauty item array.
                    Class[] clazz = {MoveTableFA.class, LinkTableFA.class, TakeoutOrderFA.class, BillCollectFA.class, DepositFA.class, RenameTableA.class, SettingA.class};
                    startActivityForResult(new Intent(PosA.this, clazz[which]), which);
                } else if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
                    // Eight screens in the order of the karaoke and night-bar item array.
                    Class[] clazz = {RoomCostSettingFA.class, MoveTableFA.class, MergeTableFA.class, LinkTableFA.class, BillCollectFA.class, DepositFA.class
                            , RenameTableA.class, SettingA.class,};
                    startActivityForResult(new Intent(PosA.this, clazz[which]), which);
                } else {
                    // Nine slots. For example, choosing index 4 launches BillCollectFA with
                    // request code 4. Only this branch clears the table selection before leaving.
                    Class[] clazz = {MoveTableFA.class, MergeTableFA.class, LinkTableFA.class, TakeoutOrderFA.class, BillCollectFA.class, DepositFA.class, RenameTableA.class, null, SettingA.class,};
                    clearTableSelection();
                    tableSelection = -1;
                    if (which == 7) { // ticket input has no entry in clazz
                        onShowTicketInput();
                    } else {
                        startActivityForResult(new Intent(PosA.this, clazz[which]), which);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Swaps the grid between all tables and only tables with orders. When no order exists it
     * refuses, shows a toast and unchecks the box, and blocks makes the resulting callback return
     * at the top.
     */
    void toggleShowStatusOfOrder(boolean isChecked) {
        if (blocks) {
            return;
        }

        Map<Integer, TableOrderEntity> orderMap = posModel.getOrderMap();
        if (orderMap.size() == 0) {
            Toast.makeText(this, "현재 진행 중인 주문이 없습니다", Toast.LENGTH_LONG).show();
            blocks = true;
            toggleDisplayTableHasOrder.setChecked(false);
            blocks = false;
            return;
        }

        boolean bracketOrder = settingService.selectByKey("CC00002900").getValue()
                .equals("CC00002901");
        // The checked state uses the order-status adapter. It can be stored in the
        // TableStatusAdapter field, so it is a subclass of TableStatusAdapter.
        adapter = isChecked ? new TableOrderStatusAdapter(gridView, bracketOrder)
                : new TableStatusAdapter(gridView, bracketOrder);
        gridView.setAdapter(adapter);

        // When switching to the order view and the selection has an order, tableSelection is set
        // to that order's table number.
        if (isChecked && orderMap.containsKey(tableSelection)) {
            tableSelection = orderMap.get(tableSelection).getTableNo();
        }
    }

    private void onShowTicketInput() {
        Intent intent = new Intent(this, TicketOrderFA.class);
        startActivityForResult(intent, 0);
    }

    void onClickReserv() {
        Intent intent = new Intent(this, ReservMainA.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Clears the previous table's select flag, marks the new one, redraws and records tableNo. If
     * tableNo is not found, it returns before tableSelection changes, leaving the old table
     * already deselected. The previous table must be found, since prev is not null-checked.
     */
    private void setCurrentTableSelect(TableStatusAdapter adapter, int tableNo) {
        if (tableSelection != -1) {
            HallTableEntity prev = adapter.getItemByTableNo(tableSelection);
            prev.setSelect(false);
        }
        HallTableEntity entity = adapter.getItemByTableNo(tableNo);
        if (entity == null) return;
        entity.setSelect(true);
        adapter.notifyDataSetChanged();

        tableSelection = tableNo;
    }

    /**
     * Shows the current sales day's total and paid sums as "total/paid", each formatted by
     * Utils.priceToString.
     */
    private void showAmount() {
        String salesDate = Utils.getCurrentSalesDate();
        int totalTurnover =tradeService.getAmountAllSales(salesDate);
        int turnover = tradeService.getAmountAllSalesPaid(salesDate);

        amount.setText(Utils.priceToString(totalTurnover)
                + "/" + Utils.priceToString(turnover));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // HANDLE EVENT
    private void onShowOrder(boolean recalc) {
        // Looks up the entry at position tableSelection. A linked table with a partner number of 0
        // or more moves the selection to that partner, so the order screen opens on the partner
        // table.
        HallTableEntity entity = posModel.getTableList().get(tableSelection);
        if (entity.getTableStatus() == HallTableEntity.TableStatus.Linked) {
            if (entity.getLinkdedTableNo() > -1) {
                setCurrentTableSelect(adapter, entity.getLinkdedTableNo());
                tableSelection = entity.getLinkdedTableNo();
            }
        }
        Intent intent = new Intent(this, OrderFA.class);

        // recalc adds a marker extra; onShowReCalcDialog passes true after placing the earlier
        // order in the model.
        if (recalc == true) {
            intent.putExtra("recalc", "recalc");
        }

        intent.putExtra("tableNo", tableSelection);
        Map<Integer, TableOrderEntity> orderMap = posModel.getOrderMap();
        // A table with no order gets an empty order id.
        String orderId =orderMap.containsKey(tableSelection) ?
                orderMap.get(tableSelection).getId() : "";
        intent.putExtra("tableOrder_id", orderId);
        startActivityForResult(intent, POS_TO_ORDER);
    }

    void onShowMenus() {
        Intent intent = new Intent(this, MenuFA.class);
        startActivityForResult(intent, 0);
    }

    void onShowSales() {
        Intent intent = new Intent(this, SalesFA.class);
        startActivityForResult(intent, 0);
    }

    void onShowMemo() {
        Intent intent = new Intent(this, MemoListFA.class);
        // Tells the memo list that it was opened from this board.
        intent.putExtra("from", "pos");
        startActivityForResult(intent, POS_TO_MEMO);
    }

    void onShowDelivery() {
        // Versions other than the POS version get a toast and no delivery screen.
        if (PosApplication.isPosVersion() == false) {
            Toast.makeText(getBaseContext(), "서비스 준비 중입니다.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, DeliveryFA.class);
        startActivityForResult(intent, POS_TO_DELIVERY);
    }

    /**
     * Called by the minute timer, it redraws the grid. Before the first table event there is no
     * adapter to redraw.
     */
    private void updateTimer() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    private void checkDoubleTap(View mView) {
        final GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onShowReCalcDialog();
                return true;
            }
        };
        final GestureDetector detector = new GestureDetector(this, listener);
        detector.setOnDoubleTapListener(listener);
        detector.setIsLongpressEnabled(false);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Looks up today's memos for the selected table. With none, it opens a plain order screen; if
     * the first memo is marked deleted, it does nothing. Otherwise it offers three actions on that
     * memo's order, loaded with selectForcedById.
     */
    private void onShowReCalcDialog() {

        List<MemoEntity> memoList = memoService.getMemoPreviousOrderAtTableToday(tableSelection);
        if (memoList.size() == 0) {
            onShowOrder(false);
            return;
        }
        // Only the first memo returned is used.
        final MemoEntity memo = memoList.get(0);
        if (memo.getDeleted()) {
            return;
        }

        final TableOrderEntity previousOrder = tableOrderService.selectForcedById(memo.getTableOrder().getId());

        ContextThemeWrapper mContext = new ContextThemeWrapper(this, R.style.AlertDialogThemeSpecial);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.do_previous_order);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSingleChoiceItems(R.array.do_previous_order, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Before any option runs, the earlier order is moved onto the currently selected
                // table.
                previousOrder.setTableNo(tableSelection);
                switch (which) {
                    // Option 0 stores the order in the model and opens the calculation screen with
                    // the reorder marker, table number and order id.
                    case 0: {
                        posModel.setTableOrder(previousOrder);
                        Intent intent = new Intent(PosA.this, TableOrderCalcA.class);
                        intent.putExtra("reOrderWithCalc", "reOrderWithCalc");
                        intent.putExtra("tableNo", previousOrder.getTableNo());
                        intent.putExtra("tableOrder_id", previousOrder.getId());
                        startActivityForResult(intent, POS_TO_CALC);
                        break;
                    }
                    // Option 1 stores the order in the model and opens the order screen in recalc
                    // mode.
                    case 1:
                        posModel.setTableOrder(previousOrder);
                        onShowOrder(true);
                        break;
                    // Option 2 asks for confirmation. The message shows the order's sales money
                    // divided by 1000.
                    case 2: {
                        AlertBuilder ab = new AlertBuilder(PosA.this);
                        ab.setMessage(String.format(getResources().getString(R.string.warning_delete_order),
                                String.valueOf(previousOrder.getSalesMoney() / 1000)));
                        ab.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks the order, its memo and, when present, its customer trade
                                // as deleted, saving each through its service. It then reloads the
                                // three-day order list so the model picks up the change.
                                previousOrder.setDeleted(true);
                                tableOrderService.update(previousOrder);
                                memo.setDeleted(true);
                                memoService.update(memo);
                                // Only orders with a customer have a customer trade to mark, and
                                // that trade must exist.
                                if (previousOrder.hasCustomer()) {
                                    CustomerTradeEntity te = customerService.selectByOrderId(previousOrder.getId());
                                    te.setDeleted(true);
                                    customerService.update(te);
                                }
                                dialog.dismiss();
                                Calendar s = Calendar.getInstance();
                                Calendar d = Calendar.getInstance();
                                s.add(Calendar.DAY_OF_MONTH, -3);
                                String startDate = Utils.getSalesDate(s);
                                String endDate = Utils.getSalesDate(d);
                                posModel.reloadOrderList(startDate, endDate);
                            }
                        });
                        ab.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        ab.show();
                        break;
                    }
                }
                // The options dialog closes after any choice; option 2's confirmation is a
                // separate dialog that stays open.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClickSetting() {
        super.onClickSetting();
    }

    public void onQueryOrder() {
        QueryOrderF qof = new QueryOrderF();
        // The query screen is added as a fragment over layout_container rather than started as an
        // activity.
        addFragment(qof, R.id.layout_container);
    }

    public void onQueryReserv() {
        // Loads today's sales-day reservations. With none, it shows a toast; otherwise a list
        // dialog hands the picked entry to onSelectedReserv and closes.
        final List<Reserv2Entity> reservList = loadReservList();

        if (reservList.size() == 0) {
            Toast.makeText(getBaseContext(), "예약 내역이 없습니다.", Toast.LENGTH_LONG).show();
            return;
        }
        ReservListFD fd = new ReservListFD();
        fd.setReservList(reservList);
        fd.setCancelable(true);
        fd.setListner(new ReservListFD.ReservListSelectFDListener() {
            @Override
            public void onSelectReservList(ReservListFD dialog, Reserv2Entity entity) {
                onSelectedReserv(entity);
                dialog.dismiss();
            }
        });
        fd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        fd.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Uses only the first table of the reservation, since the loop breaks after one entry. If that
     * table already has an order, it asks before opening TableSelectFA to choose another table;
     * otherwise it selects the table and opens its order. A reservation without tables goes
     * straight to TableSelectFA.
     */
    void onSelectedReserv(final Reserv2Entity entity) {
        Collection<ReservTableEntity> entities = entity.getTableEntities();
        if (entities.size() != 0) {
            // Always overwritten, because the collection holds at least one entry here.
            int tableNo = -1;
            Iterator<ReservTableEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                ReservTableEntity te = iterator.next();
                tableNo = te.getTableEntity().getTableNo();
                break;
            }

            if (posModel.isContainsOrder(tableNo)) {
                AlertBuilder ab = new AlertBuilder(this);
                // Table numbers are kept 0-based and shown 1-based, as on the board.
                ab.setMessage(String.format(getResources().getString(R.string.alert_order_set_table),
                        String.valueOf(tableNo + 1)));
                ab.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PosA.this, TableSelectFA.class);
                        intent.putExtra("reserv_order_id", entity.getId());
                        startActivityForResult(intent, 0);
                    }
                });

                ab.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ab.show();
            } else {
                tableSelection = tableNo;
                onShowOrder(false);
            }
        } else {
            Intent intent = new Intent(this, TableSelectFA.class);
            intent.putExtra("reserv_order_id", entity.getId());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onUpdateSetting() {

    }

    /**
     * Message code for the minute timer, shared by onResume, onStop and the handler.
     */
    private static final int TABLE_TIMER_UPDATE_WHAT = 51;

    /**
     * Static with a weak reference, so queued timer messages do not hold the activity strongly.
     * Each handled message redraws and then queues the next.
     */
    private static class TableTimerUpdateHandler extends Handler {
        private final WeakReference<PosA> weakBody;

        public TableTimerUpdateHandler(PosA body) {
            weakBody = new WeakReference<PosA>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            PosA view = weakBody.get();
            if (msg.what == TABLE_TIMER_UPDATE_WHAT) {
                view.updateTimer();
                // 1000 * 60 = 60000 ms, so the grid redraws once a minute.
                sendEmptyMessageDelayed(TABLE_TIMER_UPDATE_WHAT, 1000 * 60);
            }
        }
    }

    TableTimerUpdateHandler tableTimerUpdateHandler = new TableTimerUpdateHandler(this);


    /**
     * Runs the delayed single tap. If no second tap cleared isPendingTap, it clears the flag and
     * opens the order for the table the first tap selected.
     */
    private static class DoubleTapHandler extends Handler {
        private final WeakReference<PosA> weakBody;

        public DoubleTapHandler(PosA body) {
            weakBody = new WeakReference<PosA>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            PosA view = weakBody.get();
            if (msg.what == SINGLE_TAP_CODE) {
                // The flag check drops a message that was already being delivered when a second
                // tap arrived.
                if (view.isPendingTap) {
                    view.isPendingTap = false;
                    view.onShowOrder(false);
                }
            }
        }
    }

    DoubleTapHandler doubleTapHandler = new DoubleTapHandler(this);

    /**
     * Request codes for the child screens. onActivityResult here does the same reload whatever the
     * code.
     */
    public static final int POS_TO_CALC = 54;
    public static final int POS_TO_ORDER = 51;
    private static final int POS_TO_MEMO = 52;
    private static final int POS_TO_DELIVERY = 53;
}
