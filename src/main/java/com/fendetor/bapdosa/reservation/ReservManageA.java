/*
 * Runs the reservation screen for one selected day. It loads that day's reservations into a top
 * list, shows an entry form fragment in the middle, and shows a bottom grid that can be swapped
 * between tables, menu and servers. Edits are written back through the injected services. The mode
 * read from settings picks the top adapter and the form fragment, and decides whether a menu list
 * is built. Selecting a row copies that reservation's tables and orders into working lists and
 * into snapshot lists; the form and grid then report edits through listener callbacks.
 * onSaveReservation diffs the working lists against the snapshots to insert, update or remove
 * rows, and onResetUI clears all working state after each save, delete or status change.
 */
package com.fendetor.bapdosa.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.ReservOrderService;
import com.fendetor.bapdosa.base.services.ReservTableService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.KeyboardHeightObserver;
import com.fendetor.bapdosa.base.utils.KeyboardHeightProvider;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.calc.dialog.ReservOrderViewFD;
import com.fendetor.bapdosa.reservation.adapter.manage.top.BaseTopAdapter;
import com.fendetor.bapdosa.reservation.adapter.manage.top.LuxuryServingTopListAdapter;
import com.fendetor.bapdosa.reservation.adapter.manage.top.LuxuryTopListAdapter;
import com.fendetor.bapdosa.reservation.adapter.manage.top.NormalTopListAdapter;
import com.fendetor.bapdosa.reservation.dialog.MenuInsertFD;
import com.fendetor.bapdosa.reservation.dialog.ReservMemoFD;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.BaseBottomF;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.MenuGridTabletF;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.ServingGridF;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.TableGridNormalF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.BaseMiddleF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.BeautyFormF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.LxuryFormF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.LxuryFormServF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.NormalFormF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the listener for the bottom grid, the middle form, the top list rows, the keyboard
 * height provider and the menu insert dialog, so every child view reports back to this one shared
 * state.
 */
