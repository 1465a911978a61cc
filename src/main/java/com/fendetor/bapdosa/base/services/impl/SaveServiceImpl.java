/*
 * Persists the point-of-sale write operations: hall, takeout and ticket orders, deliveries, memos,
 * reservations, customer requests, customers and their trade ledger, buildings, settings, the
 * table layout and deliverers. Each operation calls the injected per-entity services, mostly
 * inside one ORMLite transaction on the helper's connection source, so a main row and the memo,
 * trade, point or delivery-record rows derived from it commit or roll back together. Most methods
 * pick insert or update by whether the entity's id is empty, and derived rows get a sales date
 * from Utils.getSalesDate on the current calendar. Return values pass through the shared field
 * result, which nested calls such as orderCalc calling order keep overwriting. A SQLException is
 * printed and swallowed, so callers get the last value of result or false.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.BeforeMergeEntity;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.PointEntity;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderDetailService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.HosuService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Holds no state besides the injected services and the result field, so one instance serves every
 * save path; each public method is a complete unit of work that callers invoke on their own.
 */
public class SaveServiceImpl extends DaoImpl implements SaveService {
    /**
     * Read only by saveCustomer with a building type, to decide between update and insert of the
     * customer row.
     */
    @Inject HosuService hosuService;

    @Inject BuildingService buildingService;
    @Inject BeforeMergeService beforeMergeService;
    @Inject CustomerRequestService customerRequestService;
    /**
     * Supplies the connection source that every TransactionManager.callInTransaction call in this
     * class runs on.
     */
    @Inject DatabaseHelper databaseHelper;
    @Inject CustomerService customerService;
    @Inject CustomerTradeService customerTradeService;
    @Inject DelivererService delivererService;
    @Inject DeliveryOrderDetailService deliveryOrderDetailService;
    @Inject DeliveryOrderService deliveryOrderService;
    @Inject DeliveryRecordService deliveryRecordService;
    @Inject DiscountWeekService discountWeekService;
    @Inject MemoService memoService;
    @Inject OrderTableService orderTableService;
    @Inject PosSalesDayService posSalesDayService;
    @Inject PointService pointService;
    @Inject ReserveService reserveService;
    @Inject RoomPriceService roomPriceService;
    @Inject SettingService settingService;
    @Inject TableOrderService tableOrderService;
    @Inject TableOrderDetailService tableOrderDetailService;
    @Inject TimezoneSettingService timezoneSettingService;


    /**
     * Every injected field stays null until this inject call returns, so the instance must be
     * built after the application component exists and before any save method runs.
     */
    public SaveServiceImpl () {
        PosApplication.getApplicationComponent().inject(this);
    }
    /**
     * Carries return values out of the anonymous Callable bodies, which can assign a field but not
     * a local of the enclosing method; it is overwritten by each call, including nested ones made
     * inside the same transaction, so its value means only what the most recent assignment put
     * there.
     */
    private String result;

    /**
     * Shorthand for the memo-type overload with the Order type, so the memo gets the order's table
     * number; orderCalc, orderReCalc and mergeTable save new orders through it.
     */
    @Override
    public String order(final TableOrderEntity tableOrderEntity) {
        return this.order(tableOrderEntity, MemoEntity.MemoType.Order);
    }

