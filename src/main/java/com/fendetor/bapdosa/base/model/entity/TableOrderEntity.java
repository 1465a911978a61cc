/*
 * Persists a table order through ORMLite in the tableOrder table. The order is keyed by a string
 * id and holds its detail lines as a foreign collection, along with a set of per-order flags.
 * getOrderDetails turns whatever collection was loaded into a List once and stores it back, so
 * toggleTakeOut, cloneOrderDetail and later reads all work on that same list. cancelOrder clears
 * the id and most flags and then removes the details, after which hasId reports false. The fields
 * memoo and hallTableEntity have no DatabaseField annotation and live only in memory.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.fendetor.bapdosa.order.RoombiMenuType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "tableOrder")
public class TableOrderEntity extends AbstractOrder<TableOrderDetail> implements Serializable {
    @DatabaseField(id = true, columnName = "tableOrder_id", unique = true)
    private String id;
    @DatabaseField
    private int tableNo;

    /**
     * Starts as an empty ArrayList, so a new order has zero details; ORMLite may set its own
     * collection here when an order is loaded.
     */
    @ForeignCollectionField
    private Collection<TableOrderDetail> detailList = new ArrayList<>();

    /**
     * Field initializers run before this body, so these assignments decide the starting values;
     * tableNo stays -1 until setTableNo assigns one.
     */
    public TableOrderEntity() {
        service = false;
        memoo = false;
        takeoutOrder = false;
        changeAfterMerge = false;
        tableNo = -1;
    }

    @Override
    public List<TableOrderDetail> getOrderDetails() {
        // Returns null rather than an empty list when the collection is null, while
        // getDetailListCount counts the same case as 0.
        if (detailList == null) {
            return null;
        }

        if (detailList instanceof List<?>) {
            return (List<TableOrderDetail>) detailList;
        }

        // Any Collection that is not a List is copied once into an ArrayList and stored back. The
        // next call then takes the List branch and returns the same instance, so edits to the
        // returned list change this order.
        List<TableOrderDetail> listDetailData = new ArrayList<TableOrderDetail>(detailList);
        setOrderDetails(listDetailData);
        return listDetailData;
    }

    /**
     * Builds a new list of copy() results, so edits to the clone leave this order's details
     * untouched; it needs a non-null detail list. For example, three details give a list of three
     * new objects in the same order.
     */
    public List<TableOrderDetail> cloneOrderDetail() {
        List<TableOrderDetail> listDeatil = getOrderDetails();
        List<TableOrderDetail> list = new ArrayList<>(listDeatil.size());
        for (TableOrderDetail detail : listDeatil) {
            list.add(detail.copy());
        }
        return list;
    }

    @Override
    public void setOrderDetails(List<TableOrderDetail> list) {
        detailList = list;
    }

    public void toggleTakeOut(int pos) {
        List<TableOrderDetail> list = getOrderDetails();
        // pos must be a valid index into the detail list; the flag flips from true to false or
        // from false to true.
        list.get(pos).setIsTakeout(!list.get(pos).getIsTakeout());
        setOrderDetails(list);
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public void cancelOrder() {
        resetOrderForCancel();
        removeAllDetailList();
    }

    /**
     * Clears the id and the flags below; ticketOrder, parking, together, summaryMode, tableNo,
     * serving and roombiMenuType keep their current values.
     */
    private void resetOrderForCancel() {
        // An empty id makes hasId return false, so a cancelled order reads as one without an id.
        setId("");
        setIsPaid(false);
        deleted = false;
        proxydriver = false;
        service = false;
        memoo = false;
        takeoutOrder = false;
        changeAfterMerge = false;
    }

    /**
     * A boxed Boolean with no initializer, so isTicketOrder returns null until it is set or read
     * from a row; the column default applies only inside the database.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean ticketOrder;

    public void setTicketOrder(Boolean isTicket) {
        ticketOrder = isTicket;
    }

    @DatabaseField(defaultValue = "false")
    private Boolean takeoutOrder;

    public void setTakeoutOrder(Boolean takeOut) {
        takeoutOrder = takeOut;
    }

    /**
     * Returns 0 for a null collection instead of throwing.
     */
    public int getDetailListCount() {
        return detailList != null ? detailList.size() : 0;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    @DatabaseField(defaultValue = "false")
    private Boolean changeAfterMerge;

    public Boolean isChangeAfterMerge() {
        return changeAfterMerge;
    }

    public void setChangeAfterMerge(Boolean changeAfterMerge) {
        this.changeAfterMerge = changeAfterMerge;
    }

    public Boolean isTakeoutOrder() {
        return takeoutOrder;
    }

    public Boolean isTicketOrder() {
        return ticketOrder;
    }

    /**
     * Some line is given as service; the board shows its badge from this.
     */
    @DatabaseField(defaultValue = "false")
    private boolean service = false;

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    /**
     * Not a DatabaseField, so it is not stored; an order loaded by ORMLite starts with the false
     * set by the constructor.
     */
    private boolean memoo = false;

    public boolean isMemoo() {
        return memoo;
    }

    public void setMemoo(boolean memoo) {
        this.memoo = memoo;
    }

    @DatabaseField(defaultValue = "false")
    private boolean proxydriver = false;

    public boolean isProxydriver() {
        return proxydriver;
    }

    public void setProxydriver(boolean proxydriver) {
        this.proxydriver = proxydriver;
    }

    @DatabaseField(defaultValue = "false")
    private Boolean parking;

    public boolean isParking() {
        return this.parking;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    /**
     * foreignAutoRefresh makes ORMLite query the ServerEntity row and fill in its fields when this
     * order is loaded, not just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    ServerEntity serving;

    public ServerEntity getServing() {
        return serving;
    }

    public void setServing(ServerEntity serving) {
        this.serving = serving;
    }

    /**
     * Not persisted; it holds a value only for the in-memory lifetime of this object.
     */
    private HallTableEntity hallTableEntity;

    public HallTableEntity getHallTableEntity() {
        return hallTableEntity;
    }

    public void setHallTableEntity(HallTableEntity hallTableEntity) {
        this.hallTableEntity = hallTableEntity;
    }

    @DatabaseField(defaultValue = "false")
    private boolean together = false;

    public boolean getTogether() {
        return together;
    }

    public void setTogether(boolean together) {
        this.together = together;
    }

    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering the RoombiMenuType constants would
     * change how existing rows read back.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    RoombiMenuType roombiMenuType = RoombiMenuType.ROOMBI_MENU_TYPE_NORMAL;

    public RoombiMenuType getRoombiMenuType() {
        return roombiMenuType;
    }

    public void setRoombiMenuType(RoombiMenuType roombiMenuType) {
        this.roombiMenuType = roombiMenuType;
    }

    @DatabaseField(dataType = DataType.BOOLEAN)
    private boolean summaryMode = false;

    public boolean getSummaryMode() {
        return summaryMode;
    }

    public void setSummaryMode(boolean summaryMode) {
        this.summaryMode = summaryMode;
    }
}
