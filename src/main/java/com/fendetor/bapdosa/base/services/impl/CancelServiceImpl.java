/*
 * Reverses completed point-of-sale actions: cancelling a reservation, splitting a merged table
 * order back into its originals, unlinking tables, reverting payments for table and delivery
 * orders, and removing orders. Every operation except deleteMemo runs its steps inside an ORMLite
 * transaction on the injected helper's connection source, so the work inside one callback is
 * rolled back if the callback throws. The services are injected in the constructor. The shared
 * PosModel holds the in-memory table list that the merge reversal edits and reloads.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.BeforeMergeEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class CancelServiceImpl extends DaoImpl implements CancelService {

    /**
     * Injected, and it hides the same-named field inherited from DaoImpl, so the transactions
     * below use this instance.
     */
    @Inject
    DatabaseHelper databaseHelper;

    @Inject
    CustomerService customerService;

    @Inject
    CustomerTradeService customerTradeService;

    @Inject
    PointService pointService;

    @Inject
    TableOrderService tableOrderService;

    @Inject
    TableOrderDetailService tableOrderDetailService;

    @Inject
    MemoService memoService;

    @Inject
    DeliveryOrderService deliveryOrderService;

    @Inject
    DeliveryRecordService deliveryRecordService;

    @Inject
    BeforeMergeService beforeMergeService;

    @Inject
    OrderTableService orderTableService;

    @Inject
    ReserveService reserveService;

    /**
     * Shared in-memory state: the hall table list indexed by table number and the loaded orders,
     * refreshed after a merge is reversed.
     */
    PosModel posModel;

    public CancelServiceImpl() {
        // Injection has to run first; until it does, every service field above is null.
        PosApplication.getApplicationComponent().inject(this);

        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public boolean reserve(final ReserveEntity data, final String memoId) {

        Calendar now = Calendar.getInstance();

        // The reservation and the cancellation memo both carry the sales date of the moment of
        // cancellation.
        final String salesDate = Utils.getSalesDate(now);

        data.setSalesDate(salesDate);

        boolean result = true;

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    // 예약 정보 지움
                    reserveService.remove(data);

                    // 메모를 씀
                    MemoEntity memo = new MemoEntity();
                    memo.setSalesDate(salesDate);
                    memo.setType(MemoEntity.MemoType.ReservCancel);
                    memo.setTableNo(data.getTableNo());
                    // Table numbers are stored from zero and shown from one, so tableNo 4 produces
                    // a memo that begins with 5.
                    memo.setContent((data.getTableNo() + 1) + "번 테이블 "
                            + data.getName() + "님 예약해지");

                    memoService.insert(memo);

                    // 예약 메모 삭제
                    memoService.remove(memoId);
                    return null;
                }
            });

        } catch (SQLException e) {
            // Only a failure that reaches the transaction manager is reported as false, and by
            // then the removal and memo steps have been rolled back.
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean mergeTable(final TableOrderEntity storeOrder) {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();

        // Goes back three days, so the reload range covers orders from three days ago through
        // today's sales date.
        yesterday.add(Calendar.DATE, -3);

        final String fromSaleDate = Utils.getSalesDate(yesterday);
        final String toSalesDate = Utils.getSalesDate(today);

        storeOrder.setSalesDate(toSalesDate);

        boolean result = true;

        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    // 원래 테이블의 주문정보 스테이터스를 바꾸고, 정보를 갖어오고, 나중에 artBeforeMergeTable도 지운다.
                    BeforeMergeEntity beforeMergeEntity = beforeMergeService.selectByMergedOrderId(storeOrder.getId());
                    // The merge record names the two original orders; they are undeleted first and
                    // then read back for their table numbers.
                    tableOrderService.undelete(beforeMergeEntity.getSubOrderId());
                    tableOrderService.undelete(beforeMergeEntity.getOrderId());

                    TableOrderEntity mainOrder = tableOrderService.selectById(beforeMergeEntity.getOrderId());
                    // getTableList is indexed by table number, so each original table is looked up
                    // by its order's tableNo, set back to Ordered and unlinked with -1.
                    HallTableEntity mainTable = posModel.getTableList().get(mainOrder.getTableNo());
                    mainTable.setTableStatus(HallTableEntity.TableStatus.Ordered);
                    mainTable.setLinkdedTableNo(-1);
                    orderTableService.update(mainTable);

                    TableOrderEntity subOrder = tableOrderService.selectById(beforeMergeEntity.getSubOrderId());
                    HallTableEntity subTable = posModel.getTableList().get(subOrder.getTableNo());
                    subTable.setTableStatus(HallTableEntity.TableStatus.Ordered);
                    subTable.setLinkdedTableNo(-1);
                    orderTableService.update(subTable);

                    beforeMergeService.remove(beforeMergeEntity);

                    // 머지 주문내역과 디테일을 지운다
                    tableOrderService.remove(storeOrder);

                    // Details are removed one by one from the merged order's in-memory list, so
                    // only details already loaded into storeOrder are affected.
                    for (TableOrderDetail detail : storeOrder.getOrderDetails()) {
                        tableOrderDetailService.remove(detail);
                    }

                    // After the merged order's memos are removed, the model reloads that follow
                    // run inside the callback, before the transaction commits.
                    memoService.removeByOrderId(storeOrder);

                    // 주문정보 다시로딩
                    posModel.reloadTable();

                    // 판매일 범위에 따라 주문 정보를 다시 가지고 온다
                    posModel.reloadOrderList(fromSaleDate, toSalesDate);
                    return null;
                }
            });

        } catch (SQLException e) {
            result = false;
            e.printStackTrace();

        }

        return result;

    }


    @Override
    public String linkTable(final List<HallTableEntity> dataList) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {

                    String orderId = "";

                    // Every table in the list is reset to Empty with no link; tables that already
                    // have an id are updated and the rest inserted.
                    for (HallTableEntity data : dataList){
                        data.setLinkdedTableNo(-1);
                        data.setTableStatus(HallTableEntity.TableStatus.Empty);

                        if (data.hasId()){
                            orderTableService.update(data);
                            orderId = data.getId();
                        } else {
                            orderId = orderTableService.insert(data);
                        }
                    }

                    return orderId;
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "-1";
    }


    @Override
    public String delivCalc(final DelivOrderEntity order,
                            final CustomerEntity customer) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {

                    // The order and customer are written exactly as the caller prepared them; this
                    // method changes none of their fields.
                    deliveryOrderService.update(order);

                    // Customer data and trade records are touched only when the order has a
                    // customer.
                    if (order.hasCustomer()) {
                        customerService.update(customer);

                        customerTradeService.removeByOrderId(order);
                    }

                    // Points are removed only when the order earned some; a saved point value of 0
                    // skips the point service.
                    if (order.getSavedPoint() > 0) {
                        pointService.removeByOrder(order);
                    }
                    return "";
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "-1";

    }

    @Override
    public String orderCalc(final TableOrderEntity data) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {

                    // 테이블 정리형태
                    data.setIsPaid(false);
                    // Marks the order unpaid and clears its payment time before it is saved.
                    data.setPaymentDate(null);

                    tableOrderService.update(data);

                    // 손님 정보정리
                    if (data.hasCustomer()) {

                        CustomerEntity customerEntity =
                                data.getCustomerEntity();

                        // Each customer total gives back what this order added and restores what
                        // it consumed: a deposit of 10000 with intoDeposit 3000 and usedDeposit
                        // 2000 becomes 10000 − 3000 + 2000 = 9000. Credit works the same way with
                        // intoCredit and giveBackCredit, and total sales drop by salesMoney.
                        customerEntity.setTotalSales(customerEntity.getTotalSales() - data.getSalesMoney());
                        customerEntity.setTotalDeposit(customerEntity.getTotalDeposit() - data.getIntoDeposit());
                        customerEntity.setTotalDeposit(customerEntity.getTotalDeposit() + data.getUsedDeposit());

                        customerEntity.setTotalCredit(customerEntity.getTotalCredit() - data.getIntoCredit());
                        customerEntity.setTotalCredit(customerEntity.getTotalCredit() + data.getGiveBackCredit());

                        customerService.update(customerEntity);
                        // Trade records for this order are removed after the adjusted customer is
                        // saved, within the same transaction.
                        customerTradeService.removeByOrderId(data);
                    }

                    if (data.getSavedPoint() > 0) {
                        pointService.removeByOrder(data);
                    }
                    return "";
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "-1";
    }

    @Override
    public String order(final TableOrderEntity data) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // Removes the table order, then any memos attached to it.
                    tableOrderService.remove(data);
                    memoService.removeByOrderId(data);

                    return "";
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "-1";

    }

    @Override
    public String delivery(final DelivOrderEntity data) {
        try {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // Delivery records and memos are cleared before the delivery order itself is
                    // removed.
                    deliveryRecordService.removeByOrder(data);

                    memoService.removeByOrderId(data);

                    deliveryOrderService.remove(data);

                    return "";
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "-1";
    }

    @Override
    public void deleteMemo(final MemoEntity entity){
        // Runs outside any transaction, unlike the other operations.
        memoService.remove(entity);
    }

}
