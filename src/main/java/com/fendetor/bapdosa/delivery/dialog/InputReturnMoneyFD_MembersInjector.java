/*
 * Fills the injectable fields of an InputReturnMoneyFD dialog for Dagger. It first runs the
 * BaseDialogF injector on the instance, then sets each of the four service fields from its own
 * Provider. The providers are held from construction, so every injectMembers call asks each one
 * again through get(). The static create method only wraps the constructor.
 */
package com.fendetor.bapdosa.delivery.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.MemoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputReturnMoneyFD_MembersInjector implements MembersInjector<InputReturnMoneyFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<DeliveryRecordService> deliveryRecordServiceProvider;
  private final Provider<DelivererAdjustService> delivererAdjustServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public InputReturnMoneyFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.delivererServiceProvider = delivererServiceProvider;
    this.deliveryRecordServiceProvider = deliveryRecordServiceProvider;
    this.delivererAdjustServiceProvider = delivererAdjustServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(InputReturnMoneyFD instance) {
    // A null target fails here with NullPointerException, before any injector or provider is
    // called, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-dialog fields are injected first, so they are in place before the subclass's
    // services are assigned.
    supertypeInjector.injectMembers(instance);
    // These fields cannot be private on InputReturnMoneyFD, because this class assigns them
    // directly from the same package.
    instance.delivererService = delivererServiceProvider.get();
    instance.deliveryRecordService = deliveryRecordServiceProvider.get();
    instance.delivererAdjustService = delivererAdjustServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  public static MembersInjector<InputReturnMoneyFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new InputReturnMoneyFD_MembersInjector(
        supertypeInjector,
        delivererServiceProvider,
        deliveryRecordServiceProvider,
        delivererAdjustServiceProvider,
        memoServiceProvider);
  }
}
