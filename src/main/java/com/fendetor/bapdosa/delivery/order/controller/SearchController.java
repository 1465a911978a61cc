/*
 * Builds all four search forms once, then keeps the search form in the work area and the customer
 * detail form in the detail container in step with the current search mode, replacing fragments
 * only when they differ. Subclasses supply the concrete forms through the abstract factory
 * methods, and this class wires each form's callbacks back to itself. Input from the forms is
 * routed through here: the back key goes to the search form, other keys and appended text go to
 * the detail form, and a query change in the detail form reruns the search on the search form.
 * init must run before onSearchUI or any routing method, because those read the forms that init
 * creates and selects.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNameAbstractF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNumberAbstract;
import com.fendetor.bapdosa.delivery.order.search.SearchByStructureSetAbstractF;

import javax.inject.Inject;

/** 주문화면 전체를 조정하는 Controller */
public abstract class SearchController extends Controller implements NumberSender.OnKeySender, CustomerDetailF.OnQueryChangedListener, SearchByF.OnCustomerSelectListener, DeliveryCallback.OnDialogSwitchListener {
    /**
     * Fetched from the model component when the controller is constructed.
     */
    protected PosModel posModel;

    /**
     * Filled by the application component injection in the constructor, so it is null until that
     * line of the constructor has run.
     */
    @Inject MyPreferenceManager preferenceManager;

    /**
     * The four search forms are created once in init and kept for the controller's lifetime; a
     * mode switch only points searchByF at one of them.
     */
    private SearchByStructureSetAbstractF searchByBuildingF;                /** 주소로 검색 */
    private SearchByStructureSetAbstractF searchByDongF;                    /** 주소로 검색 */
    private SearchByNumberAbstract searchByNumber;                          /** 키워드로 검색 */
    private SearchByNameAbstractF searchByNameF;                            /** 키워드로 검색 */

    /**
     * Each detail field holds the most recently built detail form for its mode; getDetailForm
     * builds a new one every time the mode switches to it.
     */
    private CustomerDetailF detailBuilding;                                  /** 주소 디테일 */
    private CustomerDetailF detailDong;                                      /** 주소 디테일 */
    private CustomerDetailF detailNumber;
    private CustomerDetailF detailName;

    /**
     * Besides updating the mode, stores the enum ordinal in preferences, so reordering the
     * SearchMode constants changes what already stored values mean.
     */
    @Override
    public void setSearchMode(AbstractDeliveryOrderF.SearchMode searchMode) {
        super.setSearchMode(searchMode);
        preferenceManager.setSearchBy(searchMode.ordinal());
    }

    /**
     * Injection and the posModel lookup happen here, so both are available once the constructor
     * returns.
     */
    SearchController(Context applicationContext, FragmentManager fragmentManager, SearchModel model, CustomerService.OnCustomerValidationOkayListener onCustomerValidatedOkayListener) {
        super(applicationContext, fragmentManager, model);

        this.onCustomerValidationOkayListener = onCustomerValidatedOkayListener;

        PosApplication.getApplicationComponent().inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    /**
     * Order matters: the search forms must exist before getSearchForm selects one, otherwise
     * searchByF would be set to null. The return values are ignored because nothing is attached
     * yet, and initLayouts runs after searchByF and detailF are chosen.
     */
    public void init() {
        createSearchForm();
        getSearchForm();
        getDetailForm();
        initLayouts();
    }

    /**
     * Selects the forms for the current mode and replaces only the containers whose form changed,
     * in one commit. For example, switching from SearchByBuilding to SearchByDong makes both
     * selectors return false, so both containers are replaced together; if neither changed, the
     * transaction is begun but never committed.
     */
    public void onSearchUI() {
        boolean same1 = getSearchForm();
        boolean same2 = getDetailForm();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!same2 && !same1) {
            ft.replace(R.id.workArea, searchByF);
            ft.replace(R.id.detail_container, detailF);
            ft.commit();
        } else if (!same2) {
            ft.replace(R.id.detail_container, detailF);
            ft.commit();
        } else if (!same1) {
            ft.replace(R.id.workArea, searchByF);
            ft.commit();
        }
    }

