/*
 * Dagger members injector that fills PosA's six service fields. The constructor stores the BaseFA
 * injector and one Provider per field, and create is a static factory that wraps that constructor.
 * injectMembers first injects the superclass members and then assigns each field from its
 * provider. get is called on every injection, so whether instances are shared depends on how each
 * provider is scoped.
 */
package com.fendetor.bapdosa.pos.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosA_MembersInjector implements MembersInjector<PosA> {
    /**
     * Injector for the BaseFA part of the instance, run before PosA's own fields are set.
     */
    private final MembersInjector<BaseFA> supertypeInjector;
    private final Provider<Reserv2Service> reserv2ServiceProvider;
    private final Provider<SettingService> settingServiceProvider;
    private final Provider<TableOrderService> tableOrderServiceProvider;
    private final Provider<MemoService> memoServiceProvider;
    private final Provider<CustomerTradeService> customerServiceProvider;
    private final Provider<TradeService> tradeServiceProvider;
    
    public PosA_MembersInjector(MembersInjector<BaseFA> supertypeInjector, Provider<Reserv2Service> reserv2ServiceProvider, Provider<SettingService> settingServiceProvider, Provider<TableOrderService> tableOrderServiceProvider, Provider<MemoService> memoServiceProvider, Provider<CustomerTradeService> customerServiceProvider, Provider<TradeService> tradeServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.reserv2ServiceProvider = reserv2ServiceProvider;
        this.settingServiceProvider = settingServiceProvider;
        this.tableOrderServiceProvider = tableOrderServiceProvider;
        this.memoServiceProvider = memoServiceProvider;
        this.customerServiceProvider = customerServiceProvider;
        this.tradeServiceProvider = tradeServiceProvider;
    }
    
    @Override
    public void injectMembers(PosA instance) {
        // Rejects a null target before any provider is touched, so no service is created for
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected first, so base-class members are in place before the
        // subclass services are assigned.
        this.supertypeInjector.injectMembers(instance);
        // Each field gets a fresh get from its provider on every injection rather than a value
        // cached in this injector.
        instance.reserv2Service = this.reserv2ServiceProvider.get();
        instance.settingService = this.settingServiceProvider.get();
        instance.tableOrderService = this.tableOrderServiceProvider.get();
        instance.memoService = this.memoServiceProvider.get();
        instance.customerService = this.customerServiceProvider.get();
        instance.tradeService = this.tradeServiceProvider.get();
    }
    
    /**
     * Builds the injector from the same seven arguments in the same order and returns it typed as
     * the MembersInjector interface.
     */
    public static MembersInjector<PosA> create(MembersInjector<BaseFA> supertypeInjector, Provider<Reserv2Service> reserv2ServiceProvider, Provider<SettingService> settingServiceProvider, Provider<TableOrderService> tableOrderServiceProvider, Provider<MemoService> memoServiceProvider, Provider<CustomerTradeService> customerServiceProvider, Provider<TradeService> tradeServiceProvider) {
        return (MembersInjector<PosA>) new PosA_MembersInjector(supertypeInjector, reserv2ServiceProvider, settingServiceProvider, tableOrderServiceProvider, memoServiceProvider, customerServiceProvider, tradeServiceProvider);
    }
}
