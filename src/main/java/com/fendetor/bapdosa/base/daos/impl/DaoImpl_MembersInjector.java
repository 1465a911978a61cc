/*
 * Dagger members injector for DaoImpl: create wraps two providers, and injectMembers rejects a
 * null instance, then sets queryHelper and then databaseHelper from them.
 */
package com.fendetor.bapdosa.base.daos.impl;

import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.QueryHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaoImpl_MembersInjector implements MembersInjector<DaoImpl> {
  private final Provider<QueryHelper> queryHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoImpl_MembersInjector(
      Provider<QueryHelper> queryHelperProvider, Provider<DatabaseHelper> databaseHelperProvider) {
    this.queryHelperProvider = queryHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public void injectMembers(DaoImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether two DaoImpl objects share a helper depends on
    // how the binding is scoped, not on this class.
    instance.queryHelper = queryHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static MembersInjector<DaoImpl> create(Provider<QueryHelper> queryHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoImpl_MembersInjector(queryHelperProvider, databaseHelperProvider);
  }
}
