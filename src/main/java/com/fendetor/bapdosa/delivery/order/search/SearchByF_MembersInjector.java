/*
 * Fills SearchByF's three injected service fields. BaseF's injector runs first, then
 * buildingService, customerService and hosuService are each set from their provider. Those fields
 * are package-private, which is why this class sits in the same package. Every call queries each
 * provider anew.
 */
package com.fendetor.bapdosa.delivery.order.search;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.HosuService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchByF_MembersInjector implements MembersInjector<SearchByF> {
  /**
   * Handles the fields SearchByF inherits from BaseF.
   */
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<BuildingService> buildingServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<HosuService> hosuServiceProvider;

  public SearchByF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<HosuService> hosuServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.buildingServiceProvider = buildingServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.hosuServiceProvider = hosuServiceProvider;
  }

  @Override
  public void injectMembers(SearchByF instance) {
    // A null target fails at once, before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first, so a BaseF field is never written after the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so the providers decide whether instances are shared.
    instance.buildingService = buildingServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.hosuService = hosuServiceProvider.get();
  }

  /**
   * Static factory with the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<SearchByF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<HosuService> hosuServiceProvider) {
    return new SearchByF_MembersInjector(
        supertypeInjector,
        buildingServiceProvider,
        customerServiceProvider,
        hosuServiceProvider);
  }
}
