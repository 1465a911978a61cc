/*
 * Sets CallPopupService's injected field. injectMembers passes the instance to the injector for
 * Service, then stores customerService from the provider. create is a static factory that just
 * calls the constructor.
 */
package com.fendetor.bapdosa.base.nativeWidget.background;

import android.app.Service;

import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallPopupService_MembersInjector implements MembersInjector<CallPopupService> {
	private final MembersInjector<Service> supertypeInjector;
	private final Provider<CustomerService> customerServiceProvider;

	public CallPopupService_MembersInjector(
			MembersInjector<Service> supertypeInjector,
			Provider<CustomerService> customerServiceProvider) {
		this.supertypeInjector = supertypeInjector;
		this.customerServiceProvider = customerServiceProvider;
	}

	@Override
	public void injectMembers(CallPopupService instance) {
		// A null target throws NullPointerException before anything is injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// get() runs on each injection, so what it returns is up to the provider's binding.
		instance.customerService = customerServiceProvider.get();
	}

	public static MembersInjector<CallPopupService> create(MembersInjector<Service> supertypeInjector,
														   Provider<CustomerService> customerServiceProvider) {
		return new CallPopupService_MembersInjector(supertypeInjector, customerServiceProvider);
	}
}
