/*
 * Binds each data-layer service interface, plus QueryHelper and CommonCode, to a concrete object
 * built with its no-argument constructor. Unlike AppModule, this module holds no state and takes
 * no constructor argument, so nothing here hands the implementations a context or database. Dagger
 * chooses a provider by its return type, so method names do not affect injection. Each name does
 * fix the name of the matching DaoModule_Provides...Factory class that calls it, so renaming a
 * method means renaming that factory too. @Singleton on every method asks a scoped component to
 * keep one instance per binding.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.daos.QueryHelper;
import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.interfaces.impl.CommonCodeImpl;
import com.fendetor.bapdosa.base.services.BeauticianService;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DelivererStartMoneyService;
import com.fendetor.bapdosa.base.services.DeliveryOrderDetailService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.HosuService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.OrderServerService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PhoneNumberService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.ReservOrderService;
import com.fendetor.bapdosa.base.services.ReservTableService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.ServingService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.services.impl.BeauticianServiceImpl;
import com.fendetor.bapdosa.base.services.impl.BeforeMergeServiceImpl;
import com.fendetor.bapdosa.base.services.impl.BuildingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CategoryServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CommonCodeServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CompanyInfoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CustomerRequestServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CustomerServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CustomerTradeServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DelivererAdjustServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DelivererServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DelivererStartMoneyServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DeliveryOrderDetailServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DeliveryOrderServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DeliveryRecordServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DiscountWeekServiceImpl;
import com.fendetor.bapdosa.base.services.impl.HosuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.OrderServerServiceImpl;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PhoneNumberServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PointServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PosSalesDayServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PreviousOrderInfoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.Reserv2ServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ReservOrderServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ReservTableServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ReserveServiceImpl;
import com.fendetor.bapdosa.base.services.impl.RoomPriceServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ServingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SettingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SisulAddPriceCategoryNameServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SisulServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TableOrderDetailServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TimezoneSettingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TradeServiceImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DaoModule {

    /**
     * BuildingServiceImpl gets no arguments from the module, so it cannot be handed the
     * DatabaseHelper from AppModule through this method.
     */
    @Provides
    @Singleton
    public BuildingService providesBuildingDao() {
        return new BuildingServiceImpl();
    }

    @Provides
    @Singleton
    public BeforeMergeService providesBeforeMergeDao() {
        return new BeforeMergeServiceImpl();
    }

    /**
     * Delivery order headers and their details use two separate interfaces, each with its own
     * singleton binding at this line and the next provider.
     */
    @Provides
    @Singleton
    public DeliveryOrderService providesDeliveryOrderDao() {
        return new DeliveryOrderServiceImpl();
    }

    @Provides
    @Singleton
    public DeliveryOrderDetailService providesDeliveryOrderDetailDao() {
        return new DeliveryOrderDetailServiceImpl();
    }

    /**
     * The deliverer-related bindings here, at the next two providers and at the start-money
     * provider each return a distinct interface, so none replaces another.
     */
    @Provides
    @Singleton
    public DelivererAdjustService providesDelivererAdjustDao() {
        return new DelivererAdjustServiceImpl();
    }

    @Provides
    @Singleton
    public DeliveryRecordService providesDeliveryRecordDao() {
        return new DeliveryRecordServiceImpl();
    }

    @Provides
    @Singleton
    public DelivererService providesDelivererDao() {
        return new DelivererServiceImpl();
    }

    @Provides
    @Singleton
    public DelivererStartMoneyService providesDelivererStartMoneyDao() {
        return new DelivererStartMoneyServiceImpl();
    }

    /**
     * DaoModule_ProvidesCustomerDaoFactory calls this method by name, so its name and that
     * factory's name must change together.
     */
    @Provides
    @Singleton
    public CustomerService providesCustomerDao() {
        return new CustomerServiceImpl();
    }

    @Provides
    @Singleton
    public CategoryService providesCategoryDao() {
        return new CategoryServiceImpl();
    }

    /**
     * A second provider returning SettingService in the same component would be a duplicate
     * binding, so each interface appears exactly once here.
     */
    @Provides
    @Singleton
    public SettingService providesSettingDao() {
        return new SettingServiceImpl();
    }

    @Provides
    @Singleton
    public MenuService providesMenuDao() {
        return new MenuServiceImpl();
    }

    @Provides
    @Singleton
    public OrderTableService providesOrderTableDao() {
        return new OrderTableServiceImpl();
    }

    /**
     * TableOrderService and TableOrderDetailService, at the next provider, are separate types, so
     * injecting one never supplies the other.
     */
    @Provides
    @Singleton
    public TableOrderService providesTableOrderDao() {
        return new TableOrderServiceImpl();
    }

    @Provides
    @Singleton
    public TableOrderDetailService providesTableOrderDetailDao() {
        return new TableOrderDetailServiceImpl();
    }

    @Provides
    @Singleton
    public MemoService providesMemoDao() {
        return new MemoServiceImpl();
    }

    @Provides
    @Singleton
    public HosuService providesHosuDao() {
        return new HosuServiceImpl();
    }

    /**
     * ReserveService is a different type from Reserv2Service, at the next provider, so the two
     * bindings coexist despite their similar names.
     */
    @Provides
    @Singleton
    public ReserveService providesReserveDao() {
        return new ReserveServiceImpl();
    }

    /**
     * The method is named Reserve2 but returns Reserv2Service; injection goes by the returned
     * type, not the method name.
     */
    @Provides
    @Singleton
    public Reserv2Service providesReserve2Dao() {
        return new Reserv2ServiceImpl();
    }

    /**
     * ReservTableService and ReservOrderService, at the next provider, are bound under their own
     * types and are separate from ReserveService.
     */
    @Provides
    @Singleton
    public ReservTableService providesReserveTableDao() {
        return new ReservTableServiceImpl();
    }

    @Provides
    @Singleton
    public ReservOrderService providesReserveOrderDao() {
        return new ReservOrderServiceImpl();
    }

    /**
     * The method is named after "Server" but binds ServingService, so look up injections of this
     * binding by the ServingService type.
     */
    @Provides
    @Singleton
    public ServingService providesServerDao() {
        return new ServingServiceImpl();
    }

    /**
     * The factory class for this binding is DaoModule_ProvidesBeauticianServerDaoFactory, which
     * follows this method name rather than the BeauticianService type.
     */
    @Provides
    @Singleton
    public BeauticianService providesBeauticianServerDao() {
        return new BeauticianServiceImpl();
    }

    /**
     * Each of these bindings yields one shared instance only within a component that has the
     * Singleton scope. Without that scope, every injection gets a new object.
     */
    @Provides
    @Singleton
    public PosSalesDayService providesPosSalesDayDao() {
        return new PosSalesDayServiceImpl();
    }

    @Provides
    @Singleton
    public PointService providesPointDao() {
        return new PointServiceImpl();
    }

    @Provides
    @Singleton
    public TradeService providesTradeDao() {
        return new TradeServiceImpl();
    }

    @Provides
    @Singleton
    public TimezoneSettingService providesTimezoneSettingDao() {
        return new TimezoneSettingServiceImpl();
    }

    @Provides
    @Singleton
    public DiscountWeekService providesDiscountWeekDao() {
        return new DiscountWeekServiceImpl();
    }

    /**
     * CommonCodeService here and CommonCode at the later provider are distinct bindings with
     * distinct factories, so both can be injected side by side.
     */
    @Provides
    @Singleton
    public CommonCodeService providesCommonCodeDao() {
        return new CommonCodeServiceImpl();
    }

    @Provides
    @Singleton
    public CustomerRequestService providesCustomerRequestDao() {
        return new CustomerRequestServiceImpl();
    }

    @Provides
    @Singleton
    public CustomerTradeService providesCustomerTradeDao() {
        return new CustomerTradeServiceImpl();
    }

    @Provides
    @Singleton
    public PreviousOrderInfoService providesPreviousOrderInfoDao() {
        return new PreviousOrderInfoServiceImpl();
    }

    @Provides
    @Singleton
    public PhoneNumberService providesPhoneNumberDao() {
        return new PhoneNumberServiceImpl();
    }

    /**
     * QueryHelper is bound to its own concrete class rather than to an interface, so injection
     * sites ask for QueryHelper directly.
     */
    @Provides
    @Singleton
    public QueryHelper providesQueryHelper() {
        return new QueryHelper();
    }
    /**
     * It binds the CommonCode interface to CommonCodeImpl. DaoModule_ProvidesCommonCodeFactory
     * calls this method, while the CommonCodeService binding uses
     * DaoModule_ProvidesCommonCodeDaoFactory.
     */
    @Provides
    @Singleton
    public CommonCode providesCommonCode() {
        return new CommonCodeImpl();
    }

    /**
     * The method is named RoomService but returns RoomPriceService, and injection matches only
     * that returned type.
     */
    @Provides
    @Singleton
    public RoomPriceService providesRoomServiceDao() {
        return new RoomPriceServiceImpl();
    }

    @Provides
    @Singleton
    public OrderServerService providesOrderServerServiceDao() {
        return new OrderServerServiceImpl();
    }

    /**
     * SisulService and SisulAddPriceCategoryNameService, at the next provider, are independent
     * bindings, each built with no arguments.
     */
    @Provides
    @Singleton
    public SisulService providesSisulServiceDao() {
        return new SisulServiceImpl();
    }

    @Provides
    @Singleton
    public SisulAddPriceCategoryNameService providesSisulAddPriceCategoryNameServiceDao() {
        return new SisulAddPriceCategoryNameServiceImpl();
    }

    /**
     * Written on one line, it still binds CompanyInfoService as a singleton like the other
     * providers. DaoModule_ProvidesCompanyInfoServiceDaoFactory calls it by this name.
     */
    @Provides
    @Singleton
    public CompanyInfoService providesCompanyInfoServiceDao() { return new CompanyInfoServiceImpl(); }
}
