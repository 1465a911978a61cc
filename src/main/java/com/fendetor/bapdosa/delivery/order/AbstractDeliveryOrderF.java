/*
 * Runs a delivery-order entry screen: the user picks menu items into a list of order rows, adjusts
 * quantities or marks rows as service, chooses a customer and deliverer, and saves. The working
 * state is the `order` entity, plus deleteList, listSelection and isChanged. After every change to
 * the rows, showAmount recomputes totals from the order and rebuilds the list adapter.
 * OrderSearchController owns the search, customer and deliverer panels and calls back into this
 * fragment through the presenter and listener interfaces it implements. onClickSave validates the
 * input and reconciles the customer's credit and deposit; once onCustomerValidationOkayListener
 * fires, syncSaveTask persists the order and hands control to the subclass's doAfterSave.
 */
package com.fendetor.bapdosa.delivery.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.DelivListAdapter;
import com.fendetor.bapdosa.delivery.order.controller.OrderSearchController;
import com.fendetor.bapdosa.memo.activity.CustomerRequest2FA;
import com.fendetor.bapdosa.memo.activity.MemoInput2FA;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Abstract base for the delivery order screens. It implements the click, menu, search-option,
 * presenter and customer-validation interfaces, so onViewCreated passes `this` into the
 * OrderSearchController for each role. Subclasses supply loadInfo and doAfterSave.
 */
