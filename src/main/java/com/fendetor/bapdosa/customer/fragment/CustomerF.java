/*
 * Shows a grid of customers that can be narrowed by the search box, by a category key from
 * CategoryTableWidget and by customer type, and lets the user select, deselect, delete, open or
 * add a customer. Every query replaces customerList, and refresh then builds a new adapter over it
 * and re-finds the confirmed customer. Selection state is shared across gridSelection (the cell
 * tapped), selectedCellPosition (the confirmed cell), previousSelectedCustomer and
 * toggleSelectButton. Both listeners must be set before a selection or finish happens, because
 * doSelect, onDataTransfer and doFinish call them directly.
 */
package com.fendetor.bapdosa.customer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.CategoryTableWidget;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.GridViewDoubleTap;
import com.fendetor.bapdosa.customer.activity.BillCollectCustomerDetailFA;
import com.fendetor.bapdosa.customer.activity.CustomerDetailFA;
import com.fendetor.bapdosa.customer.activity.FromDepositCustomerDetailFA;
import com.fendetor.bapdosa.customer.adapter.CustomerSelectAdapter;
import com.fendetor.bapdosa.customer.dialog.InsertCustomerFD;
import com.fendetor.bapdosa.special.activity.BillCollectFA;
import com.fendetor.bapdosa.special.activity.DepositFA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class CustomerF extends BaseF implements CategoryTableWidget.OnCategorySelectedListener, OnDataTransferListener {

    /**
     * Request code for the detail screen; onActivityResult reloads the list only when that screen
     * returns with result code 7.
     */
    final static public int CUSTOMER_TO_DETAIL = 1;
    final static public int INSERT_DELIVERY_CUSTOMER = 6294;
    final static public String CUSTOMER_TYPE = "customerType";

    @Inject
    CustomerService customerService;

    EditText inputForm;

    GridViewDoubleTap gridView;

    private CustomerSelectAdapter adapter;
    private OnButtonBackPressed onButtonBackPressed;
    private OnDataTransferListener onDataTransferListener;

    /**
     * Runs a search on every edit; it is kept in a field so onStop and onResume can detach and
     * reattach this same instance.
     */
    TextWatcher textWatcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            onSearchCustomer(s.toString());
        }
    });

    /** 기본설정으로 넘어온 고객아이디 존재 시 */
    private String customerId;

    /**
     * Maps the detail button's view to its grid position and marks that cell as tapped, then opens
     * a detail activity chosen by the host activity's class name.
     */
    View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            int position = gridView.getPositionForView(v);
            setClickItem(position);

            String className = getActivity().getLocalClassName();
            // Keeps only the text after the last dot, e.g. "special.activity.DepositFA" becomes
            // "DepositFA"; with no dot, lastIndexOf gives -1 and the whole name is kept.
            className = className.substring(className.lastIndexOf(".") + 1, className.length());

            Intent nextIntent = null;
            if (className.equals(BillCollectFA.class.getSimpleName()))
                nextIntent = new Intent(getContext(), BillCollectCustomerDetailFA.class);
            else if (className.equals(DepositFA.class.getSimpleName()))
                nextIntent = new Intent(getContext(), FromDepositCustomerDetailFA.class);
            else
                nextIntent = new Intent(getContext(), CustomerDetailFA.class);

            // gridSelection was just set by setClickItem, so this is the id of the tapped cell.
            nextIntent.putExtra("customer_id", customerList.get(gridSelection).getId());
            startActivityForResult(nextIntent, CUSTOMER_TO_DETAIL);
        }
    };

    /**
     * Set by setCustomerType so that onCategorySelected reloads even when the key is unchanged.
     */
    boolean changed = false;
    /**
     * -1 means no cell is tapped, and checkItemEvents then takes the new-customer path.
     */
    private int gridSelection = -1;
    /**
     * Starts at -2 so that no position, not even the -1 "none" value, matches it before the first
     * confirmed selection.
     */
    private int selectedCellPosition = -2;
    /**
     * 0 means all customers; any other value k is passed as k - 1 to selectListByChosung.
     */
    private int hangulKey = 0;

    private CustomerService.CustomerType customerType = CustomerService.CustomerType.All;
    /**
     * True while the tapped cell is the confirmed one, so the select button acts as deselect.
     */
    private boolean toggleSelectButton = false;
    /**
     * Compared with == in refresh and checkItemEvents, so it is only found again if a new list
     * holds this same instance.
     */
    private CustomerEntity previousSelectedCustomer = null;

    private List<CustomerEntity> customerList = new ArrayList<>();

    public CustomerF() {
        // Required empty public constructor
    }

    public void setOnButtonBackPressed(OnButtonBackPressed onButtonBackPressed) {
        this.onButtonBackPressed = onButtonBackPressed;
    }

    /**
     * While attached, the type change reloads the list under the current key; before that, the
     * type is only stored and used by the first query.
     */
    public void setCustomerType(CustomerService.CustomerType customerType) {
        this.customerType = customerType;

        if (isAdded()) {
            changed = true;
            onCategorySelected(hangulKey);
        }
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.customer_f, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A customer_id extra on the host activity's intent overrides any value given through
        // setCustomerId.
        Intent intent = getActivity().getIntent();

        if(intent != null && intent.hasExtra("customer_id")) {
            customerId = intent.getExtras().getString("customer_id");
        }

        CategoryTableWidget categoryTableWidget = (CategoryTableWidget) view.findViewById(R.id.building_search);
        categoryTableWidget.init();
        categoryTableWidget.setOnCategorySelectedListener(this);

        // A single tap only highlights and marks the cell; a double tap also runs checkItemEvents,
        // just as the select button does.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.setSelectedItem(position);
                setClickItem(position);
            }
        });

        gridView.setOnItemDoubleClickListener(new GridViewDoubleTap.OnItemDoubleClickListener() {
            @Override
            public void onItemDoubleClick(GridViewDoubleTap parent, View view, int position, long id) {
                Log.d("CustomerF,", "double tab");
                adapter.setSelectedItem(position);
                setClickItem(position);
                checkItemEvents();
            }
        });

        // Returning true consumes the touch, so the field's own touch handling does not run and
        // only showKeyboard acts on it.
        inputForm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard(v);
                return true;
            }
        });

        inputForm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 완료(6) 또는 검색(3) 키
                if (actionId == 6 || actionId == 3) {
                    hideKeyboard(v);
                    String keyword = v.getEditableText().toString();
                    onSearchCustomer(keyword);
                    return true;
                }
                return false;
            }
        });

        inputForm.addTextChangedListener(textWatcher);

        // Clearing gridSelection makes checkItemEvents take the insert path instead of selecting.
        view.findViewById(R.id.btn_new_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridSelection = -1;
                checkItemEvents();
            }
        });

        view.findViewById(R.id.btn_del_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion needs a tapped cell that is still inside the list; otherwise an error
                // alert is shown.
                if(gridSelection != -1 && customerList.size() > gridSelection) {

                final CustomerEntity customerEntity = customerList.get(gridSelection);
                String warning = getActivity().getString(R.string.del_customer_warning);
                AlertBuilder builder = new AlertBuilder(getContext());
                builder.setTitle(R.string.del_customer);
                builder.setMessage(String.format(warning, customerEntity.getName()));
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the entry from both the local list and the service; the adapter
                        // holds this same list, so a notify is enough to redraw it.
                        customerList.remove(gridSelection);
                        customerService.remove(customerEntity);
                        gridSelection = -1;
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                }
                else {
                    AlertBuilder builder = new AlertBuilder(getContext());
                    builder.setTitle("");
                    builder.setMessage(R.string.del_customer_error);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    protected void bindView(View v) {
        inputForm = (EditText) view.findViewById(R.id.edit_search);
        gridView = (GridViewDoubleTap) view.findViewById(R.id.gridView);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFinish();
            }
        });

        view.findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkItemEvents();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Loads all customers, then preselects the one whose id equals customerId;
        // findSelectedCustomer reports that customer through doSelect.
        onSearchCustomer("");

        int position = 0;

        for(CustomerEntity customer : customerList) {

            if (customer.getId().equals(customerId)) {
                findSelectedCustomer(position);
            }

            position++;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == CustomerF.CUSTOMER_TO_DETAIL && resultCode == 7) {
            onSearchCustomer("");
        }
    }

    @Override
    public void onStop() {
        // Detached while stopped so that text changes trigger no searches.
        inputForm.removeTextChangedListener(textWatcher);
        super.onStop();
    }

    @Override
    public void onResume() {
        inputForm.addTextChangedListener(textWatcher);
        super.onResume();
    }

    @Override
    public void onDataTransfer(int requestCode, Object data) {
        // Accepts only code 3 with a non-null customer, which InsertCustomerFD sends through this
        // fragment; the new customer is passed on and the screen closes.
        if (requestCode == 3 && data != null) {
            CustomerEntity customerEntity = (CustomerEntity) data;
            onDataTransferListener.onDataTransfer(3, customerEntity);
            doFinish();
        }
    }

    private void findSelectedCustomer(int position){
        gridSelection = position;
        adapter.setSelectedItem(gridSelection);
        doSelect(true);
    }

    void doFinish() {
        hideKeyboard(inputForm);
        onButtonBackPressed.onButtonBackPressed();
    }

    /**
     * Handles the select button and double taps. If a cell is tapped: deselect when it is the
     * confirmed one, select and finish when nothing is confirmed, or ask before switching to a
     * different customer. If no cell is tapped, open insertion, asking first when a customer is
     * already confirmed.
     */
    void checkItemEvents() {

        hideKeyboard(inputForm);

        if (gridSelection > -1) {
            if (toggleSelectButton)
            {
                adapter.setSelectedItem(-1);
                doSelect(false);
            }
            else if (previousSelectedCustomer == null) {
                doSelect(true);
                doFinish();
            }
            else {
                // Identity check; tapping the already confirmed customer with the toggle off does
                // nothing.
                if (customerList.get(gridSelection) != previousSelectedCustomer) {

                    String warnning = "'%s'에서 '%s'로 고객님을 변경하시겠습니까?";
                    warnning = String.format(warnning, previousSelectedCustomer.getName(), customerList.get(gridSelection).getName());

                    AlertBuilder builder = new AlertBuilder(getContext());
                    builder.setTitle("고객 변경");
                    builder.setMessage(warnning);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSelect(true);
                            doFinish();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
        else {

            if (previousSelectedCustomer != null){

                String warnning = "'%s'고객님을 취소하고 단골 고객님을 새로 입력하시겠습니까?";
                warnning = String.format(warnning, previousSelectedCustomer.getName());

                AlertBuilder builder = new AlertBuilder(getContext());
                builder.setTitle("고객 변경");
                builder.setMessage(warnning);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        insertCustomer();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On cancel the confirmed cell becomes the tapped one again, which also
                        // sets the button back to deselect.
                        gridSelection = selectedCellPosition;
                        adapter.setSelectedItem(selectedCellPosition);
                        setClickItem(selectedCellPosition);
                    }
                });
                builder.show();
            }
            else
                insertCustomer();
        }
    }

    /**
     * Example: with selectedCellPosition 4, tapping cell 4 turns the button into deselect and
     * tapping cell 2 turns it into select.
     */
    private void setClickItem(int position) {
        gridSelection = position;
        toggleSelectButton(gridSelection == selectedCellPosition);
    }

    // 배달 고객 유형은 여기서 신규고객 입력창을 띄우지 않음
    private void insertCustomer() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        InsertCustomerFD insertCustomerFD;

        // Delivery and DeliveryWithCredit open no dialog, so nothing happens for them.
        switch (customerType) {

            case Delivery:
            case DeliveryWithCredit:
                break;
            default:
                insertCustomerFD = new InsertCustomerFD();
                insertCustomerFD.setCustomerType(customerType);
                // Prefills the new customer's name with the current search text.
                insertCustomerFD.setDefaultName(inputForm.getText().toString());
                insertCustomerFD.setOnDataTransferListener(this);
                insertCustomerFD.show(ft, "dialog");
                break;
        }
    }

    private void onSearchCustomer(String search) {
        customerList = customerService.selectByNameUnicodeRange(search, CustomerService.OrderBy.OrderByName, customerType);
        refresh();
    }

    /**
     * With true, gridSelection must index customerList; the customer is reported with code 3, and
     * its cell and object are remembered. With false, null is reported and the remembered customer
     * and both positions are cleared to -1.
     */
    private void doSelect(boolean isSelect) {
        CustomerEntity customerEntity = null;

        if (isSelect) {
            customerEntity = customerList.get(gridSelection);
            onDataTransferListener.onDataTransfer(3, customerEntity);
            selectedCellPosition = gridSelection;
            previousSelectedCustomer = customerEntity;
        }
        else {
            onDataTransferListener.onDataTransfer(3, null);
            previousSelectedCustomer = null;
            gridSelection = selectedCellPosition = -1;
        }

        toggleSelectButton(isSelect);
    }

    private void toggleSelectButton(boolean toggle) {
        // The caption is "선택" when off and "선택해제" when on, and the flag keeps the state that
        // checkItemEvents reads.
        String caption = (toggle == false) ? "선택" : "선택해제";
        textView(caption, R.id.btn_select);
        toggleSelectButton = toggle;
    }

    //고객이름순 정렬
    public void sortByName(){
        // Sorts in place; the adapter shares this list, so notifying it is enough.
        Collections.sort(customerList, new NameOrderListComparator());
        adapter.notifyDataSetChanged();
    }

    //매출순 정렬
    public void sortBySales(){
        Collections.sort(customerList, new SalesOrderListComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategorySelected(int key) {
        // Tapping the same key again does nothing unless changed was set.
        if (hangulKey != key || changed) {
            hangulKey = key;
            changed = false;
            // Example: key 0 loads every name, and key 1 calls selectListByChosung(0, ...).
            customerList = (hangulKey == 0) ?
                    customerService.selectByNameUnicodeRange("", CustomerService.OrderBy.OrderByName, customerType) :
                    customerService.selectListByChosung(hangulKey - 1, CustomerService.OrderBy.OrderByName, customerType);

            refresh();
            hideKeyboard(inputForm);
        }
    }

    private void refresh() {
        // A new adapter is needed because each query returns a different list object.
        adapter = new CustomerSelectAdapter(customerList, detailClickListener);
        gridView.setAdapter(adapter);
        // Cleared because positions in the old list no longer apply.
        gridSelection = -1;

        int position = 0;

        for(CustomerEntity customer : customerList) {

            // If the confirmed customer is in the new list, it is selected again at its new
            // position and reported again through doSelect.
            if(customer == previousSelectedCustomer) {
                findSelectedCustomer(position);
            }

            position++;
        }
    }

    private class NameOrderListComparator implements Comparator<CustomerEntity> {
        @Override
        public int compare(CustomerEntity customer1, CustomerEntity customer2) {
            return customer1.getName().compareTo(customer2.getName());
        }
    }

    /** 매출이 높은순 정렬 */
    private class SalesOrderListComparator implements Comparator<CustomerEntity> {
        @Override
        public int compare(CustomerEntity customer1, CustomerEntity customer2) {
            // Higher sales come first: 500 against 300 returns -1, so 500 sorts ahead, and equal
            // totals return 0.
            int baseAmount = customer1.getTotalSales();
            int nextAmount = customer2.getTotalSales();

            if (baseAmount > nextAmount) {
                return -1;
            } else {
                return baseAmount == nextAmount ? 0 : 1;
            }
        }
    }
}
