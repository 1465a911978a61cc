/*
 * Injects OrderServingGridF. After rejecting a null instance it runs the base-class injector, then
 * assigns servingService from its provider. create builds the injector from those two
 * dependencies.
 */
package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.ServingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderServingGridF_MembersInjector implements MembersInjector<OrderServingGridF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<ServingService> servingServiceProvider;

  public OrderServingGridF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ServingService> servingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.servingServiceProvider = servingServiceProvider;
  }

  @Override
  public void injectMembers(OrderServingGridF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so the fragment's own service field is assigned last.
    supertypeInjector.injectMembers(instance);
    instance.servingService = servingServiceProvider.get();
  }

  public static MembersInjector<OrderServingGridF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ServingService> servingServiceProvider) {
    return new OrderServingGridF_MembersInjector(supertypeInjector, servingServiceProvider);
  }
}
