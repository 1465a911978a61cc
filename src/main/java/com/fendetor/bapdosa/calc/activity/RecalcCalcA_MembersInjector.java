/*
 * Sets the WorkDao field of a RecalcCalcA instance. injectMembers rejects null and runs the
 * AbstractCalcA injector, so inherited fields are filled first. It then assigns workDao from its
 * provider. create builds the same injector as the constructor.
 */
package com.fendetor.bapdosa.calc.activity;

import com.fendetor.bapdosa.base.daos.WorkDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecalcCalcA_MembersInjector implements MembersInjector<RecalcCalcA> {
  private final MembersInjector<AbstractCalcA> supertypeInjector;

  private final Provider<WorkDao> workDaoProvider;

  public RecalcCalcA_MembersInjector(
      MembersInjector<AbstractCalcA> supertypeInjector, Provider<WorkDao> workDaoProvider) {
    this.supertypeInjector = supertypeInjector;
    this.workDaoProvider = workDaoProvider;
  }

  @Override
  public void injectMembers(RecalcCalcA instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.workDao = workDaoProvider.get();
  }

  public static MembersInjector<RecalcCalcA> create(
      MembersInjector<AbstractCalcA> supertypeInjector, Provider<WorkDao> workDaoProvider) {
    return new RecalcCalcA_MembersInjector(supertypeInjector, workDaoProvider);
  }
}
