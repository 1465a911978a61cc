/*
 * Injects QueryOrderF's dependencies. The BaseF injector fills inherited members first, and then
 * the service field is taken from its provider on each injectMembers call.
 */
package com.fendetor.bapdosa.pos.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryOrderF_MembersInjector implements MembersInjector<QueryOrderF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<TableOrderDetailService> tableOrderDetailServiceProvider;

  public QueryOrderF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tableOrderDetailServiceProvider = tableOrderDetailServiceProvider;
  }

  @Override
  public void injectMembers(QueryOrderF instance) {
    // Rejects a null fragment with NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field must stay non-private, since this same-package class assigns it directly.
    instance.tableOrderDetailService = tableOrderDetailServiceProvider.get();
  }

  public static MembersInjector<QueryOrderF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider) {
    return new QueryOrderF_MembersInjector(supertypeInjector, tableOrderDetailServiceProvider);
  }
}
