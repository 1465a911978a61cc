package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.PhoneNumberService;

import dagger.internal.Factory;

/**
 * Dagger factory for PhoneNumberService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesPhoneNumberDaoFactory implements Factory<PhoneNumberService> {
  private final DaoModule module;

  public DaoModule_ProvidesPhoneNumberDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PhoneNumberService get() {
    // Each get() asks the module again, and this factory remembers nothing. Any single shared
    // PhoneNumberService must come from elsewhere.
    PhoneNumberService provided = module.providesPhoneNumberDao();
    // A null fails here rather than at first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PhoneNumberService> create(DaoModule module) {
    return new DaoModule_ProvidesPhoneNumberDaoFactory(module);
  }
}
