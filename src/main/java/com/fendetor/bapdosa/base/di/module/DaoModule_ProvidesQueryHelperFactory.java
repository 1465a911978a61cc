package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.daos.QueryHelper;

import dagger.internal.Factory;

/**
 * Dagger factory for QueryHelper; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesQueryHelperFactory implements Factory<QueryHelper> {
  private final DaoModule module;

  public DaoModule_ProvidesQueryHelperFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public QueryHelper get() {
    // Each get() calls the module anew. This factory keeps no QueryHelper, so any sharing comes
    // from elsewhere.
    QueryHelper provided = module.providesQueryHelper();
    // A null fails at injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<QueryHelper> create(DaoModule module) {
    return new DaoModule_ProvidesQueryHelperFactory(module);
  }
}
