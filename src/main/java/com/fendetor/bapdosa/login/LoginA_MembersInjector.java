/*
 * Dagger members injector for LoginA. injectMembers first runs the Activity supertype injector,
 * then assigns a DelivererService from its provider; create is the static factory that wires the
 * two together.
 */
package com.fendetor.bapdosa.login;

import android.app.Activity;

import com.fendetor.bapdosa.base.services.DelivererService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginA_MembersInjector implements MembersInjector<LoginA> {
	private final MembersInjector<Activity> supertypeInjector;
	private final Provider<DelivererService> delivererServiceProvider;

	public LoginA_MembersInjector(MembersInjector<Activity> supertypeInjector,
			Provider<DelivererService> delivererServiceProvider) {
		this.supertypeInjector = supertypeInjector;
		this.delivererServiceProvider = delivererServiceProvider;
	}

	@Override
	public void injectMembers(LoginA instance) {
		// Fails fast on null, before either injector touches the instance.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Each injection asks the provider again, so whether instances are shared depends on the
		// provider's binding.
		instance.delivererService = delivererServiceProvider.get();
	}

	public static MembersInjector<LoginA> create(MembersInjector<Activity> supertypeInjector,
			Provider<DelivererService> delivererServiceProvider) {
		return new LoginA_MembersInjector(supertypeInjector, delivererServiceProvider);
	}
}
