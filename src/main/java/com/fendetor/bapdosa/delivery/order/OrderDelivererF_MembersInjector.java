/*
 * Dagger member injector for OrderDelivererF. It first runs the BaseF injector on the instance and
 * then sets delivererService from its provider, so the base-class fields are filled before the
 * subclass field. create is a static factory that does the same thing as the constructor.
 */
package com.fendetor.bapdosa.delivery.order;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.DelivererService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDelivererF_MembersInjector implements MembersInjector<OrderDelivererF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<DelivererService> delivererServiceProvider;

  public OrderDelivererF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.delivererServiceProvider = delivererServiceProvider;
  }

  @Override
  public void injectMembers(OrderDelivererF instance) {
    // Rejects a null instance with a NullPointerException before either injector or provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.delivererService = delivererServiceProvider.get();
  }

  public static MembersInjector<OrderDelivererF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DelivererService> delivererServiceProvider) {
    return new OrderDelivererF_MembersInjector(supertypeInjector, delivererServiceProvider);
  }
}
