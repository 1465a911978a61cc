/*
 * Builds and holds a single object graph for the app. A Builder collects three modules, and the
 * private constructor turns each module method into a cached provider. It then builds one members
 * injector per injectable type, and each inject method hands its target to that injector, which
 * writes the matching provider values into the target's fields. Every provider is wrapped in
 * ScopedProvider, so all fields, injectors and getters that read the same provider share one
 * instance for the life of this component. Injectors for subclasses are built on their
 * superclass's injector, so the two initialize methods must run in order, and each injector must
 * be created after every field it reads.
 */
package com.fendetor.bapdosa.base.di;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.InstallData;
import com.fendetor.bapdosa.base.daos.InstallData_MembersInjector;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.daos.QueryHelper;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl_MembersInjector;
import com.fendetor.bapdosa.base.di.module.AppModule;
import com.fendetor.bapdosa.base.di.module.AppModule_ProvidesApplicationFactory;
import com.fendetor.bapdosa.base.di.module.AppModule_ProvidesDatabaseHelperFactory;
import com.fendetor.bapdosa.base.di.module.AppModule_ProvidesMyPreferenceManagerFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesBeforeMergeDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesBuildingDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCategoryDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCommonCodeDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCommonCodeFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCompanyInfoServiceDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCustomerDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCustomerRequestDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesCustomerTradeDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDelivererAdjustDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDelivererDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDeliveryOrderDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDeliveryOrderDetailDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDeliveryRecordDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesDiscountWeekDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesHosuDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesMemoDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesMenuDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesOrderServerServiceDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesOrderTableDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesPhoneNumberDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesPointDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesPosSalesDayDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesPreviousOrderInfoDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesQueryHelperFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesReserve2DaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesReserveDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesReserveOrderDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesReserveTableDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesRoomServiceDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesServerDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesSettingDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesSisulAddPriceCategoryNameServiceDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesSisulServiceDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesTableOrderDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesTableOrderDetailDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesTimezoneSettingDaoFactory;
import com.fendetor.bapdosa.base.di.module.DaoModule_ProvidesTradeDaoFactory;
import com.fendetor.bapdosa.base.di.module.ServiceModule;
import com.fendetor.bapdosa.base.di.module.ServiceModule_ProvidesCancelServiceFactory;
import com.fendetor.bapdosa.base.di.module.ServiceModule_ProvidesSaveServiceFactory;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.dialog.BaseDialogF_MembersInjector;
import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.PosModel_MembersInjector;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupDialog;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupDialog_MembersInjector;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupService;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupService_MembersInjector;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DelivererService;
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
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.ServingService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.services.impl.CancelServiceImpl;
import com.fendetor.bapdosa.base.services.impl.CancelServiceImpl_MembersInjector;
import com.fendetor.bapdosa.base.services.impl.DelivererServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DelivererServiceImpl_MembersInjector;
import com.fendetor.bapdosa.base.services.impl.PreviousOrderInfoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PreviousOrderInfoServiceImpl_MembersInjector;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl_MembersInjector;
import com.fendetor.bapdosa.calc.activity.AbstractCalcA;
import com.fendetor.bapdosa.calc.activity.AbstractCalcA_MembersInjector;
import com.fendetor.bapdosa.calc.activity.TableOrderReCalcA;
import com.fendetor.bapdosa.calc.activity.TableOrderReCalcA_MembersInjector;
import com.fendetor.bapdosa.calc.dialog.DiscountFD;
import com.fendetor.bapdosa.calc.dialog.DiscountFD_MembersInjector;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerDetailFA;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerDetailFA_MembersInjector;
import com.fendetor.bapdosa.customer.dialog.InsertCustomerFD;
import com.fendetor.bapdosa.customer.dialog.InsertCustomerFD_MembersInjector;
import com.fendetor.bapdosa.customer.dialog.ModifyCreditFD;
import com.fendetor.bapdosa.customer.dialog.ModifyCreditFD_MembersInjector;
import com.fendetor.bapdosa.customer.fragment.CustomerF;
import com.fendetor.bapdosa.customer.fragment.CustomerF_MembersInjector;
import com.fendetor.bapdosa.delivery.activity.DelivererMainFA;
import com.fendetor.bapdosa.delivery.activity.DelivererMainFA_MembersInjector;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA_MembersInjector;
import com.fendetor.bapdosa.delivery.adapter.ToDeliveryListAdapter;
import com.fendetor.bapdosa.delivery.adapter.ToDeliveryListAdapter_MembersInjector;
import com.fendetor.bapdosa.delivery.dialog.CDExpanedF;
import com.fendetor.bapdosa.delivery.dialog.CDExpanedF_MembersInjector;
import com.fendetor.bapdosa.delivery.dialog.InputReturnMoneyFD;
import com.fendetor.bapdosa.delivery.dialog.InputReturnMoneyFD_MembersInjector;
import com.fendetor.bapdosa.delivery.dialog.InputStartMoneyFD;
import com.fendetor.bapdosa.delivery.dialog.InputStartMoneyFD_MembersInjector;
import com.fendetor.bapdosa.delivery.dialog.InsertNewBuildingFD;
import com.fendetor.bapdosa.delivery.dialog.InsertNewBuildingFD_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DelivererAdjustF;
import com.fendetor.bapdosa.delivery.fragment.DelivererAdjustF_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DelivererF;
import com.fendetor.bapdosa.delivery.fragment.DelivererF_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DelivererRegistrationF;
import com.fendetor.bapdosa.delivery.fragment.DelivererRegistrationF_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DeliveryOrderManageF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryOrderManageF_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartF_MembersInjector;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartHolderF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartHolderF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.OrderDelivererDetailF;
import com.fendetor.bapdosa.delivery.order.OrderDelivererDetailF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.controller.Controller;
import com.fendetor.bapdosa.delivery.order.controller.Controller_MembersInjector;
import com.fendetor.bapdosa.delivery.order.controller.OrderSearchController;
import com.fendetor.bapdosa.delivery.order.controller.SearchController;
import com.fendetor.bapdosa.delivery.order.controller.SearchController_MembersInjector;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.insert.DelivNewCustomerF;
import com.fendetor.bapdosa.delivery.order.insert.DelivNewCustomerF_MembersInjector;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF_MembersInjector;
import com.fendetor.bapdosa.login.LoginA;
import com.fendetor.bapdosa.login.LoginA_MembersInjector;
import com.fendetor.bapdosa.memo.dialog.MemoViewFD;
import com.fendetor.bapdosa.memo.dialog.MemoViewFD_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.DelivCustomerReqF;
import com.fendetor.bapdosa.memo.fragment.DelivCustomerReqF_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.MemoInputDelivF;
import com.fendetor.bapdosa.memo.fragment.MemoInputDelivF_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.MemoInputF;
import com.fendetor.bapdosa.memo.fragment.MemoInputF_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.MemoListF;
import com.fendetor.bapdosa.memo.fragment.MemoListF_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.RequestF;
import com.fendetor.bapdosa.memo.fragment.RequestF_MembersInjector;
import com.fendetor.bapdosa.memo.fragment.ReservF;
import com.fendetor.bapdosa.memo.fragment.ReservF_MembersInjector;
import com.fendetor.bapdosa.menu.activity.MenuFA;
import com.fendetor.bapdosa.menu.activity.MenuFA_MembersInjector;
import com.fendetor.bapdosa.menu.dialog.AddPriceCategoryEditFD;
import com.fendetor.bapdosa.menu.dialog.AddPriceCategoryEditFD_MembersInjector;
import com.fendetor.bapdosa.menu.dialog.DiscountTimeFD;
import com.fendetor.bapdosa.menu.dialog.DiscountTimeFD_MembersInjector;
import com.fendetor.bapdosa.menu.fragment.EditCategoryDetailF;
import com.fendetor.bapdosa.menu.fragment.EditCategoryDetailF_MembersInjector;
import com.fendetor.bapdosa.menu.fragment.EditDetailF;
import com.fendetor.bapdosa.menu.fragment.EditDetailF_MembersInjector;
import com.fendetor.bapdosa.menu.fragment.EditDiscountDetailF;
import com.fendetor.bapdosa.menu.fragment.EditDiscountDetailF_MembersInjector;
import com.fendetor.bapdosa.menu.fragment.EditF;
import com.fendetor.bapdosa.menu.fragment.EditF_MembersInjector;
import com.fendetor.bapdosa.menu.fragment.EditMenuBeautyDetailF;
import com.fendetor.bapdosa.menu.fragment.EditMenuBeautyDetailF_MembersInjector;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA_MembersInjector;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.activity.OrderFA_MembersInjector;
import com.fendetor.bapdosa.order.dialog.SendPriceEmailFD;
import com.fendetor.bapdosa.order.dialog.SendPriceEmailFD_MembersInjector;
import com.fendetor.bapdosa.order.fragment.AbstractHallOrderF;
import com.fendetor.bapdosa.order.fragment.AbstractHallOrderF_MembersInjector;
import com.fendetor.bapdosa.order.fragment.HallCustomerRequestF;
import com.fendetor.bapdosa.order.fragment.HallCustomerRequestF_MembersInjector;
import com.fendetor.bapdosa.order.fragment.HallMemoInputF;
import com.fendetor.bapdosa.order.fragment.HallMemoInputF_MembersInjector;
import com.fendetor.bapdosa.order.fragment.OrderMenuF;
import com.fendetor.bapdosa.order.fragment.OrderMenuF_MembersInjector;
import com.fendetor.bapdosa.order.fragment.OrderServingGridF;
import com.fendetor.bapdosa.order.fragment.OrderServingGridF_MembersInjector;
import com.fendetor.bapdosa.order.fragment.TableOrderF;
import com.fendetor.bapdosa.order.fragment.TableOrderFBar;
import com.fendetor.bapdosa.order.fragment.TableOrderFBar_MembersInjector;
import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.pos.activity.PosA_MembersInjector;
import com.fendetor.bapdosa.pos.fragment.QueryOrderF;
import com.fendetor.bapdosa.pos.fragment.QueryOrderF_MembersInjector;
import com.fendetor.bapdosa.pos.fragment.TableSelectF;
import com.fendetor.bapdosa.pos.fragment.TableSelectF_MembersInjector;
import com.fendetor.bapdosa.reservation.ReservMainA;
import com.fendetor.bapdosa.reservation.ReservMainA_MembersInjector;
import com.fendetor.bapdosa.reservation.ReservManageA;
import com.fendetor.bapdosa.reservation.ReservManageA_MembersInjector;
import com.fendetor.bapdosa.reservation.ReservServingDetailA;
import com.fendetor.bapdosa.reservation.ReservServingDetailA_MembersInjector;
import com.fendetor.bapdosa.reservation.ReservTableDetailA;
import com.fendetor.bapdosa.reservation.ReservTableDetailA_MembersInjector;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.ServingGridF;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.ServingGridF_MembersInjector;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.BaseMiddleF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.BaseMiddleF_MembersInjector;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.NormalFormF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.NormalFormF_MembersInjector;
import com.fendetor.bapdosa.sales.dialog.InsertCompanyInfoFD;
import com.fendetor.bapdosa.sales.dialog.InsertCompanyInfoFD_MembersInjector;
import com.fendetor.bapdosa.sales.dialog.LastMoneyFD;
import com.fendetor.bapdosa.sales.dialog.LastMoneyFD_MembersInjector;
import com.fendetor.bapdosa.sales.dialog.ReceiptViewFD;
import com.fendetor.bapdosa.sales.dialog.ReceiptViewFD_MembersInjector;
import com.fendetor.bapdosa.sales.dialog.SalesHourlyFD;
import com.fendetor.bapdosa.sales.dialog.SalesHourlyFD_MembersInjector;
import com.fendetor.bapdosa.sales.dialog.StartMoneyFD;
import com.fendetor.bapdosa.sales.dialog.StartMoneyFD_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.CalendarPickerF;
import com.fendetor.bapdosa.sales.fragment.CalendarPickerF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.MonthSalesF;
import com.fendetor.bapdosa.sales.fragment.MonthSalesF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.PopularCalendarPickerF;
import com.fendetor.bapdosa.sales.fragment.PopularSalesF;
import com.fendetor.bapdosa.sales.fragment.PopularSalesF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.PriceListF;
import com.fendetor.bapdosa.sales.fragment.PriceListF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.SisulSalesDetailF;
import com.fendetor.bapdosa.sales.fragment.SisulSalesDetailF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.SisulSalesF;
import com.fendetor.bapdosa.sales.fragment.SisulSalesF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.TodaySalesF;
import com.fendetor.bapdosa.sales.fragment.TodaySalesF_MembersInjector;
import com.fendetor.bapdosa.sales.fragment.YearSalesF;
import com.fendetor.bapdosa.sales.fragment.YearSalesF_MembersInjector;
import com.fendetor.bapdosa.sisul.fragment.BeautyConsultF;
import com.fendetor.bapdosa.sisul.fragment.BeautyConsultF_MembersInjector;
import com.fendetor.bapdosa.special.activity.BackupServiceFA;
import com.fendetor.bapdosa.special.activity.BackupServiceFA_MembersInjector;
import com.fendetor.bapdosa.special.activity.RenameTableA;
import com.fendetor.bapdosa.special.activity.RenameTableA_MembersInjector;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA_MembersInjector;
import com.fendetor.bapdosa.special.fragment.LinkTableF;
import com.fendetor.bapdosa.special.fragment.LinkTableF_MembersInjector;
import com.fendetor.bapdosa.special.fragment.MergeTableF;
import com.fendetor.bapdosa.special.fragment.MergeTableF_MembersInjector;
import com.fendetor.bapdosa.special.fragment.MoveTableF;
import com.fendetor.bapdosa.special.fragment.MoveTableF_MembersInjector;
import com.fendetor.bapdosa.special.fragment.SettingF;
import com.fendetor.bapdosa.special.fragment.SettingF_MembersInjector;
import com.fendetor.bapdosa.special.fragment.TableQueryGridF;
import com.fendetor.bapdosa.special.fragment.TableQueryGridF_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached provider for the application object from AppModule. It backs getMyApplication and is
   * also passed to the InstallData and PosModel injectors, so all three see the same instance.
   */
  private Provider<PosApplication> providesApplicationProvider;

  /**
   * Read only by the DaoImpl injector, together with the database helper below. Every service
   * implementation injector chained onto DaoImpl's therefore receives this same QueryHelper.
   */
  private Provider<QueryHelper> providesQueryHelperProvider;

  /**
   * One database helper for the whole component: the same cached instance goes to the DaoImpl,
   * SaveServiceImpl and CancelServiceImpl injectors and is returned by getDatabaseHelper.
   */
  private Provider<DatabaseHelper> providesDatabaseHelperProvider;

  /**
   * In this block many field names end in DaoProvider while their types are service interfaces.
   * Each is filled from the DaoModule factory with the matching name, so trace a binding by the
   * field name, not by the type.
   */
  private Provider<TableOrderService> providesTableOrderDaoProvider;

  private Provider<TableOrderDetailService> providesTableOrderDetailDaoProvider;

  /**
   * Typed RoomPriceService although the name speaks of a room service DAO. It is bound from
   * DaoModule's providesRoomServiceDao factory.
   */
  private Provider<RoomPriceService> providesRoomServiceDaoProvider;

  private Provider<CustomerService> providesCustomerDaoProvider;

  private Provider<MemoService> providesMemoDaoProvider;

  private Provider<CustomerTradeService> providesCustomerTradeDaoProvider;

  private Provider<PointService> providesPointDaoProvider;

  private Provider<OrderTableService> providesOrderTableDaoProvider;

  private Provider<DeliveryOrderService> providesDeliveryOrderDaoProvider;

  private Provider<DeliveryOrderDetailService> providesDeliveryOrderDetailDaoProvider;

  private Provider<DeliveryRecordService> providesDeliveryRecordDaoProvider;

  /**
   * Comes from AppModule rather than DaoModule. The controller, deliverer-fragment and
   * previous-order injectors read it.
   */
  private Provider<MyPreferenceManager> providesMyPreferenceManagerProvider;

  private Provider<SettingService> providesSettingDaoProvider;

  private Provider<CustomerRequestService> providesCustomerRequestDaoProvider;

  private Provider<CategoryService> providesCategoryDaoProvider;

  private Provider<MenuService> providesMenuDaoProvider;

  private Provider<CommonCodeService> providesCommonCodeDaoProvider;

  private Provider<ReserveService> providesReserveDaoProvider;

  private Provider<Reserv2Service> providesReserve2DaoProvider;

  private Provider<BuildingService> providesBuildingDaoProvider;

  private Provider<HosuService> providesHosuDaoProvider;

  private Provider<SisulAddPriceCategoryNameService> providesSisulAddPriceCategoryNameServiceDaoProvider;

  private Provider<PosSalesDayService> providesPosSalesDayDaoProvider;

  private Provider<TradeService> providesTradeDaoProvider;

  private Provider<BeforeMergeService> providesBeforeMergeDaoProvider;

  private Provider<PhoneNumberService> providesPhoneNumberDaoProvider;

  private Provider<PreviousOrderInfoService> providesPreviousOrderInfoDaoProvider;

  private Provider<DelivererService> providesDelivererDaoProvider;

  private Provider<TimezoneSettingService> providesTimezoneSettingDaoProvider;

  private Provider<DiscountWeekService> providesDiscountWeekDaoProvider;

  private Provider<CompanyInfoService> providesCompanyInfoServiceDaoProvider;

  private Provider<OrderServerService> providesOrderServerServiceDaoProvider;

  private Provider<ReservTableService> providesReserveTableDaoProvider;

  private Provider<ReservOrderService> providesReserveOrderDaoProvider;

  private Provider<DelivererAdjustService> providesDelivererAdjustDaoProvider;

  /**
   * Typed ServingService but named for a server DAO. ServingGridF, OrderServingGridF and
   * TableOrderFBar all share this one instance.
   */
  private Provider<ServingService> providesServerDaoProvider;

  private Provider<SisulService> providesSisulServiceDaoProvider;

  /**
   * The only provider of the CommonCode interface in this component. Only the
   * ToDeliveryListAdapter injector reads it.
   */
  private Provider<CommonCode> providesCommonCodeProvider;

  /**
   * This provider and the next come from ServiceModule, not DaoModule. The SaveService instance is
   * read by dozens of injectors and by getSaveService, all of which get the same object.
   */
  private Provider<SaveService> providesSaveServiceProvider;

  private Provider<CancelService> providesCancelServiceProvider;

  /**
   * Members injectors, one per injectable type. Each is built once in initialize or initialize1
   * and reused for every object passed to the matching inject method, so repeated injection builds
   * no new wiring.
   */
  private MembersInjector<HallCustomerRequestF> hallCustomerRequestFMembersInjector;

  private MembersInjector<ToDeliveryListAdapter> toDeliveryListAdapterMembersInjector;

  private MembersInjector<HallMemoInputF> hallMemoInputFMembersInjector;

  private MembersInjector<DelivererF> delivererFMembersInjector;

  private MembersInjector<DeliveryOrderManageF> deliveryOrderManageFMembersInjector;

  private MembersInjector<Controller> controllerMembersInjector;

  private MembersInjector<SearchController> searchControllerMembersInjector;

  private MembersInjector<OrderSearchController> orderSearchControllerMembersInjector;

  private MembersInjector<DaoImpl> daoImplMembersInjector;

  private MembersInjector<PreviousOrderInfoServiceImpl> previousOrderInfoServiceImplMembersInjector;

  private MembersInjector<SaveServiceImpl> saveServiceImplMembersInjector;

  private MembersInjector<CancelServiceImpl> cancelServiceImplMembersInjector;

  private MembersInjector<DelivererServiceImpl> delivererServiceImplMembersInjector;

  private MembersInjector<InstallData> installDataMembersInjector;

  private MembersInjector<PosModel> posModelMembersInjector;

  private MembersInjector<OrderFA> orderFAMembersInjector;

  private MembersInjector<LoginA> loginAMembersInjector;

  private MembersInjector<RenameTableA> renameTableAMembersInjector;

  private MembersInjector<RoomCostSettingFA> roomCostSettingFAMembersInjector;

  private MembersInjector<AbstractCustomerDetailFA> abstractCustomerDetailFAMembersInjector;

  private MembersInjector<PosA> posAMembersInjector;

  private MembersInjector<DeliveryFA> deliveryFAMembersInjector;

  private MembersInjector<DelivererMainFA> delivererMainFAMembersInjector;

  private MembersInjector<AbstractCalcA> abstractCalcAMembersInjector;

  private MembersInjector<DelivNewCustomerF> delivNewCustomerFMembersInjector;

  private MembersInjector<SearchByF> searchByFMembersInjector;

  private MembersInjector<OrderDelivererF> orderDelivererFMembersInjector;

  private MembersInjector<CustomerDetailF> customerDetailFMembersInjector;

  private MembersInjector<AbstractHallOrderF> abstractHallOrderFMembersInjector;

  private MembersInjector<TableOrderF> tableOrderFMembersInjector;

  private MembersInjector<CustomerF> customerFMembersInjector;

  private MembersInjector<EditF> editFMembersInjector;

  private MembersInjector<DeliveryStartHolderF> deliveryStartHolderFMembersInjector;

  private MembersInjector<DelivererAdjustF> delivererAdjustFMembersInjector;

  private MembersInjector<DelivererRegistrationF> delivererRegistrationFMembersInjector;

  private MembersInjector<DeliveryStartF> deliveryStartFMembersInjector;

  private MembersInjector<AbstractDeliveryOrderF> abstractDeliveryOrderFMembersInjector;

  /**
   * Serves as the parent injector for most dialog injectors in initialize1. Its save service field
   * is filled first on every one of those dialogs.
   */
  private MembersInjector<BaseDialogF> baseDialogFMembersInjector;

  private MembersInjector<CDExpanedF> cDExpanedFMembersInjector;

  private MembersInjector<OrderDelivererDetailF> orderDelivererDetailFMembersInjector;

  private MembersInjector<MemoInputF> memoInputFMembersInjector;

  private MembersInjector<MemoInputDelivF> memoInputDelivFMembersInjector;

  private MembersInjector<MemoListF> memoListFMembersInjector;

  private MembersInjector<RequestF> requestFMembersInjector;

  private MembersInjector<DelivCustomerReqF> delivCustomerReqFMembersInjector;

  private MembersInjector<ReservF> reservFMembersInjector;

  private MembersInjector<EditDetailF> editDetailFMembersInjector;

  private MembersInjector<CalendarPickerF> calendarPickerFMembersInjector;

  private MembersInjector<TodaySalesF> todaySalesFMembersInjector;

  private MembersInjector<MonthSalesF> monthSalesFMembersInjector;

  private MembersInjector<YearSalesF> yearSalesFMembersInjector;

  private MembersInjector<PopularSalesF> popularSalesFMembersInjector;

  private MembersInjector<SisulSalesF> sisulSalesFMembersInjector;

  private MembersInjector<SisulSalesDetailF> sisulSalesDetailFMembersInjector;

  private MembersInjector<LinkTableF> linkTableFMembersInjector;

  private MembersInjector<MergeTableF> mergeTableFMembersInjector;

  private MembersInjector<MoveTableF> moveTableFMembersInjector;

  private MembersInjector<SettingF> settingFMembersInjector;

  private MembersInjector<TableQueryGridF> tableQueryGridFMembersInjector;

  private MembersInjector<DiscountFD> discountFDMembersInjector;

  private MembersInjector<DiscountTimeFD> discountTimeFDMembersInjector;

  private MembersInjector<AddPriceCategoryEditFD> addPriceCategoryEditFDMembersInjector;

  private MembersInjector<InsertCustomerFD> insertCustomerFDMembersInjector;

  private MembersInjector<ModifyCreditFD> modifyCreditFDMembersInjector;

  private MembersInjector<InputReturnMoneyFD> inputReturnMoneyFDMembersInjector;

  private MembersInjector<InputStartMoneyFD> inputStartMoneyFDMembersInjector;

  private MembersInjector<SalesHourlyFD> salesHourlyFDMembersInjector;

  private MembersInjector<StartMoneyFD> startMoneyFDMembersInjector;

  private MembersInjector<LastMoneyFD> lastMoneyFDMembersInjector;

  private MembersInjector<InsertNewBuildingFD> insertNewBuildingFDMembersInjector;

  private MembersInjector<MemoViewFD> memoViewFDMembersInjector;

  private MembersInjector<CallPopupDialog> callPopupDialogMembersInjector;

  private MembersInjector<CallPopupService> callPopupServiceMembersInjector;

  private MembersInjector<EditDiscountDetailF> editDiscountDetailFMembersInjector;

  private MembersInjector<OrderMenuF> orderMenuFMembersInjector;

  private MembersInjector<ReservManageA> reservManageAMembersInjector;

  private MembersInjector<ServingGridF> servingGridFMembersInjector;

  private MembersInjector<BaseMiddleF> baseMiddleFMembersInjector;

  private MembersInjector<NormalFormF> normalFormFMembersInjector;

  private MembersInjector<ReservTableDetailA> reservTableDetailAMembersInjector;

  private MembersInjector<ReservMainA> reservMainAMembersInjector;

  private MembersInjector<ReservServingDetailA> reservServingDetailAMembersInjector;

  private MembersInjector<OrderServingGridF> orderServingGridFMembersInjector;

  private MembersInjector<TableSelectF> tableSelectFMembersInjector;

  private MembersInjector<TableOrderReCalcA> tableOrderReCalcAMembersInjector;

  private MembersInjector<TableOrderFBar> tableOrderFBarMembersInjector;

  private MembersInjector<BeautyConsultF> beautyConsultFMembersInjector;

  private MembersInjector<PriceListF> priceListFMembersInjector;

  private MembersInjector<EditMenuBeautyDetailF> editMenuBeautyDetailFMembersInjector;

  private MembersInjector<MenuFA> menuFAMembersInjector;

  private MembersInjector<BeautyDetailFeeFA> beautyDetailFeeFAMembersInjector;

  private MembersInjector<SendPriceEmailFD> sendPriceEmailFDMembersInjector;

  private MembersInjector<QueryOrderF> queryOrderFMembersInjector;

  private MembersInjector<BackupServiceFA> backupServiceFAMembersInjector;

  private MembersInjector<EditCategoryDetailF> editCategoryDetailFMembersInjector;

  private MembersInjector<InsertCompanyInfoFD> insertCompanyInfoFDMembersInjector;

  private MembersInjector<ReceiptViewFD> receiptViewFDMembersInjector;

  /**
   * Runs initialize before initialize1 because the second method reads fields the first one sets,
   * such as providesTradeDaoProvider, baseDialogFMembersInjector and abstractCalcAMembersInjector.
   * With the order swapped, those injectors would be created with null providers and parents.
   */
  private DaggerApplicationComponent(Builder builder) {  
    initialize(builder);
    initialize1(builder);
  }

  /**
   * The only way to get a Builder, because the Builder constructor is private. Its build method is
   * in turn the only path to the private component constructor.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns providers and injectors in dependency order. Each create call receives the value a
   * field holds at that moment, so a provider or parent injector must be assigned before any
   * injector that takes it. For example, delivererFMembersInjector is set before
   * deliveryOrderManageFMembersInjector, which is built on top of it.
   */
  private void initialize(final Builder builder) {  
    // ScopedProvider wraps the module factory so the module method runs at most once; each later
    // get() returns the cached result.
    this.providesApplicationProvider = ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    this.providesSaveServiceProvider = ScopedProvider.create(ServiceModule_ProvidesSaveServiceFactory.create(builder.serviceModule));
    this.providesCustomerRequestDaoProvider = ScopedProvider.create(DaoModule_ProvidesCustomerRequestDaoFactory.create(builder.daoModule));
    this.providesMemoDaoProvider = ScopedProvider.create(DaoModule_ProvidesMemoDaoFactory.create(builder.daoModule));
    // The first argument stands for the superclass injector. MembersInjectors.noOp() injects
    // nothing, so only the save service, customer request and memo fields of HallCustomerRequestF
    // are set.
    this.hallCustomerRequestFMembersInjector = HallCustomerRequestF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCustomerRequestDaoProvider, providesMemoDaoProvider);
    this.providesCancelServiceProvider = ScopedProvider.create(ServiceModule_ProvidesCancelServiceFactory.create(builder.serviceModule));
    this.providesCustomerDaoProvider = ScopedProvider.create(DaoModule_ProvidesCustomerDaoFactory.create(builder.daoModule));
    this.providesCustomerTradeDaoProvider = ScopedProvider.create(DaoModule_ProvidesCustomerTradeDaoFactory.create(builder.daoModule));
    this.providesCommonCodeProvider = ScopedProvider.create(DaoModule_ProvidesCommonCodeFactory.create(builder.daoModule));
    // Needs both service providers plus the customer, customer trade and CommonCode providers. All
    // five are assigned earlier in this method, so none is null when captured here.
    this.toDeliveryListAdapterMembersInjector = ToDeliveryListAdapter_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCancelServiceProvider, providesCustomerDaoProvider, providesCustomerTradeDaoProvider, providesCommonCodeProvider);
    this.hallMemoInputFMembersInjector = HallMemoInputF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesMemoDaoProvider);
    this.providesDeliveryOrderDaoProvider = ScopedProvider.create(DaoModule_ProvidesDeliveryOrderDaoFactory.create(builder.daoModule));
    this.providesDelivererAdjustDaoProvider = ScopedProvider.create(DaoModule_ProvidesDelivererAdjustDaoFactory.create(builder.daoModule));
    // The DelivererF injector becomes the parent of three other fragment injectors below, so it
    // has to be assigned before them.
    this.delivererFMembersInjector = DelivererF_MembersInjector.create(MembersInjectors.noOp(), providesDeliveryOrderDaoProvider, providesDelivererAdjustDaoProvider, providesSaveServiceProvider);
    this.providesSettingDaoProvider = ScopedProvider.create(DaoModule_ProvidesSettingDaoFactory.create(builder.daoModule));
    this.providesMyPreferenceManagerProvider = ScopedProvider.create(AppModule_ProvidesMyPreferenceManagerFactory.create(builder.appModule));
    // Chained on delivererFMembersInjector. Injecting a DeliveryOrderManageF first fills the
    // delivery order, deliverer adjust and save fields through DelivererF, then the setting and
    // preference fields.
    this.deliveryOrderManageFMembersInjector = DeliveryOrderManageF_MembersInjector.create(delivererFMembersInjector, providesSettingDaoProvider, providesMyPreferenceManagerProvider);
    this.providesPhoneNumberDaoProvider = ScopedProvider.create(DaoModule_ProvidesPhoneNumberDaoFactory.create(builder.daoModule));
    this.providesPreviousOrderInfoDaoProvider = ScopedProvider.create(DaoModule_ProvidesPreviousOrderInfoDaoFactory.create(builder.daoModule));
    this.providesDelivererDaoProvider = ScopedProvider.create(DaoModule_ProvidesDelivererDaoFactory.create(builder.daoModule));
    // Controller's create takes no parent injector, so its chain starts here. The SearchController
    // and OrderSearchController injectors below both end up running this one.
    this.controllerMembersInjector = Controller_MembersInjector.create(providesCustomerDaoProvider, providesPhoneNumberDaoProvider, providesPreviousOrderInfoDaoProvider, providesDelivererDaoProvider, providesSaveServiceProvider);
    this.searchControllerMembersInjector = SearchController_MembersInjector.create(controllerMembersInjector, providesMyPreferenceManagerProvider);
    // delegatingTo reuses the SearchController injector as it stands, so an OrderSearchController
    // receives exactly the Controller and SearchController fields and nothing of its own.
    this.orderSearchControllerMembersInjector = MembersInjectors.delegatingTo(searchControllerMembersInjector);
    this.providesQueryHelperProvider = ScopedProvider.create(DaoModule_ProvidesQueryHelperFactory.create(builder.daoModule));
    this.providesDatabaseHelperProvider = ScopedProvider.create(AppModule_ProvidesDatabaseHelperFactory.create(builder.appModule));
    // DaoImpl's injector is the shared base of the four service implementation injectors that
    // follow. Each of those objects gets the query and database helpers before its own DAO fields.
    this.daoImplMembersInjector = DaoImpl_MembersInjector.create(providesQueryHelperProvider, providesDatabaseHelperProvider);
    this.previousOrderInfoServiceImplMembersInjector = PreviousOrderInfoServiceImpl_MembersInjector.create(daoImplMembersInjector, providesMyPreferenceManagerProvider);
    // The assignments from here through providesDiscountWeekDaoProvider cover every provider
    // SaveServiceImpl asks for that is not already set. All of them must precede that injector's
    // creation.
    this.providesRoomServiceDaoProvider = ScopedProvider.create(DaoModule_ProvidesRoomServiceDaoFactory.create(builder.daoModule));
    this.providesTableOrderDaoProvider = ScopedProvider.create(DaoModule_ProvidesTableOrderDaoFactory.create(builder.daoModule));
    this.providesTableOrderDetailDaoProvider = ScopedProvider.create(DaoModule_ProvidesTableOrderDetailDaoFactory.create(builder.daoModule));
    this.providesDeliveryOrderDetailDaoProvider = ScopedProvider.create(DaoModule_ProvidesDeliveryOrderDetailDaoFactory.create(builder.daoModule));
    this.providesDeliveryRecordDaoProvider = ScopedProvider.create(DaoModule_ProvidesDeliveryRecordDaoFactory.create(builder.daoModule));
    this.providesPointDaoProvider = ScopedProvider.create(DaoModule_ProvidesPointDaoFactory.create(builder.daoModule));
    this.providesOrderTableDaoProvider = ScopedProvider.create(DaoModule_ProvidesOrderTableDaoFactory.create(builder.daoModule));
    this.providesReserveDaoProvider = ScopedProvider.create(DaoModule_ProvidesReserveDaoFactory.create(builder.daoModule));
    this.providesBuildingDaoProvider = ScopedProvider.create(DaoModule_ProvidesBuildingDaoFactory.create(builder.daoModule));
    this.providesHosuDaoProvider = ScopedProvider.create(DaoModule_ProvidesHosuDaoFactory.create(builder.daoModule));
    this.providesPosSalesDayDaoProvider = ScopedProvider.create(DaoModule_ProvidesPosSalesDayDaoFactory.create(builder.daoModule));
    this.providesBeforeMergeDaoProvider = ScopedProvider.create(DaoModule_ProvidesBeforeMergeDaoFactory.create(builder.daoModule));
    this.providesTimezoneSettingDaoProvider = ScopedProvider.create(DaoModule_ProvidesTimezoneSettingDaoFactory.create(builder.daoModule));
    this.providesDiscountWeekDaoProvider = ScopedProvider.create(DaoModule_ProvidesDiscountWeekDaoFactory.create(builder.daoModule));
    // After its DaoImpl parent, SaveServiceImpl takes twenty-two providers. The argument order
    // follows that injector's create signature.
    this.saveServiceImplMembersInjector = SaveServiceImpl_MembersInjector.create(daoImplMembersInjector, providesRoomServiceDaoProvider, providesDatabaseHelperProvider, providesTableOrderDaoProvider, providesTableOrderDetailDaoProvider, providesDeliveryOrderDaoProvider, providesDeliveryOrderDetailDaoProvider, providesDeliveryRecordDaoProvider, providesCustomerDaoProvider, providesMemoDaoProvider, providesPointDaoProvider, providesOrderTableDaoProvider, providesSettingDaoProvider, providesCustomerRequestDaoProvider, providesReserveDaoProvider, providesBuildingDaoProvider, providesHosuDaoProvider, providesCustomerTradeDaoProvider, providesPosSalesDayDaoProvider, providesBeforeMergeDaoProvider, providesDelivererDaoProvider, providesTimezoneSettingDaoProvider, providesDiscountWeekDaoProvider);
    // CancelServiceImpl takes twelve providers after the DaoImpl parent. Because the providers are
    // scoped, this service works on the same DAO instances as SaveServiceImpl.
    this.cancelServiceImplMembersInjector = CancelServiceImpl_MembersInjector.create(daoImplMembersInjector, providesDatabaseHelperProvider, providesReserveDaoProvider, providesMemoDaoProvider, providesBeforeMergeDaoProvider, providesTableOrderDaoProvider, providesTableOrderDetailDaoProvider, providesOrderTableDaoProvider, providesDeliveryOrderDaoProvider, providesCustomerDaoProvider, providesCustomerTradeDaoProvider, providesDeliveryRecordDaoProvider, providesPointDaoProvider);
    this.delivererServiceImplMembersInjector = DelivererServiceImpl_MembersInjector.create(daoImplMembersInjector, providesDelivererAdjustDaoProvider);
    this.providesCategoryDaoProvider = ScopedProvider.create(DaoModule_ProvidesCategoryDaoFactory.create(builder.daoModule));
    this.providesMenuDaoProvider = ScopedProvider.create(DaoModule_ProvidesMenuDaoFactory.create(builder.daoModule));
    this.providesCommonCodeDaoProvider = ScopedProvider.create(DaoModule_ProvidesCommonCodeDaoFactory.create(builder.daoModule));
    this.providesSisulAddPriceCategoryNameServiceDaoProvider = ScopedProvider.create(DaoModule_ProvidesSisulAddPriceCategoryNameServiceDaoFactory.create(builder.daoModule));
    // InstallData's injector has no parent and takes seventeen providers, mixing application,
    // preference, DAO and save service bindings.
    this.installDataMembersInjector = InstallData_MembersInjector.create(providesCategoryDaoProvider, providesMenuDaoProvider, providesOrderTableDaoProvider, providesCommonCodeDaoProvider, providesApplicationProvider, providesSettingDaoProvider, providesCustomerRequestDaoProvider, providesCustomerDaoProvider, providesBuildingDaoProvider, providesDelivererDaoProvider, providesTimezoneSettingDaoProvider, providesDiscountWeekDaoProvider, providesPreviousOrderInfoDaoProvider, providesMyPreferenceManagerProvider, providesSaveServiceProvider, providesRoomServiceDaoProvider, providesSisulAddPriceCategoryNameServiceDaoProvider);
    // Also without a parent. It takes ten providers, the first being the application.
    this.posModelMembersInjector = PosModel_MembersInjector.create(providesApplicationProvider, providesCategoryDaoProvider, providesMenuDaoProvider, providesOrderTableDaoProvider, providesTableOrderDaoProvider, providesMemoDaoProvider, providesSettingDaoProvider, providesDelivererDaoProvider, providesTimezoneSettingDaoProvider, providesDiscountWeekDaoProvider);
    // Assigned just before the OrderFA injector, its first reader. PosA and the reservation
    // injectors in initialize1 reuse the same provider.
    this.providesReserve2DaoProvider = ScopedProvider.create(DaoModule_ProvidesReserve2DaoFactory.create(builder.daoModule));
    this.orderFAMembersInjector = OrderFA_MembersInjector.create(MembersInjectors.noOp(), providesSettingDaoProvider, providesCustomerDaoProvider, providesMemoDaoProvider, providesTableOrderDetailDaoProvider, providesReserveDaoProvider, providesReserve2DaoProvider, providesTableOrderDaoProvider, providesCustomerRequestDaoProvider);
    this.loginAMembersInjector = LoginA_MembersInjector.create(MembersInjectors.noOp(), providesDelivererDaoProvider);
    this.renameTableAMembersInjector = RenameTableA_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider);
    this.roomCostSettingFAMembersInjector = RoomCostSettingFA_MembersInjector.create(MembersInjectors.noOp(), providesRoomServiceDaoProvider, providesOrderTableDaoProvider);
    this.abstractCustomerDetailFAMembersInjector = AbstractCustomerDetailFA_MembersInjector.create(MembersInjectors.noOp(), providesCustomerDaoProvider, providesCustomerTradeDaoProvider);
    // First needed by the PosA injector on the next line, and later by the sales fragments and
    // money dialogs in initialize1.
    this.providesTradeDaoProvider = ScopedProvider.create(DaoModule_ProvidesTradeDaoFactory.create(builder.daoModule));
    this.posAMembersInjector = PosA_MembersInjector.create(MembersInjectors.noOp(), providesReserve2DaoProvider, providesSettingDaoProvider, providesTableOrderDaoProvider, providesMemoDaoProvider, providesCustomerTradeDaoProvider, providesTradeDaoProvider);
    this.deliveryFAMembersInjector = DeliveryFA_MembersInjector.create(MembersInjectors.noOp(), providesBuildingDaoProvider);
    this.delivererMainFAMembersInjector = DelivererMainFA_MembersInjector.create(MembersInjectors.noOp(), providesDeliveryOrderDaoProvider, providesCustomerDaoProvider, providesSaveServiceProvider);
    this.abstractCalcAMembersInjector = AbstractCalcA_MembersInjector.create(MembersInjectors.noOp(), providesCancelServiceProvider, providesTableOrderDaoProvider, providesDeliveryOrderDaoProvider, providesCustomerDaoProvider, providesPointDaoProvider, providesSettingDaoProvider, providesSaveServiceProvider);
    // Built before DelivNewCustomerF's injector because it is that injector's parent.
    this.customerDetailFMembersInjector = CustomerDetailF_MembersInjector.create(MembersInjectors.noOp(), providesPreviousOrderInfoDaoProvider);
    this.delivNewCustomerFMembersInjector = DelivNewCustomerF_MembersInjector.create(customerDetailFMembersInjector, providesCustomerDaoProvider, providesSaveServiceProvider);
    this.searchByFMembersInjector = SearchByF_MembersInjector.create(MembersInjectors.noOp(), providesBuildingDaoProvider, providesCustomerDaoProvider, providesHosuDaoProvider);
    this.orderDelivererFMembersInjector = OrderDelivererF_MembersInjector.create(MembersInjectors.noOp(), providesDelivererDaoProvider);
    // Placed right before AbstractHallOrderF, its first reader. The sales, beauty and price list
    // injectors in initialize1 reuse it.
    this.providesSisulServiceDaoProvider = ScopedProvider.create(DaoModule_ProvidesSisulServiceDaoFactory.create(builder.daoModule));
    this.abstractHallOrderFMembersInjector = AbstractHallOrderF_MembersInjector.create(MembersInjectors.noOp(), providesSettingDaoProvider, providesSaveServiceProvider, providesSisulServiceDaoProvider, providesCancelServiceProvider, providesMemoDaoProvider);
    // Delegates rather than building a new injector, so TableOrderF receives only the five fields
    // AbstractHallOrderF declares. This field is also the parent of the TableOrderFBar injector.
    this.tableOrderFMembersInjector = MembersInjectors.delegatingTo(abstractHallOrderFMembersInjector);
    this.customerFMembersInjector = CustomerF_MembersInjector.create(MembersInjectors.noOp(), providesCustomerDaoProvider);
    this.editFMembersInjector = EditF_MembersInjector.create(MembersInjectors.noOp(), providesMenuDaoProvider, providesCategoryDaoProvider, providesSaveServiceProvider, providesSettingDaoProvider);
    // This injector and the next both chain onto DelivererF's and add only the preference manager.
    this.deliveryStartHolderFMembersInjector = DeliveryStartHolderF_MembersInjector.create(delivererFMembersInjector, providesMyPreferenceManagerProvider);
    this.delivererAdjustFMembersInjector = DelivererAdjustF_MembersInjector.create(delivererFMembersInjector, providesMyPreferenceManagerProvider);
    this.delivererRegistrationFMembersInjector = DelivererRegistrationF_MembersInjector.create(MembersInjectors.noOp(), providesDelivererDaoProvider, providesDeliveryOrderDaoProvider, providesSaveServiceProvider);
    this.deliveryStartFMembersInjector = DeliveryStartF_MembersInjector.create(MembersInjectors.noOp(), providesDeliveryOrderDaoProvider, providesSaveServiceProvider);
    this.abstractDeliveryOrderFMembersInjector = AbstractDeliveryOrderF_MembersInjector.create(MembersInjectors.noOp(), providesSettingDaoProvider, providesMemoDaoProvider, providesCancelServiceProvider, providesSaveServiceProvider, providesDeliveryOrderDaoProvider, providesCustomerDaoProvider, providesBuildingDaoProvider, providesDelivererDaoProvider, providesCustomerRequestDaoProvider);
    // Its create takes a no-op parent and one save service provider. Most dialog injectors from
    // here on chain onto it.
    this.baseDialogFMembersInjector = BaseDialogF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider);
    // First dialog-style chain: the save service through BaseDialogF, then the customer DAO.
    this.cDExpanedFMembersInjector = CDExpanedF_MembersInjector.create(baseDialogFMembersInjector, providesCustomerDaoProvider);
    this.orderDelivererDetailFMembersInjector = OrderDelivererDetailF_MembersInjector.create(MembersInjectors.noOp(), providesDeliveryRecordDaoProvider);
    this.memoInputFMembersInjector = MemoInputF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesMemoDaoProvider, providesTableOrderDaoProvider);
    this.memoInputDelivFMembersInjector = MemoInputDelivF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesMemoDaoProvider, providesCancelServiceProvider);
    this.memoListFMembersInjector = MemoListF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesMemoDaoProvider);
    this.requestFMembersInjector = RequestF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCustomerRequestDaoProvider, providesMemoDaoProvider);
    this.delivCustomerReqFMembersInjector = DelivCustomerReqF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCustomerRequestDaoProvider, providesMemoDaoProvider);
    this.reservFMembersInjector = ReservF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCancelServiceProvider, providesReserveDaoProvider, providesCustomerDaoProvider);
    this.editDetailFMembersInjector = EditDetailF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCategoryDaoProvider, providesMenuDaoProvider);
    // Last assignment of the first half. initialize1 relies on every field set up to this point.
    this.calendarPickerFMembersInjector = CalendarPickerF_MembersInjector.create(MembersInjectors.noOp(), providesReserveDaoProvider);
  }

  /**
   * Second half of the wiring, and it assumes initialize has already run. It assigns the remaining
   * providers (company info, reserve table, reserve order, server and order server) just before
   * the first injector that needs each.
   */
  private void initialize1(final Builder builder) {  
    // The sales fragments below all read the trade DAO provider set in initialize, so they share
    // one trade DAO.
    this.todaySalesFMembersInjector = TodaySalesF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider, providesCustomerTradeDaoProvider);
    this.monthSalesFMembersInjector = MonthSalesF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider);
    this.yearSalesFMembersInjector = YearSalesF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider);
    this.popularSalesFMembersInjector = PopularSalesF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider);
    this.sisulSalesFMembersInjector = SisulSalesF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider, providesSisulServiceDaoProvider);
    this.sisulSalesDetailFMembersInjector = SisulSalesDetailF_MembersInjector.create(MembersInjectors.noOp(), providesTradeDaoProvider, providesSisulServiceDaoProvider);
    this.linkTableFMembersInjector = LinkTableF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCancelServiceProvider);
    this.mergeTableFMembersInjector = MergeTableF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCancelServiceProvider, providesCustomerDaoProvider);
    this.moveTableFMembersInjector = MoveTableF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider);
    // First read by SettingF on the next line. InsertCompanyInfoFD and ReceiptViewFD reuse it at
    // the end of this method.
    this.providesCompanyInfoServiceDaoProvider = ScopedProvider.create(DaoModule_ProvidesCompanyInfoServiceDaoFactory.create(builder.daoModule));
    // SettingF's injector takes nine providers, the widest set any fragment injector here
    // receives.
    this.settingFMembersInjector = SettingF_MembersInjector.create(MembersInjectors.noOp(), providesCompanyInfoServiceDaoProvider, providesSaveServiceProvider, providesOrderTableDaoProvider, providesTimezoneSettingDaoProvider, providesDiscountWeekDaoProvider, providesSettingDaoProvider, providesCustomerRequestDaoProvider, providesCommonCodeDaoProvider, providesBuildingDaoProvider);
    this.tableQueryGridFMembersInjector = TableQueryGridF_MembersInjector.create(MembersInjectors.noOp(), providesReserveDaoProvider);
    // From here most dialog injectors use baseDialogFMembersInjector as parent. For DiscountFD,
    // that means the save service is set first, then the setting DAO.
    this.discountFDMembersInjector = DiscountFD_MembersInjector.create(baseDialogFMembersInjector, providesSettingDaoProvider);
    // The save service provider goes in twice: once through the BaseDialogF parent and once as
    // this dialog's own argument. Both draw on the same cached instance.
    this.discountTimeFDMembersInjector = DiscountTimeFD_MembersInjector.create(baseDialogFMembersInjector, providesSaveServiceProvider, providesDiscountWeekDaoProvider, providesSettingDaoProvider);
    this.addPriceCategoryEditFDMembersInjector = AddPriceCategoryEditFD_MembersInjector.create(baseDialogFMembersInjector, providesSisulAddPriceCategoryNameServiceDaoProvider);
    this.insertCustomerFDMembersInjector = InsertCustomerFD_MembersInjector.create(baseDialogFMembersInjector, providesCustomerDaoProvider, providesSaveServiceProvider);
    this.modifyCreditFDMembersInjector = ModifyCreditFD_MembersInjector.create(baseDialogFMembersInjector, providesCustomerTradeDaoProvider);
    this.inputReturnMoneyFDMembersInjector = InputReturnMoneyFD_MembersInjector.create(baseDialogFMembersInjector, providesDelivererDaoProvider, providesDeliveryRecordDaoProvider, providesDelivererAdjustDaoProvider, providesMemoDaoProvider);
    this.inputStartMoneyFDMembersInjector = InputStartMoneyFD_MembersInjector.create(baseDialogFMembersInjector, providesDelivererDaoProvider, providesDeliveryRecordDaoProvider, providesMemoDaoProvider);
    this.salesHourlyFDMembersInjector = SalesHourlyFD_MembersInjector.create(baseDialogFMembersInjector, providesTradeDaoProvider);
    this.startMoneyFDMembersInjector = StartMoneyFD_MembersInjector.create(baseDialogFMembersInjector, providesPosSalesDayDaoProvider, providesSaveServiceProvider);
    this.lastMoneyFDMembersInjector = LastMoneyFD_MembersInjector.create(baseDialogFMembersInjector, providesPosSalesDayDaoProvider, providesTradeDaoProvider);
    this.insertNewBuildingFDMembersInjector = InsertNewBuildingFD_MembersInjector.create(baseDialogFMembersInjector, providesBuildingDaoProvider);
    this.memoViewFDMembersInjector = MemoViewFD_MembersInjector.create(baseDialogFMembersInjector, providesMemoDaoProvider, providesReserveDaoProvider, providesTableOrderDaoProvider, providesDeliveryOrderDaoProvider);
    this.callPopupDialogMembersInjector = CallPopupDialog_MembersInjector.create(MembersInjectors.noOp(), providesCustomerDaoProvider);
    this.callPopupServiceMembersInjector = CallPopupService_MembersInjector.create(MembersInjectors.noOp(), providesCustomerDaoProvider);
    // The EditDetailF injector is the parent here, so this fragment also receives the save,
    // category and menu fields.
    this.editDiscountDetailFMembersInjector = EditDiscountDetailF_MembersInjector.create(editDetailFMembersInjector, providesSettingDaoProvider);
    this.orderMenuFMembersInjector = OrderMenuF_MembersInjector.create(MembersInjectors.noOp(), providesCategoryDaoProvider, providesMenuDaoProvider, providesRoomServiceDaoProvider, providesSettingDaoProvider);
    // The two reservation providers are assigned only here, just before ReservManageA, which is
    // their only reader.
    this.providesReserveTableDaoProvider = ScopedProvider.create(DaoModule_ProvidesReserveTableDaoFactory.create(builder.daoModule));
    this.providesReserveOrderDaoProvider = ScopedProvider.create(DaoModule_ProvidesReserveOrderDaoFactory.create(builder.daoModule));
    this.reservManageAMembersInjector = ReservManageA_MembersInjector.create(MembersInjectors.noOp(), providesSettingDaoProvider, providesReserve2DaoProvider, providesReserveTableDaoProvider, providesReserveOrderDaoProvider, providesMenuDaoProvider, providesCategoryDaoProvider);
    // Assigned ahead of ServingGridF, its first reader. OrderServingGridF and TableOrderFBar read
    // it later.
    this.providesServerDaoProvider = ScopedProvider.create(DaoModule_ProvidesServerDaoFactory.create(builder.daoModule));
    this.servingGridFMembersInjector = ServingGridF_MembersInjector.create(MembersInjectors.noOp(), providesServerDaoProvider);
    this.baseMiddleFMembersInjector = BaseMiddleF_MembersInjector.create(MembersInjectors.noOp(), providesCustomerDaoProvider, providesReserve2DaoProvider);
    // Chained on BaseMiddleF's injector. A NormalFormF gets the customer and reserve2 fields from
    // the base, then its own customer field, all from one cached customer DAO.
    this.normalFormFMembersInjector = NormalFormF_MembersInjector.create(baseMiddleFMembersInjector, providesCustomerDaoProvider);
    this.reservTableDetailAMembersInjector = ReservTableDetailA_MembersInjector.create(MembersInjectors.noOp(), providesReserve2DaoProvider, providesSettingDaoProvider);
    this.reservMainAMembersInjector = ReservMainA_MembersInjector.create(MembersInjectors.noOp(), providesReserve2DaoProvider);
    this.reservServingDetailAMembersInjector = ReservServingDetailA_MembersInjector.create(MembersInjectors.noOp(), providesReserve2DaoProvider, providesSettingDaoProvider);
    this.orderServingGridFMembersInjector = OrderServingGridF_MembersInjector.create(MembersInjectors.noOp(), providesServerDaoProvider);
    this.tableSelectFMembersInjector = TableSelectF_MembersInjector.create(MembersInjectors.noOp(), providesSaveServiceProvider, providesCancelServiceProvider);
    // Chained on AbstractCalcA's injector, so a TableOrderReCalcA gets seven inherited fields plus
    // the customer trade DAO.
    this.tableOrderReCalcAMembersInjector = TableOrderReCalcA_MembersInjector.create(abstractCalcAMembersInjector, providesCustomerTradeDaoProvider);
    this.providesOrderServerServiceDaoProvider = ScopedProvider.create(DaoModule_ProvidesOrderServerServiceDaoFactory.create(builder.daoModule));
    // A three-level chain. TableOrderFBar's injector runs the TableOrderF delegate, which runs
    // AbstractHallOrderF's injector, so all five hall order fields are set before the order server
    // and serving fields.
    this.tableOrderFBarMembersInjector = TableOrderFBar_MembersInjector.create(tableOrderFMembersInjector, providesOrderServerServiceDaoProvider, providesServerDaoProvider);
    this.beautyConsultFMembersInjector = BeautyConsultF_MembersInjector.create(MembersInjectors.noOp(), providesMenuDaoProvider, providesSisulServiceDaoProvider, providesSisulAddPriceCategoryNameServiceDaoProvider);
    this.priceListFMembersInjector = PriceListF_MembersInjector.create(MembersInjectors.noOp(), providesSisulServiceDaoProvider);
    // Reuses the EditDetailF parent, like EditDiscountDetailF and EditCategoryDetailF.
    this.editMenuBeautyDetailFMembersInjector = EditMenuBeautyDetailF_MembersInjector.create(editDetailFMembersInjector, providesSisulServiceDaoProvider, providesSisulAddPriceCategoryNameServiceDaoProvider);
    this.menuFAMembersInjector = MenuFA_MembersInjector.create(MembersInjectors.noOp(), providesSettingDaoProvider);
    this.beautyDetailFeeFAMembersInjector = BeautyDetailFeeFA_MembersInjector.create(MembersInjectors.noOp(), providesSisulServiceDaoProvider, providesTableOrderDaoProvider);
    this.sendPriceEmailFDMembersInjector = SendPriceEmailFD_MembersInjector.create(baseDialogFMembersInjector, providesCustomerDaoProvider);
    this.queryOrderFMembersInjector = QueryOrderF_MembersInjector.create(MembersInjectors.noOp(), providesTableOrderDetailDaoProvider);
    this.backupServiceFAMembersInjector = BackupServiceFA_MembersInjector.create(MembersInjectors.noOp(), providesCategoryDaoProvider, providesMenuDaoProvider);
    this.editCategoryDetailFMembersInjector = EditCategoryDetailF_MembersInjector.create(editDetailFMembersInjector, providesCategoryDaoProvider);
    this.insertCompanyInfoFDMembersInjector = InsertCompanyInfoFD_MembersInjector.create(baseDialogFMembersInjector, providesCompanyInfoServiceDaoProvider, providesSaveServiceProvider);
    // Final assignment. After this, every field read by an inject method or getter is non-null.
    this.receiptViewFDMembersInjector = ReceiptViewFD_MembersInjector.create(baseDialogFMembersInjector, providesCompanyInfoServiceDaoProvider);
  }

  /**
   * Returns the scoped application instance. The first get() on this provider, from here or from
   * an injector, creates it through AppModule, and later calls return that same object.
   */
  @Override
  public PosApplication getMyApplication() {
    return providesApplicationProvider.get();
  }

  /**
   * Sets the save service, customer request and memo fields. The no-op parent adds nothing.
   */
  @Override
  public void inject(HallCustomerRequestF hallCustomerRequestF) {
    hallCustomerRequestFMembersInjector.injectMembers(hallCustomerRequestF);
  }

  /**
   * Sets five fields on the adapter: the save and cancel services, the customer and customer trade
   * DAOs, and CommonCode.
   */
  @Override
  public void inject(ToDeliveryListAdapter toDeliveryListAdapter) {
    toDeliveryListAdapterMembersInjector.injectMembers(toDeliveryListAdapter);
  }

  /**
   * Sets only the save service and memo fields.
   */
  @Override
  public void inject(HallMemoInputF hallMemoInputF) {
    hallMemoInputFMembersInjector.injectMembers(hallMemoInputF);
  }

  /**
   * Runs the DelivererF chain first, so the fragment ends up with five injected fields.
   */
  @Override
  public void inject(DeliveryOrderManageF deliveryOrderManageF) {
    deliveryOrderManageFMembersInjector.injectMembers(deliveryOrderManageF);
  }

  /**
   * Has the same effect as inject(SearchController): the Controller fields first, then the
   * preference manager.
   */
  @Override
  public void inject(OrderSearchController controller) {
    orderSearchControllerMembersInjector.injectMembers(controller);
  }

  /**
   * Injects the five Controller fields, then the preference manager, in that order.
   */
  @Override
  public void inject(SearchController controller) {
    searchControllerMembersInjector.injectMembers(controller);
  }

  /**
   * Sets the query and database helpers through the DaoImpl chain, then the preference manager.
   */
  @Override
  public void inject(PreviousOrderInfoServiceImpl previousOrderInfoServiceImpl) {
    previousOrderInfoServiceImplMembersInjector.injectMembers(previousOrderInfoServiceImpl);
  }

  /**
   * Sets the QueryHelper and DatabaseHelper fields. They are the same cached objects given to
   * every service implementation injector.
   */
  @Override
  public void inject(DaoImpl daoImpl) {
    daoImplMembersInjector.injectMembers(daoImpl);
  }

  /**
   * Runs the DaoImpl fields first, then twenty-two DAO and helper fields. The same DatabaseHelper
   * provider feeds both the parent and the subclass injector.
   */
  @Override
  public void inject(SaveServiceImpl saveServiceImpl) {
    saveServiceImplMembersInjector.injectMembers(saveServiceImpl);
  }

  /**
   * Runs the DaoImpl fields, then the twelve cancel-related fields, reusing the DAO instances
   * SaveServiceImpl gets.
   */
  @Override
  public void inject(CancelServiceImpl cancelServiceImpl) {
    cancelServiceImplMembersInjector.injectMembers(cancelServiceImpl);
  }

  /**
   * Sets the DaoImpl fields and then only the deliverer adjust DAO.
   */
  @Override
  public void inject(DelivererServiceImpl delivererServiceImpl) {
    delivererServiceImplMembersInjector.injectMembers(delivererServiceImpl);
  }

  /**
   * Fills all seventeen InstallData fields in one pass. Because each provider is scoped, these are
   * the same DAOs the screens receive.
   */
  @Override
  public void inject(InstallData installData) {
    installDataMembersInjector.injectMembers(installData);
  }

  /**
   * Runs only the Controller injector. A subclass instance passed through this overload gets none
   * of its subclass's fields.
   */
  @Override
  public void inject(Controller controller) {
    controllerMembersInjector.injectMembers(controller);
  }

  /**
   * Sets the ten PosModel fields. The application object is the same one getMyApplication returns.
   */
  @Override
  public void inject(PosModel posModel) {
    posModelMembersInjector.injectMembers(posModel);
  }

  /**
   * Sets eight fields, including both reserve providers and the table order DAOs.
   */
  @Override
  public void inject(OrderFA orderFA) {
    orderFAMembersInjector.injectMembers(orderFA);
  }

  /**
   * Sets only the deliverer DAO.
   */
  @Override
  public void inject(LoginA loginA) {
    loginAMembersInjector.injectMembers(loginA);
  }

  /**
   * Sets only the save service.
   */
  @Override
  public void inject(RenameTableA renameTableA) {
    renameTableAMembersInjector.injectMembers(renameTableA);
  }

  /**
   * Sets the room price service and the order table DAO.
   */
  @Override
  public void inject(RoomCostSettingFA roomCostSettingFA) {
    roomCostSettingFAMembersInjector.injectMembers(roomCostSettingFA);
  }

  /**
   * Sets the customer and customer trade DAOs. A subclass passed as this abstract type gets only
   * these two.
   */
  @Override
  public void inject(AbstractCustomerDetailFA abstractCustomerDetailFA) {
    abstractCustomerDetailFAMembersInjector.injectMembers(abstractCustomerDetailFA);
  }

  /**
   * Sets six fields, from the reserve2 provider through the trade DAO.
   */
  @Override
  public void inject(PosA posA) {
    posAMembersInjector.injectMembers(posA);
  }

  /**
   * Sets only the building DAO.
   */
  @Override
  public void inject(DeliveryFA deliveryFA) {
    deliveryFAMembersInjector.injectMembers(deliveryFA);
  }

  /**
   * Sets the delivery order and customer DAOs and the save service.
   */
  @Override
  public void inject(DelivererMainFA delivererMainFA) {
    delivererMainFAMembersInjector.injectMembers(delivererMainFA);
  }

  /**
   * Sets seven fields, including both the cancel and save services. TableOrderReCalcA reuses this
   * as its parent.
   */
  @Override
  public void inject(AbstractCalcA abstractCalcA) {
    abstractCalcAMembersInjector.injectMembers(abstractCalcA);
  }

  /**
   * Sets the previous order info field through the CustomerDetailF chain, then the customer DAO
   * and save service.
   */
  @Override
  public void inject(DelivNewCustomerF delivNewCustomerF) {
    delivNewCustomerFMembersInjector.injectMembers(delivNewCustomerF);
  }

  /**
   * Sets the building, customer and hosu DAOs.
   */
  @Override
  public void inject(SearchByF searchByF) {
    searchByFMembersInjector.injectMembers(searchByF);
  }

  /**
   * Sets only the previous order info DAO.
   */
  @Override
  public void inject(CustomerDetailF customerDetailF) {
    customerDetailFMembersInjector.injectMembers(customerDetailF);
  }

  /**
   * Sets only the deliverer DAO.
   */
  @Override
  public void inject(OrderDelivererF orderDelivererF) {
    orderDelivererFMembersInjector.injectMembers(orderDelivererF);
  }

  /**
   * Sets the setting, save, sisul, cancel and memo fields.
   */
  @Override
  public void inject(AbstractHallOrderF abstractHallOrderF) {
    abstractHallOrderFMembersInjector.injectMembers(abstractHallOrderF);
  }

  /**
   * Delegates entirely, so the result is identical to calling inject(AbstractHallOrderF) on the
   * same object.
   */
  @Override
  public void inject(TableOrderF tableOrderF) {
    tableOrderFMembersInjector.injectMembers(tableOrderF);
  }

  /**
   * Sets only the customer DAO.
   */
  @Override
  public void inject(CustomerF customerF) {
    customerFMembersInjector.injectMembers(customerF);
  }

  /**
   * Sets the menu, category, save service and setting fields.
   */
  @Override
  public void inject(EditF editF) {
    editFMembersInjector.injectMembers(editF);
  }

  /**
   * Sets the delivery order and deliverer adjust DAOs and the save service. Three other injectors
   * reuse this as their parent.
   */
  @Override
  public void inject(DelivererF delivererF) {
    delivererFMembersInjector.injectMembers(delivererF);
  }

  /**
   * Sets the three DelivererF fields, then the preference manager.
   */
  @Override
  public void inject(DeliveryStartHolderF deliveryStartHolderF) {
    deliveryStartHolderFMembersInjector.injectMembers(deliveryStartHolderF);
  }

  /**
   * Same chain as DeliveryStartHolderF: the DelivererF fields, then the preference manager.
   */
  @Override
  public void inject(DelivererAdjustF delivererAdjustF) {
    delivererAdjustFMembersInjector.injectMembers(delivererAdjustF);
  }

  /**
   * Sets the deliverer and delivery order DAOs and the save service.
   */
  @Override
  public void inject(DelivererRegistrationF delivererRegistrationF) {
    delivererRegistrationFMembersInjector.injectMembers(delivererRegistrationF);
  }

  /**
   * Sets the delivery order DAO and the save service.
   */
  @Override
  public void inject(DeliveryStartF deliveryStartF) {
    deliveryStartFMembersInjector.injectMembers(deliveryStartF);
  }

  /**
   * Sets nine fields, covering settings, memos, both services and the customer, building and
   * deliverer data.
   */
  @Override
  public void inject(AbstractDeliveryOrderF abstractDeliveryOrderF) {
    abstractDeliveryOrderFMembersInjector.injectMembers(abstractDeliveryOrderF);
  }

  /**
   * Sets the save service through BaseDialogF, then the customer DAO.
   */
  @Override
  public void inject(CDExpanedF cDExpanedF) {
    cDExpanedFMembersInjector.injectMembers(cDExpanedF);
  }

  /**
   * Sets only the delivery record DAO.
   */
  @Override
  public void inject(OrderDelivererDetailF orderDelivererDetailF) {
    orderDelivererDetailFMembersInjector.injectMembers(orderDelivererDetailF);
  }

  /**
   * Sets the save service, memo and table order fields.
   */
  @Override
  public void inject(MemoInputF memoInputF) {
    memoInputFMembersInjector.injectMembers(memoInputF);
  }

  /**
   * Sets the save service, memo and cancel service fields.
   */
  @Override
  public void inject(MemoInputDelivF memoInputDelivF) {
    memoInputDelivFMembersInjector.injectMembers(memoInputDelivF);
  }

  /**
   * Sets the save service and memo fields.
   */
  @Override
  public void inject(MemoListF memoListF) {
    memoListFMembersInjector.injectMembers(memoListF);
  }

  /**
   * Uses the same three providers as HallCustomerRequestF and DelivCustomerReqF, so all three
   * screens share those instances.
   */
  @Override
  public void inject(RequestF requestF) {
    requestFMembersInjector.injectMembers(requestF);
  }

  /**
   * Sets the save service, customer request and memo fields.
   */
  @Override
  public void inject(DelivCustomerReqF delivCustomerReqF) {
    delivCustomerReqFMembersInjector.injectMembers(delivCustomerReqF);
  }

  /**
   * Sets both services plus the reserve and customer DAOs.
   */
  @Override
  public void inject(ReservF reservF) {
    reservFMembersInjector.injectMembers(reservF);
  }

  /**
   * Sets the save service, category and menu fields. Three editing fragments reuse this as their
   * parent.
   */
  @Override
  public void inject(EditDetailF editDetailF) {
    editDetailFMembersInjector.injectMembers(editDetailF);
  }

  /**
   * Sets only the reserve DAO.
   */
  @Override
  public void inject(CalendarPickerF calendarPickerF) {
    calendarPickerFMembersInjector.injectMembers(calendarPickerF);
  }

  /**
   * No stored injector exists for this type. A no-op injector is fetched on each call and sets
   * nothing, so the fragment is left as passed in.
   */
  @Override
  public void inject(PopularCalendarPickerF popularCalendarPickerF) {
    MembersInjectors.<PopularCalendarPickerF>noOp().injectMembers(popularCalendarPickerF);
  }

  /**
   * Sets the trade and customer trade DAOs.
   */
  @Override
  public void inject(TodaySalesF todaySalesF) {
    todaySalesFMembersInjector.injectMembers(todaySalesF);
  }

  /**
   * Sets only the trade DAO.
   */
  @Override
  public void inject(MonthSalesF monthSalesF) {
    monthSalesFMembersInjector.injectMembers(monthSalesF);
  }

  /**
   * Sets only the trade DAO, the same instance the month and today fragments get.
   */
  @Override
  public void inject(YearSalesF yearSalesF) {
    yearSalesFMembersInjector.injectMembers(yearSalesF);
  }

  /**
   * Sets only the trade DAO.
   */
  @Override
  public void inject(PopularSalesF popularSalesF) {
    popularSalesFMembersInjector.injectMembers(popularSalesF);
  }

  /**
   * Sets the trade and sisul service fields.
   */
  @Override
  public void inject(SisulSalesF sisulSalesF) {
    sisulSalesFMembersInjector.injectMembers(sisulSalesF);
  }

  /**
   * Sets the same two fields as SisulSalesF, from the same cached instances.
   */
  @Override
  public void inject(SisulSalesDetailF sisulSalesDetailF) {
    sisulSalesDetailFMembersInjector.injectMembers(sisulSalesDetailF);
  }

  /**
   * Sets the save and cancel services.
   */
  @Override
  public void inject(LinkTableF linkTableF) {
    linkTableFMembersInjector.injectMembers(linkTableF);
  }

  /**
   * Sets the save and cancel services plus the customer DAO.
   */
  @Override
  public void inject(MergeTableF mergeTableF) {
    mergeTableFMembersInjector.injectMembers(mergeTableF);
  }

  /**
   * Sets only the save service.
   */
  @Override
  public void inject(MoveTableF moveTableF) {
    moveTableFMembersInjector.injectMembers(moveTableF);
  }

  /**
   * Sets nine fields, including company info, timezone, discount week and common code.
   */
  @Override
  public void inject(SettingF settingF) {
    settingFMembersInjector.injectMembers(settingF);
  }

  /**
   * Sets only the reserve DAO.
   */
  @Override
  public void inject(TableQueryGridF tableQueryGridF) {
    tableQueryGridFMembersInjector.injectMembers(tableQueryGridF);
  }

  /**
   * Sets the save service through BaseDialogF, then the setting DAO.
   */
  @Override
  public void inject(DiscountFD discountFD) {
    discountFDMembersInjector.injectMembers(discountFD);
  }

  /**
   * Sets the save service through the parent, then the save service again, the discount week DAO
   * and the setting DAO.
   */
  @Override
  public void inject(DiscountTimeFD discountTimeFD) {
    discountTimeFDMembersInjector.injectMembers(discountTimeFD);
  }

  /**
   * Sets the save service through the parent, then the sisul add price category name service.
   */
  @Override
  public void inject(AddPriceCategoryEditFD addPriceCategoryEditFD) {
    addPriceCategoryEditFDMembersInjector.injectMembers(addPriceCategoryEditFD);
  }

  /**
   * Sets the save service through the parent, then the customer DAO and the save service again.
   */
  @Override
  public void inject(InsertCustomerFD insertCustomerFD) {
    insertCustomerFDMembersInjector.injectMembers(insertCustomerFD);
  }

  /**
   * Sets the save service through the parent, then the customer trade DAO.
   */
  @Override
  public void inject(ModifyCreditFD modifyCreditFD) {
    modifyCreditFDMembersInjector.injectMembers(modifyCreditFD);
  }

  /**
   * Sets the save service through the parent, then the deliverer, delivery record, deliverer
   * adjust and memo fields.
   */
  @Override
  public void inject(InputReturnMoneyFD inputReturnMoneyFD) {
    inputReturnMoneyFDMembersInjector.injectMembers(inputReturnMoneyFD);
  }

  /**
   * Same as the return money dialog, minus the deliverer adjust DAO.
   */
  @Override
  public void inject(InputStartMoneyFD inputStartMoneyFD) {
    inputStartMoneyFDMembersInjector.injectMembers(inputStartMoneyFD);
  }

  /**
   * Sets the save service through the parent, then the trade DAO.
   */
  @Override
  public void inject(SalesHourlyFD salesHourlyFD) {
    salesHourlyFDMembersInjector.injectMembers(salesHourlyFD);
  }

  /**
   * Sets the save service through the parent, then the POS sales day DAO and the save service
   * again.
   */
  @Override
  public void inject(StartMoneyFD startMoneyFD) {
    startMoneyFDMembersInjector.injectMembers(startMoneyFD);
  }

  /**
   * Sets the save service through the parent, then the POS sales day and trade DAOs.
   */
  @Override
  public void inject(LastMoneyFD lastMoneyFD) {
    lastMoneyFDMembersInjector.injectMembers(lastMoneyFD);
  }

  /**
   * Sets only the save service. A dialog subclass passed through this overload skips its own
   * fields.
   */
  @Override
  public void inject(BaseDialogF baseDialogF) {
    baseDialogFMembersInjector.injectMembers(baseDialogF);
  }

  /**
   * Sets the save service through the parent, then the building DAO.
   */
  @Override
  public void inject(InsertNewBuildingFD insertNewBuildingFD) {
    insertNewBuildingFDMembersInjector.injectMembers(insertNewBuildingFD);
  }

  /**
   * Sets the save service through the parent, then the memo, reserve, table order and delivery
   * order DAOs.
   */
  @Override
  public void inject(MemoViewFD memoViewFD) {
    memoViewFDMembersInjector.injectMembers(memoViewFD);
  }

  /**
   * Sets only the customer DAO.
   */
  @Override
  public void inject(CallPopupDialog callPopupDialog) {
    callPopupDialogMembersInjector.injectMembers(callPopupDialog);
  }

  /**
   * Sets only the customer DAO, the same instance CallPopupDialog receives.
   */
  @Override
  public void inject(CallPopupService callPopupService) {
    callPopupServiceMembersInjector.injectMembers(callPopupService);
  }

  /**
   * Sets the EditDetailF fields, then the setting DAO.
   */
  @Override
  public void inject(EditDiscountDetailF editDiscountDetailF) {
    editDiscountDetailFMembersInjector.injectMembers(editDiscountDetailF);
  }

  /**
   * Sets the category, menu, room price and setting fields.
   */
  @Override
  public void inject(OrderMenuF orderMenuF) {
    orderMenuFMembersInjector.injectMembers(orderMenuF);
  }

  /**
   * Sets six fields, including the reserve table and reserve order providers, which no other
   * injector reads.
   */
  @Override
  public void inject(ReservManageA reservManageA) {
    reservManageAMembersInjector.injectMembers(reservManageA);
  }

  /**
   * Sets only the serving service.
   */
  @Override
  public void inject(ServingGridF servingGridF) {
    servingGridFMembersInjector.injectMembers(servingGridF);
  }

  /**
   * Sets the BaseMiddleF fields, then the customer DAO.
   */
  @Override
  public void inject(NormalFormF normalFormF) {
    normalFormFMembersInjector.injectMembers(normalFormF);
  }

  /**
   * Sets the reserve2 and setting fields.
   */
  @Override
  public void inject(ReservTableDetailA reservTableDetailA) {
    reservTableDetailAMembersInjector.injectMembers(reservTableDetailA);
  }

  /**
   * Sets only the reserve2 provider's value.
   */
  @Override
  public void inject(ReservMainA reservMainA) {
    reservMainAMembersInjector.injectMembers(reservMainA);
  }

  /**
   * Sets the reserve2 and setting fields, like ReservTableDetailA.
   */
  @Override
  public void inject(ReservServingDetailA reservServingDetailA) {
    reservServingDetailAMembersInjector.injectMembers(reservServingDetailA);
  }

  /**
   * Sets the customer and reserve2 fields. NormalFormF reuses this as its parent.
   */
  @Override
  public void inject(BaseMiddleF baseMiddleF) {
    baseMiddleFMembersInjector.injectMembers(baseMiddleF);
  }

  /**
   * Sets only the serving service, the same instance ServingGridF gets.
   */
  @Override
  public void inject(OrderServingGridF orderServingGridF) {
    orderServingGridFMembersInjector.injectMembers(orderServingGridF);
  }

  /**
   * Sets the save and cancel services.
   */
  @Override
  public void inject(TableSelectF tableSelectF) {
    tableSelectFMembersInjector.injectMembers(tableSelectF);
  }

  /**
   * Sets the seven AbstractCalcA fields, then the customer trade DAO.
   */
  @Override
  public void inject(TableOrderReCalcA tableOrderReCalcA) {
    tableOrderReCalcAMembersInjector.injectMembers(tableOrderReCalcA);
  }

  /**
   * Sets the five hall order fields through the delegate chain, then the order server and serving
   * services.
   */
  @Override
  public void inject(TableOrderFBar tableOrderFBar) {
    tableOrderFBarMembersInjector.injectMembers(tableOrderFBar);
  }

  /**
   * Sets the menu, sisul service and add price category name fields.
   */
  @Override
  public void inject(BeautyConsultF beautyConsultF) {
    beautyConsultFMembersInjector.injectMembers(beautyConsultF);
  }

  /**
   * Sets only the sisul service.
   */
  @Override
  public void inject(PriceListF priceListF) {
    priceListFMembersInjector.injectMembers(priceListF);
  }

  /**
   * Sets the EditDetailF fields, then the sisul service and add price category name fields.
   */
  @Override
  public void inject(EditMenuBeautyDetailF editMenuBeautyDetailF) {
    editMenuBeautyDetailFMembersInjector.injectMembers(editMenuBeautyDetailF);
  }

  /**
   * Sets only the setting DAO.
   */
  @Override
  public void inject(MenuFA menuFA) {
    menuFAMembersInjector.injectMembers(menuFA);
  }

  /**
   * Sets the sisul service and table order DAO.
   */
  @Override
  public void inject(BeautyDetailFeeFA beautyDetailFeeFA) {
    beautyDetailFeeFAMembersInjector.injectMembers(beautyDetailFeeFA);
  }

  /**
   * Sets the save service through the parent, then the customer DAO.
   */
  @Override
  public void inject(SendPriceEmailFD sendPriceEmailFD) {
    sendPriceEmailFDMembersInjector.injectMembers(sendPriceEmailFD);
  }

  /**
   * Sets only the table order detail DAO.
   */
  @Override
  public void inject(QueryOrderF queryOrderF) {
    queryOrderFMembersInjector.injectMembers(queryOrderF);
  }

  /**
   * Sets the category and menu DAOs.
   */
  @Override
  public void inject(BackupServiceFA backupServiceFA) {
    backupServiceFAMembersInjector.injectMembers(backupServiceFA);
  }

  /**
   * Sets the EditDetailF fields, then the category DAO again from the same cached instance.
   */
  @Override
  public void inject(EditCategoryDetailF editCategoryDetailF) {
    editCategoryDetailFMembersInjector.injectMembers(editCategoryDetailF);
  }

  /**
   * Sets the save service through the parent, then the company info service and the save service
   * again.
   */
  @Override
  public void inject(InsertCompanyInfoFD insertCompanyInfoFD) {
    insertCompanyInfoFDMembersInjector.injectMembers(insertCompanyInfoFD);
  }

  /**
   * Sets the save service through the parent, then the company info service.
   */
  @Override
  public void inject(ReceiptViewFD receiptViewFD) {
    receiptViewFDMembersInjector.injectMembers(receiptViewFD);
  }

  /**
   * Returns the cached SaveService, the same object every injector above writes into save service
   * fields.
   */
  @Override
  public SaveService getSaveService() {
    return providesSaveServiceProvider.get();
  }

  /**
   * Returns the cached DatabaseHelper shared with the DaoImpl, SaveServiceImpl and
   * CancelServiceImpl injectors.
   */
  @Override
  public DatabaseHelper getDatabaseHelper() {
    return providesDatabaseHelperProvider.get();
  }

  /**
   * Collects the modules before construction. Each build call creates a new component with its own
   * set of scoped instances, while reusing whatever module objects this Builder holds.
   */
  public static final class Builder {
    /**
     * Required. build fails if this is still null.
     */
    private AppModule appModule;
  
    /**
     * Optional. build creates a default DaoModule when it is unset.
     */
    private DaoModule daoModule;
  
    /**
     * Optional. build creates a default ServiceModule when it is unset.
     */
    private ServiceModule serviceModule;
  
    /**
     * Private, so Builder instances come only from DaggerApplicationComponent.builder().
     */
    private Builder() {  
    }
  
    /**
     * Checks the modules, fills in defaults and constructs the component. It returns the
     * ApplicationComponent interface, so callers cannot reach the provider fields.
     */
    public ApplicationComponent build() {  
      // AppModule has no default here, so it must be set through appModule(...) before build.
      // Otherwise an IllegalStateException is thrown and no component is created.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // The default is stored back into the Builder, so a later build on the same Builder reuses
      // this DaoModule instead of creating another.
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The constructor runs both initialize methods, so every provider and injector exists once
      // this returns.
      return new DaggerApplicationComponent(this);
    }
  
    /**
     * Rejects null at once with a NullPointerException rather than waiting for build. It returns
     * this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  
    /**
     * Same null check as appModule. Calling it replaces the DaoModule that build would otherwise
     * create.
     */
    public Builder daoModule(DaoModule daoModule) {  
      if (daoModule == null) {
        throw new NullPointerException("daoModule");
      }
      this.daoModule = daoModule;
      return this;
    }
  
    /**
     * Same null check. Calling it replaces the default ServiceModule that build would otherwise
     * create.
     */
    public Builder serviceModule(ServiceModule serviceModule) {  
      if (serviceModule == null) {
        throw new NullPointerException("serviceModule");
      }
      this.serviceModule = serviceModule;
      return this;
    }
  }
}
