/*
 * Sets the three injectable service fields of an InputStartMoneyFD for Dagger, after first running
 * the BaseDialogF injector on the same instance. The providers are stored at construction, and
 * each injectMembers call asks each one again through get(). The create method only wraps the
 * constructor.
 */
package com.fendetor.bapdosa.delivery.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.MemoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputStartMoneyFD_MembersInjector implements MembersInjector<InputStartMoneyFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<DeliveryRecordService> deliveryRecordServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public InputStartMoneyFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.delivererServiceProvider = delivererServiceProvider;
    this.deliveryRecordServiceProvider = deliveryRecordServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(InputStartMoneyFD instance) {
    // A null target fails here with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the base-dialog fields are in place before the three
    // services are assigned.
    supertypeInjector.injectMembers(instance);
    // Direct assignment works only because these fields are package-visible on InputStartMoneyFD.
    instance.delivererService = delivererServiceProvider.get();
    instance.deliveryRecordService = deliveryRecordServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  public static MembersInjector<InputStartMoneyFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new InputStartMoneyFD_MembersInjector(
        supertypeInjector,
        delivererServiceProvider,
        deliveryRecordServiceProvider,
        memoServiceProvider);
  }
}
