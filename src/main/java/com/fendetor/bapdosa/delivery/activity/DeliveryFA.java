package com.fendetor.bapdosa.delivery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.dialog.CDExpanedF;
import com.fendetor.bapdosa.delivery.dialog.ListConfirmFD;
import com.fendetor.bapdosa.delivery.dialog.NewDeliveryCustomerFD;
import com.fendetor.bapdosa.delivery.fragment.DelivererManageF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryOrderManageF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartHolderF;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.ModifyDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.NewDeliveryOrderF;

import javax.inject.Inject;

/**
 * Delivery screen with four tabs: taking an order, starting deliveries, the to-deliver list and
 * deliverer management. Every order screen, the expanded customer list and the new-customer dialog
 * share one SearchModel, so a customer picked in one of them is the one the order sees.
 */
public class DeliveryFA extends BaseFA {

    /**
     * Where a customer search is shown; the search adapters put a different number of action
     * cells in front of the results for each place.
     */
    public enum SearchCustomerMode {
        AtBottomOfOrder, AtDialog, AtNewCustomer, AtNewCustomerByDong
    }

    @Inject
    BuildingService buildingService;

    /**
     * A tab's index is its position in this array. createTabFragment switches on that index, so
     * reordering the titles means reordering its cases too.
     */
    private static final String[] TAB_TITLES = {"주문접수", "배달출발", "배달관리", "배달원관리"};

    private SingleTabWidget tabWidget;

    /**
     * One fragment per tab, made on first use and shown again on later visits, so a tab keeps its
     * state (an order being taken, the chosen date, the grid or chart mode) while another tab is
     * open.
     */
    private final BaseF[] tabFragments = new BaseF[TAB_TITLES.length];

    /**
     * The fragment on screen: a tab's fragment, or the order being modified. The order screens'
     * callbacks (list expand, new customer, refresh) come only while an order is on screen.
     */
    private BaseF currentF;

    /**
     * One instance serves the whole activity. Giving an order screen or a dialog a different
     * SearchModel would split the chosen customer between them.
     */
    private final SearchModel searchModel = new SearchModel();

    private CDExpanedF listExpandF;

    /**
     * Grid position of the order last opened from the start tab; -1 means none.
     */
    private int select = -1;

    private PosModel posModel;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is fetched before delivererLoad, which reloads through it.
        posModel = PosApplication.getModelComponent().getPosModel();
        // The order, start and management tabs read the deliverers from the model, so they are
        // loaded before the first tab is shown.
        delivererLoad();

        setContentView(R.layout.activity_delivery_fa);

        tabWidget = (SingleTabWidget) findViewById(android.R.id.tabs);
        tabWidget.setLayout(R.layout.menu_tab_indicator);
        tabWidget.setOnTabChangedListener(onTabChangedListener);
        for (String title : TAB_TITLES) {
            tabWidget.addTab(title);
        }
        tabWidget.setDividerPadding(0);
        tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        // setCurrentTab does not call the listener, so the first tab is shown explicitly.
        tabWidget.setCurrentTab(0);
        onTabChangedListener.onTabChanged(0);
    }

    @Override
    protected void bindView() {
        findViewById(R.id.btn_customer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowCustomerList();
            }
        });
    }

    @Override
    public void onUpdateSetting() {
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    private SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int index) {
            if (tabFragments[index] == null) {
                tabFragments[index] = createTabFragment(index);
            }
            // A tab fragment is used again after it was replaced; the pending replace is run
            // first so that replaceFragment's isAdded check sees it removed.
            getSupportFragmentManager().executePendingTransactions();
            currentF = tabFragments[index];
            replaceFragment(currentF, false);
        }
    };

    private BaseF createTabFragment(int index) {
        switch (index) {
            case 0:
                return NewDeliveryOrderF.newInstance(searchModel);
            case 1:
                return new DeliveryStartHolderF();
            case 2:
                return new DeliveryOrderManageF();
            default:
                // Index 3 falls to the default case.
                return new DelivererManageF();
        }
    }

    /**
     * Opens an order of the start tab for editing in place of the tab's content; the tab stays
     * selected, so historyBack returns to it.
     */
    public void delivOrderModify(DelivOrderEntity order) {
        // A new fragment is made for every edit and is never put in tabFragments, so nothing from
        // an earlier edit carries over except what the shared searchModel holds.
        ModifyDeliveryOrderF fragment = ModifyDeliveryOrderF.newInstance(searchModel);
        fragment.setDeliv(order);
        // currentF must point at the edit screen, because refreshOrder and onShowListExpand cast
        // it to AbstractDeliveryOrderF.
        currentF = fragment;
        replaceFragment(fragment, false);
    }

    /**
     * Leaves an order being modified and shows the selected tab again.
     */
    public void historyBack() {
        // This runs the tab listener instead of setCurrentTab. The same tab is still selected, and
        // setCurrentTab does not call the listener, so it would not bring the tab's fragment back.
        onTabChangedListener.onTabChanged(tabWidget.getSelectedTab());
    }

    /**
     * Reloads the deliverers into the shared model; screens that follow its reload event update
     * their deliverer lists.
     */
    public void delivererLoad() {
        posModel.reloadDeliverer();
    }

    /**
     * Shows the order on screen again, with its customer detail, after the new-customer dialog has
     * closed.
     */
    public void refreshOrder() {
        // This is valid only while an order screen is current: tab 0 or an order being modified.
        // With any other fragment the cast throws ClassCastException.
        AbstractDeliveryOrderF orderF = (AbstractDeliveryOrderF) currentF;
        orderF.refresh();
        orderF.getController().refreshDetail();
    }

    /**
     * Opens the full-screen customer search over the order; when it closes, the order's controller
     * shows the customer chosen there.
     */
    public void onShowListExpand() {
        listExpandF = CDExpanedF.newInstance(searchModel);
        // The controller of the order on screen receives the choice, so the selected customer
        // reaches the order that opened the search.
        listExpandF.setOnModelSelectDoneListener(((AbstractDeliveryOrderF) currentF).getController());
        listExpandF.show(getSupportFragmentManager().beginTransaction(), "listExpand");
    }

    /**
     * Closes the full-screen customer search before another dialog (the new-customer one) opens.
     */
    public void dismissListExpand() {
        // Call this only after onShowListExpand; before that listExpandF is null.
        listExpandF.dismiss();
    }

    /**
     * Opens the new-customer dialog on the shared search model; the listener runs after a customer
     * has been saved there.
     */
    public void onShowNewCustomer(DeliveryCallback.OnSaveListener onSaveListener) {
        NewDeliveryCustomerFD dialog = new NewDeliveryCustomerFD();
        dialog.setSearchModel(searchModel);
        dialog.setOnSaveListener(onSaveListener);
        dialog.show(getSupportFragmentManager().beginTransaction(), "newCustomer");
    }

    /**
     * The list of delivery customers, sortable by name or by sales.
     */
    void onShowCustomerList() {
        ListConfirmFD dialog = new ListConfirmFD();
        dialog.show(getSupportFragmentManager().beginTransaction(), "customerList");
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        // -1 means no order was opened from the start tab.
        this.select = select;
    }
}
