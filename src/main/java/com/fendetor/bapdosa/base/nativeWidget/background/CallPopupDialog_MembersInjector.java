/*
 * Fills a CallPopupDialog's injected fields. injectMembers first hands the instance to the BaseFA
 * injector so inherited fields are set, then writes customerService from its provider. create is a
 * static factory that does the same as the constructor.
 */
package com.fendetor.bapdosa.base.nativeWidget.background;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallPopupDialog_MembersInjector implements MembersInjector<CallPopupDialog> {
	private final MembersInjector<BaseFA> supertypeInjector;
	private final Provider<CustomerService> customerServiceProvider;

	public CallPopupDialog_MembersInjector(
			MembersInjector<BaseFA> supertypeInjector,
			Provider<CustomerService> customerServiceProvider) {
		this.supertypeInjector = supertypeInjector;
		this.customerServiceProvider = customerServiceProvider;
	}

	@Override
	public void injectMembers(CallPopupDialog instance) {
		// A null target fails at once with NullPointerException, before either the base injector
		// or the provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// get() runs on every injection, so what each instance receives depends on the provider's
		// binding.
		instance.customerService = customerServiceProvider.get();
	}

	public static MembersInjector<CallPopupDialog> create(MembersInjector<BaseFA> supertypeInjector,
														  Provider<CustomerService> customerServiceProvider) {
		return new CallPopupDialog_MembersInjector(supertypeInjector, customerServiceProvider);
	}
}
