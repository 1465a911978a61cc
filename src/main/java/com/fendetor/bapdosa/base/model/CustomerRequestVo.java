/*
 * Wraps one customer request option together with whether it is selected. An option is either
 * backed by a CustomerRequestEntity or is free text entered directly, and isDirectInput records
 * which of the two it is.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;

public class CustomerRequestVo {

    private CustomerRequestEntity entity;
    private String directInput;
    private boolean isDirectInput;
    private boolean isSelected;

    public CustomerRequestVo(CustomerRequestEntity entity, boolean isSelected){
        this.entity = entity;
        this.isSelected = isSelected;
    }

    /**
     * Only this constructor and the copy constructor can make isDirectInput true, and no setter
     * changes it, so the mode is fixed at creation; entity stays null here.
     */
    public CustomerRequestVo(String directInput, boolean isSelected){
        this.directInput = directInput;
        this.isSelected = isSelected;
        this.isDirectInput = true;
    }

    /**
     * Makes a shallow copy: the same entity object is shared with the source. A null source throws
     * NullPointerException.
     */
    public CustomerRequestVo(CustomerRequestVo service){
        this.directInput = service.getDirectInputString();
        this.isSelected = service.isSelected();
        this.isDirectInput = service.isDirectInput();
        this.entity = service.getEntity();
    }

    public CustomerRequestEntity getEntity() {
        return entity;
    }

    public void setEntity(CustomerRequestEntity entity) {
        this.entity = entity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDirectInputString() {
        return directInput;
    }

    /**
     * Does not touch isDirectInput, so text set on an entity-backed instance leaves it flagged as
     * not direct.
     */
    public void setDirectInput(String directInput) {
        this.directInput = directInput;
    }

    public boolean isDirectInput() {
        return isDirectInput;
    }
}
