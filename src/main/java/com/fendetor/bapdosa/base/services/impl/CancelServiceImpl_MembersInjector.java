/*
 * Fills the dependency fields of a CancelServiceImpl for the Dagger library. It holds one supplier
 * per dependency and an injector for the DaoImpl superclass. injectMembers first runs that
 * superclass injector, then assigns each field from its supplier. Instances come from the static
 * create method or the constructor, which take the same thirteen arguments in the same order. The
 * object keeps no state beyond those final references, so one injector can serve many
 * CancelServiceImpl instances.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelServiceImpl_MembersInjector implements MembersInjector<CancelServiceImpl> {
  /**
   * Handles the members declared on DaoImpl; it runs before any field of CancelServiceImpl is
   * assigned.
   */
  private final MembersInjector<DaoImpl> supertypeInjector;

  /**
   * Each Provider below is asked for a value on every injectMembers call, not at construction.
   * Whether two injected services share an instance therefore depends on how the provider was
   * bound.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<ReserveService> reserveServiceProvider;

  private final Provider<MemoService> memoServiceProvider;

  private final Provider<BeforeMergeService> beforeMergeServiceProvider;

  private final Provider<TableOrderService> tableOrderServiceProvider;

  private final Provider<TableOrderDetailService> tableOrderDetailServiceProvider;

  private final Provider<OrderTableService> orderTableServiceProvider;

  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;

  private final Provider<CustomerService> customerServiceProvider;

  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  private final Provider<DeliveryRecordService> deliveryRecordServiceProvider;

  private final Provider<PointService> pointServiceProvider;

  /**
   * Stores the arguments as given, with no null checks; a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public CancelServiceImpl_MembersInjector(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<BeforeMergeService> beforeMergeServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<PointService> pointServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.databaseHelperProvider = databaseHelperProvider;
    this.reserveServiceProvider = reserveServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
    this.beforeMergeServiceProvider = beforeMergeServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
    this.tableOrderDetailServiceProvider = tableOrderDetailServiceProvider;
    this.orderTableServiceProvider = orderTableServiceProvider;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
    this.deliveryRecordServiceProvider = deliveryRecordServiceProvider;
    this.pointServiceProvider = pointServiceProvider;
  }

  @Override
  public void injectMembers(CancelServiceImpl instance) {
    // A null target is rejected with NullPointerException before the superclass injector or any
    // provider is touched, so no provider is invoked for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so the members inherited from DaoImpl are in place before this class's own fields
    // are filled.
    supertypeInjector.injectMembers(instance);
    // Fields are set one after another in this order. If a provider's get throws, the fields after
    // it stay unassigned and the instance is left partly injected.
    instance.databaseHelper = databaseHelperProvider.get();
    instance.reserveService = reserveServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    instance.beforeMergeService = beforeMergeServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.tableOrderDetailService = tableOrderDetailServiceProvider.get();
    instance.orderTableService = orderTableServiceProvider.get();
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.customerTradeService = customerTradeServiceProvider.get();
    instance.deliveryRecordService = deliveryRecordServiceProvider.get();
    instance.pointService = pointServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor. Keep its parameter order identical to the
   * constructor's, since the arguments are passed through by position.
   */
  public static MembersInjector<CancelServiceImpl> create(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<BeforeMergeService> beforeMergeServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<PointService> pointServiceProvider) {
    return new CancelServiceImpl_MembersInjector(supertypeInjector, databaseHelperProvider, reserveServiceProvider, memoServiceProvider, beforeMergeServiceProvider, tableOrderServiceProvider, tableOrderDetailServiceProvider, orderTableServiceProvider, deliveryOrderServiceProvider, customerServiceProvider, customerTradeServiceProvider, deliveryRecordServiceProvider, pointServiceProvider);
  }
}
