/*
 * Provides TimezoneSettingService to Dagger: create() stores the DaoModule in a new factory, and
 * get() takes the service from its providesTimezoneSettingDao method.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.TimezoneSettingService;

import dagger.internal.Factory;

/**
 * Dagger factory for TimezoneSettingService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesTimezoneSettingDaoFactory implements Factory<TimezoneSettingService> {
  private final DaoModule module;

  public DaoModule_ProvidesTimezoneSettingDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public TimezoneSettingService get() {
    TimezoneSettingService provided = module.providesTimezoneSettingDao();
    // A null from that module method ends in NullPointerException here, so the module has to
    // produce a service every time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TimezoneSettingService> create(DaoModule module) {
    return new DaoModule_ProvidesTimezoneSettingDaoFactory(module);
  }
}