    /** 같은 검색화면이라도 아직 붙어있지 않으면 false 를 돌려준다. */
    private boolean getSearchForm() {
        // Returns true only when the mode's form is already selected and attached. Switching to
        // the building or dong form also sets the matching screen mode, which
        // onDialogSwitchListener later reads; any mode not listed falls to name search.
        switch (model.getSearchMode()) {
            case SearchByNumber:
                if (searchByF == searchByNumber) {
                    return searchByF.isAdded();
                }
                searchByF = searchByNumber;
                return false;

            case SearchByBuilding:
                if (searchByF == searchByBuildingF) {
                    return searchByF.isAdded();
                }

                searchByF = searchByBuildingF;
                setScreenMode(BuildingService.ScreenMode.Building);
                return false;

            case SearchByDong:
                if (searchByF == searchByDongF) {
                    return searchByF.isAdded();
                }

                searchByF = searchByDongF;
                setScreenMode(BuildingService.ScreenMode.Dong);
                return false;

            default:
                if (searchByF == searchByNameF) {
                     return searchByF.isAdded();
                }

                searchByF = searchByNameF;
                return  false;
        }
    }

    /**
     * Returns true when the mode's detail form is already selected, whether or not it is attached;
     * otherwise builds a fresh detail form through the subclass factory and returns false.
     */
    private boolean getDetailForm() {
        switch (model.getSearchMode()) {
            case SearchByNumber:
                if (detailF != null && detailF == detailNumber) {
                    return true;
                }

                detailF = (createDetailNumber());
                return false;

            case SearchByBuilding:
                if (detailF != null && detailF == detailBuilding) {
                    return true;
                }

                detailF = (crateDetailBuilding());
                return false;

            case SearchByDong:
                if (detailF != null && detailF == detailDong) {
                    return true;
                }

                detailF = (createDetailDong());
                return false;

            default:
                if (detailF != null && detailF == detailName) {
                     return true;
                }

                detailF = createDetailName();
                return  false;
        }
    }

    /**
     * Each create method stores the new form in its per-mode field, points it back at this
     * controller, and registers this controller for query changes, so edits in the detail form
     * rerun the search.
     */
    private  CustomerDetailF createDetailName() {
        detailName = createAbstractDetailFormName();

        detailName.setController(this);
        detailName.setOnQueryChangedListener(this);

        return detailName;
    }

    private CustomerDetailF createDetailNumber() {
        detailNumber = createAbstractDetailFormNumber();

        detailNumber.setController(this);
        detailNumber.setOnQueryChangedListener(this);

        return detailNumber;
    }

    private CustomerDetailF crateDetailBuilding() {
        detailBuilding = createAbstractDetailFormBuilding();

        detailBuilding.setController(this);
        detailBuilding.setOnQueryChangedListener(this);

        return detailBuilding;
    }

    private CustomerDetailF createDetailDong() {
        detailDong = createAbstractDetailFormDong();

        detailDong.setController(this);
        detailDong.setOnQueryChangedListener(this);

        return detailDong;
    }

    /**
     * Implemented by subclasses; each search factory is called once, from init.
     */
    protected abstract SearchByStructureSetAbstractF createAbstractSearchBuildingForm();
    protected abstract SearchByStructureSetAbstractF createAbstractSearchDongForm();
    protected abstract SearchByNameAbstractF createAbstractSearchName();
    protected abstract SearchByNumberAbstract createAbstractSearchNumber();

    /**
     * Called on every switch into the matching mode, not only once.
     */
    protected abstract CustomerDetailF createAbstractDetailFormBuilding();
    protected abstract CustomerDetailF createAbstractDetailFormDong();
    protected abstract CustomerDetailF createAbstractDetailFormNumber();
    protected abstract CustomerDetailF createAbstractDetailFormName();

