/*
 * Holds the customer-request choices for one table order in a static instance, so different
 * screens can share them without passing them along. The instance initializer stores each new
 * object in the static field, so get_inst returns the most recently built sharer, or null if none
 * has been built. Preset requests come in as entities and are wrapped into selectable value
 * objects; one free-text entry sits beside them. getSelectedRequestSize counts the selected
 * entries across both.
 */
package com.fendetor.bapdosa.order;

import com.fendetor.bapdosa.base.model.CustomerRequestVo;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

import java.util.ArrayList;
import java.util.List;

public class HallCustomerRequestSharer {

    /**
     * Preset requests in the order they were added. The selection state is kept on each element.
     */
    private List<CustomerRequestVo> defaultRequestList = new ArrayList<>();


    /**
     * Free-text request slot. It starts unselected with a fixed label, and
     * setDirectRequest(String) replaces it with a selected entry holding the message.
     */
    private CustomerRequestVo directInputVo = new CustomerRequestVo("\uc9c1\uc811\uc785\ub825", false);
    private TableOrderEntity order;
    private static HallCustomerRequestSharer _inst;

    {
        // This runs on every construction, so the last sharer created replaces any earlier one as
        // the shared instance.
        _inst = this;
    }

    public static HallCustomerRequestSharer get_inst() {
        return _inst;
    }

    public void resetRequest() {
        // Assigns a new list instead of clearing the old one. A list reference handed out earlier
        // by getDefaultRequestList keeps its old contents.
        defaultRequestList = new ArrayList<>();
    }


    public void setOrder(TableOrderEntity order) {
        this.order = order;
    }

    public TableOrderEntity getOrder() {
        return order;
    }


    public void setDefaultRequestList(List<CustomerRequestEntity> customerRequestList) {
        // Appends to whatever the list already holds. Call resetRequest first to start from an
        // empty list.
        for (CustomerRequestEntity requestEntity : customerRequestList) {
            CustomerRequestVo vo = new CustomerRequestVo(requestEntity, false);
            defaultRequestList.add(vo);
        }
    }

    public List<CustomerRequestVo> getDefaultRequestList() {
        return defaultRequestList;
    }

    public void setDirectRequest(String message) {
        directInputVo = new CustomerRequestVo(message, true);
    }

    public CustomerRequestVo getDirectRequest() {
        return directInputVo;
    }

    /**
     * Example: three presets with two selected, plus a selected free-text entry, gives 3.
     */
    public int getSelectedRequestSize() {
        int count = 0;
        for (CustomerRequestVo vo : defaultRequestList) {
            if (vo.isSelected()) count++;
        }
        if (directInputVo.isSelected()) count++;
        return count;
    }


    /**
     * Matches by id and selects only the first match. It never deselects, and an id that is not in
     * the list changes nothing.
     */
    public void setSelectRequest(CustomerRequestEntity entity) {
        for (CustomerRequestVo vo : defaultRequestList) {
            if (vo.getEntity().getId().equals(entity.getId())) {
                vo.setSelected(true);
                break;
            }
        }
    }

    public void setSelectRequest(int index, boolean selected) {
        // An index at or past the end of the list is ignored.
        if (defaultRequestList.size() > index) {
            CustomerRequestVo vo = defaultRequestList.get(index);
            vo.setSelected(selected);
        }
    }

    public void setDirectRequest(CustomerRequestVo customerRequestVo) {
        directInputVo = customerRequestVo;
    }

    /**
     * Clears the existing list in place, unlike resetRequest, so earlier holders of the list see
     * the new contents. Each given element is passed to the CustomerRequestVo constructor to build
     * a new entry.
     */
    public void resetRequestList(List<CustomerRequestVo> requestVoList) {
        defaultRequestList.clear();
        for (CustomerRequestVo vo : requestVoList) {
            defaultRequestList.add(new CustomerRequestVo(vo));
        }
    }

}
