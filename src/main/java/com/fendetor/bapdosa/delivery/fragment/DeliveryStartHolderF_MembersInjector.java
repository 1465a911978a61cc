/*
 * Dagger members injector for DeliveryStartHolderF: injectMembers runs the DelivererF injector for
 * inherited fields, then sets preferenceManager from its provider.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryStartHolderF_MembersInjector
        implements MembersInjector<DeliveryStartHolderF> {
    private final MembersInjector<DelivererF> supertypeInjector;
    private final Provider<MyPreferenceManager> preferenceManagerProvider;

    public DeliveryStartHolderF_MembersInjector(
            MembersInjector<DelivererF> supertypeInjector,
            Provider<MyPreferenceManager> preferenceManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    @Override
    public void injectMembers(DeliveryStartHolderF instance) {
        // A null target is rejected before any injector or provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are filled first, so DelivererF's members exist before the subclass
        // field is set.
        supertypeInjector.injectMembers(instance);
        instance.preferenceManager = preferenceManagerProvider.get();
    }

    /**
     * Static factory taking the same arguments as the constructor and forwarding them unchanged.
     */
    public static MembersInjector<DeliveryStartHolderF> create(
            MembersInjector<DelivererF> supertypeInjector,
            Provider<MyPreferenceManager> preferenceManagerProvider) {
        return new DeliveryStartHolderF_MembersInjector(
                supertypeInjector, preferenceManagerProvider);
    }
}
