/*
 * Persists a ticket order through ORMLite in the ticketOrder table, keyed by a string id that
 * hasId checks for emptiness. It holds no detail lines: getOrderDetails returns a new empty list
 * on each call, and setOrderDetails ignores what it is given.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "ticketOrder")
public class TicketOrderEntity extends AbstractOrder<TableOrderDetail> implements Serializable {

    @DatabaseField(id = true, columnName = "ticket_id", unique = true)
    private String id;

    @Override
    public List<TableOrderDetail> getOrderDetails() {
        return new ArrayList<TableOrderDetail>();
    }

    @Override
    public void setOrderDetails(List<TableOrderDetail> list) {
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