public class ReservManageA extends BaseFA
        implements BaseBottomF.BottomGridListner, BaseMiddleF.BaseMiddleFListener
        , AdapterView.OnItemClickListener, KeyboardHeightObserver
        , MenuInsertFD.MenuInsertFDLinstener
        , BaseTopAdapter.ReservManageTopAdapterListener {
    /**
     * Result handed back to the caller when the user leaves through the home button.
     */
    public final static int RESULT_CODE = 889;

    // service
    @Inject
    Reserv2Service reserv2Service;
    @Inject
    MenuService menuService;
    @Inject
    CategoryService categoryService;
    @Inject
    ReservTableService reservTableService;
    @Inject
    ReservOrderService reservOrderService;
    @Inject
    SettingService settingService;

    // layout
    Button reservDone;
    Button expandButton;
    TextView labelQuantity;
    ListView topListView;
    LinearLayout layoutExpand;
    RelativeLayout centerLayout;
    FrameLayout bottomLayout;

    // data
    private ReservMode reservMode = ReservMode.RESERV_MODE_NORMAL;
    /**
     * The selected day. Only its year, month and day are used: to build the day's query range, to
     * set the toolbar subtitle, to pass to the table detail screen and to give the form a base
     * date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Server picked in the serving grid; it is cleared on reset and applied only when a
     * reservation is saved.
     */
    private ServerEntity currentServer;
    private BaseTopAdapter topAdapter;
    private BaseMiddleF middleForm;
    private BaseBottomF bottomGridF;
    private KeyboardHeightProvider keyboardHeightProvider;
    private MenuInsertFD menuInsertFD;
    /**
     * Tracks whether the center form is stretched to full height, and so which way the expand
     * button toggles next.
     */
    private boolean isOrderExpaned = false;

    /**
     * The day's reservations in list order; the top adapter's selected index points into this
     * list. It is reloaded after every write.
     */
    private List<Reserv2Entity> reservList;
    /**
     * One detail per menu, used as the shared quantity holders for the menu grid. It is null in
     * normal mode unless the beauty build is active.
     */
    private List<ReservOrderDetailEntity> menuList;

    /**
     * Tables currently chosen for the reservation being edited.
     */
    private List<ReservTableEntity> tableEntityList = new ArrayList<>();
    /**
     * Snapshot of the selected reservation's tables, taken when the row was clicked; the save diff
     * compares against it.
     */
    private List<ReservTableEntity> tableEntityListOld = new ArrayList<>();

    /**
     * Order details whose quantity is above zero. They are the same objects as the matching
     * menuList entries.
     */
    private List<ReservOrderDetailEntity> orderList = new ArrayList<>();
    /**
     * Snapshot of the selected reservation's stored order details, used as the "before" side of
     * the order diff.
     */
    private List<ReservOrderDetailEntity> orderListOld = new ArrayList<>();
    /**
     * Which bottom grid is showing; onChangeFocusType compares against it to avoid rebuilding the
     * same grid.
     */
    private BaseMiddleF.CurrnetFocusType currentBottomType = BaseMiddleF.CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;


    /**
     * Memo entered for a reservation that has not been saved yet; onSaveReservation attaches it,
     * and a reset discards it.
     */
    String pendingMemo;
    /**
     * Request code used when opening the table detail screen; onActivityResult reloads the list
     * whatever code comes back.
     */
    private int RESERV_MANAGE_REQUEST_CODE = 777;



    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void bindView() {
        // Field references are kept for views that are changed later; the buttons are also wired
        // directly below.
        reservDone = (Button) findViewById(R.id.reserv_btn_done);
        expandButton = (Button) findViewById(R.id.reserv_btn_expand);
        labelQuantity = (TextView) findViewById(R.id.reserv_label_quantity);
        layoutExpand = (LinearLayout) findViewById(R.id.reserv_layout_expand);
        topListView = (ListView) findViewById(R.id.reserv_manage_top_list);
        centerLayout = (RelativeLayout) findViewById(R.id.reserv_layout_center);
        bottomLayout = (FrameLayout) findViewById(R.id.reserv_table_manage_layout_bottom);

        findViewById(R.id.reserv_btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDone();
            }
        });
        findViewById(R.id.reserv_btn_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickExpandOrder();
            }
        });
        findViewById(R.id.reserv_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDelete();
            }
        });
        findViewById(R.id.reserv_btn_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNew();
            }
        });
        findViewById(R.id.btn_reserv_memo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMemo();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_table_manage);

        // 키보드 높이 옵저버 띄우기

        keyboardHeightProvider = new KeyboardHeightProvider(this);

        View view = findViewById(R.id.activitylayout);
        // keyboardHeightProvider.start() is posted so it runs after the root layout has been
        // attached and laid out.
        view.post(new Runnable() {
            public void run() {
                keyboardHeightProvider.start();
            }
        });


        // 예약 모드 설정
        onUpdateSetting();
        // onUpdateSetting has already built the adapter, form and grid, but its initTopAdapter ran
        // while reservList was still unset, so the day's list is loaded and handed to a fresh
        // adapter below.
        reservMode = ReservMode.fromString(settingService.selectByKey("CC00003100").getValue());

        // 예약 날짜 받아서 처리
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();

            // Without a date in the extras, the calendar stays at the current moment, so today's
            // reservations are shown.
            if (extras != null && extras.containsKey("key_reserv_date_year")) {
                int year = extras.getInt("key_reserv_date_year");
                int month = extras.getInt("key_reserv_date_month");
                int day = extras.getInt("key_reserv_date_day");

                // The month extra is 0-based, the same as Calendar.MONTH, and startTableDetail
                // sends it in that form too.
                calendar.set(year, month, day);
            }
        }

        loadReservList();
        loadMenuList();
        // Rebuilt here so the adapter receives the reservList loaded just above.
        initTopAdapter();


        // Month is shifted to 1-based for display; for example, month 0, day 5 on a Thursday gives
        // "01-05(" plus the day name from Utils.getDayOfWeek, which is given DAY_OF_WEEK minus one
        // (0 for Sunday).
        String dateTitle = String.format(Locale.getDefault(), "%02d-%02d(%s)"
                , calendar.get(Calendar.MONTH)+1
                , calendar.get(Calendar.DAY_OF_MONTH)
                , Utils.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)-1));

        toolbar.setTitleText("예약");
        toolbar.setSubTitleText(dateTitle);
        // Runs onChangeMiddleForm and onChangeBottomGrid again, then pushes the loaded list into
        // the adapter and the grid through onChangeReservList.
        onChangeMiddleForm();
        onChangeBottomGrid();
        onChangeReservList();

        toolbar.setBackButtonTextToBack();
    }

    /**
     * Luxury and luxury-serving modes get their own row adapters; every other mode uses the normal
     * one. The activity is passed twice, once as context and once as the row listener.
     */
    void initTopAdapter() {
        if (reservMode == ReservMode.RESERV_MODE_LUXURY) {
            topAdapter = new LuxuryTopListAdapter(this, this);
        } else if (reservMode == ReservMode.RESERV_MODE_LUXURY_SERV){
            topAdapter = new LuxuryServingTopListAdapter(this, this);
        } else {
            topAdapter = new NormalTopListAdapter(this, this);
        }

        topAdapter.setReservList(reservList);
        topListView.setAdapter(topAdapter);
        topListView.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The observer is detached while paused so keyboard height callbacks never reach a paused
        // activity; onResume attaches it again.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the provider started in onCreate.
        keyboardHeightProvider.close();
    }

    /**
     * Builds an inclusive range from 00:00:00.000 to 23:59:59.999 on the selected day and loads
     * the reservations in it through selectAllByDone. It also refreshes the count label, for
     * example "(3)".
     */
    private void loadReservList() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar startCal = Calendar.getInstance();
        startCal.set(year, month, day, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.set(year, month, day, 23, 59, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        // 선택된 날
        reservList = reserv2Service.selectAllByDone(startCal.getTime(), endCal.getTime());
        // A null result leaves the count label unchanged; onChangeReservList also tolerates a null
        // list.
        if (reservList != null) {
            labelQuantity.setText(String.format(Locale.getDefault(), "(%d)", reservList.size()));
        }
    }

    /**
     * The beauty build and every non-normal mode wrap each menu in an empty order detail, giving
     * one quantity holder per menu.
     */
    private void loadMenuList() {
        if (PosApplication.isBeautyVersion()) {

            List<MenuEntity> menus = menuService.selectAllList();
            menuList = new ArrayList<>();
            for(MenuEntity menu : menus) {
                ReservOrderDetailEntity detail = new ReservOrderDetailEntity();
                detail.setMenu(menu);
                menuList.add(detail);
            }

        } else if(reservMode == ReservMode.RESERV_MODE_NORMAL) {
            // Normal mode has no menu ordering, so later code skips every menu sync when menuList
            // is null.
            menuList = null;
        } else {
            List<MenuEntity> menus = menuService.selectAllList();
            menuList = new ArrayList<>();
            for(MenuEntity menu : menus) {
                ReservOrderDetailEntity detail = new ReservOrderDetailEntity();
                detail.setMenu(menu);
                menuList.add(detail);
            }
        }
    }

    public void onClickDone() {

        // -1 means no row is selected; any other out-of-range index does nothing.
        int index = topAdapter.getSelectedItemIndex();
        if (index == -1) {
            Toast.makeText(this.getBaseContext(), "먼저 예약 목록을 선택해주세요", Toast.LENGTH_LONG).show();
        } else if (index >= 0 && index < reservList.size()) {

            // Flips the status: a row shown as done goes back to doing, and any other row becomes
            // done. The change is stored at once.
            boolean isDoneUnselected = topAdapter.getItemViewType(index) == BaseTopAdapter.CELL_TYPE_DONE;
            Reserv2Entity reserv = reservList.get(index);
            reserv.setStatusType(isDoneUnselected ? Reserv2Entity.StatusType.STATUS_TYPE_DOING : Reserv2Entity.StatusType.STATUS_TYPE_DONE);
            reserv2Service.update(reserv);

            // The list is reloaded because status can change which rows selectAllByDone returns,
            // and the adapter needs the new order.
            loadReservList();
            onChangeReservList();

            onResetUI();
        }

    }

    public void onClickExpandOrder() {

        // Expanding calls the form first, hides the keyboard, and applies the full-height layout
        // and minus icon 250 ms later from a Handler. Collapsing acts at once, sizing the center
        // to the reserv_manage_form_height dimension.
        isOrderExpaned = !isOrderExpaned;
        if (isOrderExpaned) {
            middleForm.onChangeExpand(true);
            hideKeyboard();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                                    , RelativeLayout.LayoutParams.MATCH_PARENT
                            );

                    centerLayout.setLayoutParams(layoutParams);

                    expandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.p_icon_minus, 0, 0, 0);
                    expandButton.setText(R.string.reduce);
                }
            }, 250);

        } else {
            middleForm.onChangeExpand(false);

            int expandHeight = (int)getResources().getDimension(R.dimen.reserv_manage_form_height);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT
                            , expandHeight
                    );

            centerLayout.setLayoutParams(layoutParams);

            expandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.p_icon_plus, 0, 0, 0);
            expandButton.setText(R.string.expand);
        }

    }

    public void onClickDelete() {

        // The confirm dialog only appears when a row is selected; the deletion itself happens in
        // onConfirmDelete after "yes".
        int index = topAdapter.getSelectedItemIndex();
        if (index == -1) {
            Toast.makeText(this.getBaseContext(), "먼저 예약 목록을 선택해주세요", Toast.LENGTH_LONG).show();
        } else {
            AlertBuilder alert = new AlertBuilder(this);
            alert.setMessage(R.string.reserv_warning_delete);
            alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // onConfirmDelete runs before onResetUI so it still reads the selected index
                    // that the reset sets to -1.
                    dialog.dismiss();
                    onConfirmDelete();
                    onResetUI();
                }
            });
            alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    }

    public void onClickNew() {
        // "New" is just a full reset: no row selected and empty working lists, so the next save
        // inserts a new reservation.
        onResetUI();
    }

    public void onClickMemo() {
        // With a valid selection, the memo dialog edits that stored reservation and saves at once.
        // Otherwise a memo can only be held as pendingMemo, and only once a name has been entered
        // in the form.
        int count = topAdapter.getCount();
        int index = topAdapter.getSelectedItemIndex();
        if (index >= 0 && index < reservList.size()) {

            ReservMemoFD reservMemoFD = new ReservMemoFD();
            reservMemoFD.setReserv(reservList.get(index));
            reservMemoFD.setListener(new ReservMemoFD.ReservMemoFDLinstener() {
                @Override
                public void onSaveReservMemo(String content, Reserv2Entity _reserv2) {
                    _reserv2.setMemoContent(content);
                    reserv2Service.update(_reserv2);
                    onChangeReservList();
                }
            });

            reservMemoFD.show(getSupportFragmentManager().beginTransaction(), "dialog");
        } else {
            // With no name entered, the message depends on whether the list has rows that could be
            // selected instead.
            if (middleForm.isEmptyName()) {
                if (count == 0) {
                    AlertBuilder alert = new AlertBuilder(this);
                    alert.setMessage("먼저 성함이나 모임명을 입력한 후 메모를 등록하세요.");
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                } else {
                    AlertBuilder alert = new AlertBuilder(this);
                    alert.setMessage("리스트에서 예약사항을 선택하거나 성함이나 모임명을 입력한 후 메모를 등록하세요.");
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }

            } else {
                ReservMemoFD fd = new ReservMemoFD();
                // Reopening the dialog shows the memo held so far; saving it only updates
                // pendingMemo, and nothing is written until the reservation is saved.
                fd.setContent(pendingMemo);

                fd.setListener(new ReservMemoFD.ReservMemoFDLinstener() {
                    @Override
                    public void onSaveReservMemo(String content, Reserv2Entity _reserv2) {
                        pendingMemo = content;
                    }
                });

                fd.show(getSupportFragmentManager().beginTransaction(), "dialog");
            }
        }
    }

    /**
     * Removes the selected reservation through the service and clears the selection before the
     * adapter is refreshed, so no stale index points into the shorter list.
     */
    void onConfirmDelete() {
        int index = topAdapter.getSelectedItemIndex();
        if (index >= 0 && index < reservList.size()) {
            Reserv2Entity reserv = reservList.get(index);
            reserv2Service.remove(reserv);
            // Reloaded, not just taken off the list, so the count label follows the deletion.
            loadReservList();

            topAdapter.setSelectedItemIndex(-1);
            onChangeReservList();
        }
    }

    /**
     * Picks the form fragment: the beauty build always uses BeautyFormF, otherwise the choice
     * follows reservMode. The new form replaces whatever fragment the middle container holds and
     * gets this activity as its listener.
     */
    void onChangeMiddleForm() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 기존 것 제거
        if (PosApplication.isBeautyVersion()) {
            middleForm = new BeautyFormF();
        } else {
            switch (reservMode) {
                case RESERV_MODE_LUXURY_SERV:
                    middleForm = new LxuryFormServF();
                    break;
                case RESERV_MODE_LUXURY:
                    middleForm = new LxuryFormF();
                    break;
                default:
                    middleForm = new NormalFormF();
                    break;
            }
        }


        middleForm.setListener(this);

        transaction.replace(R.id.reserv_layout_middle, middleForm);
        transaction.commit();
    }

    /**
     * Always starts with the table grid; onChangeFocusType swaps it for menu or serving grids
     * later.
     */
    void onChangeBottomGrid() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        bottomGridF = new TableGridNormalF();
        bottomGridF.setListener(this);

        transaction.replace(R.id.reserv_table_manage_layout_bottom, bottomGridF);
        transaction.commit();
    }

    @Override
    public void onUpdateSetting() {
        reservMode = ReservMode.fromString(settingService.selectByKey("CC00003100").getValue());
        loadMenuList();
        initTopAdapter();
        onChangeMiddleForm();
        onChangeBottomGrid();
    }


    @Override
    public void onClickLeftHome() {
        setResult(RESULT_CODE);
        finish();
    }


    @Override
    public void onChangeQuantityMenu(ReservOrderDetailEntity menuDetail) {
        // Adds the detail on the first positive quantity and drops it at zero. contains keeps a
        // detail from being listed twice when its quantity changes again.
        if (menuDetail.getQuantity() > 0) {
            if (!orderList.contains(menuDetail)) {
                orderList.add(menuDetail);
            }
        } else {
            orderList.remove(menuDetail);
        }

        // Sums quantity times store price over every ordered item; for example, 2 × 12000 plus 1 ×
        // 8000 gives 32000, which the form receives as the original price.
        int originalPrice = 0;
        for(ReservOrderDetailEntity orderDetail : orderList) {
            originalPrice += orderDetail.getQuantity() * orderDetail.getMenu().getStorePrice();
        }

        middleForm.onChangeOrder(originalPrice);
        bottomGridF.onChangeOrder();
    }

    public void setSaveBtnVisibility(boolean visible) {
        middleForm.setSaveBtnVisibility(visible);
    }


    // MARK from BottomListener
    @Override
    public boolean onSelectReservTable(HallTableEntity hallTable) {

        // Tapping a table that is already chosen removes it, and tapping a new one adds it,
        // matched by the table id. The removal inside the for-each is followed at once by break,
        // so iteration never continues over the changed list.
        boolean hasDupTable = false;
        for(ReservTableEntity selectedTable : tableEntityList) {
            if (selectedTable.getTableEntity().getId().equals(hallTable.getId())) {
                tableEntityList.remove(selectedTable);
                hasDupTable = true;
                break;
            }
        }

        if(!hasDupTable) {
            ReservTableEntity rsvTable = new ReservTableEntity();
            rsvTable.setTableEntity(hallTable);
            tableEntityList.add(rsvTable);
        }

        middleForm.onSelectedTables(tableEntityList);

        // True means the table is now selected and false means it was just deselected, so the grid
        // can mark the cell to match.
        return !hasDupTable;
    }

    @Override
    public boolean isEnableTableSelection() {
        // The form decides whether table taps are accepted at all.
        return middleForm.isEableTableSelection();
    }

    @Override
    public void onLongPressTable(HallTableEntity hallTable) {
        startTableDetail(hallTable);
    }

    /**
     * Both branches open ReservTableDetailA. The selected day and the tapped table's number are
     * passed as extras, and the result comes back through onActivityResult.
     */
    void startTableDetail(HallTableEntity tableEntity) {

        Intent intent = null;
        if (reservMode == ReservMode.RESERV_MODE_NORMAL) {
            intent = new Intent(ReservManageA.this, ReservTableDetailA.class);
        } else {
            intent = new Intent(ReservManageA.this, ReservTableDetailA.class);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Re-reads the mode from settings before leaving, using the same key as onCreate.
        reservMode = ReservMode.fromString(settingService.selectByKey("CC00003100").getValue());
        intent.putExtra("key_reserv_date_year", year);
        intent.putExtra("key_reserv_date_month", month);
        intent.putExtra("key_reserv_date_day", day);
        intent.putExtra("key_reserv_table_index", tableEntity.getTableNo());

        startActivityForResult(intent, RESERV_MANAGE_REQUEST_CODE);
    }

    @Override
    public void onSelectServing(ServerEntity server) {

        // A null server is stored but not sent to the form, so the form keeps showing its last
        // server.
        currentServer = server;
        if (currentServer != null) {
            middleForm.setServing(server);
        }
    }

    @Override
    public List<Reserv2Entity> getReservList() {
        return reservList;
    }

    @Override
    public List<ReservOrderDetailEntity> getMenuList() {
        return menuList;
    }

    @Override
    public List<CateEntity> getMenuCategoryList() {
        // Queried fresh from the service on every call rather than cached.
        return categoryService.selectAll();
    }

    // MARK from Form
    @Override
    public Calendar getCurrentCalendar() {
        // Returns the live calendar, not a copy, so a caller that changes it also changes the day
        // this screen queries.
        return calendar;
    }

    @Override
    public void onSelectOrder(ReservOrderDetailEntity currentMenu) {


        // The quantity dialog opens only on non-tablet devices in the two luxury modes; other
        // setups need no dialog here.
        if (!PosApplication.getInst().isTablet()
                && (reservMode == ReservMode.RESERV_MODE_LUXURY
                || reservMode == ReservMode.RESERV_MODE_LUXURY_SERV)) {

            // A dialog that is still visible is reused, so repeated taps never stack two dialogs.
            if (menuInsertFD == null || !menuInsertFD.isVisible()) {
                menuInsertFD = new MenuInsertFD();
                menuInsertFD.setMenu(currentMenu);
                menuInsertFD.setModifyMode(middleForm.isModifyMode());
                menuInsertFD.setListner(this);
                menuInsertFD.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Cleared on dismiss so the next tap builds a new dialog for the newly
                        // chosen menu.
                        menuInsertFD = null;
                    }
                });

                menuInsertFD.show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    // from Detail Form
    @Override
    public void onSaveReservation() {
        // Returns quietly when the form rejects the table selection; the form is left to explain
        // why.
        if (!middleForm.isValidReservationTable()) return;

        Date currentDate = new Date();

        Reserv2Entity reserv = null;

        // In modify mode the reservation held by the form is updated in place, so insertOrUpdate
        // updates it; otherwise a new entity is inserted.
        if (middleForm.isModifyMode()) {
            reserv = middleForm.getToModifyReserv();
        } else {
            reserv = new Reserv2Entity();
        }

        // A memo typed before the reservation existed is attached here and cleared once the
        // reservation is stored, so it is not carried over to the next save.
        if(!TextUtils.isEmpty(pendingMemo)) {
            reserv.setMemoContent(pendingMemo);
        }

        reserv.setCustomerEntity(middleForm.getCustomerEntity());

        reserv.setCustomerName(middleForm.getCustomerName());
        reserv.setCustomerPhoneNumber1(middleForm.getPhoneNumber1());
        reserv.setCustomerPhoneNumber2(middleForm.getPhoneNumber2());
        reserv.setCustomerPhoneNumber3(middleForm.getPhoneNumber3());

        reserv.setPersonCount(middleForm.getPersonCount());
        reserv.setDurationType(middleForm.getDurationType());
        // Seconds and milliseconds are cleared on both ends. The end is the start plus
        // Reserv2Entity.durationMinute, so an 18:30 start with a 120-minute duration ends at
        // 20:30.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(middleForm.getReservTime(calendar));
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        reserv.setReservTime(startCal.getTime());
        Calendar doneCal = Calendar.getInstance();
        doneCal.setTime(reserv.getReservTime());
        doneCal.add(Calendar.MINUTE, Reserv2Entity.durationMinute(reserv));
        doneCal.set(Calendar.SECOND, 0);
        doneCal.set(Calendar.MILLISECOND, 0);
        reserv.setReservDoneTime(doneCal.getTime());
        // Every save, including an edit of a done reservation, stores the status as doing.
        reserv.setGroupName(middleForm.getGroupName());
        reserv.setStatusType(Reserv2Entity.StatusType.STATUS_TYPE_DOING);

        // 가격 설정
        reserv.setOriginalPrice(middleForm.getOriginalPrice());
        reserv.setDiscountRate(middleForm.getDiscountRate());
        reserv.setBillingPrice(middleForm.getBillingPrice());

        // The server picked in the grid replaces the stored one; when none was picked, the
        // existing server is left as it was.
        if (currentServer != null) {
            reserv.setServer(currentServer);
        } else {
            reserv.setServer(reserv.getServer());
        }
        //
        // reserve mapping & data setting
        //
        Date currentDateT = new Date();
        // Table diff keyed by hall table id. For example, old {A, B} and new {B, C} give remove A,
        // add C and keep B.
        Map<String, ReservTableEntity> mapOldTables = new HashMap<>();
        Map<String, ReservTableEntity> mapNewTables = new HashMap<>();
        Map<String, ReservTableEntity> mapAddTables = new HashMap<>();
        Map<String, ReservTableEntity> mapKeptTables = new HashMap<>();
        List<ReservTableEntity> removeTables = new ArrayList<>();
        List<ReservTableEntity> addTables    = new ArrayList<>();

        // Table ids are unique within each map, so a duplicate id keeps only its last entry.
        for (ReservTableEntity rsvTable : tableEntityListOld) {
            mapOldTables.put(rsvTable.getTableEntity().getId(), rsvTable);
        }
        for (ReservTableEntity rsvTable : tableEntityList) {
            mapNewTables.put(rsvTable.getTableEntity().getId(), rsvTable);
        }

        // Tables in the snapshot but missing now are removed after the reservation is stored.
        for(Map.Entry<String, ReservTableEntity> entry :  mapOldTables.entrySet()) {
            String key = entry.getKey();
            ReservTableEntity rsvTable = entry.getValue();
            if(!mapNewTables.containsKey(key)) {
                removeTables.add(rsvTable);
            }
        }

        // The added and kept maps together equal the current selection; the overlap check below
        // tests exactly these tables.
        for(Map.Entry<String, ReservTableEntity> entry :  mapNewTables.entrySet()) {
            String key = entry.getKey();
            ReservTableEntity rsvTable = entry.getValue();

            if(!mapOldTables.containsKey(key)) {
                addTables.add(rsvTable);
                mapAddTables.put(key, rsvTable);
            } else {
                // mapKeptTables collects tables present both before and after the edit.
                mapKeptTables.put(key, rsvTable);
            }
        }

        // 예약 테이블 및 diff 계산
        //

        // 같은 시간대에 겹치는 다른 예약의 테이블 확인
        doneCal.setTime(reserv.getReservDoneTime());
        // Loads reservations whose time range overlaps the new start and end. Saving continues
        // only if none of them, other than this one, uses any currently selected table.
        List<Reserv2Entity> reserv2List = reserv2Service.selectAllByDup(startCal, doneCal);
        if (reserv2List != null) {
            for (Reserv2Entity dupReserv: reserv2List) {
                // In modify mode the reservation being edited overlaps itself, so it is skipped by
                // id.
                if (dupReserv.getId().equals(reserv.getId())) {
                    continue;
                }

                boolean isOverlap = false;
                // Only a shared table makes a conflict; a time overlap alone is allowed.
                for(ReservTableEntity r : dupReserv.getTableEntities()) {
                    HallTableEntity e = r.getTableEntity();
                    if (mapAddTables.containsKey(e.getId())
                            || mapKeptTables.containsKey(e.getId())
                            ) {
                        isOverlap = true;
                        break;
                    }
                }

                if (!isOverlap) continue;

                // The alert names the conflicting booking by its group name, or by customer name
                // when there is no group name.
                String title = dupReserv.getGroupName();
                if (TextUtils.isEmpty(title)) {
                    title = dupReserv.getCustomerName();
                }
                String message = String.format("'%s'에 이미 예약된 테이블이 있습니다. <br/>", title);

                AlertBuilder alert = new AlertBuilder(this);
                alert.setMessage(R.string.warning_empty_customer);
                alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.setMessage(Html.fromHtml(message + "<br/>해당 테이블을 길게 누르면 상세예약 <br/>현황을 볼 수 있습니다."));
                alert.show();

                // Saving stops at the first conflicting reservation and nothing is written, so the
                // pending memo is still kept in pendingMemo at this point.
                return;
            }
        }

        // insert
        reserv2Service.insertOrUpdate(reserv);
        // pendingMemo is cleared only after the insert, so a blocked save keeps the memo for the
        // next attempt.
        pendingMemo = null;

        // 예약 테이블 insert & delete
        //
        Collections.sort(addTables, tableComparator);

        // New table rows are inserted in ascending table number order, each linked to the saved
        // reservation and stamped with the same time.
        for (ReservTableEntity rsvTable: addTables) {
            rsvTable.setReserve(reserv);
            rsvTable.setCreationDate(currentDateT);
            rsvTable.setModificationDate(currentDateT);

            reservTableService.insert(rsvTable);
        }

        // Table rows dropped from the selection are removed.
        for(ReservTableEntity rsvTable : removeTables) {
            reservTableService.remove(rsvTable);
        }

        // 예약 주문 메뉴 및 diff 계산
        //
        Map<String, ReservOrderDetailEntity> mapOldOrders = new HashMap<>();
        // Order diff keyed by menu id. For example, old {M1 × 2, M2 × 1} and new {M1 × 3, M3 × 1}
        // give remove M2, update M1 and insert M3.
        Map<String, ReservOrderDetailEntity> mapNewOrders = new HashMap<>();


        List<ReservOrderDetailEntity> removeOrderList = new ArrayList<>();
        List<ReservOrderDetailEntity> addOrderList    = new ArrayList<>();
        List<ReservOrderDetailEntity> modifyOrderList    = new ArrayList<>();

        for (ReservOrderDetailEntity detail : orderListOld) {
            mapOldOrders.put(detail.getMenu().getId(), detail);
        }

        for (ReservOrderDetailEntity detail : orderList) {
            mapNewOrders.put(detail.getMenu().getId(), detail);
        }

        // Old orders with no matching menu in the new map are removed.
        for(Map.Entry<String, ReservOrderDetailEntity> entry :  mapOldOrders.entrySet()) {
            String key = entry.getKey();
            ReservOrderDetailEntity detail = entry.getValue();

            if(!mapNewOrders.containsKey(key)) {
                removeOrderList.add(detail);
            }
        }

        for(Map.Entry<String, ReservOrderDetailEntity> entry :  mapNewOrders.entrySet()) {
            String key = entry.getKey();
            ReservOrderDetailEntity detail = entry.getValue();

            if(!mapOldOrders.containsKey(key)) {
                addOrderList.add(detail);
            }
        }

        // A menu present in both maps counts as modified only if its quantity changed; unchanged
        // orders are not written.
        for(Map.Entry<String, ReservOrderDetailEntity> entry :  mapNewOrders.entrySet()) {
            String key = entry.getKey();
            if(mapOldOrders.containsKey(key)) {

                ReservOrderDetailEntity newOrder   = entry.getValue();
                ReservOrderDetailEntity oldOrder   = mapOldOrders.get(key);

                if(newOrder.getQuantity() != oldOrder.getQuantity()) {
                    modifyOrderList.add(newOrder);
                }
            }
        }

        // update and delete
        //
        for(ReservOrderDetailEntity reservOrder : removeOrderList) {

            // Removed orders are also marked deleted and stamped before the service call.
            reservOrder.setDeleted(true);
            reservOrder.setModificationDate(currentDate);
            reservOrderService.remove(reservOrder);
        }

        // Modified entries are the shared menuList details; onItemClick copied the stored order id
        // into them, so update targets the existing row.
        for(ReservOrderDetailEntity reservOrder : modifyOrderList) {
            reservOrder.setDeleted(false);
            reservOrder.setModificationDate(currentDate);
            reservOrderService.update(reservOrder);
        }

        // insert new
        //
        for(ReservOrderDetailEntity reservOrder : addOrderList) {
            // New orders get the reservation link and creation stamps before insert.
            reservOrder.setDeleted(false);
            reservOrder.setReserve(reserv);
            reservOrder.setCreationDate(currentDate);
            reservOrder.setModificationDate(currentDate);
            reservOrderService.insert(reservOrder);
        }

        // update ui
        //
        onResetUI();

        // Reloaded after the reset so the new or changed reservation shows with no row selected.
        loadReservList();
        onChangeReservList();

    }

    /**
     * Clears every piece of edit state: menu quantities, form, grid, selection, working and
     * snapshot lists, the chosen server and the pending memo. After it, a save creates a new
     * reservation.
     */
    private void onResetUI() {
        hideKeyboard();

        // reset data little bit tricky
        //
        if (menuList != null) {
            // menuList details are shared with orderList and the grid, so their quantities must
            // return to zero here or the next order would start with stale counts.
            for(ReservOrderDetailEntity order : menuList) {
                order.setQuantity(0);
            }
        }

        // clear
        middleForm.onResetUI();
        bottomGridF.onResetUI();
        topAdapter.setSelectedItemIndex(-1);

        // Both working and snapshot lists are cleared together; clearing only one would make the
        // next diff remove or re-add rows by mistake.
        tableEntityList.clear();
        tableEntityListOld.clear();

        orderList.clear();
        orderListOld.clear();
        currentServer = null;
        pendingMemo = null;
    }

    @Override
    public void onChangeFocusType(BaseMiddleF.CurrnetFocusType type) {

        // NONE and TABLE both show TableGridNormalF, so moving between them, or to the type
        // already shown, only records the new type and keeps the current grid.
        if (currentBottomType == type
                || (currentBottomType == BaseMiddleF.CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE && type == BaseMiddleF.CurrnetFocusType.CURRNET_FOCUS_TYPE_TABLE)
                || (currentBottomType == BaseMiddleF.CurrnetFocusType.CURRNET_FOCUS_TYPE_TABLE && type == BaseMiddleF.CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE)
                ) {
            currentBottomType = type;
            return;
        }

        // Any other change builds a new grid fragment of the matching kind and replaces the bottom
        // container.
        currentBottomType = type;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        // 기존 것 제거
        switch (type) {
            case CURRNET_FOCUS_TYPE_MENU:
                MenuGridTabletF menuGridTabletF = new MenuGridTabletF();

                menuGridTabletF.setMenuChangeListener(this);
                bottomGridF = menuGridTabletF;
                break;

            case CURRNET_FOCUS_TYPE_SERVING:
                bottomGridF = new ServingGridF();
                break;

            case CURRNET_FOCUS_TYPE_TABLE:
                bottomGridF = new TableGridNormalF();
                break;

            case CURRNET_FOCUS_TYPE_NONE:
                bottomGridF = new TableGridNormalF();
                break;
        }

        // The listener is set after the switch so each kind of grid reports back here.
        bottomGridF.setListener(this);
        transaction.replace(R.id.reserv_table_manage_layout_bottom, bottomGridF);
        transaction.commit();
    }

    /**
     * Pushes the current list into the adapter and the bottom grid.
     */
    private void onChangeReservList() {
        topAdapter.setReservList(reservList);
        topAdapter.notifyDataSetChanged();
        bottomGridF.onChangeReservList(reservList);
        if (!isOrderExpaned) {
            // While collapsed, the expand control shows only when there are more than four
            // reservations; while expanded, its visibility is left alone.
            layoutExpand.setVisibility(reservList != null && reservList.size() > 4 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // MARK from ListView
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row's cell type before selecting, because the type decides the done-button
        // label and whether saving is allowed.
        hideKeyboard();

        boolean isDoneUnselected = topAdapter.getItemViewType(position) == BaseTopAdapter.CELL_TYPE_DONE;

        // The index is read back from the adapter instead of using position, because the adapter
        // decides the resulting selection and -1 means nothing is selected.
        topAdapter.setSelectedItemIndex(position);
        int topItemIndex = topAdapter.getSelectedItemIndex();

        // Working lists, snapshots and menu quantities are cleared before either branch, so no
        // state from the previous selection carries over.
        tableEntityList.clear();
        tableEntityListOld.clear();
        orderList.clear();
        orderListOld.clear();

        // reset data little bit tricky
        //
        if (menuList != null) {
            for(ReservOrderDetailEntity order : menuList) {
                order.setQuantity(0);
            }
        }

        // With no selection, the form and grid leave modify mode and the whole screen is reset.
        if (topItemIndex == -1) {
            middleForm.modifyReservRelease();
            bottomGridF.onModifyReservRelease();
            reservDone.setText(R.string.reserv_done);

            onResetUI();

        } else {

            // Done rows show the rollback label and hide the save button; other rows show the done
            // label and allow saving.
            Reserv2Entity reserv = topAdapter.getItem(topItemIndex);
            reservDone.setText(isDoneUnselected ? R.string.reserv_rollback : R.string.reserv_done);
            setSaveBtnVisibility(!isDoneUnselected);

            // The same table entities fill both lists, so the save diff sees them as kept unless
            // the user changes them.
            Collection<ReservTableEntity> reservTables = reserv.getTableEntities();
            if (reservTables != null) {
                tableEntityList.addAll(reservTables);
                tableEntityListOld.addAll(reservTables);
            }

            // old order list
            Collection<ReservOrderDetailEntity> orderList = reserv.getOrderDetails();
            // The local orderList is the stored orders and shadows the field, which is why the
            // field is written through this.orderList below.
            if (orderList != null && orderList.size() > 0) {
                orderListOld.addAll(orderList);

                // sync order with current order
                Map<String, ReservOrderDetailEntity> orderMenuMap = new HashMap<>();

                // Each stored order is matched to the shared menu detail by menu id. The detail
                // takes the stored quantity, reservation and id and joins the working order list.
                // Orders whose menu is no longer in menuList stay only in the snapshot, so a save
                // removes them.
                if (menuList != null) {
                    for(ReservOrderDetailEntity currentDetail : menuList) {

                        orderMenuMap.put(currentDetail.getMenu().getId(), currentDetail);
                    }

                    for(ReservOrderDetailEntity oldDetail : orderList) {

                        if (orderMenuMap.containsKey(oldDetail.getMenuId())) {
                            ReservOrderDetailEntity currentDetail = orderMenuMap.get(oldDetail.getMenuId());
                            currentDetail.setQuantity(oldDetail.getQuantity());
                            currentDetail.setReserve(oldDetail.getReserve());
                            currentDetail.setId(oldDetail.getId());
                            this.orderList.add(currentDetail);
                        }
                    }
                }
            }

            // The form and grid are told to enter modify mode only after the working lists are
            // filled.
            middleForm.modifyReserv(reserv);
            bottomGridF.onModifyReserv(reserv);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Only logs the height and orientation; no layout depends on it.
        Log.i("TEST", "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
    }

    @Override
    public void onClickShowOrder(int selectedIndex, Reserv2Entity reserv) {
        // Captured before any reselection so the dismiss handler can compare against the selection
        // that existed when the dialog opened.
        int index = topAdapter.getSelectedItemIndex();

        // A tap on the order button of an unselected row selects that row first, loading its data
        // into the form.
        if (selectedIndex != index) {
            onItemClick(null, null, selectedIndex, 0);
        }

        ReservOrderViewFD fd = new ReservOrderViewFD();
        fd.setReserv(reserv);
        fd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // On dismiss, when the dialog was opened for a different row, onItemClick runs
                // again for that row, or for the previous index when the row index is -1. Both
                // indices are captured by the listener from when the dialog opened.
                if (selectedIndex != index) {
                    if (selectedIndex != -1) {
                        onItemClick(null, null, selectedIndex, 0);
                    } else {
                        onItemClick(null, null, index, 0);
                    }
                }
            }
        });

        fd.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from another screen reloads the day's list, whatever the request or result
        // code, because the table detail screen may have changed reservations.
        loadReservList();
        onChangeReservList();
    }

    private Comparator<ReservTableEntity> tableComparator = new Comparator<ReservTableEntity>() {
        @Override
        public int compare(ReservTableEntity lhs, ReservTableEntity rhs) {
            // Orders by table number ascending, which is the order used when inserting new table
            // rows.
            return lhs.getTableEntity().getTableNo() - rhs.getTableEntity().getTableNo();
        }
    };
}