    /**
     * Called last in init, after the current search and detail forms are chosen.
     */
    protected abstract void initLayouts();

    /**
     * 일단 모든 화면 생성후 하나씩 붙였다가 떼었다 하면서 작업한다.
     */
    private void createSearchForm() {
        createSearchName();
        createSearchNumber();
        createSearchBuilding();
        createSearchDong();
    }

    private void createSearchName() {
        searchByNameF = createAbstractSearchName();
        searchByNameF.setOnKeySender(this);
        searchByNameF.setOnCustomerSelectListener(this);
        searchByNameF.setModel(model);
    }

    private void createSearchNumber() {
        searchByNumber = createAbstractSearchNumber();
        searchByNumber.setOnKeySender(this);
        searchByNumber.setOnCustomerSelectListener(this);
        searchByNumber.setModel(model);
    }


    /**
     * Only the building and dong forms register the dialog-switch callback; onDialogSwitchListener
     * toggles between exactly those two modes.
     */
    private void createSearchBuilding() {
        searchByBuildingF = createAbstractSearchBuildingForm();
        searchByBuildingF.setOnKeySender(this);
        searchByBuildingF.setOnCustomerSelectListener(this);
        searchByBuildingF.setModel(model);
        searchByBuildingF.setOnDialogSwitchListener(this);
    }

    private void createSearchDong() {
        searchByDongF = createAbstractSearchDongForm();
        searchByDongF.setOnKeySender(this);
        searchByDongF.setOnCustomerSelectListener(this);
        searchByDongF.setModel(model);
        searchByDongF.setOnDialogSwitchListener(this);
    }

    @Override
    public void onKeySender(KeyEvent event) {
        // The back key steps the current search form back and never reaches the detail form; every
        // other key goes to the detail form.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            searchByF.modeBack();
            return;
        }
        detailF.onKeySender(event);
    }

    public void onAppendText(CharSequence text) {
        // These delegates act on whichever detail form the last getDetailForm call selected.
        detailF.onAppendText(text);
    }

    public void onBuildingSelectedListener() {
        detailF.onBuildingSelectedListener();
    }

    public void onHosuSelectedListener() {
        detailF.onHosuSelectedListener();
    }

    void displayName(CustomerEntity customer) {
        detailF.displayName(customer);
    }

    void displayHosu(String hosu) {
        detailF.displayHosu(hosu);
    }

    public void onClear() {
        // Skipped when the detail form is not attached; after clearing, the first phone field is
        // refilled with the previous region number if it is empty.
        if (detailF.isAdded()) {
            detailF.onClear();
            detailF.setPreviousRegionNumber();
        }
    }

    /**
     * 현재 지정된 검색모드에 따른 검색 마젝 종류를 전달한다.
     */
    public int getSearchTab() {
        return preferenceManager.getSearch();
    }

    /**
     * 외상입력창으로 사용자 입력을 전환할 수 있는지 알려준다.
     */
    boolean ableToInputCredit() {
        return model.getSelectMode() == SearchByF.SelectMode.Credit;
    }

    /**
     * 전화번호입력창으로 전활번호를 입력할 수 있는지알려준다.
     */
    boolean ableToInputPhone() {
        return model.getSelectMode() == SearchByF.SelectMode.PhoneNumber;
    }

    @Override
    public void onQueryChangedListener() {
        // A query change in the detail form reruns the search on the currently selected search
        // form.
        searchByF.onSearch();
    }

    @Override
    public void onDialogSwitchListener() {
        // Toggles building and dong search; from any other mode it goes to building. onSearchUI
        // then swaps the forms and sets the screen mode, and insertNew runs on the matching form:
        // building to dong sets ScreenMode.Dong, so searchByDongF.insertNew is called.
        if (getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByBuilding) {
            setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByDong);
        } else {
            setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByBuilding);
        }

        onSearchUI();

        if (getScreenMode() == BuildingService.ScreenMode.Building) {
            searchByBuildingF.insertNew();
        } else {
            searchByDongF.insertNew();
        }

    }
}
