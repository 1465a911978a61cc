/*
 * Searches customers by phone contact and lists the matches under a new-customer row; a tap loads
 * the full customer and passes it to the model and onCustomerSelectListener. The query comes from
 * the model's query or, when that is empty, from a digits-only name input, and onSearch runs it
 * and rebuilds the list adapter. Mode changes switch between the number pad and the credit pad,
 * since this layout has no category table.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.CustomerInfoByContact;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.OrderSearchNumberAdapter;

import java.util.List;

public abstract class SearchByNumberAbstract extends SearchByF {

    private ListView listView;
    /**
     * Contact rows from the last onSearch. The field stays null until the first search, and list
     * row n maps to index n - 1.
     */
    private List<CustomerInfoByContact> phoneList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_order_bottom_customer_search_number_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init Phone Number pad
        numPad = (NumberSender)view.findViewById(R.id.num_pad);
        numPad.init(numPad, onKeySender);

        //init Phone Number pad
        creditPad = (NumberSender)view.findViewById(R.id.phone_pad);
        creditPad.init(creditPad, onKeySender);
        // Unlike the name search, onViewCreated leaves numPad visible and does not call
        // switchToInitialMode, so no onClear happens on creation.
        creditPad.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(android.R.id.list);

        attachAdapterViewWithOnItemClickListener();
    }

    @Override
    protected void attachAdapterViewWithOnItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //신규고객
                    detachAdapterViewWithOnItemClickListener();
                    onClickNewCustomer();

                } else {
                    // Row 0 is the new-customer action, so position 3 reads phoneList.get(2). The
                    // customer is reloaded by id and given the phone number id of the tapped
                    // contact row, so the chosen number travels with it.
                    CustomerInfoByContact customerInfoByContact = phoneList.get(position - 1);
                    CustomerEntity customerEntity = customerService.selectById(customerInfoByContact.getId());
                    if ((customerEntity != null) && (onCustomerSelectListener != null)) {
                        customerEntity.setPhoneNumberId(customerInfoByContact.getPhoneNumberId());
                        // The building is stored before the customer only when a building id is
                        // present. A null customer or a missing listener makes the tap do nothing.
                        if (customerEntity.hasBuildingId()) {
                            BuildingEntity buildingEntity = buildingService.selectById(customerEntity.getBuildingId());
                            getModel().setBuilding(buildingEntity);
                        }
                        getModel().setCustomer(customerEntity);

                        onCustomerSelectListener.onHosuSelectedListener();
                    }
                }
            }
        });
    }

    @Override
    protected void detachAdapterViewWithOnItemClickListener() {
        listView.setOnItemClickListener(null);
        touchHandler.sendEmptyMessageDelayed(483, 500);
    }

    @Override
    protected String getQuery() {
        String query = "";
        // A model query takes precedence. Otherwise the name input is used only if it is all
        // digits, so a name such as abc yields an empty query.
        if (TextUtils.isEmpty(getModel().getQuery())) {
            String name = getModel().getInputs().getName();
            if (TextUtils.isDigitsOnly(name)) {
                query = name;
            }
        } else {
            query = getModel().getQuery();
        }
        return query;
    }

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtBottomOfOrder;
    }

    abstract protected void onClickNewCustomer();

    @Override
    public void abstractModeBack(SelectMode selectMode) {
        // Going back resets the mode to Category and shows its number pad, whichever mode is left.
        switch (selectMode) {
            // Both modes fall through to one reset that sets visibility directly, without
            // displayButtons or onClear.
            case PhoneNumber:
            case Credit:
                getModel().setSelectMode(SelectMode.Category);
                numPad.setVisibility(View.VISIBLE);
                creditPad.setVisibility(View.GONE);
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

    private void refresh() {
        OrderSearchNumberAdapter orderSearchNumberAdapter = new OrderSearchNumberAdapter(phoneList);
        listView.setAdapter(orderSearchNumberAdapter);
    }

    @Override
    public void onSearch() {
        phoneList = customerService.selectByContact(getQuery(), true);
        refresh();
    }

    private void displayButtons() {
        // Only Credit shows the credit pad; every other mode, Category included, shows numPad.
        creditPad.setVisibility(getModel().getSelectMode() == SelectMode.Credit ? View.VISIBLE : View.GONE);
        numPad.setVisibility((getModel().getSelectMode() == SelectMode.Credit ? View.GONE : View.VISIBLE));
    }
}
