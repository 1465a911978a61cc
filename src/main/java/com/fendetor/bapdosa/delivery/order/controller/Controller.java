/*
 * Base controller that turns the customer inputs held in a SearchModel into a saved delivery
 * customer. validateCustomer asks CustomerService to classify the inputs, and
 * progressValidatingCustomer acts on the result. It inserts a new customer, asks through dialogs
 * how to handle a duplicate name, a duplicate address or a name change, or updates the existing
 * customer's phone number and credit or deposit. Every path that saves goes through SaveService
 * and then calls onCustomerValidationOkayListener with the customer. That listener, detailF and
 * searchByF are never assigned in this class, so they must be set before validation runs.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.PhoneNumberService;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

import java.util.List;

import javax.inject.Inject;

public abstract class Controller {

    /**
     * Holds the current query, modes, selected customer and building, and the typed inputs; nearly
     * every accessor below forwards to it, so it must be non-null before they are used.
     */
    protected SearchModel model;
    protected FragmentManager fragmentManager;
    @Inject
    CustomerService customerService;
    @Inject
    PhoneNumberService phoneNumberService;
    @Inject
    PreviousOrderInfoService previousOrderInfoService;
    @Inject
    DelivererService delivererService;
    @Inject
    SaveService saveService;
    protected CustomerDetailF detailF;
    protected SearchByF searchByF;
    protected Context activity;
    /**
     * Called with the saved customer at the end of every saving path; never assigned in this
     * class.
     */
    protected CustomerService.OnCustomerValidationOkayListener onCustomerValidationOkayListener;

    public Controller() {
        PosApplication.getApplicationComponent().inject(this);
    }

    public Controller(Context activity, FragmentManager fragmentManager, SearchModel model) {
        this();
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.model = model;
    }

    public boolean isBuildingSelected() {
        return model.isBuildingSelected();
    }

    public CustomerEntity getCustomer() {
        return model.getCustomer();
    }

    public void setCustomer(CustomerEntity customer) {
        model.setCustomer(customer);
    }

    public BuildingEntity getBuilding() {
        return model.getBuilding();
    }

    public void setBuilding(BuildingEntity building) {
        model.setBuilding(building);
    }

    public void setQuery(String query) {
        model.setQuery(query);
    }

    public String getQuery() {
        return model.getQuery();
    }

    public void setScreenMode(BuildingService.ScreenMode screenMode) {
        model.setScreenMode(screenMode);
    }

    public BuildingService.ScreenMode getScreenMode() {
        return model.getScreenMode();
    }

    public AbstractDeliveryOrderF.SearchMode getSearchMode() {
        return model.getSearchMode();
    }

    public void setSearchMode(AbstractDeliveryOrderF.SearchMode searchMode) {
        model.setSearchMode(searchMode);
    }

    public CustomerInputsEntity getInputs() {
        return model.getInputs();
    }

    public String getName() {
        return model.getInputs().getName();
    }

    /**
     * Prefers the typed hosu and falls back to the selected customer's stored hosu when the input
     * is null or empty. For example, input "" with a stored hosu "101" gives "101"; that fallback
     * needs a selected customer.
     */
    public String getHosu() {
        String hosu = model.getInputs().getHosu();
        if (TextUtils.isEmpty(hosu)) {
            hosu = getCustomer().getHosu();
        }
        return hosu;
    }

    public boolean isTelChanged() {
        return detailF.isTelChanged();
    }

    /**
     * Passes the resolved hosu, the typed name, the selected customer and the building to
     * CustomerService; progressValidatingCustomer switches on the returned result.
     */
    public CustomerService.CustomerValidationResult validateCustomer() {
        return customerService.validateCustomer(getHosu(), getName(), getCustomer(), getBuilding());
    }

    public void progressValidatingCustomer(CustomerService.CustomerValidationResult result, boolean canCancel) {
        final CustomerEntity customer = getCustomer();
        final AlertBuilder alertBuilder = new AlertBuilder(activity);

        final String hosu = getHosu();
        final String name = getName();

        // This check runs only when canCancel is true. If the customer already has a phone number
        // and the phone fields were edited, any empty part of the typed number shows an alert and
        // returns before anything is saved.
        if (canCancel) {
            String[] inputTel = model.getInputs().getTel();
            // 전화번호를 동시에 입력한경우 비어있는 필드가 있으면 안됨.
            if (!TextUtils.isEmpty(customer.getPhoneNumber())) {
                for (String tel : inputTel) {
                    if (TextUtils.isEmpty(tel) && isTelChanged()) {
                        alertBuilder.setMessage("전화번호에 빈 항목이 있습니다");
                        alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertBuilder.show();
                        return;
                    }
                }
            }
        }
        // The credit input is scaled by 1000 and rounded, e.g. 12.5 becomes 12500; setDebtValue
        // divides by 1000 on the way back.
        final int credit = (int) Math.round(model.getInputs().getCredit() * 1000);
        // Each case either saves through a helper, asks the user before saving, or shows an alert
        // and returns without saving.
        switch (result) {
            case INSERT_NEW_CUSTOMER: {// 고객 정보가 아예 존재하지 않음. 새로 생성.
                insertNewCustomer(hosu, name, credit);
                break;
            }
            case CUSTOMER_NAME_DUPLICATE: {// 동일한 상호가 이미 존재. '동일한 상호가 존재합니다 임의로 상호를 바꿀까요?"
                duplicateCustomer(customer, hosu, name, credit);
                break;
            }
            case ADDRESS_DUPLICATE: {// 주소가 이미 존재.
                duplicateAddress(customer, hosu, name, credit);
                break;
            }
            case NEED_TO_UPDATE_ADDRESS: {// 고객은 존재하지만 주소가 비어있슴.
                customer.setHosu(hosu);
                customer.setDeliveryCustomer(true);
                progressValidatingCustomer2(customer, credit);
                break;
            }
            case ADD_CUSTOMER_NAME: {// 고객이 존재하지만 상호명이 비어있었는데 상호명을 추가 한 경우.
                customer.setName(name);
                progressValidatingCustomer2(customer, credit);
                break;
            }
            case UPDATE_CUSTOMER_NAME: {// 고객의 상호명을 바꾸는 경우.
                // Reloads the stored record to compare it with the edited in-memory customer; if
                // the stored name is empty, the new name is applied without asking.
                final CustomerEntity previous = customerService.selectById(customer.getId());
                if (TextUtils.isEmpty(previous.getName())) {
                    customer.setName(name);
                    progressValidatingCustomer2(customer, credit);
                    break;
                }
                alertBuilder.setMessage(String.format("상호를 '%s'로 수정하시겠습니까?", name)).setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customer.setName(name);
                        progressValidatingCustomer2(customer, credit);
                    }
                }).setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    // Declining puts the stored name back on the in-memory customer, writes it
                    // into the model and redraws the details if that fragment is attached; nothing
                    // is saved.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customer.setName(previous.getName());
                        setCustomer(customer);
                        if (detailF.isAdded()) {
                            detailF.onShowDetails();
                        }
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
                break;
            }
            case PROGRESS: {
                progressValidatingCustomer2(customer, credit);
                break;
            }
            case EMPTY_BUILDING: {
                // The message depends on the screen mode: Building and Dong have their own
                // warnings, and any other mode keeps the generic save-failure text.
                BuildingService.ScreenMode screenMode = getScreenMode();
                int msg = R.string.toast_msg_failed_save;
                if (screenMode == BuildingService.ScreenMode.Building) msg = R.string.warning_empty_building;
                else if (screenMode == BuildingService.ScreenMode.Dong) msg = R.string.warning_empty_dong;
                else if (screenMode == BuildingService.ScreenMode.Dong) msg = R.string.warning_empty_dong;
                alertBuilder.setMessage(msg)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            }
            case EMPTY_HOSU: {
                alertBuilder.setMessage("호수(번지수)는 반드시 입력하셔야 합니다.")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            }
            default: {
                alertBuilder.setMessage("오류가 발생했습니다")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            }
        }
    }

    /**
     * Looks up customers already stored at this building and hosu and shows the first one in a
     * dialog. Exit and cancel clear the whole search; save inserts a new customer with the typed
     * name anyway. If the lookup returns nothing, no dialog appears and nothing is saved.
     */
    private void duplicateAddress(CustomerEntity customer, final String hosu, final String name, final int credit) {
        final List<CustomerEntity> previousList = customerService.getRAddress(customer.getBuildingId(), hosu);
        if (previousList.size() <= 0) return;
        final View duplicateView = getDialogView(R.layout.address_duplicate_popup, previousList.get(0));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(duplicateView);
        // With cancel turned off, the dialog closes only through its three buttons, and each one
        // dismisses it explicitly.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                clear();
            }
        };
        duplicateView.findViewById(R.id.exit).setOnClickListener(onClickListener);
        duplicateView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        duplicateView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                String previousName = "";
                int size = previousList.size();
                for (CustomerEntity entity : previousList) {
                    if (!TextUtils.isEmpty(entity.getName())) {
                        previousName = entity.getName();
                        break;
                    }
                }
                insertNewCustomer(hosu, name, credit);
            }
        });
    }

    /**
     * Shows the first stored customer with the same name and offers an alternative name from
     * CustomerService; save inserts a new customer under that alternative name, not the typed one.
     * getRName must return at least one entry, or get(0) throws.
     */
    private void duplicateCustomer(CustomerEntity customer, final String hosu, String name, final int credit) {
        final CustomerEntity previous = (CustomerEntity) customerService.getRName(name).get(0);
        View duplicateView = getDialogView(R.layout.name_duplicate_popup, previous);
        TextView alertTxt = (TextView) duplicateView.findViewById(R.id.alert);
        final String altName = customerService.getCustomerNameDoNotAllowDuplication(customer);
        alertTxt.setText(String.format("입력하신 상호와 동일한 상호가 이미 존재합니다 '%s'로 등록할까요?", altName));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(duplicateView).setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                clear();
            }
        };
        duplicateView.findViewById(R.id.exit).setOnClickListener(onClickListener);
        duplicateView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        duplicateView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                insertNewCustomer(hosu, altName, credit);
            }
        });
    }

    /**
     * Builds a delivery customer from the selected building and the typed inputs, saves it,
     * records the first element of the typed phone array as the previous tel, and notifies the
     * listener; the tel array must have at least one element.
     */
    private void insertNewCustomer(String hosu, String name, int credit) {
        final CustomerEntity customer = CustomerEntity.createDeliveryCustomer(getBuilding(), hosu, name, model.getInputs().getTel(), credit);
        saveService.saveCustomer(customer);
        previousOrderInfoService.setPreviousTel(model.getInputs().getTel()[0]);
        onCustomerValidationOkayListener.onCustomerValidationOkayListener(customer);
    }

    /**
     * A customer without a phone number takes the typed number directly; a customer with one goes
     * through modifyPhoneNumber, which compares the numbers first.
     */
    private void progressValidatingCustomer2(CustomerEntity customer, int credit) {
        if (!customer.hasPhoneNumber()) {
            customer.setPhoneNumber(model.getInputs().getTel());
            previousOrderInfoService.setPreviousTel(model.getInputs().getTel()[0]);
            updatDebt(customer, credit);
        } else {
            modifyPhoneNumber(customer, credit);
        }
    }

    /**
     * Adds the typed number only when all three parts are filled and no active stored number
     * equals it. Every branch ends in updatDebt, so the credit is always saved. The tel array must
     * have at least three elements.
     */
    private void modifyPhoneNumber(CustomerEntity customer, int credit) {
        String[] tel = model.getInputs().getTel();
        boolean needUpdate = false;
        boolean isSamePhoneNumber = false;
        //전화번호가 비어있음
        if (TextUtils.isEmpty(tel[0]) || TextUtils.isEmpty(tel[1]) || TextUtils.isEmpty(tel[2])) {
            updatDebt(customer, credit);
            return;
        }
        //전화번호가 비어있지 않음 combine
        PhoneNumberEntity newPhoneNumber = PhoneNumberEntity.addPhoneNumber(customer, tel[0], tel[1], tel[2]);
        //기존에 전화번호가 없었다면 업데이트
        if (!customer.hasPhoneNumber()) {
            needUpdate = true;
        } else {
            for (PhoneNumberEntity phoneNumberEntity : customer.getPhoneNumbers()) {
                if (!phoneNumberEntity.getDeleted()) {
                    if (phoneNumberEntity.equals(newPhoneNumber)) {//전화번호가 이미 등록이 되어 있는 경우
                        isSamePhoneNumber = true;
                        break;
                    }
                }
            }
        }
        if (needUpdate) {
            updatDebt(customer, credit);
            return;
        } else {
            // A number that matches an active entry is not set again. Deleted entries are skipped
            // in the comparison, so typing a deleted number sets it again.
            if (!isSamePhoneNumber) {
                customer.setPhoneNumber(model.getInputs().getTel());
                previousOrderInfoService.setPreviousTel(model.getInputs().getTel()[0]);
            }
            updatDebt(customer, credit);
        }
    }

    /**
     * A positive credit is stored as total credit, and a negative one as total deposit after
     * negation; zero changes neither. For example, -2500 sets the total deposit to 2500. The
     * customer is then saved and the listener is notified.
     */
    private void updatDebt(CustomerEntity customer, int credit) {
        if (credit > 0) {
            customer.setTotalCredit(credit);
        } else if (credit < 0) {
            credit *= -1;
            customer.setTotalDeposit(credit);
        }
        saveService.saveCustomer(customer);
        onCustomerValidationOkayListener.onCustomerValidationOkayListener(customer);
    }

    /**
     * Resets the model; then, only for fragments currently attached, returns the search view to
     * its initial mode and clears the details.
     */
    public void clear() {
        model.clear();
        if (searchByF.isAdded()) {
            searchByF.switchToInitialMode();
        }
        if (detailF.isAdded()) {
            detailF.onClear();
        }
    }

    /**
     * Inflates the given popup layout and fills in the name, the building name with the hosu, and
     * the phone field only when the customer has a number; any layout passed here must contain
     * those view ids.
     */
    private View getDialogView(int res, CustomerEntity customer) {
        View duplicateView = View.inflate(activity, res, null);
        ((TextView) duplicateView.findViewById(R.id.name)).setText(customer.getName());
        ((TextView) duplicateView.findViewById(R.id.addr)).setText(String.format("%s %s", customer.getBuilding().getName(), customer.getHosu()));
        if (customer.hasPhoneNumber())
            ((TextView) duplicateView.findViewById(R.id.phoneNumber1)).setText(customer.getFormattedPhoneNumber());
        return duplicateView;
    }

    public void restore() {
        model.restore();
    }

    public void setDebtValue(double value) {
        // Nothing happens when the details fragment is not attached, so the value is dropped
        // rather than kept for later.
        if (detailF.isAdded()) {
            detailF.setDebtValue(value / 1000);
        }
    }


    public SearchByF.SelectMode getSelectMode() {
        return model.getSelectMode();
    }


    /**
     * Empty in this class, so calls have no effect unless a subclass overrides it.
     */
    public void showHosuInput(String hosu, String name) {
    }
}
