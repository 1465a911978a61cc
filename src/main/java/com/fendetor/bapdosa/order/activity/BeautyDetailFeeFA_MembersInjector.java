/*
 * Fills BeautyDetailFeeFA's injected fields. injectMembers rejects a null target and runs the
 * BaseFA injector first for the inherited fields. It then takes a SisulService and a
 * TableOrderService from their providers and assigns them straight to the activity's
 * package-visible fields. create is a static factory taking the same three collaborators as the
 * constructor.
 */
package com.fendetor.bapdosa.order.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautyDetailFeeFA_MembersInjector
    implements MembersInjector<BeautyDetailFeeFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<SisulService> sisulServiceProvider;
  private final Provider<TableOrderService> tableOrderServiceProvider;

  public BeautyDetailFeeFA_MembersInjector(
    MembersInjector<BaseFA> supertypeInjector,
    Provider<SisulService> sisulServiceProvider,
    Provider<TableOrderService> tableOrderServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sisulServiceProvider = sisulServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
  }

  @Override
  public void injectMembers(BeautyDetailFeeFA instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls each provider once per injection. Whether repeated injections share an instance
    // depends on the provider.
    instance.sisulService = sisulServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
  }

  public static MembersInjector<BeautyDetailFeeFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SisulService> sisulServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider) {
    return new BeautyDetailFeeFA_MembersInjector(supertypeInjector, sisulServiceProvider, tableOrderServiceProvider);
  }
}
