/*
 * Keeps the state of a delivery-order search: selected building and customer, typed query,
 * customer inputs, and the current search, select and screen modes. Setting a building also copies
 * its name into the inputs' address. backup saves the search mode, building and customer, and
 * restore puts those three back; the query, inputs and other modes are not part of it. Being
 * Serializable, every field's type must also serialize, or writing the object throws
 * NotSerializableException.
 */
package com.fendetor.bapdosa.base.model;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

import java.io.Serializable;

public class SearchModel implements Serializable {
    private BuildingEntity building;
    private CustomerEntity customer;
    private String query;
    private CustomerInputsEntity inputs;
    private AbstractDeliveryOrderF.SearchMode searchMode = AbstractDeliveryOrderF.SearchMode.SearchByOfficeName;
    private SearchByF.SelectMode selectMode;
    private SearchByF.SelectMode previousMode;
    private BuildingService.ScreenMode screenMode;

    private AbstractDeliveryOrderF.SearchMode previousSearchMode;
    private BuildingEntity previousBuilding;
    private CustomerEntity previousCustomer;

    /**
     * The previous building and customer start as blank entities, so restore without any backup
     * yields blank entities and a null search mode.
     */
    public SearchModel() {
        building = new BuildingEntity();
        customer = new CustomerEntity();
        previousBuilding = new BuildingEntity();
        previousCustomer = new CustomerEntity();
        inputs = new CustomerInputsEntity();
        clear();
    }

    public BuildingEntity getBuilding() {
        return building;
    }

    public void setBuilding(BuildingEntity building) {
        this.building = building;

        // Only a non-null building updates the address; setting null keeps the old address text.
        if (building != null) {
            inputs.setAddr(building.getName());
        }
    }

    public CustomerEntity getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public AbstractDeliveryOrderF.SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(AbstractDeliveryOrderF.SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public CustomerInputsEntity getInputs() {
        return inputs;
    }

    public SearchByF.SelectMode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(SearchByF.SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public SearchByF.SelectMode getPreviousMode() {
        return previousMode;
    }

    public void setPreviousMode(SearchByF.SelectMode previousMode) {
        this.previousMode = previousMode;
    }

    public BuildingService.ScreenMode getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(BuildingService.ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Resets to a blank search: new customer, inputs and building, an empty query, Category select
     * modes and the Building screen. searchMode and the backed-up values are kept.
     */
    public void clear() {
        clearCustomer();
        clearInputs();
        this.query = "";

        building = new BuildingEntity();
        this.selectMode = SearchByF.SelectMode.Category;
        this.previousMode = SearchByF.SelectMode.Category;
        this.screenMode = BuildingService.ScreenMode.Building;
    }

    /**
     * Empties the query and the hosu input but keeps the address and other inputs.
     */
    public void clearQuery() {
        this.query = "";
        inputs.setHosu("");
    }

    public void clearCustomer() {
        this.customer = new CustomerEntity();
    }

    public void clearInputs() {
        this.inputs = new CustomerInputsEntity();
    }

    /**
     * True when neither the building nor the customer has an id; a null building gives false, and
     * customer must not be null.
     */
    public boolean isNewModel() {
        return building != null && !building.hasId() && !customer.hasId();
    }

    public boolean isBuildingSelected() {
        return building != null && building.hasId() && !customer.hasId();
    }

    public boolean hasCustomerInfo() {
        // Requires a hosu on the customer and a building with an id; the customer's own id is not
        // checked.
        return !TextUtils.isEmpty(customer.getHosu()) && building != null && building.hasId();
    }

    /**
     * Stores references, not copies: later edits made on these same objects still show after
     * restore, but replacing them through the setters does not.
     */
    public void backup() {
        this.previousSearchMode = searchMode;
        this.previousCustomer = customer;
        this.previousBuilding = building;
    }

    public void restore() {
        searchMode = previousSearchMode;
        building = previousBuilding;
        customer = previousCustomer;
    }
}
