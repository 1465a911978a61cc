/*
 * Injects a CustomerDetailF: the fields of BaseF are filled first by the supertype injector, then
 * previousOrderInfoService is taken from its provider, which setPreviousRegionNumber relies on.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerDetailF_MembersInjector implements MembersInjector<CustomerDetailF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider;

  public CustomerDetailF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.previousOrderInfoServiceProvider = previousOrderInfoServiceProvider;
  }

  @Override
  public void injectMembers(CustomerDetailF instance) {
    // A null instance fails with NullPointerException before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.previousOrderInfoService = previousOrderInfoServiceProvider.get();
  }

  /**
   * Static factory that wraps the two arguments in a new injector.
   */
  public static MembersInjector<CustomerDetailF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider) {
    return new CustomerDetailF_MembersInjector(supertypeInjector, previousOrderInfoServiceProvider);
  }
}