    /**
     * Inserts the order, each of its details and one summary memo in a single transaction, and
     * returns the id string given by tableOrderService.insert. If the transaction fails the
     * exception is printed and whatever result held at that point is returned, which is the empty
     * string if the insert itself failed.
     */
    @Override
    public String order(final TableOrderEntity tableOrderEntity, final MemoEntity.MemoType memoType) {
        result = "";
        try {
            // Wrapping the three inserts together means a failure on any detail or on the memo
            // rolls back the order row as well, so no order without its details is stored.
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The order row is inserted before the details, so each detail can refer to a
                    // parent that already exists when it is written.
                    result = tableOrderService.insert(tableOrderEntity);

                    // Details are inserted as they sit in the list, with no back-reference set
                    // here, unlike insertDelivery, which links each delivery detail to its order
                    // before inserting it.
                    for (TableOrderDetail tableOrderDetail : tableOrderEntity.getOrderDetails()) {
                        tableOrderDetailService.insert(tableOrderDetail);
                    }

                    MemoEntity memoEntity = new MemoEntity();
                    memoEntity.setSalesDate(tableOrderEntity.getSalesDate());
                    memoEntity.setType(memoType);
                    memoEntity.setTableOrder(tableOrderEntity);
                    // Only an Order memo carries the real table number; takeout and ticket orders
                    // reach here with another memo type and get -1, which keeps their memos off
                    // any hall table.
                    memoEntity.setTableNo(memoType == MemoEntity.MemoType.Order ? tableOrderEntity.getTableNo() : -1);
                    // With zero details the content is never set and the memo is inserted with
                    // whatever content the fresh MemoEntity holds.
                    int memoCount = tableOrderEntity.detailListSize();
                    if (memoCount > 0) {
                        TableOrderDetail tableOrderDetail = tableOrderEntity.getOrderDetails().get(0);
                        // A first detail without a menu gets the fixed text 룸비 instead of a menu
                        // name.
                        if (tableOrderDetail.getMenu() == null) {
                            memoEntity.setContent("룸비");
                        } else {
                            // The ternary binds before the concatenation: three details with first
                            // menu A give "A 외 2", while one detail of quantity 2 gives "A 2", the
                            // count of further items or the quantity.
                            memoEntity.setContent(tableOrderDetail.getMenu().getName() + " " + (memoCount > 1 ? "외 " + (memoCount -1) : "" + tableOrderDetail.getQuantity()));
                        }
                    }
                    // The memo is written even when no content was set, so every saved order
                    // leaves exactly one memo row.
                    memoService.insert(memoEntity);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the listed details, then saves the order and its details again through the memo-type
     * overload, so the returned id is the one set inside that inner call. The inner call opens its
     * own transaction on the same connection source while this one is still running.
     */
    @Override
    public String order(final TableOrderEntity data, final List<TableOrderDetail> deleteList) {
        result = "";
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Deletions run first, so detail rows that are about to be written again are
                    // removed before the inner call inserts the order's current detail list.
                    for (TableOrderDetail detail : deleteList) {
                        tableOrderDetailService.remove(detail);
                    }
                    // The inner order resets result to empty and then sets it; this assignment
                    // stores the same value again.
                    result = order(data, MemoEntity.MemoType.Order);

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An order with an empty id is inserted with details and a TakeoutSale memo, whose table
     * number is -1; an existing order only gets its row updated, with no memo and no detail
     * writes. Returns the new or existing id.
     */
    @Override
    public String takeout(final TableOrderEntity data) {
        result = "";
        if (TextUtils.isEmpty(data.getId())) {
            result = order(data, MemoEntity.MemoType.TakeoutSale);
        } else {
            result = data.getId();
            tableOrderService.update(data);
        }
        return result;
    }

    /**
     * Same split as takeout, but new orders get a Ticket memo; updates touch only the order row.
     */
    @Override
    public String ticketSales(final TableOrderEntity data) {
        result = "";
        if (TextUtils.isEmpty(data.getId())) {
            result = order(data, MemoEntity.MemoType.Ticket);
        } else {
            result = data.getId();
            tableOrderService.update(data);
        }
        return result;
    }

    /**
     * Saves a batch of free-text memos in one transaction, so either all of them or none are
     * written.
     */
    @Override
    public void memo(final List<MemoEntity> dataList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The sales date is computed once for the whole batch, so every new memo in
                    // the list gets the same date even if the loop crosses a day boundary.
                    String salesDate = Utils.getSalesDate(Calendar.getInstance());
                    for (MemoEntity memo : dataList) {
                        memo(memo, salesDate);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-memo entry point; computes today's sales date and delegates without a transaction of
     * its own.
     */
    @Override
    public String memo(MemoEntity data) {
        return memo(data, Utils.getSalesDate(Calendar.getInstance()));
    }

    /**
     * Shared by both memo entry points; returns the insert result for a new memo or the existing
     * id after an update.
     */
    private String memo(final MemoEntity data, final String salesDate) {
        result = "";
        // A new memo is always forced to type Memo and stamped with the given date, whatever the
        // caller set; an existing memo is updated as passed, so its type and date stay as they
        // were.
        if (TextUtils.isEmpty(data.getId())) {
            data.setType(MemoEntity.MemoType.Memo);
            data.setSalesDate(salesDate);
            result = memoService.insert(data);
        } else {
            result = data.getId();
            memoService.update(data);
        }
        return result;
    }

    /**
     * New reservations go through insertReserve, which also writes a memo; an existing reservation
     * is updated alone and its memo text is not refreshed.
     */
    @Override
    public String reserve(ReserveEntity data) {
        result = "";
        if (TextUtils.isEmpty(data.getId())) {

            result = insertReserve(data);
        } else {
            result = data.getId();
            reserveService.update(data);
        }
        return result;
    }

    /**
     * Inserts the reservation and a Reserv memo in one transaction and returns the reservation's
     * insert result, or an empty string if the insert did not complete.
     */
    private String insertReserve(final ReserveEntity data) {
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        result = "";
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The sales date is taken when the method starts, not when the transaction
                    // body runs, and it overwrites any date the caller set on the reservation.
                    data.setSalesDate(salesDate);
                    result = reserveService.insert(data);

                    MemoEntity memoEntity = new MemoEntity();
                    memoEntity.setSalesDate(salesDate);
                    memoEntity.setType(MemoEntity.MemoType.Reserv);
                    memoEntity.setReserve(data);
                    // Unlike the takeout path, a reservation memo keeps the reservation's own
                    // table number.
                    memoEntity.setTableNo(data.getTableNo());
                    // The content is the guest name, the suffix 님, the reservation time formatted
                    // with the month-day-hour-minute pattern, then 예약; getStringFromDate is given
                    // data.getReservTime() directly, so the reservation must carry its time before
                    // saving.
                    memoEntity.setContent(data.getName() + "님 " + Utils.getStringFromDate("MM월 dd일 HH시 mm분", data.getReservTime()) + "예약");
                    memoService.insert(memoEntity);

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves a delivery order with its details and delivery record in one transaction. An empty id
     * takes the full insertDelivery path, which sets result to the new order's id; the other path
     * updates the order and record and does not assign result.
     */
    @Override
    public String deliverySave(final DelivOrderEntity delivOrderEntity, final CustomerEntity customerEntity, final DelivererEntity delivererEntity) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The emptiness of the id is checked inside the transaction, so the check and
                    // the writes that follow it form one unit.
                    if (TextUtils.isEmpty(delivOrderEntity.getId())) {
                        result = insertDelivery(delivOrderEntity, delivererEntity);
                    } else {
                        deliveryOrderService.update(delivOrderEntity);
                        // Details are inserted, not updated, on this path, so the caller must pass
                        // only details that are not yet stored; details to drop go through
                        // deliveryDeleteDetails.
                        for (DelivDetail detail : delivOrderEntity.getOrderDetails()) {
                            deliveryOrderDetailService.insert(detail);
                        }
                        // The record service receives both the order and the deliverer, so a
                        // change of deliverer on an existing order is carried into its delivery
                        // record within the same transaction.
                        deliveryRecordService.update(delivOrderEntity, delivererEntity);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Updates the order and removes the given detail rows together, returning the value of
     * deliveryOrderService.update; the order's sales date is reset to today first.
     */
    @Override
    public String deliveryDeleteDetails(final DelivOrderEntity delivOrderEntity, final List<DelivDetail> deleteList) {
        // This runs outside the transaction and changes the passed entity even if the transaction
        // later fails.
        delivOrderEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = deliveryOrderService.update(delivOrderEntity);
                    for (DelivDetail delivDetail : deleteList) {
                        deliveryOrderDetailService.remove(delivDetail);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Has no transaction of its own and expects to run inside deliverySave's; it inserts the
     * order, its details, a Deliv memo and the first delivery record, and returns the order's
     * insert result.
     */
    String insertDelivery(DelivOrderEntity delivOrderEntity, DelivererEntity delivererEntity) {
        result = deliveryOrderService.insert(delivOrderEntity);

        for (DelivDetail delivDetail : delivOrderEntity.getOrderDetails()) {
            // Each detail gets its back-reference to the order just inserted, so detail rows are
            // linked even if the caller never set it.
            delivDetail.setDelivOrder(delivOrderEntity);
            deliveryOrderDetailService.insert(delivDetail);
        }

        MemoEntity memoEntity = new MemoEntity();
        memoEntity.setSalesDate(delivOrderEntity.getSalesDate());
        memoEntity.setType(MemoEntity.MemoType.Deliv);
        memoEntity.setDelivOrder(delivOrderEntity);
        // Content follows the same pattern as hall orders: details named A, B and C give "A 외 2",
        // one detail of quantity 3 gives "A 3"; with no details the memo is inserted without
        // content.
        int memoCount = delivOrderEntity.detailListSize();
        if (memoCount > 0) {
            DelivDetail delivDetail = delivOrderEntity.getOrderDetails().get(0);
            memoEntity.setContent(delivDetail.getName() + " " + (memoCount > 1 ? "외 " + (memoCount -1) : "" + delivDetail.getQuantity()));
        }
        memoService.insert(memoEntity);

        DeliveryRecordEntity deliveryRecordEntity = new DeliveryRecordEntity();
        deliveryRecordEntity.setSalesDate(delivOrderEntity.getSalesDate());
        // A deliverer that is null or has no id is stored as null, so an unsaved deliverer never
        // becomes a reference in the record.
        deliveryRecordEntity.setDeliverer(delivererEntity == null || !delivererEntity.hasId() ? null : delivererEntity);
        deliveryRecordEntity.setDeliveryType(DeliveryRecordEntity.DeliveryType.Delivery);
        // The first record of a new order always gets sort order 0, type Delivery and is not
        // marked by-boss; later changes arrive through deliveryRecordService.update in
        // deliverySave.
        deliveryRecordEntity.setSortOrder(0);
        deliveryRecordEntity.setDelivOrder(delivOrderEntity);
        deliveryRecordEntity.setIsByBoss(false);
        deliveryRecordEntity.setCreationDate(new Date());
        deliveryRecordService.insert(deliveryRecordEntity);
        return result;
    }

    /**
     * Replaces a delivery order's request memos: the old memos are removed first, then one Request
     * memo is added per request, all in one transaction. Either list may be null and is then
     * skipped.
     */
    @Override
    public void saveCustomerRequestForDelivery(final DelivOrderEntity delivOrder, final List<CustomerRequestEntity> toInsertRequestList, final List<MemoEntity> toDeleteMemoList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Removal comes before insertion so the old memos are gone before the new set
                    // is added; the memos are not matched against the requests.
                    if (toDeleteMemoList != null) {
                        for (MemoEntity oldMemo : toDeleteMemoList) {
                            memoService.remove(oldMemo);
                        }
                    }

                    if (toInsertRequestList != null) {
                        for (CustomerRequestEntity customerRequest : toInsertRequestList) {
                            MemoEntity memoEntity = new MemoEntity();
                            // The sales date is read anew for each request, so a loop that crosses
                            // the sales-day boundary can give memos of one call different dates.
                            memoEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
                            memoEntity.setType(MemoEntity.MemoType.Request);
                            memoEntity.setCustomerRequest(customerRequest);
                            memoEntity.setDelivOrder(delivOrder);
                            // Delivery request memos carry table -1 because they belong to a
                            // delivery order, not to a hall table.
                            memoEntity.setTableNo(-1);
                            memoEntity.setContent(customerRequest.getContents());
                            memoService.insert(memoEntity);
                        }
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hall version of the request-memo replacement: deletes the listed memos, then adds one
     * Request memo per request, linked to the table order and its table number. The order must be
     * non-null whenever the insert list is non-null, since its table number is read for each memo.
     */
    @Override
    public void saveCustomerRequestForHall(final TableOrderEntity order, final List<CustomerRequestEntity> toInsertRequestList, final List<MemoEntity> toDeleteMemoList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (toDeleteMemoList != null) {
                        for (MemoEntity oldMemo : toDeleteMemoList) {
                            memoService.remove(oldMemo);
                        }
                    }

                    if (toInsertRequestList != null) {
                        for (CustomerRequestEntity customerRequest : toInsertRequestList) {
                            MemoEntity memoEntity = new MemoEntity();
                            memoEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
                            memoEntity.setType(MemoEntity.MemoType.Request);
                            memoEntity.setCustomerRequest(customerRequest);
                            memoEntity.setTableOrder(order);
                            // Every request memo copies the order's table number, so it appears
                            // under that table.
                            memoEntity.setTableNo(order.getTableNo());
                            memoEntity.setContent(customerRequest.getContents());
                            memoService.insert(memoEntity);
                        }
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one existing memo, deletes the listed memos and adds one Request memo per new
     * request, all in one transaction; each argument that is null is skipped. Steps run update,
     * then delete, then insert.
     */
    @Override
    public void saveCustomerRequestForMemo(final TableOrderEntity order, final MemoEntity toUpdate, final List<CustomerRequestEntity> toInsertList, final List<MemoEntity> toDeleteList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (toUpdate != null) {
                        memoService.update(toUpdate);
                    }

                    if (toDeleteList != null) {
                        for (MemoEntity oldMemo : toDeleteList) {
                            memoService.remove(oldMemo);
                        }
                    }

                    if (toInsertList != null) {
                        for (CustomerRequestEntity customerRequest : toInsertList) {
                            MemoEntity memoEntity = new MemoEntity();
                            memoEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
                            memoEntity.setType(MemoEntity.MemoType.Request);
                            memoEntity.setCustomerRequest(customerRequest);
                            // The link to the order is set only when the order has an id, so a
                            // request made before the order is saved still gets a memo, tied only
                            // to the table number.
                            if (order.hasId()) {
                                memoEntity.setTableOrder(order);
                            }
                            // The table number is read even when the order has no id, so order
                            // itself must be non-null if toInsertList is non-null.
                            memoEntity.setTableNo(order.getTableNo());
                            memoEntity.setContent(customerRequest.getContents());
                            memoService.insert(memoEntity);
                        }
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one customer request without a transaction: insert when the id is empty and return
     * the insert result, otherwise update and return the existing id.
     */
    @Override
    public String request(CustomerRequestEntity data) {
        result = "";
        if (TextUtils.isEmpty(data.getId())) {
            result = customerRequestService.insert(data);
        } else {
            result = data.getId();
            customerRequestService.update(data);
        }
        return result;
    }

    /**
     * Upserts every request in dataList, then removes every request in otherList, in one
     * transaction; dataList must be non-null while otherList may be null. After the call result
     * holds the id of the last upserted item, or is empty for an empty list.
     */
    @Override
    public void request(final List<CustomerRequestEntity> dataList, final List<CustomerRequestEntity> otherList) {
        result = "";
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = "";
                    for (CustomerRequestEntity data : dataList) {
                        if (TextUtils.isEmpty(data.getId())) {
                            result = customerRequestService.insert(data);
                        } else {
                            result = data.getId();
                            customerRequestService.update(data);
                        }
                    }
                    // Removal follows the upserts, so an entity present in both lists ends up
                    // deleted.
                    if (otherList != null) {
                        for (CustomerRequestEntity data : otherList) {
                            customerRequestService.remove(data);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one request inside a transaction, using the emptiness of the id as the
     * insert-or-update test, and leaves result untouched.
     */
    @Override
    public void saveCustomerRequest(final CustomerRequestEntity entity) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (TextUtils.isEmpty(entity.getId())) {
                        customerRequestService.insert(entity);
                    } else {
                        customerRequestService.update(entity);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one request in a transaction; result is reset to empty but nothing is returned.
     */
    @Override
    public void removeCustomerRequest(final CustomerRequestEntity data){
        result = "";
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    customerRequestService.remove(data);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch upsert of buildings followed by removal of otherList, in one transaction, with the
     * same null rules and final result value as the batch request method.
     */
    @Override
    public void building(final List<BuildingEntity> dataList, final List<BuildingEntity> otherList) {
        result = "";
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = "";
                    for (BuildingEntity data : dataList) {
                        if (TextUtils.isEmpty(data.getId())) {
                            result = buildingService.insert(data);
                        } else {
                            result = data.getId();
                            buildingService.update(data);
                        }
                    }
                    if (otherList != null) {
                        for (BuildingEntity data : otherList) {
                            buildingService.remove(data);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one building by first looking up a stored building with the same name and type, and
     * updates only when that lookup finds this very row; every other case inserts a new row and
     * returns its insert result.
     */
    @Override
    public String building(BuildingEntity data) {
        result = "";
        BuildingEntity buildingFromData = buildingService.getBuildingByNameWithType(data.getName(), data.getBuildingType());
        // All four conditions must hold for an update: a stored match with an id, the same id, the
        // same type and the same trimmed name. A building with id b1 whose name now matches a
        // stored row with id b2 therefore gets a new inserted row, and so does one renamed to a
        // name that has no stored match.
        if (buildingFromData != null && buildingFromData.hasId() && buildingFromData.getId().equals(data.getId()) && data.getBuildingType() == buildingFromData.getBuildingType() && data.getName().trim().equals(buildingFromData.getName().trim())){
            result = data.getId();
            buildingService.update(data);
        } else {
            result = buildingService.insert(data);
        }

        return result;
    }

    /**
     * Saves a customer, creating a building entity from the address when none is set, and writes
     * an opening trade row when the customer starts with credit or deposit, all in one
     * transaction. Returns the value given by the customer update or insert.
     */
    @Override
    public String saveCustomer(final CustomerEntity customerEntity, final BuildingEntity.BuildingType buildingType) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The building entity created here is only attached to the customer, not
                    // inserted through buildingService, and only when no building id is set and
                    // the address is non-empty.
                    if (TextUtils.isEmpty(customerEntity.getBuildingId()) && !TextUtils.isEmpty(customerEntity.getAddr())) {
                        BuildingEntity buildingEntity = new BuildingEntity();
                        buildingEntity.setName(customerEntity.getAddr());
                        buildingEntity.setBuildingType(buildingType);
                        customerEntity.setBuilding(buildingEntity);
                    }
                    // Update or insert is decided by whether hosuService finds any rows for the
                    // customer's hosu and building id, not by the customer's own id; an empty list
                    // means insert.
                    if (hosuService.selectListByHosuUnicodeRange(customerEntity.getHosu(), customerEntity.getBuildingId()).size() > 0) {
                        result = customerService.update(customerEntity);
                    } else {
                        result = customerService.insert(customerEntity);
                    }

                    // An opening trade is written only when the customer starts with a positive
                    // credit or deposit; with both at zero no trade row is added.
                    if (customerEntity.getTotalCredit() > 0 || customerEntity.getTotalDeposit() > 0) {
                        CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                        // Credit wins when both are positive: credit 5000 and deposit 3000 give
                        // one DebtStartMoney trade with credit 5000 and total deposit 3000, and no
                        // separate deposit trade.
                        if (customerEntity.getTotalCredit() > 0) {
                            customerTradeEntity.setContents(TradeVO.Type.DebtStartMoney.getSpan());
                            customerTradeEntity.setTradeType(TradeVO.Type.DebtStartMoney);
                        } else {
                            customerTradeEntity.setContents(TradeVO.Type.InputDeposit.getSpan());
                            customerTradeEntity.setTradeType(TradeVO.Type.InputDeposit);
                        }
                        customerTradeEntity.setTotalCredit(customerEntity.getTotalCredit());
                        // The credit field takes the total credit in both branches, so in the
                        // deposit branch it is whatever the customer's total credit holds, which
                        // the test above leaves at zero or below.
                        customerTradeEntity.setCredit(customerEntity.getTotalCredit());
                        customerTradeEntity.setTotalDeposit(customerEntity.getTotalDeposit());
                        customerTradeEntity.setTotalPoint(customerEntity.getTotalPoint());
                        customerTradeEntity.setTotalSales(customerEntity.getTotalSales());
                        customerTradeEntity.setCustomer(customerEntity);
                        customerTradeEntity.setSalesDate(salesDate);
                        customerTradeService.insert(customerTradeEntity);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Upserts a customer by id: new customers go through insertCustomer with its opening trade,
     * existing ones are updated alone with no trade row, and the id is returned.
     */
    @Override
    public String saveCustomer(CustomerEntity data) {
        result = "";
        if (TextUtils.isEmpty(data.getId())) {
            result = insertCustomer(data);
        } else {
            result = data.getId();
            customerService.update(data);
        }
        return result;
    }

    /**
     * Inserts the customer and, if it starts with credit or deposit, one opening trade stamped
     * with the same creation and modification time, in one transaction; returns the customer
     * insert result.
     */
    private String insertCustomer(final CustomerEntity customerEntity) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = customerService.insert(customerEntity);

                    String salesDate = Utils.getSalesDate(Calendar.getInstance());
                    Date requestDay = new Date();

                    // As in saveCustomer, credit takes priority, so one trade row is written at
                    // most even when both credit and deposit are positive.
                    if (customerEntity.getTotalCredit() > 0 || customerEntity.getTotalDeposit() > 0) {
                        CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                        if (customerEntity.getTotalCredit() > 0) {
                            customerTradeEntity.setContents(TradeVO.Type.DebtStartMoney.getSpan());
                            customerTradeEntity.setTradeType(TradeVO.Type.DebtStartMoney);
                            customerTradeEntity.setCredit(customerEntity.getTotalCredit());
                            customerTradeEntity.setTotalCredit(customerEntity.getTotalCredit());
                        } else {
                            customerTradeEntity.setContents(TradeVO.Type.InputDeposit.getSpan());
                            customerTradeEntity.setTradeType(TradeVO.Type.InputDeposit);
                            // Unlike saveCustomer, the deposit branch also records the deposit as
                            // deposit money and leaves credit fields unset, so the two paths do
                            // not produce identical trade rows.
                            customerTradeEntity.setDepositMoney(customerEntity.getTotalDeposit());
                            customerTradeEntity.setTotalDeposit(customerEntity.getTotalDeposit());
                        }

                        customerTradeEntity.setTotalPoint(customerEntity.getTotalPoint());
                        customerTradeEntity.setTotalSales(customerEntity.getTotalSales());
                        customerTradeEntity.setCustomer(customerEntity);
                        customerTradeEntity.setSalesDate(salesDate);
                        customerTradeEntity.setCreationDate(requestDay);
                        customerTradeEntity.setModificationDate(requestDay);
                        customerTradeService.insert(customerTradeEntity);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Records a debt repayment: updates the customer as passed and adds a DebtGetBack trade
     * holding the payment split and the customer's totals, in one transaction. Returns the
     * customer update result.
     */
    @Override
    public String customerCredit(final CustomerEntity customerEntity, final int cashPay, final int cardPay) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = customerService.update(customerEntity);

                    // The two parts are simply summed: 10000 in cash and 5000 by card give a
                    // payment and a debt repayment of 15000 each.
                    int totalPay = cashPay + cardPay;
                    Date requestDay = new Date();
                    CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                    customerTradeEntity.setCustomer(customerEntity);
                    customerTradeEntity.setContents(TradeVO.Type.DebtGetBack.getSpan());
                    customerTradeEntity.setTradeType(TradeVO.Type.DebtGetBack);
                    customerTradeEntity.setPayment(totalPay);
                    customerTradeEntity.setCashPayment(cashPay);
                    customerTradeEntity.setCardPayment(cardPay);
                    customerTradeEntity.setGiveBackDebt(totalPay);
                    // Totals are copied from the passed customer entity as it stands, so the
                    // trade's balance columns show whatever the caller set on it before this call;
                    // no arithmetic is done here.
                    customerTradeEntity.setTotalCredit(customerEntity.getTotalCredit());
                    customerTradeEntity.setTotalDeposit(customerEntity.getTotalDeposit());
                    customerTradeEntity.setTotalPoint(customerEntity.getTotalPoint());
                    customerTradeEntity.setTotalSales(customerEntity.getTotalSales());
                    customerTradeEntity.setSalesDate(salesDate);
                    customerTradeEntity.setCreationDate(requestDay);
                    customerTradeEntity.setModificationDate(requestDay);
                    customerTradeService.insert(customerTradeEntity);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Records a deposit: updates the customer and adds an InputDeposit trade whose payment and
     * deposit money both equal cash plus card, in one transaction.
     */
    @Override
    public String customerDeposit(final CustomerEntity data, final int cashPay, final int cardPay) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = customerService.update(data);

                    Date requestDay = new Date();
                    CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                    customerTradeEntity.setContents(TradeVO.Type.InputDeposit.getSpan());
                    customerTradeEntity.setTradeType(TradeVO.Type.InputDeposit);
                    customerTradeEntity.setCashPayment(cashPay);
                    customerTradeEntity.setCardPayment(cardPay);
                    // Cash 20000 and card 10000 give a payment and deposit money of 30000, while
                    // the total columns are again copied from the passed customer.
                    customerTradeEntity.setPayment(cashPay + cardPay);
                    customerTradeEntity.setDepositMoney(cashPay + cardPay);
                    customerTradeEntity.setCustomer(data);
                    customerTradeEntity.setTotalDeposit(data.getTotalDeposit());
                    customerTradeEntity.setTotalCredit(data.getTotalCredit());
                    customerTradeEntity.setTotalPoint(data.getTotalPoint());
                    customerTradeEntity.setTotalSales(data.getTotalSales());
                    customerTradeEntity.setSalesDate(salesDate);
                    customerTradeEntity.setCreationDate(requestDay);
                    customerTradeEntity.setModificationDate(requestDay);
                    customerTradeService.insert(customerTradeEntity);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Frees a hall table by clearing its link to -1, setting it Empty and saving it; it has no
     * transaction of its own and runs inside the settlement transactions.
     */
    private void makeTableEmpty(HallTableEntity hallTableEntity) {
        hallTableEntity.setLinkdedTableNo(-1);
        hallTableEntity.setTableStatus(HallTableEntity.TableStatus.Empty);
        orderTableService.update(hallTableEntity);
    }

    /**
     * Settles a hall order in one transaction: memo rows for loss, coupon and electronic payment,
     * the order save, the customer's trade and point rows, and finally emptying the main and
     * linked tables. hallTableEntity may be null, but tableList must not be, since it is iterated
     * unchecked.
     */
    @Override
    public void orderCalc(final TableOrderEntity tableOrderEntity, final CustomerEntity customerEntity, final String menuDetail, final MemoEntity.MemoType type, final HallTableEntity hallTableEntity, final List<HallTableEntity> tableList){
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Each of the three memos is written only when its amount is positive, so a
                    // cash-only settlement adds none of them; all three are inserted before the
                    // order itself is saved.
                    if (tableOrderEntity.getIntoLoss() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Loss);
                        memoEntity.setTableOrder(tableOrderEntity);
                        memoEntity.setTableNo(tableOrderEntity.getTableNo());
                        memoEntity.setContent(Utils.decFormatter(tableOrderEntity.getIntoLoss()) + "원");
                        memoService.insert(memoEntity);
                    }
                    if (tableOrderEntity.getIntoCoupon() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Coupon);
                        memoEntity.setTableOrder(tableOrderEntity);
                        memoEntity.setTableNo(tableOrderEntity.getTableNo());
                        memoEntity.setContent(Utils.decFormatter(tableOrderEntity.getIntoCoupon()) + "원");
                        memoService.insert(memoEntity);
                    }
                    if (tableOrderEntity.getePayment() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Epay);
                        memoEntity.setTableOrder(tableOrderEntity);
                        memoEntity.setTableNo(tableOrderEntity.getTableNo());
                        memoEntity.setContent("전자화폐 " + Utils.decFormatter(tableOrderEntity.getePayment()) + "원");
                        memoService.insert(memoEntity);
                    }
                    // An unsaved order goes through order(), which also inserts its details and an
                    // Order memo; an existing one is only updated.
                    if (TextUtils.isEmpty(tableOrderEntity.getId())) {
                        result = order(tableOrderEntity);
                    } else {
                        result = tableOrderEntity.getId();
                        tableOrderService.update(tableOrderEntity);
                    }

                    // Customer steps run only for a customer that exists and has an id; a walk-in
                    // settlement skips both the trade and the point row.
                    if (customerEntity != null && customerEntity.hasId()) {
                        customerService.update(customerEntity);

                        CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                        // Payment counts card, cash and electronic money only: 10000 card, 5000
                        // cash and 2000 electronic give 17000, while credit, loss, ticket and
                        // deposit use go into their own columns.
                        int payment = tableOrderEntity.getCardPayment() + tableOrderEntity.getCashPayment() + tableOrderEntity.getePayment();
                        customerTradeEntity.setTableOrder(tableOrderEntity);
                        customerTradeEntity.setTradeType(TradeVO.Type.Hall);
                        customerTradeEntity.setBillMoney(tableOrderEntity.getBillMoney());
                        customerTradeEntity.setSalesMoney(tableOrderEntity.getSalesMoney());
                        customerTradeEntity.setCustomer(customerEntity);
                        customerTradeEntity.setContents(menuDetail);
                        customerTradeEntity.setPayment(payment);
                        customerTradeEntity.setCredit(tableOrderEntity.getIntoCredit());
                        customerTradeEntity.setLossMoney(tableOrderEntity.getIntoLoss());
                        customerTradeEntity.setGiveBackDebt(tableOrderEntity.getGiveBackCredit());
                        customerTradeEntity.setTicketMoney(tableOrderEntity.getIntoTicket());
                        customerTradeEntity.setTotalCredit(customerEntity.getTotalCredit());
                        customerTradeEntity.setTotalDeposit(customerEntity.getTotalDeposit());
                        customerTradeEntity.setDepositUse(tableOrderEntity.getUsedDeposit());
                        customerTradeEntity.setTotalPoint(customerEntity.getTotalPoint());
                        customerTradeEntity.setTotalSales(customerEntity.getTotalSales());
                        customerTradeEntity.setSalesDate(salesDate);
                        customerTradeEntity.setCreationDate(new Date());
                        customerTradeEntity.setModificationDate(new Date());
                        customerTradeService.insert(customerTradeEntity);

                        // A point row is added only when the order saved points, so an order that
                        // only spent points gets no point row here.
                        if (tableOrderEntity.getSavedPoint() > 0) {
                            PointEntity pointEntity = new PointEntity();
                            pointEntity.setPointType(PointEntity.PointType.FromOrder);
                            // The fresh entity's own totals are added to the order's values, so
                            // the stored figures are the entity's starting values plus the order's
                            // saved and used points.
                            pointEntity.setTotalPoint(pointEntity.getTotalPoint() + tableOrderEntity.getSavedPoint());
                            pointEntity.setUsedPoint(pointEntity.getUsedPoint() + tableOrderEntity.getUsedPoint());
                            // The remaining-point change is saved minus used: saving 500 while
                            // using 200 adds 300.
                            pointEntity.setRemainPoint(pointEntity.getRemainPoint() + (tableOrderEntity.getSavedPoint() - tableOrderEntity.getUsedPoint()));
                            pointEntity.setCustomerId(customerEntity.getId());
                            pointEntity.setOrderId(tableOrderEntity.getId());
                            pointService.insert(pointEntity);
                        }
                    }

                    // Tables are emptied last, inside the same transaction, so a failure earlier
                    // rolls back the settlement and leaves the tables as they were.
                    if (hallTableEntity != null) {
                        makeTableEmpty(hallTableEntity);
                    }

                    // Each linked table is emptied the same way as the main table, which also
                    // clears its link number.
                    for (HallTableEntity linkingTable : tableList) {
                        makeTableEmpty(linkingTable);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same sequence as orderCalc for a settlement done again: conditional memos, order
     * save or update, the customer's trade and point rows, then emptying the tables, all in one
     * transaction. table may be null; tableList must not be.
     */
    @Override
    public void orderReCalc(final TableOrderEntity order, final CustomerEntity customer, final String menuDetail, final MemoEntity.MemoType type, final HallTableEntity table, final List<HallTableEntity> tableList){
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (order.getIntoLoss() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Loss);
                        memoEntity.setTableOrder(order);
                        memoEntity.setTableNo(order.getTableNo());
                        memoEntity.setContent(Utils.decFormatter(order.getIntoLoss()) + "원");
                        memoService.insert(memoEntity);
                    }
                    if (order.getIntoCoupon() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Coupon);
                        memoEntity.setTableOrder(order);
                        memoEntity.setTableNo(order.getTableNo());
                        memoEntity.setContent(Utils.decFormatter(order.getIntoCoupon()) + "원");
                        memoService.insert(memoEntity);
                    }
                    if (order.getePayment() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Epay);
                        memoEntity.setTableOrder(order);
                        memoEntity.setTableNo(order.getTableNo());
                        memoEntity.setContent("전자화폐 " + Utils.decFormatter(order.getePayment()) + "원");
                        memoService.insert(memoEntity);
                    }
                    if (TextUtils.isEmpty(order.getId())) {
                        result = order(order);
                    } else {
                        result = order.getId();
                        tableOrderService.update(order);
                    }

                    if (customer != null && customer.hasId()) {
                        customerService.update(customer);

                        CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                        int payment = order.getCardPayment() + order.getCashPayment() + order.getePayment();
                        customerTradeEntity.setTableOrder(order);
                        customerTradeEntity.setTradeType(TradeVO.Type.Hall);
                        customerTradeEntity.setBillMoney(order.getBillMoney());
                        customerTradeEntity.setSalesMoney(order.getSalesMoney());
                        customerTradeEntity.setCustomer(customer);
                        customerTradeEntity.setContents(menuDetail);
                        customerTradeEntity.setPayment(payment);
                        customerTradeEntity.setCredit(order.getIntoCredit());
                        customerTradeEntity.setLossMoney(order.getIntoLoss());
                        customerTradeEntity.setGiveBackDebt(order.getGiveBackCredit());
                        customerTradeEntity.setTicketMoney(order.getIntoTicket());
                        customerTradeEntity.setTotalCredit(customer.getTotalCredit());
                        customerTradeEntity.setTotalDeposit(customer.getTotalDeposit());
                        customerTradeEntity.setDepositUse(order.getUsedDeposit());
                        customerTradeEntity.setTotalPoint(customer.getTotalPoint());
                        customerTradeEntity.setTotalSales(customer.getTotalSales());
                        customerTradeEntity.setSalesDate(salesDate);
                        customerTradeEntity.setCreationDate(new Date());
                        customerTradeEntity.setModificationDate(new Date());
                        customerTradeService.insert(customerTradeEntity);

                        if (order.getSavedPoint() > 0) {
                            PointEntity pointEntity = new PointEntity();
                            pointEntity.setPointType(PointEntity.PointType.FromOrder);
                            pointEntity.setTotalPoint(pointEntity.getTotalPoint() + order.getSavedPoint());
                            pointEntity.setUsedPoint(pointEntity.getUsedPoint() + order.getUsedPoint());
                            pointEntity.setRemainPoint(pointEntity.getRemainPoint() + (order.getSavedPoint() - order.getUsedPoint()));
                            pointEntity.setCustomerId(customer.getId());
                            pointEntity.setOrderId(order.getId());
                            pointService.insert(pointEntity);
                        }
                    }

                    if (table != null) {
                        makeTableEmpty(table);
                    }

                    for (HallTableEntity linkingTable : tableList) {
                        makeTableEmpty(linkingTable);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Settles a delivery order in one transaction: updates the order, marks the payment date when
     * paid, adds an electronic-payment memo, a Delivery trade for a customer order and a point
     * row. result holds the order update result, but nothing is returned.
     */
    @Override
    public void delivCalc(final DelivOrderEntity delivOrder, final CustomerEntity customer) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    result = deliveryOrderService.update(delivOrder);
                    // The record's payment date is stamped only when the order is marked paid, so
                    // an unpaid settlement leaves the record unchanged.
                    if (delivOrder.getIsPaid()) {
                        deliveryRecordService.updatePaymentDate(delivOrder);
                    }
                    // The electronic-payment memo for a delivery has no table number set, unlike
                    // its hall counterpart.
                    if (delivOrder.getePayment() > 0) {
                        MemoEntity memoEntity = new MemoEntity();
                        memoEntity.setSalesDate(salesDate);
                        memoEntity.setType(MemoEntity.MemoType.Epay);
                        memoEntity.setDelivOrder(delivOrder);
                        memoEntity.setContent("전자화폐 " + Utils.decFormatter(delivOrder.getePayment()) + "원");
                        memoService.insert(memoEntity);
                    }
                    // The customer update and trade depend on the order's own hasCustomer flag,
                    // not on the customer argument, so the argument must be non-null whenever the
                    // order has a customer.
                    if (delivOrder.hasCustomer()) {
                        customerService.update(customer);

                        CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                        int payment = delivOrder.getCardPayment() + delivOrder.getCashPayment() + delivOrder.getePayment();
                        customerTradeEntity.setTableOrder(null);
                        customerTradeEntity.setDelivOrder(delivOrder);
                        customerTradeEntity.setTradeType(TradeVO.Type.Delivery);
                        customerTradeEntity.setContents(TradeVO.Type.Delivery.getSpan());
                        customerTradeEntity.setBillMoney(delivOrder.getBillMoney());
                        customerTradeEntity.setSalesMoney(delivOrder.getSalesMoney());
                        customerTradeEntity.setCustomer(customer);
                        customerTradeEntity.setPayment(payment);
                        customerTradeEntity.setCredit(delivOrder.getIntoCredit());
                        customerTradeEntity.setLossMoney(delivOrder.getIntoLoss());
                        customerTradeEntity.setGiveBackDebt(delivOrder.getGiveBackCredit());
                        customerTradeEntity.setTicketMoney(delivOrder.getIntoTicket());
                        customerTradeEntity.setTotalCredit(customer.getTotalCredit());
                        customerTradeEntity.setTotalDeposit(customer.getTotalDeposit());
                        customerTradeEntity.setDepositUse(delivOrder.getUsedDeposit());
                        customerTradeEntity.setTotalPoint(customer.getTotalPoint());
                        customerTradeEntity.setTotalSales(customer.getTotalSales());
                        customerTradeEntity.setSalesDate(salesDate);
                        customerTradeEntity.setCreationDate(new Date());
                        customerTradeEntity.setModificationDate(new Date());
                        customerTradeService.insert(customerTradeEntity);
                    }

                    // The point row is written whenever points were saved, outside the hasCustomer
                    // check, and is tagged FromDeliv with the delivery order id instead of a table
                    // order id.
                    if (delivOrder.getSavedPoint() > 0) {
                        PointEntity pointEntity = new PointEntity();
                        pointEntity.setPointType(PointEntity.PointType.FromDeliv);
                        pointEntity.setTotalPoint(pointEntity.getTotalPoint() + delivOrder.getSavedPoint());
                        pointEntity.setUsedPoint(pointEntity.getUsedPoint() + delivOrder.getUsedPoint());
                        pointEntity.setRemainPoint(pointEntity.getRemainPoint() + (delivOrder.getSavedPoint() - delivOrder.getUsedPoint()));
                        // customer.getId() is read here, so a positive saved point also needs a
                        // non-null customer argument.
                        pointEntity.setCustomerId(customer.getId());
                        pointEntity.setDelivId(delivOrder.getId());
                        pointService.insert(pointEntity);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the day's starting-money row, always stamping it with today's sales date first, so
     * editing an existing row also moves it to the current date. Not run in a transaction.
     */
    @Override
    public String startMoney(PosSalesDayEntity data) {
        result = "";
        String salesDate = Utils.getSalesDate(Calendar.getInstance());
        data.setSalesDate(salesDate);
        if (TextUtils.isEmpty(data.getId())) {
            result = posSalesDayService.insert(data);
        } else {
            result = data.getId();
            posSalesDayService.update(data);
        }
        return result;
    }

    /**
     * Records a table move: updates the order, which the caller has already given its new table,
     * and inserts a Move memo under the destination table in one transaction. Returns the memo
     * insert result, not the order id.
     */
    @Override
    public String moveTable(final TableOrderEntity data, final int before, final int after, final String content) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    tableOrderService.update(data);

                    MemoEntity memoEntity = new MemoEntity();
                    memoEntity.setSalesDate(salesDate);
                    memoEntity.setType(MemoEntity.MemoType.Move);
                    memoEntity.setTableOrder(data);
                    memoEntity.setTableNo(after);
                    // Table numbers are stored from zero and shown from one: moving from 0 to 4
                    // with content x gives "1 > 5 x".
                    memoEntity.setContent((before + 1) + " > " + (after + 1) + " " + content);
                    result = memoService.insert(memoEntity);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Merges two table orders into a new one in one transaction: saves the merged order, keeps the
     * old ids in a BeforeMerge row, removes both old orders, saves both table rows and adds a
     * Merge memo. The returned value is the memo insert result, since result is overwritten at the
     * end.
     */
    @Override
    public String mergeTable(final TableOrderEntity merged, final TableOrderEntity master, final TableOrderEntity slave, final String content, final HallTableEntity masterTable, final HallTableEntity slaveTable) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    merged.setSalesDate(salesDate);
                    // order() inserts the merged order, its details and an Order memo, so a merge
                    // adds two memos in total, that one and the Merge memo below.
                    result = order(merged);
                    // The merged entity is given the returned id so the Merge memo created below
                    // refers to the stored order.
                    merged.setId(result);


                    // The BeforeMerge row keeps the master and slave ids next to the new id and
                    // must be written before both old orders are removed, while their ids are
                    // still valid to read.
                    BeforeMergeEntity beforeMergeEntity = new BeforeMergeEntity();
                    beforeMergeEntity.setOrderId(master.getId());
                    beforeMergeEntity.setSubOrderId(slave.getId());
                    beforeMergeEntity.setNewOrderId(result);
                    beforeMergeService.insert(beforeMergeEntity);

                    // Both old orders are deleted inside the same transaction, so a failure later
                    // leaves them in place and the merged order is rolled back.
                    tableOrderService.remove(master);
                    tableOrderService.remove(slave);
                    // Table rows are saved as the caller prepared them; this method does not
                    // change their status.
                    orderTableService.update(masterTable);
                    orderTableService.update(slaveTable);

                    MemoEntity memoEntity = new MemoEntity();
                    memoEntity.setSalesDate(salesDate);
                    memoEntity.setType(MemoEntity.MemoType.Merge);
                    memoEntity.setTableOrder(merged);
                    memoEntity.setTableNo(merged.getTableNo());
                    // Shows both old tables counted from one: master on table 2 and slave on table
                    // 5 with content x give "3 + 6 x".
                    memoEntity.setContent((master.getTableNo() + 1) + " + " + (slave.getTableNo() + 1) + " " + content);
                    // result now changes from the merged order id to the memo insert result, which
                    // is what the method returns.
                    result = memoService.insert(memoEntity);

                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Marks every table in the list as Linked and saves it, then adds one Link memo with the text
     * 연결 followed by msg, in one transaction; returns the memo insert result.
     */
    @Override
    public String linkTable(final List<HallTableEntity> dataList, final String msg) {
        result = "";
        final String salesDate = Utils.getSalesDate(Calendar.getInstance());
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (HallTableEntity data : dataList) {
                        data.setTableStatus(HallTableEntity.TableStatus.Linked);
                        // Tables with an id are updated and those without are inserted, so linking
                        // can also create table rows.
                        if (!TextUtils.isEmpty(data.getId())) {
                            orderTableService.update(data);
                        } else {
                            orderTableService.insert(data);
                        }
                    }

                    // The Link memo has no table number or order link set, only a sales date, type
                    // and text.
                    MemoEntity memoEntity = new MemoEntity();
                    memoEntity.setSalesDate(salesDate);
                    memoEntity.setType(MemoEntity.MemoType.Link);
                    memoEntity.setContent("연결 " + msg);
                    result = memoService.insert(memoEntity);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves every table in the list as passed, in one transaction; the new names must already be
     * set on the entities.
     */
    @Override
    public void renameTable(final List<HallTableEntity> dataList) {
        result = "";
         try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (HallTableEntity data : dataList) {
                        orderTableService.update(data);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds hall tables up to the count value, optionally with three default room price rows each,
     * and writes settings rows under key, in one transaction. Returns true unless a SQLException
     * was caught; when value does not exceed the current size nothing is inserted and true is
     * still returned.
     */
    @Override
    public boolean increaseTableQuantity(final String key, final int value, final List<HallTableEntity> tableList, final boolean insertRoombi) {
        // The current count is read from the list size before the loop, because the loop appends
        // to the same list and would otherwise change the bound.
        final int oldValue = tableList.size();
        // The three arrays line up by index with the three price names below; index k gives name,
        // under price, price and over price for the k-th row.
        final int[] underPrices = {20000, 40000, 15000};
        final int[] prices = {20000, 40000, 15000};
        final int[] overPrices = {20000, 40000, 15000};
        boolean isSuccess;
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Runs value minus oldValue times: with 10 tables and a value of 12 it creates
                    // tables numbered 10 and 11.
                    for (int i = 0; i < (value - oldValue); i++) {
                        HallTableEntity hallTableEntity = new HallTableEntity();
                        // New numbers continue from the old count, keeping the zero-based
                        // numbering contiguous.
                        hallTableEntity.setTableNo(oldValue + i);
                        orderTableService.insert(hallTableEntity);
                        tableList.add(hallTableEntity);

                        // default room price options for each new room
                        if (insertRoombi) {
                            String[] priceNames = {"1시간", "2시간", "30분"};
                            for (int k=0; k< 3; k++) {
                                RoomPriceEntity roomPriceEntity = new RoomPriceEntity();
                                roomPriceEntity.setName(priceNames[k]);
                                roomPriceEntity.setUnderPrice(underPrices[k]);
                                roomPriceEntity.setPrice(prices[k]);
                                roomPriceEntity.setOverPrice(overPrices[k]);
                                roomPriceEntity.setSortNo(k);
                                // The room id is read from the table entity just after its insert,
                                // so the price rows are tied to the table only if that insert
                                // fills in the entity's id.
                                roomPriceEntity.setRoomId(hallTableEntity.getId());
                                roomPriceService.insert(roomPriceEntity);
                            }
                        }

                        // This insert is inside the loop, so one settings row with the new count
                        // is added per created table: growing from 10 to 12 writes two rows with
                        // the value 12.
                        SettingEntity settingEntity = new SettingEntity();
                        settingEntity.setKey(key);
                        settingEntity.setValue(String.valueOf(value));
                        settingService.insert(settingEntity);
                    }
                    return null;
                }
            });
            // Reached only when the whole transaction succeeded; a rolled-back transaction goes to
            // the catch and gives false.
            isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Removes tables from the end of the list down to the count value and writes one settings row
     * with the new count, in one transaction; returns true unless a SQLException was caught. The
     * passed list itself is not shortened.
     */
    @Override
    public boolean decreaseTableQuantity(final String key, final int value, final List<HallTableEntity> tableList) {
        final int oldValue = tableList.size();
        boolean isSuccess;
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Counts down from the old size: with 10 tables and a value of 7 it removes
                    // list indexes 9, 8 and 7; with a value at or above the size nothing is
                    // removed, though the settings row is still written.
                    for (int i = oldValue; i > value; i--) {
                        HallTableEntity hallTableEntity = tableList.get(i - 1);
                        orderTableService.remove(hallTableEntity);
                    }
                    SettingEntity settingEntity = new SettingEntity();
                    settingEntity.setKey(key);
                    settingEntity.setValue(String.valueOf(value));
                    settingService.insert(settingEntity);
                    return null;
                }
            });
            isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Saves one setting under key without a transaction: an entity with an id is updated,
     * otherwise an existing key is updated by key, otherwise a new row is inserted.
     */
    @Override
    public void saveSetting(SettingEntity data, String key) {
        result = "";
        // The key lookup runs before the id check but matters only when the entity has no id,
        // letting an unsaved entity overwrite rows already stored under that key instead of adding
        // a duplicate.
        List<SettingEntity> list = settingService.selectListByKey(key);

        data.setKey(key);
        if (!TextUtils.isEmpty(data.getId())) {
            settingService.update(data);
        } else if (list.size() > 0){
            settingService.updateByKey(data);
        } else {
            settingService.insert(data);
        }
    }

    /**
     * Batch version in one transaction; each entity gets the key and is upserted by its own id,
     * without the by-key lookup the single version uses.
     */
    @Override
    public void saveSetting(final List<SettingEntity> dataList, final String key) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (SettingEntity data : dataList) {
                        data.setKey(key);
                        if (!TextUtils.isEmpty(data.getId())) {
                            settingService.update(data);
                        } else {
                            settingService.insert(data);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates whichever of the two entities is non-null, with no transaction and no insert path,
     * so both must already be stored.
     */
    @Override
    public void timezone(TimezoneSettingEntity timezoneSettingEntity, DiscountWeekEntity discountWeekEntity) {
        if (timezoneSettingEntity != null) {
            timezoneSettingService.update(timezoneSettingEntity);
        }
        if (discountWeekEntity != null) {
            discountWeekService.update(discountWeekEntity);
        }
    }

    /**
     * Updates the customer and upserts each trade row by id in one transaction, so the customer's
     * balance and the edited trade history commit together.
     */
    @Override
    public void modifyCustomerTradeCredit(final CustomerEntity customer, final List<CustomerTradeEntity> dataList) {

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    customerService.update(customer);

                    // Trades with an id are updated in place and those without are inserted,
                    // letting one call both correct past rows and add new ones.
                    for (CustomerTradeEntity tradeEntity : dataList) {
                        if (!TextUtils.isEmpty(tradeEntity.getId())) {
                            customerTradeService.update(tradeEntity);
                        } else {
                            customerTradeService.insert(tradeEntity);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the customer and inserts one prepared deposit trade together; the trade is always
     * inserted, never updated.
     */
    @Override
    public void modifyCustomerTradeDeposit(final CustomerEntity customer, final CustomerTradeEntity data) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    customerService.update(customer);
                    customerTradeService.insert(data);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the deposit variant: the customer update and the insert of one prepared trade share
     * a transaction.
     */
    @Override
    public void modifyCustomerTradeCredit(final CustomerEntity customer, final CustomerTradeEntity data) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    customerService.update(customer);
                    customerTradeService.insert(data);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the same status number on every delivery order in the list and saves each, in one
     * transaction.
     */
    @Override
    public void changeDeliveryStatus(final List<DelivOrderEntity> dataList, final int statusType) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DelivOrderEntity data : dataList) {
                        data.setDeliveryStatus(statusType);
                        deliveryOrderService.update(data);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-order status change with no transaction; it changes the passed entity before saving
     * it.
     */
    @Override
    public void changeDeliveryStatus(DelivOrderEntity data, int status) {
        data.setDeliveryStatus(status);
        deliveryOrderService.update(data);
    }

    /**
     * Upserts a deliverer by id and, when it is then the only member, hands it the day's matching
     * delivery orders. result is reset and never assigned here, so the returned value is always
     * empty.
     */
    @Override
    public String deliverer(DelivererEntity delivererEntity) {
        result = "";
        if (!TextUtils.isEmpty(delivererEntity.getId())) {
            delivererService.update(delivererEntity);
        } else {
            delivererService.insert(delivererEntity);
        }
        // The reassignment runs only when selectMemberList returns exactly one entry after the
        // save.
        if (delivererService.selectMemberList().size() == 1) {
            // The orders come from selectByDelivererOnDate with a fresh DelivererEntity, today's
            // sales date and the argument 1; each returned order gets the saved deliverer and is
            // updated one by one, outside any transaction.
            List<DelivOrderEntity> deliveryOrderList = deliveryOrderService.selectByDelivererOnDate(new DelivererEntity(), Utils.getSalesDate(Calendar.getInstance()), 1);
            for (DelivOrderEntity deliveryOrderEntity : deliveryOrderList) {
                deliveryOrderEntity.setDeliverer(delivererEntity);
                deliveryOrderService.update(deliveryOrderEntity);
            }
        }
        return result;
    }

    /**
     * Removes every listed deliverer in one transaction; their delivery orders are not changed
     * here.
     */
    @Override
    public void removeDeliverer(final List<DelivererEntity> dataList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DelivererEntity data : dataList) {
                        delivererService.remove(data);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the order as passed; the pickup status must already be set on the entity by the
     * caller.
     */
    @Override
    public void changeDeliveryPickupStatus(DelivOrderEntity delivOrderEntity) {
        deliveryOrderService.update(delivOrderEntity);
    }
}
