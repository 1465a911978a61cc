/*
 * Dagger members injector for DelivererF. injectMembers rejects a null target, lets the BaseF
 * injector fill the inherited fields, then assigns the order, adjust and save services, each from
 * its own provider. The static create method only wraps the constructor.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivererF_MembersInjector implements MembersInjector<DelivererF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
  private final Provider<DelivererAdjustService> delivererAdjustServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public DelivererF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.delivererAdjustServiceProvider = delivererAdjustServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(DelivererF instance) {
    // Fails fast on null before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the three assignments, so BaseF fields are set first, in the same order as the
    // class hierarchy.
    supertypeInjector.injectMembers(instance);
    // Each get call may return a new or a shared service; the provider decides that, not this
    // method.
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.delivererAdjustService = delivererAdjustServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  public static MembersInjector<DelivererF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new DelivererF_MembersInjector(
        supertypeInjector,
        deliveryOrderServiceProvider,
        delivererAdjustServiceProvider,
        saveServiceProvider);
  }
}
