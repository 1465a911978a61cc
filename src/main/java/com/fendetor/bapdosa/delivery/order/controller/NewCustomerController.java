/*
 * Drives the new-customer screen. It builds a building search form and a dong search form up front
 * and shows the one that matches the model's screen mode in the work area. It relays their events
 * to the detail form the caller passes in. init must run before onSearchUI or any event, since it
 * creates both forms and sets searchByF. Building picks from the modify dialogs come back through
 * onDataTransfer and trigger a fresh number search.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.delivery.dialog.BuildingModifyFD;
import com.fendetor.bapdosa.delivery.dialog.DongModifyFD;
import com.fendetor.bapdosa.delivery.dialog.InsertNewBuildingFD;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.insert.DelivNewCustomerF;
import com.fendetor.bapdosa.delivery.order.search.SearchByBuildingAtNewCustomer;
import com.fendetor.bapdosa.delivery.order.search.SearchByDongAtNewCustomer;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;
import com.fendetor.bapdosa.delivery.order.search.SearchByStructureSetAbstractF;

public class NewCustomerController extends Controller implements NumberSender.OnKeySender, OnDataTransferListener, DeliveryCallback.OnDialogSwitchListener, CustomerDetailF.OnQueryChangedListener, DeliveryCallback.OnSelectCallback, SearchByF.OnCustomerSelectListener {

    /**
     * Both forms live as long as the controller, so a screen-mode change swaps references instead
     * of rebuilding fragments.
     */
    SearchByStructureSetAbstractF searchByBuildingF;
    SearchByStructureSetAbstractF searchByDongF;

    public NewCustomerController(Context context, FragmentManager fragmentManager, SearchModel model, CustomerService.OnCustomerValidationOkayListener onCustomerValidationOkayListener, CustomerDetailF detail) {
        super(context, fragmentManager, model);
        // The detail fragment is created and placed by the caller; this controller only forwards
        // calls to it.
        this.onCustomerValidationOkayListener = onCustomerValidationOkayListener;
        this.detailF = detail;
    }

    public void init(){
        createSearchForm();
        // The result is ignored here because init always replaces the work area.
        getSearchForm();

        fragmentManager.beginTransaction()
                .replace(R.id.workArea, searchByF)
                .commit();
    }

    public void onSearchUI() {

        boolean isSame;

        isSame = getSearchForm();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The transaction is committed only when the form changed or is not attached yet; an
        // unused transaction is simply dropped.
        if(!isSame)
            ft.replace(R.id.workArea, searchByF).commit();
    }

    private boolean getSearchForm(){

        boolean isSame = true;

        // Screen modes other than Building and Dong leave searchByF as it is and report it as
        // unchanged.
        switch (model.getScreenMode()){
            case Building:
                if(searchByF!=searchByBuildingF) {
                    searchByF = searchByBuildingF;
                    isSame = false;
                }
                break;
            case Dong:
                if(searchByF!=searchByDongF) {
                    searchByF = searchByDongF;
                    isSame = false;
                }
                break;
        }

        // Returns true only when the form is unchanged and already added. For example, the same
        // form while detached gives false, so onSearchUI attaches it again.
        return isSame && !searchByF.isAdded() ? false : isSame;

    }

    private void createSearchForm(){
        createSearchBuilding();
        createSearchDong();
    }

    private void createSearchBuilding(){
        searchByBuildingF = new SearchByBuildingAtNewCustomer();
        // This controller receives the form's keys, dialog-switch requests and customer
        // selections.
        searchByBuildingF.setOnKeySender(this);
        searchByBuildingF.setOnDialogSwitchListener(this);
        searchByBuildingF.setOnCustomerSelectListener(this);
        searchByBuildingF.setModel(model);
    }

    private void createSearchDong(){
        searchByDongF = new SearchByDongAtNewCustomer();
        searchByDongF.setOnKeySender(this);
        searchByDongF.setOnDialogSwitchListener(this);
        searchByDongF.setOnCustomerSelectListener(this);
        searchByDongF.setModel(model);
    }

    @Override
    public void onKeySender(KeyEvent event) {
        // Back steps back in the search form's mode; every other key goes to the detail form.
        if(event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK)
            searchByF.modeBack();
        else
            detailF.onKeySender(event);
    }

    @Override
    public void onAppendText(CharSequence appendText) {
        detailF.onAppendText(appendText);
    }

    @Override
    public void onBuildingSelectedListener() {
        detailF.onBuildingSelectedListener();
    }

    @Override
    public void onHosuSelectedListener() {
        detailF.onHosuSelectedListener();
    }

    @Override
    public void onClear() {
        // Clearing and restoring the previous region number happen only while the detail fragment
        // is added; otherwise the call does nothing.
        if(detailF.isAdded()) {
            detailF.onClear();
            detailF.setPreviousRegionNumber();
        }
    }

    @Override
    public void onDataTransfer(int id, Object data){

        // Only id 8 with non-null data is handled; any other id, or null data, is ignored. The
        // data must be a BuildingEntity, or the cast throws.
        if (id == 8 && data !=null) {
            // 빌딩 레이아웃에서 다른 호수가 선택되었을 때의 이벤트.
            setBuilding((BuildingEntity)data); // onDataTransfer는 buildingEntity로 한다.
            onBuildingSelectedListener();
            // The pad switch comes before onSearch so the search runs as a number search.
            searchByF.switchModeToNumberPad(); // 이름조회 -> 숫자조회로 전환 1단계
            searchByF.onSearch(); // 2단계
        }

    }

    public void insertNew(CustomerInputsEntity inputsEntity, boolean isBuilding) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        InsertNewBuildingFD ile;

        // When isBuilding is true the building-modify dialog is shown; otherwise the dong-modify
        // dialog is shown.
        if(isBuilding)
            ile = new BuildingModifyFD();
        else
            ile = new DongModifyFD();

        // This controller is both the dialog-switch and the data-transfer listener, so the
        // dialog's chosen building returns through onDataTransfer.
        ile.setOnDialogSwitchListener(this);
        ile.setCustomerInputs(inputsEntity);
        ile.setDataTransferListener(this);
        ile.show(ft, "dialog");

    }

    @Override
    public void onDialogSwitchListener() {

        // Only a DelivNewCustomerF detail form supports the mode toggle; for other detail types
        // the request is ignored.
        if(detailF instanceof DelivNewCustomerF) {
            ((DelivNewCustomerF) detailF).toggleMode(getScreenMode() == BuildingService.ScreenMode.Dong);
            // The same Dong check is passed as isBuilding. In Dong mode the building-modify dialog
            // opens with empty inputs, and in any other mode the dong one opens.
            insertNew(new CustomerInputsEntity(), getScreenMode() == BuildingService.ScreenMode.Dong);
        }
    }

    @Override
    public void onQueryChangedListener() {
        // Reruns the search in the current form after the detail query changes.
        searchByF.onSearch();
    }

    @Override
    public void onSelectCallBack(String selected) {
        // Only structure-set search forms take a picked value; for other forms it is dropped.
        if(searchByF instanceof SearchByStructureSetAbstractF){
            SearchByStructureSetAbstractF streSach = (SearchByStructureSetAbstractF) searchByF;
            streSach.onSelectCallBack(selected);
        }
    }

    public void setSelectMode(SearchByF.SelectMode selectMode) {
        // Writes to the model shared with both search forms, so they read the new select mode.
        this.model.setSelectMode(selectMode);
    }

}
