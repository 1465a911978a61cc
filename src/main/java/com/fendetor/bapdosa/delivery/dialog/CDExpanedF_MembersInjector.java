/*
 * Dagger members injector for CDExpanedF: it first applies BaseDialogF's injector, then fills the
 * customerService field, calling its provider once per injection. create is a factory for the same
 * two arguments.
 */
package com.fendetor.bapdosa.delivery.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CDExpanedF_MembersInjector implements MembersInjector<CDExpanedF> {
	private final MembersInjector<BaseDialogF> supertypeInjector;
	private final Provider<CustomerService> customerServiceProvider;

	public CDExpanedF_MembersInjector(MembersInjector<BaseDialogF> supertypeInjector, Provider<CustomerService> customerServiceProvider) {
		this.supertypeInjector = supertypeInjector;
		this.customerServiceProvider = customerServiceProvider;
	}

	@Override
	public void injectMembers(CDExpanedF instance) {
		// A null instance is rejected with NullPointerException before anything is injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base-class fields are injected before this class's own field.
		supertypeInjector.injectMembers(instance);
		instance.customerService = customerServiceProvider.get();
	}

	public static MembersInjector<CDExpanedF> create(MembersInjector<BaseDialogF> supertypeInjector, Provider<CustomerService> customerServiceProvider) {
	    return new CDExpanedF_MembersInjector(supertypeInjector, customerServiceProvider);
	}
}
