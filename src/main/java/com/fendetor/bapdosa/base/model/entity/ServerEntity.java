package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 담당 직원(서빙, 뷰티 버전의 디자이너). The columns are declared in the order
 * ServingServiceImpl.selectListForOrder reads by index: server_id, name, phoneNumber, then the
 * AbstractModel columns creationDate, deleted, modificationDate. Serializable because orders and
 * reservations that refer to it are.
 */
@DatabaseTable(tableName = "server")
public class ServerEntity extends AbstractModel implements Serializable {

    /**
     * First column read by index in ServingServiceImpl.selectListForOrder; reordering the stored
     * fields shifts those indexes.
     */
    @DatabaseField(id = true, unique = true, columnName = "server_id")
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String phoneNumber;

    /**
     * Selection state of a grid; not stored.
     */
    private boolean selected;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public ServerEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * False for a null or an empty id.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only the in-memory flag; nothing is written to the table.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
