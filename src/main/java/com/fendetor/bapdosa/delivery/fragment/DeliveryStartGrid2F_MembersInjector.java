/*
 * Injects a DeliveryStartGrid2F by running the DeliveryStartF injector first, then setting
 * posModel from its Provider.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryStartGrid2F_MembersInjector
    implements MembersInjector<DeliveryStartGrid2F> {
  private final MembersInjector<DeliveryStartF> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public DeliveryStartGrid2F_MembersInjector(
      MembersInjector<DeliveryStartF> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(DeliveryStartGrid2F instance) {
    // A null instance fails fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // DeliveryStartGrid2F.inject overwrites this field right afterwards with the model component's
    // instance.
    instance.posModel = posModelProvider.get();
  }

  /**
   * Static factory equal to the constructor.
   */
  public static MembersInjector<DeliveryStartGrid2F> create(
      MembersInjector<DeliveryStartF> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new DeliveryStartGrid2F_MembersInjector(supertypeInjector, posModelProvider);
  }
}
