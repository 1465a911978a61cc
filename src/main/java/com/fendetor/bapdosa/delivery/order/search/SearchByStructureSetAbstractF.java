/*
 * Drives a delivery customer search: a grid first lists buildings, a building then lists its hosu
 * entries, and picking one selects that entry's customer. The search model's select mode is the
 * shared state: Category shows buildings and the category table, BuildingSelected shows the hosu
 * list and number pad, and the pad modes show the credit pad. The mode switchers update the model,
 * notify onCustomerSelectListener and, for Category and BuildingSelected, call onSearch to reload
 * the grid data. Subclasses supply the grid adapters, the screen mode and the new-customer
 * actions.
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
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.CategoryTableWidget;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchByStructureSetAbstractF extends SearchByF implements CategoryTableWidget.OnCategorySelectedListener,
        DeliveryCallback.OnSelectCallback, OnDataTransferListener {
    /**
     * Backs the grid in Category mode and is replaced by each building query; grid positions map
     * into it after subtracting positionCorrector.
     */
    protected List<BuildingEntity> buildingList = new ArrayList<>();
    /**
     * Backs the grid outside Category mode and is reloaded by onSearch for the building held in
     * the model.
     */
    protected List<HosuVO> hosuList = new ArrayList<>();
    /**
     * Number of leading grid cells that are action buttons rather than list items: 2 at the bottom
     * of an order, 1 in the other three modes, and 0 if the mode matches none of them.
     */
    protected int positionCorrector;

    protected DeliveryCallback.OnDialogSwitchListener onDialogSwitchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deliv_search_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.building_search).setVisibility(View.GONE);
        numPad = (NumberSender) view.findViewById(R.id.num_pad);
        // Both pads are wired to the same onKeySender, so key handling does not depend on which
        // pad is visible.
        numPad.init(numPad, onKeySender);
        creditPad = (NumberSender) view.findViewById(R.id.phone_pad);
        creditPad.init(creditPad, onKeySender);
        table = (CategoryTableWidget) view.findViewById(R.id.customer_search);
        table.init();
        table.setOnCategorySelectedListener(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Tablets get four columns and other devices three.
        int columnCount = PosApplication.getInst().isTablet() ? 4 : 3;
        gridView.setNumColumns(columnCount);
        attachAdapterViewWithOnItemClickListener();
        switch (getSearchCustomerMode()) {
            case AtBottomOfOrder:
                positionCorrector = 2;
                break;
            case AtDialog:
                positionCorrector = 1;
                break;
            case AtNewCustomer:
                positionCorrector = 1;
                break;
            case AtNewCustomerByDong:
                positionCorrector = 1;
                break;
        }
    }

    @Override
    protected void attachAdapterViewWithOnItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The first grid cells are action buttons; positionCorrector skips them for list items
                SearchByF.SelectMode selectMode = getModel().getSelectMode();
                switch (selectMode) {
                    case Category:
                        if (i == 0) {
                            detachAdapterViewWithOnItemClickListener();
                            switch (getSearchCustomerMode()) {
                                case AtBottomOfOrder:
                                    insertNewCustomer();
                                    break;
                                case AtDialog:
                                    insertNew();
                                    break;
                                case AtNewCustomer:
                                    insertNew();
                                    break;
                                case AtNewCustomerByDong:
                                    insertNew();
                                    break;
                            }
                        } else if (i == 1 && getSearchCustomerMode() == DeliveryFA.SearchCustomerMode.AtBottomOfOrder) {
                            detachAdapterViewWithOnItemClickListener();
                            insertNew();
                        } else {
                            // Maps the tapped cell back to a building; for example, at the bottom
                            // of an order (corrector 2), tapping cell 3 picks buildingList index
                            // 1.
                            getModel().setBuilding(buildingList.get(i - positionCorrector));
                            switchModeToBuildingSelected();
                        }
                        break;
                    case BuildingSelected:
                        if (i == 0) {
                            detachAdapterViewWithOnItemClickListener();
                            switch (getSearchCustomerMode()) {
                                case AtBottomOfOrder:
                                    insertNewCustomer();
                                    break;
                                case AtDialog:
                                    insertNewCustomer();
                                    break;
                                case AtNewCustomer:
                                    insertNew();
                                    break;
                                case AtNewCustomerByDong:
                                    insertNew();
                                    break;
                            }
                            break;

                        } else if (getSearchCustomerMode() == DeliveryFA.SearchCustomerMode.AtBottomOfOrder && i == 1) {
                            detachAdapterViewWithOnItemClickListener();
                            listExpand();
                        } else {
                            // A position outside hosuList gives an empty id, which
                            // onSelectedCustomer ignores.
                            onSelectedCustomer(getCustomerIdByHosu(i));
                        }
                        break;
                    default:
                        if (i == 0) {
                            detachAdapterViewWithOnItemClickListener();
                            switch (getSearchCustomerMode()) {
                                case AtBottomOfOrder:
                                    insertNewCustomer();
                                    break;
                                case AtDialog:
                                    insertNew();
                                    break;
                                case AtNewCustomer:
                                    insertNew();
                                    break;
                                case AtNewCustomerByDong:
                                    insertNew();
                                    break;
                            }
                            break;
                        } else if (i == 1 && getSearchCustomerMode() == DeliveryFA.SearchCustomerMode.AtBottomOfOrder) {
                            detachAdapterViewWithOnItemClickListener();
                            insertNew();
                            break;
                        }
                        // Reached in CustomerSelected and both pad modes: tapping the customer who
                        // is already selected goes back to the building's list and clears that
                        // customer; any other tap, including one whose lookup gives no customer or
                        // a customer without an id, makes that lookup result the model's customer.
                        CustomerEntity customer = model.getCustomer();
                        CustomerEntity second = getCustomer(getCustomerIdByHosu(i));
                        if (customer != null && second != null && customer.hasId() && second.hasId()
                                && customer.getId().equals(second.getId())) {
                            switchModeToBuildingSelected();
                        } else {
                            getModel().setCustomer(second);
                            switchModeToCustomerSelected();
                        }
                        break;
                }
            }
        });
    }

    void onSelectedCustomer(String id) {
        // Empty ids come from getCustomerIdByHosu when the position is out of range or the entry
        // is null, so the mode is left unchanged.
        if (TextUtils.isEmpty(id)) return;
        CustomerEntity customer = getCustomer(id);
        getModel().setCustomer(customer);
        switchModeToCustomerSelected();
    }

    String getCustomerIdByHosu(int position) {
        // Subtracting the action cells gives the hosuList index; with a corrector of 1, position 3
        // gives index 2 and position 0 gives -1, which returns the empty string.
        int displayValue = position - positionCorrector;
        if (0 <= displayValue && displayValue < hosuList.size()) {
            HosuVO vo = hosuList.get(displayValue);
            if (vo != null) return vo.getCustomerId();
        }
        return "";
    }

    protected abstract void insertNewCustomer();

    protected abstract BuildingService.ScreenMode getScreenMode();

    public abstract void insertNew();

    protected abstract void gridViewConnectWithCategoryModeAdapter(GridView gridView);

    protected abstract void gridViewConnectWithNumberModeAdapter(GridView gridView);

    @Override
    protected void detachAdapterViewWithOnItemClickListener() {
        // Each action branch of the click listener calls this first, so further grid taps do
        // nothing until a listener is set again; a message is then posted to touchHandler after
        // 500 ms.
        gridView.setOnItemClickListener(null);
        touchHandler.sendEmptyMessageDelayed(483, 500L);
    }

    private void listExpand() {
        ((DeliveryFA) getContext()).onShowListExpand();
    }

    @Override
    public void onSearch() {
        // Skips work when the fragment is not attached, since the pads, the table and the grid
        // come from its view.
        if (!isAdded()) return;
        displayButtons();
        if (getModel().getSelectMode() == SearchByF.SelectMode.Category) {
            buildingList = buildingService.selectListByNameUnicodeRangeByScreenType(getQuery(), getScreenMode());
            gridViewConnectWithCategoryModeAdapter(gridView);
        } else {
            // Every mode except Category lists hosu entries, so the model must hold a building
            // here; switchModeToBuildingSelected is reached only after a building has been set.
            hosuList = hosuService.selectListByHosuUnicodeRange(getQuery(), getModel().getBuilding().getId());
            gridViewConnectWithNumberModeAdapter(gridView);
        }
    }

    @Override
    public void onCategorySelected(int value) {
        // Reloads only when a different category key is chosen or the changed flag forces it; the
        // flag is reset here so the same key is not reloaded twice.
        if (hangulKey != value || changed) {
            hangulKey = value;
            changed = false;
            // Key 0 lists every building of the screen mode; any other key is shifted down by one
            // before it is passed as the range index, so key 3 queries range 2.
            buildingList = hangulKey == 0 ?
                    buildingService.selectByType(getScreenMode()) :
                    buildingService.selectByNameUnicodeRange(hangulKey - 1, getScreenMode());
            if (hideKeyboardFrom != null) hideKeyboard(hideKeyboardFrom);
            gridViewConnectWithCategoryModeAdapter(gridView);
        }
    }

    @Override
    public void onDataTransfer(int code, Object data) {
        // Code 8 reloads the full building list for the screen mode and, when the payload is a
        // building, opens that building's hosu list.
        if (code == 8) {
            buildingList = buildingService.selectByType(getScreenMode());
            if (data instanceof BuildingEntity) {
                getModel().setBuilding(((BuildingEntity) data));
                switchModeToBuildingSelected();
            }
        }
    }

    @Override
    protected String getQuery() {
        // In the three list modes, a typed query takes precedence and the stored hosu input is
        // used only when the query is empty; both pad modes search with an empty string.
        switch (getModel().getSelectMode()) {
            case CustomerSelected:
                String inputsHosuQuery = TextUtils.isEmpty(getModel().getQuery()) ?
                        getModel().getInputs().getHosu() : getModel().getQuery();
                return inputsHosuQuery;
            case Category:
                return TextUtils.isEmpty(getModel().getQuery()) ?
                        getModel().getInputs().getHosu() : getModel().getQuery();
            case BuildingSelected:
                return TextUtils.isEmpty(getModel().getQuery()) ?
                        getModel().getInputs().getHosu() : getModel().getQuery();
            case PhoneNumber:
            case Credit:
            default:
                return "";
        }
    }

    @Override
    public void abstractModeBack(SelectMode mode) {
        // The list modes all return to the initial Category view; the pad modes instead repeat the
        // back step with the model's recorded previous mode.
        switch (mode) {
            case CustomerSelected:
                switchToInitialMode();
                break;
            case Category:
                switchToInitialMode();
                break;
            case BuildingSelected:
                switchToInitialMode();
                break;
            case PhoneNumber:
                abstractModeBack(getModel().getPreviousMode());
                break;
            case Credit:
                abstractModeBack(getModel().getPreviousMode());
                break;
        }
    }

    @Override
    public void switchModeToCreditPad() {
        // The current mode is recorded as the mode to go back to only when the stored previous
        // mode is not a pad mode; for example, opening the credit pad from Category stores
        // Category.
        if (getModel().getPreviousMode() != SelectMode.Credit && getModel().getPreviousMode() != SelectMode.PhoneNumber) {
            getModel().setPreviousMode(getModel().getSelectMode());
        }
        getModel().setSelectMode(SelectMode.Credit);
        displayButtons();
    }

    @Override
    public void switchModeToNumberPad() {
        // Same rule as switchModeToCreditPad, but the pad shown is the number pad.
        if (getModel().getPreviousMode() != SelectMode.Credit && getModel().getPreviousMode() != SelectMode.PhoneNumber) {
            getModel().setPreviousMode(getModel().getSelectMode());
        }
        getModel().setSelectMode(SelectMode.PhoneNumber);
        displayButtons();
    }

    private void switchModeToBuildingSelected() {
        getModel().setSelectMode(SearchByF.SelectMode.BuildingSelected);
        // The customer is cleared before the listener is notified and onSearch reloads hosuList
        // for the model's building, which also refreshes the visible pads.
        getModel().clearCustomer();
        onCustomerSelectListener.onBuildingSelectedListener();
        onSearch();
    }

    @Override
    public void switchModeToCustomerSelected() {
        // Unlike the other switchers, this does not reload the grid; it only updates the pads and
        // notifies the listener.
        getModel().setSelectMode(SearchByF.SelectMode.CustomerSelected);
        displayButtons();
        onCustomerSelectListener.onHosuSelectedListener();
    }

    @Override
    public void switchToInitialMode() {
        // Calling onSearch in Category mode reloads buildingList from the current query and shows
        // the category table again.
        getModel().setSelectMode(SearchByF.SelectMode.Category);
        onCustomerSelectListener.onClear();
        onSearch();
    }

    private void displayButtons() {
        if (!isAdded()) return;
        SelectMode mode = getModel().getSelectMode();
        // Exactly one control is shown for each mode: the category table in Category, the number
        // pad in BuildingSelected, and the credit pad in every other mode.
        table.setVisibility(mode == SelectMode.Category ? View.VISIBLE : View.GONE);
        creditPad.setVisibility((mode != SelectMode.Category && mode != SelectMode.BuildingSelected) ? View.VISIBLE : View.GONE);
        numPad.setVisibility(mode == SelectMode.BuildingSelected ? View.VISIBLE : View.GONE);
    }

    public void setOnDialogSwitchListener(DeliveryCallback.OnDialogSwitchListener onDialogSwitchListener) {
        this.onDialogSwitchListener = onDialogSwitchListener;
    }

    @Override
    public void onSelectCallBack(String query) {
        int index = -1;
        // index records the last entry whose hosu equals the query exactly; entries that do not
        // start with the query are skipped.
        for (int i = 0; i < hosuList.size(); i++) {
            HosuVO vo = hosuList.get(i);
            if (vo.getHosu().equals(query)) index = i;
            if (!vo.getHosu().startsWith(query)) continue;
            // A customer is picked only when hosuList has exactly one entry and it starts with the
            // query; for example, query "10" with a single entry "101" selects that entry's
            // customer, while two entries "101" and "102" select nothing.
            if (hosuList.size() == 1) {
                CustomerEntity first = getCustomer(hosuList.get(i).getCustomerId());
                if (index > -1 && index != i) {
                    CustomerEntity second = getCustomer(hosuList.get(index).getCustomerId());
                    long diff = second.getCreationDate().getTime() - first.getCreationDate().getTime();
                    CustomerEntity filtered = diff > 0 ? second : first;
                    getModel().setCustomer(filtered);
                    switchModeToCustomerSelected();
                } else {
                    getModel().setCustomer(first);
                    switchModeToCustomerSelected();
                }
                break;
            }
        }
    }

    private CustomerEntity getCustomer(String customerId) {
        // All customer lookups in this class pass an id from a hosu entry to customerService.
        return customerService.selectById(customerId);
    }
}
