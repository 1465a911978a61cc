/*
 * Runs the hall order screen: lines are added from an embedded menu fragment, adjusted with
 * quantity, delete, service and takeout buttons, totalled, and then saved or cancelled. Menu picks
 * come back through the selection callbacks, which merge a new detail into the current order and
 * refresh both the full list adapter and the brief grid adapter over the same detail list. The
 * last clicked row index is shared state for every button that acts on a selected line, resolved
 * against whichever adapter is showing. Subclasses supply layout, saving, serving and calculation
 * steps, and every save or navigation path publishes the order to the shared model before leaving.
 */
package com.fendetor.bapdosa.order.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.customer.activity.CustomerListFA;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.RoombiMenuType;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;
import com.fendetor.bapdosa.order.activity.HallCustomerRequestFA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.adapter.OrderBriefAdapter;
import com.fendetor.bapdosa.order.adapter.OrderListAdapter;
import com.fendetor.bapdosa.order.dialog.PersionCountFD;
import com.fendetor.bapdosa.order.dialog.ServiceMenuCountFD;
import com.fendetor.bapdosa.sisul.activity.SisulConsultFA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 복합 POS 주문화면
 */

public abstract class AbstractHallOrderF extends BaseF implements View.OnClickListener,
        MenuListener.OnExpandMenuSizeListener, MenuListener.OnCategoryChangeListener, MenuListener.OnSelectMenuListener {

    /**
     * Used both as activity request codes and as message codes for the handler below;
     * ORDER_TO_CALC finishes the activity and ORDER_TO_REQUEST refreshes the request badge.
     */
    public static final int ORDER_TO_CALC = 1;
    public static final int ORDER_TO_CUSTOMER = 2;
    public static final int ORDER_TO_MEMO = 3;
    public static final int ORDER_TO_REQUEST = 4;
    @Inject
    CancelService cancelService;
    @Inject
    MemoService memoService;
    @Inject
    SettingService settingService;
    @Inject
    SaveService saveService;
    @Inject
    SisulService sisulService;
    GridView briefView;
    ImageView btnPlus, btnsMinus;
    Button expandButton;
    TextView orderQuantity;
    Button btnBeautyFee;
    TextView orderLableServing;
    Button btnRegularGuest;
    LinearLayout centerMenu2;
    TextView topOrderLableServing;
    RelativeLayout briefLayout;
    protected View helpLayout;
    ListView listView;
    protected TextView textHelp;
    /**
     * Index of the last row tapped in the list or grid; -1 means nothing is selected, and every
     * path that removes a line resets it to -1.
     */
    private int listSelection = -1;
    /**
     * Replaced with the table at the order's table number when adapters are bound; a merged table
     * status makes menu picks flag the order as changed after merge.
     */
    private HallTableEntity table = new HallTableEntity();
    /**
     * Whether the full order list is stretched to its tall height; while true the expand button
     * stays visible regardless of line count.
     */
    private boolean isExendedOrderList = false;
    protected OrderListAdapter orderListAdapter;
    protected OrderBriefAdapter briefListAdapter;
    /**
     * Lines taken out of the order by delete or by decreasing to zero are collected here.
     */
    protected List<TableOrderDetail> deleteList = new ArrayList<>();
    protected PosModel posModel;
    protected OrderMenuF orderMenuF;
    /**
     * Set by any edit through the buttons or menu picks and cleared only when the whole order is
     * cancelled; doCancel finishes without asking while it is false.
     */
    protected boolean isChanged = false;
    /**
     * Mirrors the menu fragment's expanded state; when true the brief grid is shown, so a selected
     * index is resolved through the brief adapter instead of the list adapter.
     */
    protected boolean isOrderMenuExpaned;
    protected AbstractHallOrderFListener listener;
    protected MenuPriceType priceType;
    /**
     * Shared by the list and the grid, so a tap in either one stores the position that onClick
     * later acts on and highlights it in the adapter it came from.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setSelected(true);
            listSelection = position;
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof OrderListAdapter) {
                ((OrderListAdapter) adapter).setSelectedItem(listSelection);
            }
            if (adapter instanceof OrderBriefAdapter) {
                ((OrderBriefAdapter) adapter).setSelectedItem(listSelection);
            }
        }
    };
    /**
     * Delivers delayed badge updates and the recalc finish on the main thread.
     */
    RequestUpdateHandler handler = new RequestUpdateHandler(this);
    private TextView txtCustomerRequestBadge;
    private View customerRequestBadge;
    private TableOrderEntity order;
    /**
     * The launching activity's intent, returned unchanged as the result data when the screen
     * finishes.
     */
    private Intent intent;

    public void setListener(AbstractHallOrderFListener listener) {
        this.listener = listener;
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        this.posModel = PosApplication.getModelComponent().getPosModel();
    }

    public void setPriceType(MenuPriceType priceType) {
        this.priceType = priceType;
    }

    public TableOrderEntity getOrder() {
        return order;
    }

    /**
     * Replacing the order runs the subclass hook at once, before any adapters are rebound.
     */
    public void setOrder(TableOrderEntity order) {
        this.order = order;
        onChangeOrder();
    }

    public void setCustomer(TableOrderEntity order) {
        this.order = order;
        onChangeCustomer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.order_f, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of the later steps matters: adapters are bound before initLayout and the
        // totals, and attachMenu reads the order's roombi menu type, so an order is expected to be
        // set before the view is created.
        super.onViewCreated(view, savedInstanceState);
        this.intent = getActivity().getIntent();

        view.findViewById(R.id.btn_reserv1).setOnClickListener(this); //less
        view.findViewById(R.id.btn_reserv2).setOnClickListener(this); // more
        view.findViewById(R.id.btn_reserv3).setOnClickListener(this); // delete
        view.findViewById(R.id.btn_reserv6).setOnClickListener(this); // 서비스

        // "포장" 버튼 업종별 설정
        Button btnTakeout = (Button) view.findViewById(R.id.btn_take_out);
        // The takeout button is hidden for the night bar version, relabelled as person count for
        // karaoke and night bar, and relabelled as consult for the beauty version; other versions
        // keep it as takeout.
        if (PosApplication.isNightBarVersion()) {
            btnTakeout.setVisibility(View.GONE);
        } else {
            btnTakeout.setOnClickListener(this);
        }

        if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            btnTakeout.setText(R.string.roombi_person_count);
        } else if (PosApplication.isBeautyVersion()) {
            btnTakeout.setVisibility(View.VISIBLE);
            btnTakeout.setText(R.string.beauty_consult);
        }

        this.customerRequestBadge = view.findViewById(R.id.badge);
        this.txtCustomerRequestBadge = (TextView) view.findViewById(R.id.badge_txt);
        if (this.order != null)
            setOrderListToAdapter(order.getOrderDetails(), order.getSummaryMode());
        initLayout();
        checkBadge();
        attachMenu();
        showAmount();

        this.textHelp = (TextView) view.findViewById(R.id.help);
        this.textHelp.setText(R.string.help_table_order);
        this.helpLayout = view.findViewById(R.id.help_layout);
        // Applies the remembered menu size so the brief grid or the full list and help text match
        // the menu fragment.
        onExpandMenuSize(this.isOrderMenuExpaned);
        setServingName();
    }

    /**
     * Both adapters are built over the same list, so a change to it shows in both after each is
     * notified.
     */
    protected void setOrderListToAdapter(List<TableOrderDetail> list, boolean isSummaryMode) {
        orderListAdapter = new OrderListAdapter(order, list, isSummaryMode);
        listView.setAdapter(orderListAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // A negative table number leaves the previous table in place; otherwise the table is
        // looked up by index in the model's table list and cast to a hall table.
        if (this.order != null && this.order.getTableNo() > -1) {
            this.table = (HallTableEntity) posModel.getTableList().get(this.order.getTableNo());
        }

        briefListAdapter = new OrderBriefAdapter(list);
        briefView.setAdapter(briefListAdapter);
        briefView.setOnItemClickListener(itemClickListener);
    }

    private void setServingName() {
        topOrderLableServing = (TextView) getActivity().findViewById(R.id.order_lable_serving);
        String servingName = topOrderLableServing.getText().toString();
        topOrderLableServing.setText(servingName);
    }

    @Override
    protected void bindView(View view) {
        briefView = (GridView) view.findViewById(R.id.breif);
        briefLayout = (RelativeLayout) view.findViewById(R.id.layout_breif);
        listView = (ListView) view.findViewById(R.id.listView);
        centerMenu2 = (LinearLayout) view.findViewById(R.id.center_menu);
        orderQuantity = (TextView) view.findViewById(R.id.order_quantity);


        expandButton = (Button) view.findViewById(R.id.expand);
        btnPlus = (ImageView) view.findViewById(R.id.btn_reserv2);
        btnsMinus = (ImageView) view.findViewById(R.id.btn_reserv1);

        btnBeautyFee = (Button) view.findViewById(R.id.btn_beauty_fee);
        orderLableServing = (TextView) view.findViewById(R.id.order_lable_serving);
        btnRegularGuest = (Button) view.findViewById(R.id.btn_regular_guest);

        view.findViewById(R.id.btn_regular_guest).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onShowCustomer();
                    }
                });

        view.findViewById(R.id.order_lable_serving).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickServing();
            }
        });

        // Night bar shows the serving label and hides the regular guest button; every other
        // version does the opposite.
        if (PosApplication.isNightBarVersion()) {
            this.btnRegularGuest.setVisibility(View.GONE);
        } else {
            orderLableServing.setVisibility(View.GONE);
        }

        // The beauty version replaces the plus and minus buttons with the extra fee button.
        if (PosApplication.isBeautyVersion()) {
            btnBeautyFee.setVisibility(View.VISIBLE);
            btnPlus.setVisibility(View.GONE);
            btnsMinus.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_reserv4).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }

                });

        view.findViewById(R.id.expand).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        expandOrderList();
                    }
                });

        view.findViewById(R.id.btn_reserv5).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onShowRequest();
                    }

                });

        view.findViewById(R.id.btn_calc).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onShowCalc();
                    }

                });

        view.findViewById(R.id.btn_save).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onSaveAndFinish();
                    }

                });

        view.findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doCancel();
                    }
                });

        btnBeautyFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeautyDetailfee();
            }
        });
    }

    protected void onClickServing() {
        ((OrderFA) getActivity()).onClickServing();
    }

    /**
     * Subclass hook for choosing a server.
     */
    abstract void onSelectServing(ServerEntity entity);

    abstract void servingGridDown();

    /**
     * Subclass hook, run during view creation after the adapters are bound and the request badge
     * views are found.
     */
    abstract void initLayout();

    /**
     * Only an order that already has an id is queried for requests; a new order shows a count of
     * 0, which hides the badge.
     */
    private void checkBadge() {
        List<MemoEntity> memos = null;
        if (this.order != null && this.order.hasId()) {
            memos = memoService.selectRequestListForHall(this.order);
        }
        int count = 0;
        if (memos != null)
            count = memos.size();
        updateRequst(count);
    }

    protected abstract void onChangeCustomer();

    protected abstract void onChangeOrder();

    /**
     * Each call puts a new menu fragment into the work area, set up with the current price type,
     * table, expansion state and roombi type, and registers this screen for selection, size and
     * category callbacks.
     */
    protected void attachMenu() {
        orderMenuF = new OrderMenuF();
        orderMenuF.setPriceType(priceType);
        orderMenuF.setSelectListener(this);
        orderMenuF.setOnExpandMenuSizeListener(this);
        orderMenuF.setExpandedMenu(this.isOrderMenuExpaned);
        orderMenuF.setTable(table);
        orderMenuF.setRoombiMenuType(order.getRoombiMenuType());
        orderMenuF.setOnCategoryChangeListener(this);
        getFragmentManager().beginTransaction()
                .replace(R.id.workArea, orderMenuF)
                .commit();
    }

    @Override
    public void onCategoryChange(int category) {
    }

    @Override
    public void onExpandMenuSize(boolean isExpandOrderList) {
        // Expanded menu shows only the brief grid; collapsed menu shows the full list and the help
        // layout.
        this.isOrderMenuExpaned = isExpandOrderList;
        briefLayout.setVisibility(isExpandOrderList ? View.VISIBLE : View.GONE);
        listView.setVisibility(isExpandOrderList ? View.GONE : View.VISIBLE);
        helpLayout.setVisibility(isExpandOrderList ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSelectMenu(MenuEntity menu) {
        // A menu pick on a merged table marks the order as changed after merge, and the first pick
        // on a new order stamps its creation date.
        if (this.table.getTableStatus() == HallTableEntity.TableStatus.Merged) {
            order.setChangeAfterMerge(true);
        }
        isChanged = true;
        Date current = new Date();
        if (order.getCreationDate() == null) {
            order.setCreationDate(current);
        }

        boolean isDiscountTime = posModel.isDiscountTime(new Date());
        // The new line starts at quantity 1 with its price taken from the active price type; the
        // service flag comes from the menu fragment's check of the menu's category.
        final TableOrderDetail detail = new TableOrderDetail();
        detail.increaseQuantity();
        detail.setTableOrder(order);
        detail.setCreationDate(current);
        detail.setIsService(orderMenuF.checkServiceCate(menu.getCategoryId()));
        detail.setMenu(menu);
        detail.setName(menu.getName());
        detail.setOriginalPrice(getOriginalPrice(priceType, menu));

        int discountedPrice = menu.getDiscountedPrice(priceType, false);

        // The discounted price is used only during discount time, when it differs from the
        // original and is above 0; for example an original of 5000 with a discounted 4500 gives a
        // price of 4500 marked discounted, while a discounted value of 0 keeps 5000.
        if (isDiscountTime && detail.getOriginalPrice() != discountedPrice && discountedPrice > 0) {
            detail.setDiscountPrice(discountedPrice);
            detail.setPrice(detail.getDiscountPrice());
            detail.setDiscounted(true);
        } else {
            detail.setPrice(detail.getOriginalPrice());
            detail.setDiscounted(false);
        }

        // The order either adds the line or increases a matching one; the lists scroll to the line
        // only when the returned index is not -1.
        int insertedIndex = order.insertOrIncrease(detail);
        orderListAdapter.checkDuplicateOrder();
        orderListAdapter.notifyDataSetChanged();
        briefListAdapter.notifyDataSetChanged();
        if (insertedIndex != -1) {
            int itemPosition = orderListAdapter.getItemPosition(detail);
            listView.smoothScrollToPosition(itemPosition);
            int briefIndex = briefListAdapter.getItemPosition(detail);
            briefView.smoothScrollToPosition(briefIndex);
        }
        didChangeOrder();
    }

    @Override
    public void onSelectRoombi(RoomPriceEntity roombi, RoombiMenuType type) {
        if (this.table.getTableStatus() == HallTableEntity.TableStatus.Merged) {
            order.setChangeAfterMerge(true);
        }
        isChanged = true;
        Date current = new Date();
        if (order.getCreationDate() == null) {
            order.setCreationDate(current);
        }
        boolean isDiscountTime = posModel.isDiscountTime(new Date());

        int originPrice = 0;
        // OVER takes the over price, UNDER takes the under price, and any other type takes the
        // base price.
        switch (type) {
            case ROOMBI_MENU_TYPE_OVER:
                originPrice = roombi.getOverPrice();
                break;
            case ROOMBI_MENU_TYPE_UNDER:
                originPrice = roombi.getUnderPrice();
                break;
            default:
                originPrice = roombi.getPrice();
                break;
        }

        final TableOrderDetail detail = new TableOrderDetail();
        detail.increaseQuantity();
        detail.setTableOrder(order);
        detail.setCreationDate(current);
        detail.setIsService(false);
        detail.setMenu(null);
        detail.setRoombiPriceId(roombi.getId());
        detail.setName(roombi.getName());
        detail.setOriginalPrice(originPrice);
        detail.setPrice(originPrice);
        detail.setDiscounted(false);
        // The line keeps the order's roombi type at the moment it was added.
        detail.setRoombiMenuType(order.getRoombiMenuType());

        int insertedIndex = order.insertOrIncrease(detail);
        orderListAdapter.notifyDataSetChanged();
        // The brief grid is told to pause discount display whenever the current time is outside
        // discount time.
        briefListAdapter.setPauseDiscount(!isDiscountTime);
        briefListAdapter.notifyDataSetChanged();
        if (insertedIndex != -1) {
            int itemPosition = orderListAdapter.getItemPosition(detail);
            listView.smoothScrollToPosition(itemPosition);
            int briefIndex = briefListAdapter.getItemPosition(detail);
            briefView.smoothScrollToPosition(briefIndex);
        }
        didChangeOrder();
    }

    /**
     * Totals are recomputed from scratch: service lines add nothing to the price but still count
     * toward quantity, and the discount price is used only when it is above 0 during discount time
     * judged at the current moment. Example: a line of 3 at original 1000 and discount 900 adds
     * 2700 in discount time and 3000 outside it.
     */
    void didChangeOrder() {
        boolean isDiscountTime = posModel.isDiscountTime(new Date());
        int orderPrice = 0;
        int totalQuantity = 0;
        for (int i = 0; i < order.detailListSize(); i++) {
            TableOrderDetail detail = order.getOrderDetails().get(i);
            int amount = 0;
            if (!detail.getIsService()) {
                if (isDiscountTime && detail.getDiscountPrice() > 0) {
                    amount = detail.getDiscountPrice() * detail.getQuantity();
                } else {
                    amount = detail.getOriginalPrice() * detail.getQuantity();
                }
                orderPrice += amount;
            }
            totalQuantity += detail.getQuantity();
        }
        textView(String.valueOf(Utils.decFormatter(orderPrice)), R.id.order_price);
        order.setPrice(orderPrice);
        textView(String.valueOf(totalQuantity), R.id.quantity_amount);
        // The expand button and count appear once the order has more than 4 lines.
        toggleOrderListExpandButton(order.detailListSize() > 4);
    }

    /**
     * Store and takeout price types return the matching menu price; any other type gives 0.
     */
    private int getOriginalPrice(MenuPriceType priceType, MenuEntity menu) {

        switch (priceType) {
            case MENU_PRICE_TYPE_STORE:
                return menu.getStorePrice();
            case MENU_PRICE_TYPE_TACKOUT:
                return menu.getTakeoutPrice();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Person count for karaoke and night bar needs no selected line, so it is handled before
        // the selection check.
        if (id == R.id.btn_take_out && (PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion())) {
            onClickPersonCount();
            return;
        }

        // With nothing selected, a list holding exactly one entry acts on index 0; with zero or
        // several entries a toast asks the user to pick a line and nothing else happens.
        int orderIndex = listSelection;
        if (orderIndex == -1) {
            int summaryCount = orderListAdapter.getCount();
            if (summaryCount == 1) {
                orderIndex = 0;
            } else {
                if (PosApplication.isBeautyVersion()) {
                    Toast.makeText(getContext(), "먼저 목록에서 시술을 선택하세요.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "먼저 주문 목록을 선택해 주세요.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // For the beauty version the takeout button opens a consult and does not mark the order as
        // changed.
        if (id == R.id.btn_take_out && PosApplication.isBeautyVersion()) {
            onClickBeautyConsult(orderIndex);
            return;
        }
        isChanged = true;
        if (id == R.id.btn_reserv1) {
            decreaseOrderDetailCount(orderIndex);
        } else if (id == R.id.btn_reserv2) {
            increaseOrderDetailCount(orderIndex);
        } else if (id == R.id.btn_reserv3) {
            // The detail is removed before the confirmation dialog appears. Answering "no" on a
            // consult-linked line puts it back at its index and leaves the selection
            // unchanged.
            final int removedIndex = orderIndex;
            final TableOrderDetail toDelete = order.removeDetail(orderIndex);
            if (toDelete != null) {
                if (toDelete.getSisulDesc() != null) {
                    AlertBuilder builder = createAlertDialog();
                    builder.setMessage(R.string.delete_sisul_alert);
                    builder.setTitle(R.string.delete_order);
                    builder.setPositiveButton(R.string.alert_yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    deleteList.add(toDelete);
                                    listSelection = -1;
                                    orderListAdapter.setSelectedItem(listSelection);
                                    briefListAdapter.setSelectedItem(listSelection);

                                }
                            });
                    builder.setNegativeButton(R.string.alert_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    order.getOrderDetails().add(removedIndex, toDelete);
                                    orderListAdapter.notifyDataSetChanged();
                                    briefListAdapter.notifyDataSetChanged();
                                    didChangeOrder();
                                }
                            });
                    builder.show();
                } else {
                    deleteList.add(toDelete);
                    listSelection = -1;
                    orderListAdapter.setSelectedItem(listSelection);
                    briefListAdapter.setSelectedItem(listSelection);
                }
                // These refreshes run right after the removal, before the dialog is answered, so
                // the totals first show the line as gone.
                orderListAdapter.notifyDataSetChanged();
                briefListAdapter.notifyDataSetChanged();
                didChangeOrder();
            }

        } else if (id == R.id.btn_reserv6) {
            doService(orderIndex);
        } else if (id == R.id.btn_take_out) {
            if (PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion()) {
                onClickPersonCount();
            } else {
                doTakeout(orderIndex);
            }
        }
    }

    /**
     * Nothing happens unless the menu fragment exists and is attached, since its selected room
     * charges feed the dialog; the same check is repeated when the dialog answers, because the
     * fragment may have been removed meanwhile.
     */
    private void onClickPersonCount() {
        if (orderMenuF == null || !orderMenuF.isAdded()) return;
        final List<RoomPriceEntity> roombiList = orderMenuF.getSelectedRoombi();
        PersionCountFD dialog = new PersionCountFD();
        dialog.setRoombiMenuType(order.getRoombiMenuType());
        dialog.setRoombiList(roombiList);
        dialog.setListener(new PersionCountFD.PersionCountFDListener() {
            @Override
            public void onSelectMenuType(RoombiMenuType newType) {
                if (orderMenuF == null || !orderMenuF.isAdded()) return;
                // The new roombi type is stored on the order and pushed to the menu fragment so
                // later room charge picks use it.
                order.setRoombiMenuType(newType);
                orderMenuF.onChageRoombiMenuType(newType);
            }
        });
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * The line is read from whichever adapter is visible; only lines with a menu start a consult,
     * and the order is saved and published first so the consult screen can find it by id.
     */
    private void onClickBeautyConsult(int orderIndex) {
        TableOrderDetail toDelete;
        if (isOrderMenuExpaned) {
            toDelete = (TableOrderDetail) briefListAdapter.getItem(orderIndex);
        } else {
            toDelete = (TableOrderDetail) orderListAdapter.getItem(orderIndex);
        }
        MenuEntity menu = toDelete.getMenu();
        if (menu != null) {
            saveMethodBody();
            posModel.setTableOrder(order);
            Intent i = new Intent(getActivity(), SisulConsultFA.class);
            i.putExtra("tableOrder_id", toDelete.getTableOrder().getId());
            i.putExtra("orderDetail_id", toDelete.getId());
            i.putExtra("menu_id", menu.getId());
            startActivityForResult(i, 1234);
        }

    }

    /**
     * Does nothing on an empty order; the prompt switches to the consult wording if any line has a
     * consult description.
     */
    void cancelOrder() {
        if (order.detailListSize() > 0) {
            AlertBuilder builder = createAlertDialog();
            builder.setMessage(R.string.delete_order_alert);
            builder.setTitle(R.string.delete_order);
            for (int i = 0; i < order.detailListSize(); i++) {
                TableOrderDetail detail = order.getOrderDetails().get(i);
                if (detail.getSisulDesc() != null) {
                    builder.setMessage(R.string.delete_sisuls_alert);
                }
            }
            builder.setPositiveButton(R.string.alert_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only an order that already has an id is cancelled through the
                            // service; an unsaved order is just dropped.
                            if (order.hasId()) {
                                cancelService.order(order);
                            }
                            isChanged = false;
                            int tableNo = order.getTableNo();
                            // A fresh order replaces the old one and keeps its table number;
                            // setOrder runs the subclass hook before that number is copied across.
                            setOrder(new TableOrderEntity());
                            order.setTableNo(tableNo);
                            listSelection = -1;
                            // Rebinding is needed because the adapters still point at the old
                            // order's detail list.
                            setOrderListToAdapter(order.getOrderDetails(), order.getSummaryMode());
                            onResetOrder();
                            checkBadge();
                            showAmount();
                        }
                    });
            builder.setNegativeButton(R.string.alert_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
            builder.show();
        }
    }

    void onResetOrder() {
        if (listener != null) {
            listener.onResetOrder();
        }
    }

    /**
     * Toggles the list between tall and short heights: 708 or 418 dp when stretched and 275 or 153
     * dp when reduced, the first value of each pair for tablets.
     */
    void expandOrderList() {
        isExendedOrderList = !isExendedOrderList;
        if (isExendedOrderList) {
            expandButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.p_icon_minus, 0, 0, 0);
            expandButton.setText(R.string.reduce);
            if (PosApplication.getInst().isTablet()) {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(708)));
            } else {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(418)));
            }
        } else {
            expandButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.p_icon_plus, 0, 0, 0);
            expandButton.setText(R.string.expand);
            if (PosApplication.getInst().isTablet()) {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(275)));
            } else {
                listView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(153)));
            }
        }
        boolean visible = order.detailListSize() > 4;
        toggleOrderListExpandButton(visible);
    }

    /**
     * sendIntent publishes the order to the model first, and the table number is passed so the
     * request screen can find the table's requests.
     */
    void onShowRequest() {
        Intent intent = sendIntent(HallCustomerRequestFA.class);
        intent.putExtra("tableNo", order.getTableNo());
        startActivityForResult(intent, ORDER_TO_REQUEST);
    }

    /**
     * An order with no lines only shows a toast; otherwise it is saved and published before the
     * fee screen opens.
     */
    void onBeautyDetailfee() {
        if (order.getDetailListCount() == 0) {
            Toast.makeText(getContext(), "추가요금 버튼을 눌려 내역을 입력하세요.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            saveMethodBody();
            posModel.setTableOrder(order);
            Intent intent = new Intent(getActivity(), BeautyDetailFeeFA.class);
            intent.putExtra("tableOrder_id", order.getId());
            startActivity(intent);
        }
    }

    abstract void onShowCalc();

    void onShowCustomer() {
        String customerId = "";
        // An empty id is sent when the order has no customer.
        if (order != null && order.hasCustomer()) {
            customerId = order.getCustomerEntity().getId();
        }
        Intent intent = sendIntent(CustomerListFA.class);
        intent.setFlags(0x10000);
        intent.putExtra("customer_id", customerId);
        startActivityForResult(intent, ORDER_TO_CUSTOMER);
    }

    /**
     * Each screen opened through here reads the current order from the model, so it is set before
     * the intent is built.
     */
    Intent sendIntent(Class nextClass) {
        posModel.setTableOrder(order);
        return new Intent(getContext(), nextClass);
    }

    /**
     * An empty order is refused with a warning; otherwise the subclass saves it, the order is
     * published to the model and the activity finishes with RESULT_OK.
     */
    void onSaveAndFinish() {
        if (order.getDetailListCount() == 0) {
            // 예외처리 : 리스트에 아무것도 없을 때
            Toast.makeText(getContext(), R.string.warning_empty_order, Toast.LENGTH_LONG).show();
            return;
        }
        saveMethodBody();
        posModel.setTableOrder(order);
        doFinish();
    }

    /**
     * Subclass hook that persists the order; the save, consult and fee paths run it before
     * publishing the order to the model.
     */
    abstract void saveMethodBody();

    void doFinish() {
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Unchanged orders finish at once. A saved order that was edited, or a new order with lines,
     * gets a dialog with save, cancel and finish-without-saving options; a new order with no lines
     * finishes directly.
     */
    public void doCancel() {
        if (!isChanged) {
            doFinish();
            return;
        }

        final AlertBuilder builder = createAlertDialog();
        if (order.hasId()) {
            builder.setMessage(R.string.alert_dont_save_modify);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onSaveAndFinish();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //nothing
                }
            });
            builder.setNeutralButton(R.string.dont_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doFinish();
                }
            });
            builder.show();

        } else if (order.detailListSize() > 0) {
            builder.setMessage(R.string.alert_dont_save_order);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onSaveAndFinish();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //nothing
                }
            });
            builder.setNeutralButton(R.string.dont_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doFinish();
                }
            });
            builder.show();
        } else {//nothing to do
            doFinish();
        }
    }

    private AlertBuilder createAlertDialog() {
        return new AlertBuilder(getContext());
    }

    /**
     * The line is read from whichever adapter is visible; room charge lines have no menu and are
     * skipped.
     */
    private void doService(int itemIndex) {
        TableOrderDetail toEdit;
        if (isOrderMenuExpaned) {
            toEdit = (TableOrderDetail) briefListAdapter.getItem(itemIndex);
        } else {
            toEdit = (TableOrderDetail) orderListAdapter.getItem(itemIndex);
        }
        // 방값 항목은 서비스 처리 대상이 아님
        if (toEdit.getMenu() == null) return;
        ServiceMenuCountFD dialog = new ServiceMenuCountFD();
        dialog.setMenuName(toEdit.getMenu().getName());
        dialog.setQuantity(toEdit.getQuantity());
        dialog.setOrderDetail(toEdit);
        dialog.setItemIndex(itemIndex);
        dialog.setListner(new ServiceMenuCountFD.ServiceMenuCountFDLinstener() {

            @Override
            public void onChangeServiceQuantity(TableOrderDetail orderDetail, int itemIndex, int serviceQuantity) {
                performService(orderDetail, itemIndex, serviceQuantity);
            }
        });
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * A quantity of 0 or less is ignored. When fewer units than the line holds are given as
     * service, the line is split: for a line of 5 with 2 as service, it becomes 2 service units
     * and a copy with an empty id and 3 paid units is inserted right after it.
     */
    private void performService(TableOrderDetail detail, int itemIndex, int serviceQuantity) {
        if (serviceQuantity <= 0) return;
        if (detail.getMenu() == null) return; // 방값 서비스 예외처리

        if (detail.getQuantity() > serviceQuantity) {
            List<TableOrderDetail> list;
            if (isOrderMenuExpaned) {
                list = briefListAdapter.getOrderList();
            } else {
                list = orderListAdapter.getOrderList();
            }
            TableOrderDetail item = detail.copy();
            item.setId("");
            item.setIsService(false);
            item.setQuantity(detail.getQuantity() - serviceQuantity);
            detail.setQuantity(serviceQuantity);
            detail.setIsService(true);
            // The copy goes into the list of whichever adapter is visible, at the position just
            // after the selected index.
            list.add(itemIndex + 1, item);
        } else {
            detail.setIsService(true);
            detail.setQuantity(serviceQuantity);
        }

        // Marks the order as having service, and the recomputed totals then leave the service
        // units out of the price.
        order.setService(true);
        orderListAdapter.notifyDataSetChanged();
        briefListAdapter.notifyDataSetChanged();
        didChangeOrder();
    }

    /**
     * Flips the takeout flag of the selected line and sets the order's takeout flag to that same
     * new value, so the line toggled last decides it.
     */
    private void doTakeout(int position) {
        if (order.detailListSize() > 0) {
            TableOrderDetail detail;
            if (isOrderMenuExpaned) {
                detail = (TableOrderDetail) briefListAdapter.getItem(position);
            } else {
                detail = (TableOrderDetail) orderListAdapter.getItem(position);
            }
            boolean isTakeout = !detail.getIsTakeout();
            detail.setIsTakeout(isTakeout);
            order.setTakeoutOrder(isTakeout);
            orderListAdapter.notifyDataSetChanged();
            briefListAdapter.notifyDataSetChanged();
            didChangeOrder();

        } else {
            // The beauty version suppresses the toast when there are no lines.
            if (!PosApplication.isBeautyVersion())
                Toast.makeText(getContext(), "먼저 주문 목록을 선택해 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An index outside the order's line range is ignored.
     */
    private void increaseOrderDetailCount(int position) {
        int orderSize = order.detailListSize();
        if (position >= 0 && position < orderSize) {
            order.increaseDetailByIndex(position);
            orderListAdapter.notifyDataSetChanged();
            briefListAdapter.notifyDataSetChanged();
            didChangeOrder();
        }
    }

    private void decreaseOrderDetailCount(int position) {
        int orderSize = order.detailListSize();
        if (position >= 0 && position < orderSize) {
            // When the returned line has reached quantity 0 it is kept in the delete list and the
            // selection is cleared, since the index no longer points at it.
            TableOrderDetail toDelete = order.removeOrDecreaseByIndex(position);
            if (toDelete != null && toDelete.getQuantity() == 0) {
                deleteList.add(toDelete);
                listSelection = -1;
                orderListAdapter.setSelectedItem(listSelection);
                briefListAdapter.setSelectedItem(listSelection);
            }
            orderListAdapter.notifyDataSetChanged();
            briefListAdapter.notifyDataSetChanged();
            didChangeOrder();
        }
    }

    /**
     * Same totals as didChangeOrder except that discount time is judged at the order's creation
     * date, or now for an undated order, and the brief grid's discount pause is updated to match.
     */
    private void showAmount() {
        boolean isDiscountTime = posModel.isDiscountTime(getCreationDate());
        int orderPrice = 0;
        int totalQuantity = 0;
        for (int i = 0; i < order.detailListSize(); i++) {
            TableOrderDetail detail = order.getOrderDetails().get(i);
            int amount = 0;
            if (!detail.getIsService()) {
                if (isDiscountTime && detail.getDiscountPrice() > 0) {
                    amount = detail.getDiscountPrice() * detail.getQuantity();
                } else {
                    amount = detail.getOriginalPrice() * detail.getQuantity();
                }
                orderPrice += amount;
            }
            totalQuantity += detail.getQuantity();
        }
        textView(String.valueOf(Utils.decFormatter(orderPrice)), R.id.order_price);
        order.setPrice(orderPrice);
        textView(String.valueOf(totalQuantity), R.id.quantity_amount);
        toggleOrderListExpandButton(order.detailListSize() > 4);
        orderListAdapter.notifyDataSetChanged();
        briefListAdapter.setPauseDiscount(!isDiscountTime);
        briefListAdapter.notifyDataSetChanged();
    }

    /**
     * Always writes the line count, for example "(5)"; while the list is stretched the button and
     * count stay visible so the list can be reduced again.
     */
    private void toggleOrderListExpandButton(boolean visble) {
        String count = String.format(Locale.KOREA, "(%d)", order.detailListSize());
        textView(count, R.id.order_quantity);
        if (isExendedOrderList) {
            expandButton.setVisibility(View.VISIBLE);
            orderQuantity.setVisibility(View.VISIBLE);
        } else {
            expandButton.setVisibility(visble ? View.VISIBLE : View.GONE);
            orderQuantity.setVisibility(visble ? View.VISIBLE : View.GONE);
        }
    }

    private Date getCreationDate() {
        return order.getCreationDate() == null ? new Date() : order.getCreationDate();
    }

    /**
     * The count travels in arg1 and the badge is updated 100 ms later on the handler's thread.
     */
    public void onShowQuantityOfRequest(int count) {
        Message msg = Message.obtain(handler, ORDER_TO_REQUEST, count, count);
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Finishes the activity 10 ms later through the handler.
     */
    protected void sendRecalc() {
        Message msg = Message.obtain(handler, ORDER_TO_CALC);
        handler.sendMessageDelayed(msg, 10);
    }

    public void updateRequst(int count) {
        this.txtCustomerRequestBadge.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0.
        this.customerRequestBadge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Notified when the whole order is cancelled and replaced with an empty one.
     */
    public interface AbstractHallOrderFListener {
        void onResetOrder();
    }

    /**
     * Holds the fragment only weakly so queued messages do not keep it in memory.
     */
    private static class RequestUpdateHandler extends Handler {
        private final WeakReference<AbstractHallOrderF> weakFragment;

        public RequestUpdateHandler(AbstractHallOrderF fragment) {
            this.weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbstractHallOrderF f = weakFragment.get();
            switch (msg.what) {
                case AbstractHallOrderF.ORDER_TO_CALC:
                    f.getActivity().finish();
                    break;
                // Memo messages have no action here.
                case AbstractHallOrderF.ORDER_TO_MEMO:
                    break;
                case AbstractHallOrderF.ORDER_TO_REQUEST:
                    f.updateRequst(msg.arg1);
                    break;
            }
            obtainMessage();
        }

    }

}