public abstract class AbstractDeliveryOrderF extends BaseF implements
        View.OnClickListener, MenuListener.OnSelectMenuListener, MenuListener.OnExpandMenuSizeListener,
        OrderSearchController.OrderPresenter, CustomerService.OnCustomerValidationOkayListener,
        MenuListener.OnChangeSearchOptionListener {
    /**
     * Request code for the customer request screen; onActivityResult matches it, while the memo
     * input screen uses request code 1.
     */
    private static final int CUSTOMER_REQUEST = 123;
    /**
     * btn_memo and btnMemo are bound to the same R.id.btn_memo view in bindView. btn_memo gets the
     * click listener; btnMemo has its label switched between memo and service.
     */
    Button btn_memo;
    Button btn_save;
    Button btn_back;
    /**
     * The injected services stay null until inject() runs. initValues already uses memoService, so
     * injection must come before the view is set up.
     */
    @Inject
    DeliveryOrderService deliveryOrderService;
    @Inject
    DelivererService delivererService;
    @Inject
    CustomerService customerService;
    @Inject
    BuildingService buildingService;
    @Inject
    MemoService memoService;
    @Inject
    SaveService saveService;
    @Inject
    SettingService settingService;
    @Inject
    CustomerRequestService customerRequestService;
    @Inject
    CancelService cancelService;
    Button deleteAll;
    Button btnMemo;
    ListView listView;
    SingleTabWidget searchTab;
    /**
     * Both sharers are rebuilt in initValues around the current requestInfo and order, and are
     * released and nulled in onDestroyView.
     */
    private DelivCustomerRequestSharer requestSharer;
    private DelivMemoSharer memoSharer;
    /**
     * Set by menu selection and deletion, cleared by initValues and by a confirmed cancelOrder.
     * doCancel reads it to decide whether to warn about unsaved work.
     */
    private boolean isChanged;
    Button btn_request;

    /**
     * The order being edited. setDeliv can put an existing order here before the view is built;
     * otherwise initValues replaces null with a new, empty DelivOrderEntity.
     */
    protected DelivOrderEntity order;
    private DelivCustomerRequestInfo requestInfo;
    /**
     * Rows taken out of the order since the last save. syncSaveTask passes them to
     * deliveryDeleteDetails before saving the order, then clears the list.
     */
    private List<DelivDetail> deleteList = new ArrayList<DelivDetail>();
    /**
     * 0 while the menu tab is active, 1 while the customer tab is active; both tab listeners write
     * it.
     */
    private int menuCustomerTabIndex;
    /**
     * Search state read from the fragment arguments in onCreateView and shared with the
     * controller.
     */
    protected SearchModel model;
    /**
     * Rebuilt on every showAmount call. increaseOrderDetailCount, decreaseOrderDetailCount and
     * doService read rows from it by position.
     */
    private DelivListAdapter delivListAdapter;

    /**
     * True when the order already has an id. The delete-all button then reads "cancel order", and
     * the confirm action in cancelOrder skips the follow-up question about clearing customer info.
     */
    private boolean toggleBtnDeleteAllOrCancelOrder;
    private boolean expand;
    /**
     * Keeps the expand button and row count visible after the user has expanded the list, even
     * once the order drops to three rows or fewer.
     */
    private boolean isExpandOrderList;
    /**
     * Created in onViewCreated and unsubscribed in onDestroy.
     */
    Subscription delivererSubscription;
    PosModel posModel;
    /**
     * Handed to each new DelivListAdapter, so a change takes effect only at the next showAmount.
     */
    private boolean menuSortMode;
    /**
     * Last state reported by onExpandMenuSize; it is passed to controller.onMenuUI whenever the
     * menu panel is shown again.
     */
    private boolean isOrderMenuExpanded;

    protected OrderSearchController controller;
    private SingleTabWidget menuTab;
    /**
     * Position of the selected list row, or -1 for none. onClick falls back to the last row when
     * this is -1.
     */
    private int listSelection = -1;
    private TextView textBadgeMemo;
    private TextView textBadgeRequest;
    /**
     * While true, the memo button toggles the service flag of the selected row instead of opening
     * the memo screen.
     */
    private boolean isServiceMode;

    public enum ScreenMode {
        MenuMode, CustomerMode, DeliverMode
    }

    /**
     * Search modes in the same order as the search tabs: tab positions 0 to 3 map to these
     * constants, and displaySearchTab uses ordinal() to pick the tab.
     */
    public enum SearchMode implements Serializable {
        SearchByBuilding, SearchByDong, SearchByNumber, SearchByOfficeName;
        private static final Map<Integer, SearchMode> lookup = new HashMap<Integer, SearchMode>();

        static {
            int i = 0;
            for (SearchMode s : EnumSet.allOf(SearchMode.class)) {
                lookup.put(i, s);
                i++;
            }
        }

        /**
         * Returns null for any number outside 0 to 3, because HashMap.get finds no key.
         */
        public static SearchMode fromOrdinal(int i) {
            return lookup.get(i);
        }
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    public CustomerInputsEntity getInputs() {
        return model.getInputs();
    }

    /**
     * Sets the order to edit. An existing requestInfo is reused and pointed at the new order, or a
     * new one is created. Because initValues replaces only a null order, calling this before
     * onViewCreated makes the screen edit the given order.
     */
    public void setDeliv(DelivOrderEntity deliv) {
        this.order = deliv;
        if (this.requestInfo == null) {
            requestInfo = new DelivCustomerRequestInfo();
        }
        this.requestInfo.setOrder(deliv);
    }

    /**
     * Resets the per-order state. The memo sharer gets the order first and then the memo looked up
     * for it. initValues reuses a non-null order, so only a null order leads to a fresh entity and
     * a fresh requestInfo.
     */
    protected void initValues() {
        isChanged = false;
        deleteList.clear();
        if (order == null) {
            order = new DelivOrderEntity();
            requestInfo = new DelivCustomerRequestInfo();
            requestInfo.setOrder(order);
        }
        toggleBtnDeleteAllOrCancelOrder = false;
        expand = false;
        requestSharer = new DelivCustomerRequestSharer(requestInfo);
        memoSharer = new DelivMemoSharer();
        memoSharer.setOrder(order);
        memoSharer.setMemo(memoService.selectWithDelivOrder(order));
    }

    /**
     * Clearing order first makes initValues build a new empty order. The request list is then
     * reloaded for it, and the memo button returns to memo mode.
     */
    protected void resetValue() {
        order = null;
        initValues();
        loadRequestList();
        showMemoOrServiceButton(false);
    }

    /**
     * When arguments exist, the SearchModel passed under "buildingType" is cleared before the
     * screen uses it. Without arguments, model stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            model = (SearchModel) getArguments().getSerializable(
                    ("buildingType"));
            if (model != null) {
                model.clear();
            }
        }
        return inflater.inflate(R.layout.delivery_order_default_f, container,
                false);
    }

    /**
     * The order of steps matters here. initValues must create the order before
     * checkToggleBtnDeleteAll reads order.hasId(), and the controller must exist before
     * initSearchTab asks it for the current search tab. listView comes from bindView and must
     * already be bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initValues();

        // Each reload event makes the controller reload its deliverer list; the null check covers
        // events that arrive after onDestroy has dropped the controller. Completion and errors are
        // ignored.
        delivererSubscription = posModel.getEventReloadDeliver()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (controller != null) {
                            controller.onDelivererListLoaded();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // These views are handled by the shared onClick(View) switch below.
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_decrease).setOnClickListener(this);
        view.findViewById(R.id.btn_increase).setOnClickListener(this);
        view.findViewById(R.id.container_delivtab1_listView1).setOnClickListener(this);
        view.findViewById(R.id.btn_delivery_member).setOnClickListener(this);
        view.findViewById(R.id.expand).setOnClickListener(this);
        textBadgeMemo = (TextView) view.findViewById(R.id.badge_memo);
        textBadgeRequest = (TextView) view.findViewById(R.id.badge_request);
        checkToggleBtnDeleteAll();
        // After setting the selection, the adapter is asked for it again, and listSelection
        // follows that answer. When the adapter reports -1, the selection is cleared and the memo
        // button goes back to memo mode; a selected row switches it to service mode.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                view.setSelected(true);
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof DelivListAdapter) {
                    DelivListAdapter delivListAdapter = (DelivListAdapter) adapter;
                    delivListAdapter.setSelectedItem(position);
                    boolean hasSelection = delivListAdapter.getSelectedItem() != -1;
                    showMemoOrServiceButton(hasSelection);
                    listSelection = hasSelection ? position : -1;
                }
            }
        });
        // Touching the order list brings the menu panel back when another panel is showing.
        // Returning false lets the list still scroll and receive item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controller.isMenuMode()) {
                    controller.onMenuUI(isOrderMenuExpanded);
                }
                return false;
            }
        });
        // The fragment is passed once for each listener and presenter role the controller needs.
        controller = new OrderSearchController(getContext(),
                getChildFragmentManager(), model, this, this, this, this, this);
        controller.init();
        initSearchTab();
        initMenuCustomerListTab();
        controller.onMenuUI(isOrderMenuExpanded);
        loadRequestList();
    }

    /**
     * Binds the shared widgets. Delete-all, save, memo, request and back each get their own
     * listener, separate from the onClick(View) switch.
     */
    @Override
    protected void bindView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.delivtab1_listView1);
        deleteAll = (Button) rootView.findViewById(R.id.delete_all);
        btnMemo = (Button) rootView.findViewById(R.id.btn_memo);
        searchTab = (SingleTabWidget) rootView.findViewById(R.id.search_tab);
        btn_save = (Button) rootView.findViewById(R.id.btn_save);
        btn_memo = (Button) rootView.findViewById(R.id.btn_memo);
        btn_request = (Button) rootView.findViewById(R.id.btn_request);
        btn_back = (Button) rootView.findViewById(R.id.btn_back);

        // The label and color of this button are set by checkToggleBtnDeleteAll, but the action is
        // always cancelOrder.
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave();
            }
        });

        btn_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowMemo();
            }
        });

        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomerRequest();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });
    }


    /**
     * Records the mode for onShowMemo, then relabels the button. Memo mode also refreshes the memo
     * badge.
     */
    void showMemoOrServiceButton(boolean showService) {
        this.isServiceMode = showService;
        if (showService) {
            onChangeServiceMode();
        } else {
            onChangeMemoMode();
        }
    }

    void onChangeServiceMode() {
        btnMemo.setText(R.string.service);
    }

    void onChangeMemoMode() {
        btnMemo.setText(R.string.memo);
        checkBadgeMemo();
    }

    /**
     * Loads the latest nine customer requests into requestInfo. Memo entries stored for this order
     * that have no linked request become the direct request; when there are several, each one
     * replaces the last, so the final entry wins.
     */
    void loadRequestList() {
        List<CustomerRequestEntity> requestList = customerRequestService
                .getLastestLimit(9L);

        requestInfo.setRequestList(requestList);

        List<MemoEntity> memoList = memoService
                .selectRequestListForDelivery(order);
        if (memoList != null) {
            for (MemoEntity entity : memoList) {
                if (entity.getCustomerRequest() == null) {
                    CustomerRequestEntity direct = new CustomerRequestEntity();
                    direct.setContents(entity.getContent());
                    requestInfo.setDirectRequest(direct);
                } else {
                    CustomerRequestEntity request = entity
                            .getCustomerRequest();
                    for (CustomerRequestEntity r : requestList) {
                        r.getId().equals(request.getId());
                    }
                }
            }
        }
    }

    /**
     * Only a direct request raises the count, so the badge shows "1" or is hidden. The badge is
     * also hidden when requestInfo is null.
     */
    private void checkBadgeRequest() {
        if (requestInfo != null) {
            int requestCount = 0;
            if (requestInfo.getDirectRequest() != null) {
                requestCount++;
            }

            if (requestInfo.getRequestList() != null) {
                for (CustomerRequestEntity ignore : requestInfo.getRequestList()) {
                }
            }

            if (requestCount > 0) {
                textBadgeRequest.setVisibility(View.VISIBLE);
                textBadgeRequest.setText(String.valueOf(requestCount));
                return;
            }
        }
        textBadgeRequest.setVisibility(View.GONE);
    }

    /**
     * A memo exists at most once per order, so the badge text is fixed at "1".
     */
    private void checkBadgeMemo() {
        if (memoSharer.getMemo() != null) {
            textBadgeMemo.setText("1");
            textBadgeMemo.setVisibility(View.VISIBLE);
        } else {
            textBadgeMemo.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the memo badge view. With 3 rows of which 2 are service, for example, the badge shows
     * "2"; with none it is hidden.
     */
    private void checkBadgeService() {
        int serviceCount = 0;
        for (DelivDetail detail : order.getOrderDetails()) {
            if (detail.isService()) {
                serviceCount++;
            }
        }
        if (serviceCount > 0) {
            textBadgeMemo.setText(String.valueOf(serviceCount));
            textBadgeMemo.setVisibility(View.VISIBLE);
        } else {
            textBadgeMemo.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume. The subclass's loadInfo goes first so that totals and badges reflect
     * what it loaded.
     */
    public void refresh() {
        loadInfo();
        showAmount();
        checkBadgeMemo();
        checkBadgeRequest();
    }

    /**
     * Two bottom tabs: position 0 is the menu and position 1 is the customer search. The screen
     * starts on the menu tab.
     */
    private void initMenuCustomerListTab() {
        String[] tabItems = {getString(R.string.menupan),
                getString(R.string.customerpan)};
        menuTab = (SingleTabWidget) view.findViewById(R.id.bottom_tabs);
        menuTab.setLayout(R.layout.deliv_menu_customer_tab_indicator);
        for (String item : tabItems) {
            menuTab.addTab(item);
        }
        menuTab.setCurrentTab(0);
        menuTab.setOnTabChangedListener(onMenuCustomerTabChangedListener);
    }

    /**
     * Tab 0 shows the menu panel at its last expansion state. Tab 1 first syncs the search tab to
     * the controller's current search and then shows the search panel.
     */
    private SingleTabWidget.OnTabChangedListener onMenuCustomerTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int tabId) {
            menuCustomerTabIndex = tabId;
            switch (tabId) {
                case 0:
                    controller.onMenuUI(isOrderMenuExpanded);
                    break;
                case 1:
                    searchTab.setCurrentTab(controller.getSearchTab());
                    controller.onSearchUI();
                    break;
            }
        }
    };

    /**
     * Tab labels come from R.array.deliv_search, and their positions must line up with the
     * SearchMode order used by onSearchTabChangedListener. The initial tab is whatever search the
     * controller already holds.
     */
    private void initSearchTab() {
        String[] searchItems = getResources().getStringArray(
                R.array.deliv_search);
        searchTab.setUseViewParam(true);
        searchTab.setLayout(R.layout.deliv_search_tab_indicator);
        searchTab.setOnTabChangedListener(onSearchTabChangedListener);
        for (String item : searchItems) {
            searchTab.addTab(item);
        }
        int currentTab = controller.getSearchTab();
        searchTab.setCurrentTab(currentTab);
        searchTab.requestLayout();
    }

    /**
     * Picking a search tab also moves the bottom tabs to customer (1) and clears the controller's
     * search before switching mode. Any position outside 0 to 3 keeps the previous mode.
     */
    private SingleTabWidget.OnTabChangedListener onSearchTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int tabId) {
            menuCustomerTabIndex = 1;
            menuTab.setCurrentTab(menuCustomerTabIndex);
            controller.clear();
            switch (tabId) {
                case 0:
                    controller.setSearchMode(SearchMode.SearchByBuilding);
                    break;
                case 1:
                    controller.setSearchMode(SearchMode.SearchByDong);
                    break;
                case 2:
                    controller.setSearchMode(SearchMode.SearchByNumber);
                    break;
                case 3:
                    controller.setSearchMode(SearchMode.SearchByOfficeName);
                    break;
            }
            controller.onSearchUI();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Increase, decrease and delete act on the selected row, or on the last row when nothing is
     * selected. With 4 rows and no selection, itemIndex is 3; with an empty order it is -1, and
     * the range checks in the count methods then do nothing.
     */
    @Override
    public void onClick(View v) {
        int itemIndex = (listSelection != -1) ? listSelection
                : order.detailListSize() - 1;

        switch (v.getId()) {
            case R.id.btn_delivery_member:
                controller.onDeliveryMemberUI();
                break;
            // Tapping the list area only restores the menu panel and returns early.
            case R.id.delivtab1_listView1:
            case R.id.container_delivtab1_listView1:
                if (!controller.isMenuMode()) {
                    controller.onMenuUI(isOrderMenuExpanded);
                }
                return;
            case R.id.btn_decrease:
                decreaseOrderDetailCount(itemIndex);
                break;
            case R.id.btn_increase:
                increaseOrderDetailCount(itemIndex);
                break;
            // A single-row order always deletes row 0, whatever is selected. The toast appears
            // only when itemIndex is -1, which happens when there are no rows and no selection.
            case R.id.btn_delete:
                isChanged = true;
                if (order.detailListSize() == 1) {
                    doDelete(0);
                } else if (itemIndex == -1) {
                    Toast.makeText(getContext(), "먼저 주문 목록을 선택해 주세요.", Toast.LENGTH_LONG).show();
                } else {
                    doDelete(itemIndex);
                }
                break;
            // Each press flips between the expanded and collapsed list heights.
            case R.id.expand:
                expand = !expand;
                expandOrderList(expand);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves at once when nothing changed, or when the order has no rows. Otherwise a dialog
     * offers save, cancel or don't-save. The message depends on whether the order has an id, that
     * is, whether an existing order is being modified or a new one is being entered.
     */
    void doCancel() {
        if (!isChanged) {
            doFinish();
        } else {
            AlertBuilder builder = createAlertDialogBuilder();
            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickSave();
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            if ((order.detailListSize()) > 0) {
                builder.setNeutralButton(R.string.dont_save,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                doFinish();
                            }
                        });
                builder.setMessage(!TextUtils.isEmpty(order.getId()) ? R.string.alert_dont_save_modify
                        : R.string.alert_dont_save_order);
                builder.show();
            } else {
                doFinish();
            }
        }
    }

    /**
     * The host context must be a DeliveryFA; any other host makes the cast throw
     * ClassCastException.
     */
    protected void doFinish() {
        ((DeliveryFA) getContext()).historyBack();
    }

    private AlertBuilder createAlertDialogBuilder() {
        return new AlertBuilder(getContext());
    }

    /**
     * Expanded, the list container fills its parent. Collapsed, it has a fixed height of 285dp on
     * tablets and 158dp on phones.
     */
    private void expandOrderList(boolean show) {
        RelativeLayout container_delivtab1_listView1 = (RelativeLayout) view
                .findViewById(R.id.container_delivtab1_listView1);
        Button expand = (Button) view.findViewById(R.id.expand);

        if (show) {
            isExpandOrderList = true;
            expand.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.p_icon_minus, 0, 0, 0);
            expand.setText(R.string.reduce);
            container_delivtab1_listView1
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            isExpandOrderList = false;
            expand.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.p_icon_plus, 0, 0, 0);
            expand.setText(R.string.expand);
            if (PosApplication.getInst().isTablet()) {
                container_delivtab1_listView1
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, Utils
                                .dpToPixel(285.0F)));
            } else {
                container_delivtab1_listView1
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, Utils
                                .dpToPixel(158.0F)));
            }
        }
    }

    void onCustomerRequest() {
        callRequest2();
    }

    /**
     * The result comes back to onActivityResult under CUSTOMER_REQUEST.
     */
    private void callRequest2() {
        Intent intent = new Intent(getActivity(), CustomerRequest2FA.class);
        startActivityForResult(intent, CUSTOMER_REQUEST);
    }

    /**
     * A saved order, one that has an id, gets a red cancel-order button; a new order gets a blue
     * delete-all button. This is evaluated in onViewCreated against the order present at that
     * time.
     */
    private void checkToggleBtnDeleteAll() {
        String text = getResources().getString(R.string.delete_all);
        int background = R.drawable.p_blue_btn_bg;
        toggleBtnDeleteAllOrCancelOrder = false;
        if (order.hasId()) {
            toggleBtnDeleteAllOrCancelOrder = true;
            text = getResources().getString(R.string.cancel_order);
            background = R.drawable.p_btn_red_bg;
        }
        deleteAll.setText(text);
        deleteAll.setBackgroundResource(background);
    }

    /**
     * In service mode the button flips the service flag of the selected row. Otherwise the memo
     * sharer is pointed at the current order before MemoInput2FA opens with request code 1, and
     * onActivityResult then refreshes the memo badge.
     */
    void onShowMemo() {
        if (isServiceMode) {
            doService();
        } else {
            memoSharer.setOrder(order);
            Intent intent = new Intent(getActivity(), MemoInput2FA.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The bounds check uses the order's row count, and the row itself is then taken from the
     * adapter at the same position. Service rows are left out of the price sum in showAmount but
     * still count toward quantity.
     */
    private void doService() {
        List<DelivDetail> list = order.getOrderDetails();
        if (listSelection >= 0 && listSelection < list.size()) {
            DelivDetail detail = (DelivDetail) delivListAdapter
                    .getItem(listSelection);
            detail.setService(!detail.isService());
            showAmount();
        }
    }

    /**
     * The removed row is recorded so syncSaveTask can delete it from storage. A null result from
     * removeDetail records nothing, but the totals are still redrawn.
     */
    private void doDelete(int itemIndex) {
        isChanged = true;
        DelivDetail detail = order.removeDetail(itemIndex);
        if (detail != null) {
            deleteList.add(detail);
        }
        showAmount();
    }

    /**
     * Does nothing on an empty order. On confirm, an order with an id is cancelled through
     * cancelService, and then all rows are cleared. An existing order clears the customer search
     * straight away; a new order first asks whether to clear the customer info as well.
     */
    void cancelOrder() {
        if (order.detailListSize() > 0) {
            AlertBuilder builder = new AlertBuilder(getContext());
            builder.setMessage(R.string.delete_order_alert);
            int titleId = toggleBtnDeleteAllOrCancelOrder ? R.string.cancel_order
                    : R.string.delete_order;
            builder.setTitle(titleId);
            builder.setPositiveButton(R.string.alert_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (order.hasId()) {
                                cancelService.delivery(order);
                            }
                            isChanged = false;
                            order.removeAllDetailList();
                            showAmount();
                            if (!toggleBtnDeleteAllOrCancelOrder) {
                                AlertBuilder b = new AlertBuilder(getContext());
                                b.setMessage(R.string.delete_customer_info);
                                b.setPositiveButton(R.string.alert_yes,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                controller.clear();
                                                dialog.dismiss();
                                            }
                                        });
                                b.setNegativeButton(R.string.alert_no,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                b.show();
                            } else {
                                controller.clear();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(R.string.alert_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        }
    }

    /**
     * Ignores indexes outside the order's rows, such as -1 for an empty order.
     */
    private void increaseOrderDetailCount(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < order.detailListSize()) {
            DelivDetail detail = (DelivDetail) delivListAdapter
                    .getItem(itemIndex);
            order.increaseDetail(detail);
            showAmount();
        }
    }

    /**
     * removeOrDecrease returns the row it changed. When the row's quantity reaches 0, for example
     * when it was 1, the row is queued in deleteList so the save removes it from storage.
     */
    private void decreaseOrderDetailCount(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < order.detailListSize()) {
            DelivDetail detail = (DelivDetail) delivListAdapter
                    .getItem(itemIndex);
            DelivDetail deleteDetail = order.removeOrDecrease(detail);
            if (deleteDetail.getQuantity() == 0) {
                deleteList.add(deleteDetail);
            }
            showAmount();
        }
    }

    /**
     * The discount window is judged by the order's creation date. Non-service rows add
     * discountPrice × quantity when the date is in the window and a discount price exists, and
     * originalPrice × quantity otherwise. Example: during discount time, a row with original
     * 10000, discount 8000 and quantity 2 adds 16000. A service row adds 0 to the price but still
     * adds its quantity.
     */
    protected void showAmount() {
        int sumPrice = 0;
        int sumQuantity = 0;
        boolean isDiscount = posModel.isDiscountTime(getCreationDate());
        for (int i = 0; i < order.detailListSize(); i++) {
            AbstractOrderDetail detail = order.getOrderDetails().get(i);
            if (!detail.isService()) {
                int price = isDiscount && (detail.getDiscountPrice() > 0) ? detail.getDiscountPrice() * detail.getQuantity() : detail.getOriginalPrice() * detail.getQuantity();
                sumPrice += price;
            }
            sumQuantity += detail.getQuantity();
        }

        textView(String.valueOf(Utils.decFormatter(sumPrice)),
                R.id.order_price);
        // The order keeps this sum, and syncSaveTask copies it into the sales money.
        order.setPrice(sumPrice);

        textView(String.valueOf(sumQuantity), R.id.quantity_amount);
        // The expand button appears once the order has more than three rows.
        toggleOrderListExpandButton((order.detailListSize() > 3));

        // A new adapter is built for every change and is given the current listSelection, so the
        // highlighted row survives the rebuild.
        delivListAdapter = new DelivListAdapter(!isDiscount, order.getOrderDetails(), menuSortMode);
        delivListAdapter.setSelectedItem(listSelection);
        listView.setAdapter(delivListAdapter);
    }

    /**
     * A new order has no creation date yet, so the current time decides the discount window. A
     * reopened order keeps the window of the time it was created.
     */
    private Date getCreationDate() {
        return order.getCreationDate() == null ? new Date() : order.getCreationDate();
    }

    /**
     * Shows the row count in parentheses, for example "(5)" for five rows. It becomes visible
     * under the same rule as the expand button.
     */
    private void toggleOrderListExpandButton(boolean show) {
        textView(String.format(Locale.KOREA, "(%d)", order.detailListSize()),
                R.id.order_quantity);
        View expand = view.findViewById(R.id.expand), orderQty = view
                .findViewById(R.id.order_quantity);
        expand.setVisibility(show || isExpandOrderList ? View.VISIBLE
                : View.GONE);
        orderQty.setVisibility(show || isExpandOrderList ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Builds a one-quantity row at the menu's delivery price. The discounted price is used only
     * during discount time, when it is positive and when it differs from the original. Example:
     * original 10000 and discounted 9000 gives price 9000, marked discounted; a discounted price
     * of 10000 keeps 10000, unmarked. The first item also sets the order's creation date.
     */
    @Override
    public void onSelectMenu(MenuEntity menu) {
        isChanged = true;
        Date now = new Date();
        if (order.getCreationDate() == null) {
            order.setCreationDate(now);
        }
        boolean isDiscount = posModel.isDiscountTime(new Date());
        DelivDetail orderDetail = new DelivDetail();
        orderDetail.increaseQuantity();
        orderDetail.setDelivOrder(order);
        orderDetail.setCreationDate(now);
        orderDetail.setMenu(menu);
        orderDetail.setName(menu.getName());
        orderDetail.setOriginalPrice(menu.getDeliveryPrice());
        int discountPrice = menu.getDiscountedPrice(MenuPriceType.MENU_PRICE_TYPE_DELIVERY, false);

        if (isDiscount && discountPrice > 0 && orderDetail.getOriginalPrice() != discountPrice) {
            orderDetail.setDiscountPrice(discountPrice);
            orderDetail.setPrice(orderDetail.getDiscountPrice());
            orderDetail.setDiscounted(true);
        } else {
            orderDetail.setPrice(orderDetail.getOriginalPrice());
            orderDetail.setDiscounted(false);
        }
        // insertOrIncrease receives the new row; totals and the list are then redrawn from the
        // order.
        order.insertOrIncrease(orderDetail);
        showAmount();
    }

    /**
     * The first check that fails picks the alert text: an order with no rows comes before a model
     * with no customer. A failed check shows the alert and stops the save.
     */
    void onClickSave() {
        String alertMessage = "";
        if (order.getOrderDetails().size() <= 0) {
            alertMessage = "메뉴판 탭을 눌러 메뉴를 선택하세요.";
        } else if (model.getCustomer() == null) {
            alertMessage = "배달 고객을 선택해 주세요.";
        }
        if (!TextUtils.isEmpty(alertMessage)) {
            AlertBuilder builder = createAlertDialogBuilder();
            builder.setMessage(alertMessage);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        // The customer counts as chosen only when the controller holds a building that has an id
        // and a non-empty hosu. On the menu tab, missing either one shows the generic
        // empty-customer warning.
        String hosu = controller.getHosu();
        BuildingEntity selectedBuilding = controller.getBuilding();
        SearchMode searchMode = controller.getSearchMode();
        int tabIndex = menuTab.getSelectedTab();
        boolean alreadyCustomerSelected = selectedBuilding != null && selectedBuilding.hasId() && !TextUtils.isEmpty(hosu);
        if (tabIndex == 0 && !alreadyCustomerSelected) {
            AlertBuilder validateDlg = new AlertBuilder(getActivity());
            validateDlg.setMessage(R.string.warning_empty_customer);
            validateDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            validateDlg.show();
            return;
        }

        // Every search mode checks the same condition as above and differs only in the warning
        // text, so the message tells the user which field the current search needed.
        switch (searchMode) {
            case SearchByOfficeName:
                if (selectedBuilding == null || !selectedBuilding.hasId() || TextUtils.isEmpty(hosu)) {
                    AlertBuilder validateDlg = new AlertBuilder(getActivity());
                    validateDlg.setMessage(R.string.warning_empty_customer_name);
                    validateDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    validateDlg.show();
                    return;
                }
                break;
            case SearchByNumber:
                if (selectedBuilding == null || !selectedBuilding.hasId() || TextUtils.isEmpty(hosu)) {
                    AlertBuilder validateDlg = new AlertBuilder(getActivity());
                    validateDlg.setMessage(R.string.warning_empty_phone_number);
                    validateDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    validateDlg.show();
                    return;
                }
                break;
            case SearchByBuilding:
                if (selectedBuilding == null || !selectedBuilding.hasId() || TextUtils.isEmpty(hosu)) {
                    AlertBuilder validateDlg = new AlertBuilder(getActivity());
                    validateDlg.setMessage(R.string.warning_empty_building);
                    validateDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    validateDlg.show();
                    return;
                }
                break;
            case SearchByDong:
                if (selectedBuilding == null || !selectedBuilding.hasId() || TextUtils.isEmpty(hosu)) {
                    AlertBuilder validateDlg = new AlertBuilder(getActivity());
                    validateDlg.setMessage(R.string.warning_empty_dong);
                    validateDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    validateDlg.show();
                    return;
                }
                break;
        }

        // Looks for a stored customer with the chosen building, hosu and name. A match is updated
        // from the controller's customer, and its credit and deposit are reconciled with the
        // credit field before the save goes on; with no match, the customer goes through
        // validateCustomer instead.
        String customerName = controller.getName();

        List<CustomerEntity> temp = customerService.selectByNameHosu(
                selectedBuilding, hosu, customerName);
        if (temp != null && temp.size() > 0) {
            CustomerEntity entity = controller.getCustomer();
            final CustomerEntity oldEntity = temp.get(0);
            oldEntity.setBuilding(entity.getBuilding());
            oldEntity.setHosu(entity.getHosu());
            oldEntity.setName(entity.getName());
            oldEntity.setPhoneNumberId(entity.getPhoneNumberId());
            oldEntity.setPhoneNumber(entity.getPhoneNumberToList());
            // Stored totals before any change, used in the confirmation messages and restored into
            // the input field by each No button.
            final int oldDebt = oldEntity.getTotalCredit();
            final int oldPrepayment = oldEntity.getTotalDeposit();
            // The credit input is scaled by 1000 and rounded to int, so an input of 12.5 becomes
            // 12500. The branches below compare this against the stored totals, which are in the
            // same unit.
            final int newDebt = (int) Math.round(controller.getInputs().getCredit() * 1000);

            // An unchanged credit value goes straight on to validation without a dialog.
            if (newDebt == oldDebt) {
                controller.setCustomer(oldEntity);
                controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                return;
            }

            // A negative input means a deposit: an input of -3 gives newDebt -3000 and a deposit
            // of 3000. With old debt of 0 or more, message 1 asks for confirmation. With negative
            // old debt and a prepayment of 0 or more, message 2 asks. Yes sets credit to 0 and the
            // deposit to 3000.
            if (newDebt < 0) {
                int deposit = Math.abs(newDebt);
                if (oldDebt >= 0) {
                    final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_1), Utils.decFormatter(oldDebt), Utils.decFormatter(deposit));
                    AlertBuilder builder = new AlertBuilder(getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            oldEntity.setTotalCredit(0);
                            oldEntity.setTotalDeposit(deposit);
                            controller.setCustomer(oldEntity);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });

                    builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No puts the old debt back into the input field and leaves the save
                            // stopped.
                            controller.setDebtValue(oldDebt);
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                    return;
                } else {
                    if (oldPrepayment >= 0) {
                        final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_2), Utils.decFormatter(oldPrepayment), Utils.decFormatter(deposit));
                        AlertBuilder builder = new AlertBuilder(getActivity());
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                oldEntity.setTotalCredit(0);
                                oldEntity.setTotalDeposit(deposit);
                                controller.setCustomer(oldEntity);
                                controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                            }
                        });

                        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                controller.setDebtValue(oldDebt);
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                        return;
                    }
                }
                // Reached only when old debt and old prepayment are both negative; the deposit is
                // then set without a dialog, and the flow continues at the end of the branch
                // chain.
                oldEntity.setTotalDeposit(deposit);
            } else if (newDebt == 0) {
                if (oldDebt > 0) {
                    final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_3), Utils.decFormatter(oldDebt));
                    AlertBuilder builder = new AlertBuilder(getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            oldEntity.setTotalCredit(0);
                            controller.setCustomer(oldEntity);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });

                    builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            controller.setDebtValue(oldDebt);
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                    return;
                } else {
                    if (oldPrepayment > 0) {
                        final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_4), Utils.decFormatter(oldPrepayment));
                        AlertBuilder builder = new AlertBuilder(getActivity());
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                oldEntity.setTotalDeposit(0);
                                controller.setCustomer(oldEntity);
                                controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                            }
                        });

                        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                controller.setDebtValue(oldDebt);
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                        return;
                    }
                }
            } else if (newDebt > 0) {
                if (oldDebt >= 0) {
                    final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_5), Utils.decFormatter(oldDebt), Utils.decFormatter(newDebt));
                    AlertBuilder builder = new AlertBuilder(getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the difference is applied and recorded. Old 5000 and new 8000
                            // adds 3000 as credit; old 8000 and new 5000 gives -3000, stored as a
                            // give-back of 3000. The trade is written through saveService before
                            // the order itself is saved.
                            int modifiedCredit = newDebt - oldDebt;
                            oldEntity.increaseTotalCredit(modifiedCredit);
                            CustomerTradeEntity tradeEntity = new CustomerTradeEntity();
                            tradeEntity.setContents(TradeVO.Type.DebtChangeMoney.getSpan());
                            tradeEntity.setTradeType(TradeVO.Type.DebtChangeMoney);
                            tradeEntity.setTotalCredit(oldEntity.getTotalCredit());
                            if (modifiedCredit < 0) {
                                tradeEntity.setGiveBackDebt(Math.abs(modifiedCredit));
                            } else {
                                tradeEntity.setCredit(modifiedCredit);
                            }
                            tradeEntity.setSalesMoney(0);
                            tradeEntity.setCustomer(oldEntity);
                            tradeEntity.setCreationDate(new Date());
                            tradeEntity.setModificationDate(new Date());
                            tradeEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
                            saveService.modifyCustomerTradeCredit(oldEntity, tradeEntity);
                            controller.setCustomer(oldEntity);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            controller.setDebtValue(oldDebt);
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                    return;
                } else {
                    if (oldPrepayment >= 0) {
                        final String message = String.format(getActivity().getResources().getString(R.string.alert_modify_message_6), Utils.decFormatter(oldPrepayment), Utils.decFormatter(newDebt));
                        AlertBuilder builder = new AlertBuilder(getActivity());
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The deposit is dropped and the credit becomes the input value
                                // itself, not a difference.
                                oldEntity.setTotalDeposit(0);
                                oldEntity.setTotalCredit(newDebt);
                                controller.setCustomer(oldEntity);
                                controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                            }
                        });

                        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                controller.setDebtValue(oldDebt);
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                        return;
                    }
                }
                // Reached only when old debt and old prepayment are both negative; the credit is
                // set to the input without a dialog.
                oldEntity.setTotalCredit(newDebt);
            }
            // The paths that need no confirmation end here, with the updated stored customer.
            controller.setCustomer(oldEntity);
            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);

        } else {
            CustomerService.CustomerValidationResult result = customerService.validateCustomer(hosu, customerName, controller.getCustomer(), controller.getBuilding());
            controller.progressValidatingCustomer(result, true);
        }
    }


    /**
     * Successful customer validation leads here, and the order is saved for that customer.
     */
    @Override
    public void onCustomerValidationOkayListener(CustomerEntity customer) {
        syncSaveTask(customer);
    }

    /**
     * hasId is read before deliverySave, so the request and memo steps below run only for an order
     * that had no id when the save started.
     */
    void syncSaveTask(CustomerEntity newCustomer) {
        boolean hasId = order.hasId();
        // When rows were removed, the save first deletes those rows and then stores the order as
        // usual.
        if (deleteList.size() > 0) {
            saveService.deliveryDeleteDetails(order, deleteList);
            deleteList.clear();
        }
        DelivererEntity selectedDeliverer = controller.getDeliveryman();
        // The same sales date stamps the order, the count lookup and the memo. The order's sort
        // position equals the count selectOrderCount returns for that date; 7 gives a sortOrder of
        // 7.
        String orderDate = Utils.getSalesDate(Calendar.getInstance());
        Date now = new Date();
        order.setSalesDate(orderDate);
        order.setDeliveryStatus(1);
        order.setCustomerEntity(newCustomer);
        order.setDeliverer(selectedDeliverer);
        // The address joins the customer's address and hosu with one space.
        order.setAddress(newCustomer.getAddr() + " " + newCustomer.getHosu());
        order.setPhoneNumber(newCustomer.getPhoneNumber());
        order.setCustomerName(newCustomer.getName());
        // Sales money comes from the price that showAmount last stored on the order.
        order.setSalesMoney(order.getPrice());
        if (order.getCreationDate() == null) {
            order.setCreationDate(now);
        }
        order.setModificationDate(now);
        int orderCount = deliveryOrderService.selectOrderCount(orderDate);
        order.setSortOrder(orderCount);

        saveService.deliverySave(order, newCustomer, selectedDeliverer);
        if (!hasId) {

            // reqList holds at most the direct request. The latest-requests list only decides
            // whether the save call is made at all.
            if (requestInfo.getRequestList() != null) {
                List<CustomerRequestEntity> reqList = new ArrayList<CustomerRequestEntity>();
                if (requestInfo.getDirectRequest() != null) {
                    reqList.add(requestInfo.getDirectRequest());
                }
                saveService.saveCustomerRequestForDelivery(order, reqList, null);
            }
            // The memo is linked to the order and stamped with its sales date only now, because
            // the order is stored by this point.
            MemoEntity memo = memoSharer.getMemo();
            if (memo != null) {
                memo.setSalesDate(orderDate);
                memo.setDelivOrder(order);
                memoService.insert(memo);
            }
        }
        // The subclass's follow-up runs only after the user confirms the completion dialog.
        AlertBuilder builder = createAlertDialogBuilder();
        builder.setMessage(R.string.save_complete_2);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doAfterSave();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * Called from refresh on every resume, before totals and badges are redrawn.
     */
    protected abstract void loadInfo();

    /**
     * Called when the user confirms the save-complete dialog.
     */
    protected abstract void doAfterSave();

    /**
     * An expanded menu hides the order list, price, scroll area and button rows, and the work area
     * fills the screen. Collapsed, the work area is 315dp on tablets and 210dp on phones. The flag
     * is kept for later onMenuUI calls.
     */
    @Override
    public void onExpandMenuSize(boolean isOrderMenuExpanded) {
        this.isOrderMenuExpanded = isOrderMenuExpanded;
        view.findViewById(R.id.horizontalScroll).setVisibility(isOrderMenuExpanded ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.container_delivtab1_listView1).setVisibility(isOrderMenuExpanded ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.layout_order_price).setVisibility(isOrderMenuExpanded ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.linearLayout3).setVisibility(isOrderMenuExpanded ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.linearLayout2).setVisibility(isOrderMenuExpanded ? View.GONE : View.VISIBLE);
        LinearLayout workArea = (LinearLayout) view.findViewById(R.id.workArea);
        ImageView btn = (ImageView) view.findViewById(R.id.expand_menu_button);
        btn.setImageResource(isOrderMenuExpanded ? R.drawable.p_icon_minus : R.drawable.p_icon_plus);

        if (isOrderMenuExpanded) {
            workArea.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (PosApplication.getInst().isTablet()) {
                workArea.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(315.0F)));
            } else {
                workArea.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixel(210.0F)));
            }
        }
    }

    /**
     * Handles only RESULT_OK. Code 1 refreshes the memo badge after memo input, CUSTOMER_REQUEST
     * needs no action here, and a result carrying a non-empty customer_id extra loads that
     * customer and puts it into the controller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    checkBadgeMemo();
                    break;
                case CUSTOMER_REQUEST:

                    break;
                case 6294:
                    String customerId = data.getExtras().getString("customer_id");
                    if (!TextUtils.isEmpty(customerId)) {
                        CustomerEntity customerEntity = getCustomerInfoFromDB(customerId);
                        controller.setCustomer(customerEntity);
                    }
                    break;
            }
        }
    }

    /**
     * Protected so subclasses can change how a returned customer id is resolved.
     */
    protected CustomerEntity getCustomerInfoFromDB(String customerId) {
        return customerService.selectById(customerId);
    }

    public OrderSearchController getController() {
        return controller;
    }

    @Override
    public void setMenuTab() {
        menuTab.setCurrentTab(0);
    }

    @Override
    public void setCustomerTab() {
        menuTab.setCurrentTab(1);
    }

    /**
     * Tab positions equal SearchMode ordinals, so the model's mode selects its tab directly.
     */
    @Override
    public void displaySearchTab() {
        searchTab.setCurrentTab(model.getSearchMode().ordinal());
    }

    @Override
    public void setSearchTab() {
        searchTab.setCurrentTab(model.getSearchMode().ordinal());
    }

    /**
     * With a deliverer, the button shows the name in the normal text color. With null, only the
     * color turns gray and the previous text stays.
     */
    @Override
    public void displayDeliverer(DelivererEntity delivererEntity) {
        Button dBtn = (Button) view.findViewById(R.id.btn_delivery_member);
        int colorResId;
        if (delivererEntity != null) {
            colorResId = ContextCompat.getColor(getContext(), R.color.text_def_color);
            dBtn.setText(delivererEntity.getName());
        } else {
            colorResId = ContextCompat.getColor(getContext(), R.color.border_gray_color);
        }
        dBtn.setTextColor(colorResId);
    }

    /**
     * Releases the sharers built in initValues; they are rebuilt when the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestSharer != null) {
            requestSharer.release();
        }
        requestSharer = null;
        if (memoSharer != null) {
            memoSharer.release();
        }
        memoSharer = null;
    }

    /**
     * Unsubscribing stops reload events. The controller is dropped, so the subscriber's null check
     * guards against any late event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!delivererSubscription.isUnsubscribed()) {
            delivererSubscription.unsubscribe();
        }
        if (controller != null) {
            controller = null;
        }
    }

    @Override
    public void onChangeSearchOption() {
        setSearchTab();
    }

    /**
     * Takes effect when showAmount next builds the adapter.
     */
    public void setMenuSortMode(boolean enableSortMode) {
        this.menuSortMode = enableSortMode;
    }

    /**
     * Room-priced menu selections leave the delivery order unchanged.
     */
    @Override
    public void onSelectRoombi(RoomPriceEntity entity, RoombiMenuType type) {
    }
}
