/*
 * Shows delivery customers in a grid, filtered by the initial consonant picked in a category
 * table, and hands the tapped customer to the model and onCustomerSelectListener. onViewCreated
 * binds the pads and the table inherited from SearchByF, attaches the grid listener and enters
 * Category mode. onCategorySelected and onSearch then fill customerList and rebuild the adapter.
 * The grid's leading rows are actions, so the click handler maps positions to list indexes using
 * the getSearchCustomerMode that each subclass supplies. displayButtons derives pad and table
 * visibility from the model's select mode.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.CategoryTableWidget;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.NameSearchAdapter;

public abstract class SearchByNameAbstractF extends SearchByF implements CategoryTableWidget.OnCategorySelectedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deliv_search_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are hidden for name search; numPad is bound to large_backspace_pad below, not
        // to num_pad.
        view.findViewById(R.id.num_pad).setVisibility(View.GONE);
        view.findViewById(R.id.building_search).setVisibility(View.GONE);

        //init Last Four Number Pad
        numPad = (NumberSender) view.findViewById(R.id.large_backspace_pad);
        numPad.init(numPad, onKeySender);
        numPad.setVisibility(View.GONE);

        //init Phone Number pad
        creditPad = (NumberSender)view.findViewById(R.id.phone_pad);
        creditPad.init(creditPad, onKeySender);
        creditPad.setVisibility(View.GONE);

        //Korean AlphaBet Search
        table = (CategoryTableWidget) view.findViewById(R.id.customer_search);
        table.init();
        table.setOnCategorySelectedListener(this);

        //GridView
        gridView = (GridView) view.findViewById(R.id.gridView);

        getArguments();

        //Hide Table
        View third_column = view.findViewById(R.id.third_column);
        third_column.setVisibility(View.GONE);

        View second_column = view.findViewById(R.id.second_column);
        second_column.setVisibility(View.GONE);

        // Grid width follows the device: 3 columns on phones, 4 when PosApplication reports a
        // tablet.
        int columnCount = 3;
        if (PosApplication.getInst().isTablet()) {
            columnCount = 4;
        }

        gridView.setNumColumns(columnCount);

        // switchToInitialMode calls onCustomerSelectListener.onClear without a null check, so that
        // listener must already be set when the view is created.
        attachAdapterViewWithOnItemClickListener();

        switchToInitialMode();
    }

    @Override
    protected void attachAdapterViewWithOnItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerEntity customerEntity;
                // Row 0 is always the new-customer action. In AtBottomOfOrder mode row 1 is the
                // expand action and customers start at row 2, so position 5 reads
                // customerList.get(3). In other modes customers start at row 1, so position 5
                // reads customerList.get(4).
                if (position == 0) {
                    // Removing the listener makes the grid ignore further taps until it is
                    // attached again; detach also posts message 483 to touchHandler after 500 ms.
                    detachAdapterViewWithOnItemClickListener();
                    onClickNewCustomer();
                } else {
                    if (getSearchCustomerMode() == DeliveryFA.SearchCustomerMode.AtBottomOfOrder) {
                        if (position == 1) {
                            detachAdapterViewWithOnItemClickListener();
                            onExpandList();
                        } else {
                            if (position > 1) {
                                customerEntity = customerList.get(position - 2);
                                getModel().setSelectMode(SelectMode.Category);
                                setCustomer(customerEntity);
                            }
                        }
                    } else {
                        if (position > 0) {
                            customerEntity = customerList.get(position - 1);
                            setCustomer(customerEntity);
                            getModel().setSelectMode(SelectMode.Category);

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void detachAdapterViewWithOnItemClickListener() {
        gridView.setOnItemClickListener(null);
        touchHandler.sendEmptyMessageDelayed(483, 500);
    }

    private void setCustomer(CustomerEntity customerEntity) {
        // Does nothing when the entity or the listener is null. The building is loaded and stored
        // before the customer only when the customer has a building id; otherwise the model keeps
        // whatever building it already held.
        if ((customerEntity != null) && (onCustomerSelectListener != null)) {
            if (customerEntity.hasBuildingId()) {
                BuildingEntity buildingEntity = buildingService.selectById(customerEntity.getBuildingId());
                getModel().setBuilding(buildingEntity);
            }
            getModel().setCustomer(customerEntity);
            onCustomerSelectListener.onHosuSelectedListener();
        }
    }

    private void refresh() {
        NameSearchAdapter nameSearchAdapter = new NameSearchAdapter(customerList, getSearchCustomerMode());
        gridView.setAdapter(nameSearchAdapter);
    }

    @Override
    public void onSearch() {
        customerList = customerService.selectByNameUnicodeRange(getQuery(), CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.Delivery);
        refresh();
    }

    @Override
    public void onCategorySelected(int hangulKey) {
        // Re-queries only when a different key is picked or the inherited changed flag forces it,
        // and it clears that flag. Key 0 lists every delivery customer through an empty name
        // range. Any other key k queries initial consonant k - 1, so key 3 asks
        // selectListByChosung for 2.
        if (this.hangulKey != hangulKey || changed) {
            this.hangulKey = hangulKey;

            changed = false;

            customerList = (this.hangulKey == 0)
                    ? customerService.selectByNameUnicodeRange("", CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.Delivery)
                    : customerService.selectListByChosung((this.hangulKey - 1), CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.Delivery);

            // onKeyboardHide is called without a null check, so it must be set whenever
            // hideKeyboardFrom is set.
            if (hideKeyboardFrom != null) {
                hideKeyboard(hideKeyboardFrom);
                onKeyboardHide.onKeyboardHide();
            }

            refresh();
        }
    }

    protected abstract void onClickNewCustomer();

    private void onExpandList() {
        ((DeliveryFA) getContext()).onShowListExpand();
    }

    @Override
    protected String getQuery() {
        return TextUtils.isEmpty(getModel().getQuery()) ? "" : getModel().getQuery();
    }

    @Override
    public void abstractModeBack(SelectMode selectMode) {
        // Leaving PhoneNumber or Credit returns to Category mode, which also clears the selection
        // through onClear; any other mode is left unchanged.
        switch (selectMode) {
            case PhoneNumber:
                switchToInitialMode();
                break;

            case Credit:
                switchToInitialMode();
                break;

            default:
                //nothing
        }
    }

    @Override
    public void switchToInitialMode() {
        getModel().setSelectMode(SelectMode.Category);
        displayButtons();
        onCustomerSelectListener.onClear();
    }

    @Override
    public void switchModeToCreditPad() {
        getModel().setSelectMode(SelectMode.Credit);
        displayButtons();
    }

    @Override
    public void switchModeToNumberPad() {
        getModel().setSelectMode(SelectMode.PhoneNumber);
        displayButtons();
    }

    private void displayButtons() {
        SelectMode selectMode = getModel().getSelectMode();
        creditPad.setVisibility(selectMode == SelectMode.Credit ? View.VISIBLE : View.GONE);
        // Category shows only the table, and Credit shows only the credit pad. PhoneNumber, like
        // any other mode, shows numPad and hides the table and the credit pad.
        numPad.setVisibility((selectMode == SelectMode.Category) || (selectMode == SelectMode.Credit) ? View.GONE : View.VISIBLE);

        table.setVisibility(selectMode == SelectMode.Category ? View.VISIBLE : View.GONE);
    }
}
