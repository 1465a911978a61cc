/*
 * Dagger members injector for SisulSalesDetailF: it first runs BaseF's injector and then fills the
 * two @Inject service fields from their providers.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SisulSalesDetailF_MembersInjector implements MembersInjector<SisulSalesDetailF> {
    private final MembersInjector<BaseF> supertypeInjector;
    private final Provider<TradeService> tradeServiceProvider;
    private final Provider<SisulService> sisulServiceProvider;

    public SisulSalesDetailF_MembersInjector(
            MembersInjector<BaseF> supertypeInjector, Provider<TradeService> tradeServiceProvider, Provider<SisulService> sisulServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.tradeServiceProvider = tradeServiceProvider;
        this.sisulServiceProvider = sisulServiceProvider;
    }

    @Override
    public void injectMembers(SisulSalesDetailF instance) {
        if (instance == null) {
            // A null instance fails immediately, before any provider is asked for a value.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseF's members are filled first, so the base class is set up before this class's
        // fields.
        supertypeInjector.injectMembers(instance);
        // Each injection calls get() again; whether that yields a shared or a new service depends
        // on the provider's binding.
        instance.tradeService = tradeServiceProvider.get();
        instance.sisulService = sisulServiceProvider.get();
    }

    /**
     * This static factory only wraps the constructor with the same three arguments.
     */
    public static MembersInjector<SisulSalesDetailF> create(
            MembersInjector<BaseF> supertypeInjector, Provider<TradeService> tradeServiceProvider, Provider<SisulService> sisulServiceProvider) {
        return new SisulSalesDetailF_MembersInjector(supertypeInjector, tradeServiceProvider, sisulServiceProvider);
    }
}
