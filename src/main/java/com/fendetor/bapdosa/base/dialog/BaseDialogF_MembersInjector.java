/*
 * Fills the injected field of a BaseDialogF when BaseDialogF.inject hands the dialog to the
 * component. Each call asks the provider anew, so whether every dialog gets the same SaveService
 * depends on the provider passed to create.
 */
package com.fendetor.bapdosa.base.dialog;

import android.support.v4.app.DialogFragment;

import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the DialogFragment members first (none), then saveService from its provider.
 */
public final class BaseDialogF_MembersInjector implements MembersInjector<BaseDialogF> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;

  public BaseDialogF_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(BaseDialogF instance) {
    // A null instance fails here, before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the protected field directly, which works because this class shares BaseDialogF's
    // package.
    instance.saveService = saveServiceProvider.get();
  }

  public static MembersInjector<BaseDialogF> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    return new BaseDialogF_MembersInjector(supertypeInjector, saveServiceProvider);
  }
}
