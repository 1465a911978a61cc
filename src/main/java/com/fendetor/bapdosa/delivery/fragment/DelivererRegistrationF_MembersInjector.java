/*
 * Fills the injectable fields of a DelivererRegistrationF from three Providers after first running
 * the injector for its BaseF supertype. A caller builds one through create or the constructor with
 * the four collaborators, then calls injectMembers once per fragment instance. Each call asks
 * every Provider for a value, so whether instances are shared depends on how those Providers were
 * bound.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivererRegistrationF_MembersInjector
    implements MembersInjector<DelivererRegistrationF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public DelivererRegistrationF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.delivererServiceProvider = delivererServiceProvider;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(DelivererRegistrationF instance) {
    // A null instance is rejected with NullPointerException before any Provider is consulted, so
    // no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseF members are filled first so they are in place before the subclass fields, which are
    // then written directly as package-visible fields.
    supertypeInjector.injectMembers(instance);
    instance.delivererService = delivererServiceProvider.get();
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor; arguments are stored without null checks, so a
   * null Provider fails only when injectMembers runs.
   */
  public static MembersInjector<DelivererRegistrationF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new DelivererRegistrationF_MembersInjector(
        supertypeInjector,
        delivererServiceProvider,
        deliveryOrderServiceProvider,
        saveServiceProvider);
  }
}
