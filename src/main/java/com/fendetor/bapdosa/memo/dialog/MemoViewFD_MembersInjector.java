/*
 * Dagger members injector for MemoViewFD. It holds the injector for BaseDialogF and one provider
 * per injected service. injectMembers first runs the base injector and then fills the four service
 * fields from their providers. create is a static factory that takes the same five arguments as
 * the constructor.
 */
package com.fendetor.bapdosa.memo.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then memoService, reserveService, tableOrderService, deliveryOrderService from their providers.
 */
public final class MemoViewFD_MembersInjector implements MembersInjector<MemoViewFD> {
  /**
   * Runs first in injectMembers, so BaseDialogF's own fields are set before the subclass's service
   * fields.
   */
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<MemoService> memoServiceProvider;
  private final Provider<ReserveService> reserveServiceProvider;
  private final Provider<TableOrderService> tableOrderServiceProvider;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;

  public MemoViewFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<MemoService> memoServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.memoServiceProvider = memoServiceProvider;
    this.reserveServiceProvider = reserveServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
  }

  @Override
  public void injectMembers(MemoViewFD instance) {
    // A null instance is rejected with a NullPointerException before any provider or the base
    // injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection; whether it returns a shared or a new service
    // depends on the provider's scope.
    instance.memoService = memoServiceProvider.get();
    instance.reserveService = reserveServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
  }

  public static MembersInjector<MemoViewFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<MemoService> memoServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider) {
    return new MemoViewFD_MembersInjector(supertypeInjector, memoServiceProvider, reserveServiceProvider, tableOrderServiceProvider, deliveryOrderServiceProvider);
  }
}
