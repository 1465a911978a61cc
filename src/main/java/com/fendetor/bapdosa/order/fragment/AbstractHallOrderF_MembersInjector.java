/*
 * Dagger members injector that fills an AbstractHallOrderF's service fields. It first runs the
 * injector for the BaseF superclass, then assigns the setting, save, sisul, cancel and memo
 * services from their providers. The six collaborators arrive through the constructor or through
 * the static create factory, and each injectMembers call calls get once on every provider.
 */
package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractHallOrderF_MembersInjector implements MembersInjector<AbstractHallOrderF> {
  /**
   * Handles the fields declared on BaseF, so the superclass part is set before this class's own
   * fields.
   */
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<SisulService> sisulServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public AbstractHallOrderF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<SisulService> sisulServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<MemoService> memoServiceProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
    this.sisulServiceProvider = sisulServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(AbstractHallOrderF instance) {
    // A null fragment is rejected up front rather than failing at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether get returns a shared or a new service depends on how each provider is bound; this
    // class only assigns the result.
    instance.settingService = settingServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
    instance.sisulService = sisulServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  /**
   * Static factory returning the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AbstractHallOrderF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<SisulService> sisulServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<MemoService> memoServiceProvider) {  
      return new AbstractHallOrderF_MembersInjector(
          supertypeInjector, settingServiceProvider, saveServiceProvider, sisulServiceProvider, cancelServiceProvider, memoServiceProvider);
  }
}
