/*
 * Declares the app-wide Dagger graph built from AppModule, DaoModule and ServiceModule, through
 * which services, dialogs, screens, DAOs and models receive their @Inject fields. An object passes
 * itself to the inject overload for its type, as DaoImpl does from its constructor through
 * PosApplication.getApplicationComponent(), and Dagger fills the annotated fields from the module
 * bindings. The three provision methods at the end expose the application, DatabaseHelper and
 * SaveService to dependent graphs, which is how ModelComponent reaches them. Initializer.init
 * builds an instance, and one has to exist before any object can inject itself.
 */
package com.fendetor.bapdosa.base.di;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.InstallData;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.di.module.AppModule;
import com.fendetor.bapdosa.base.di.module.DaoModule;
import com.fendetor.bapdosa.base.di.module.ServiceModule;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupDialog;
import com.fendetor.bapdosa.base.nativeWidget.background.CallPopupService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.impl.CancelServiceImpl;
import com.fendetor.bapdosa.base.services.impl.DelivererServiceImpl;
import com.fendetor.bapdosa.base.services.impl.PreviousOrderInfoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;
import com.fendetor.bapdosa.calc.activity.AbstractCalcA;
import com.fendetor.bapdosa.calc.activity.TableOrderReCalcA;
import com.fendetor.bapdosa.calc.dialog.DiscountFD;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerDetailFA;
import com.fendetor.bapdosa.customer.dialog.InsertCustomerFD;
import com.fendetor.bapdosa.customer.dialog.ModifyCreditFD;
import com.fendetor.bapdosa.customer.fragment.CustomerF;
import com.fendetor.bapdosa.delivery.activity.DelivererMainFA;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.ToDeliveryListAdapter;
import com.fendetor.bapdosa.delivery.dialog.CDExpanedF;
import com.fendetor.bapdosa.delivery.dialog.InputReturnMoneyFD;
import com.fendetor.bapdosa.delivery.dialog.InputStartMoneyFD;
import com.fendetor.bapdosa.delivery.dialog.InsertNewBuildingFD;
import com.fendetor.bapdosa.delivery.fragment.DelivererAdjustF;
import com.fendetor.bapdosa.delivery.fragment.DelivererF;
import com.fendetor.bapdosa.delivery.fragment.DelivererRegistrationF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryOrderManageF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartF;
import com.fendetor.bapdosa.delivery.fragment.DeliveryStartHolderF;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.OrderDelivererDetailF;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF;
import com.fendetor.bapdosa.delivery.order.controller.Controller;
import com.fendetor.bapdosa.delivery.order.controller.OrderSearchController;
import com.fendetor.bapdosa.delivery.order.controller.SearchController;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.insert.DelivNewCustomerF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;
import com.fendetor.bapdosa.login.LoginA;
import com.fendetor.bapdosa.memo.dialog.MemoViewFD;
import com.fendetor.bapdosa.memo.fragment.DelivCustomerReqF;
import com.fendetor.bapdosa.memo.fragment.MemoInputDelivF;
import com.fendetor.bapdosa.memo.fragment.MemoInputF;
import com.fendetor.bapdosa.memo.fragment.MemoListF;
import com.fendetor.bapdosa.memo.fragment.RequestF;
import com.fendetor.bapdosa.memo.fragment.ReservF;
import com.fendetor.bapdosa.menu.activity.MenuFA;
import com.fendetor.bapdosa.menu.dialog.AddPriceCategoryEditFD;
import com.fendetor.bapdosa.menu.dialog.DiscountTimeFD;
import com.fendetor.bapdosa.menu.fragment.EditCategoryDetailF;
import com.fendetor.bapdosa.menu.fragment.EditDetailF;
import com.fendetor.bapdosa.menu.fragment.EditDiscountDetailF;
import com.fendetor.bapdosa.menu.fragment.EditF;
import com.fendetor.bapdosa.menu.fragment.EditMenuBeautyDetailF;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.dialog.SendPriceEmailFD;
import com.fendetor.bapdosa.order.fragment.AbstractHallOrderF;
import com.fendetor.bapdosa.order.fragment.HallCustomerRequestF;
import com.fendetor.bapdosa.order.fragment.HallMemoInputF;
import com.fendetor.bapdosa.order.fragment.OrderMenuF;
import com.fendetor.bapdosa.order.fragment.OrderServingGridF;
import com.fendetor.bapdosa.order.fragment.TableOrderF;
import com.fendetor.bapdosa.order.fragment.TableOrderFBar;
import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.pos.fragment.QueryOrderF;
import com.fendetor.bapdosa.pos.fragment.TableSelectF;
import com.fendetor.bapdosa.reservation.ReservMainA;
import com.fendetor.bapdosa.reservation.ReservManageA;
import com.fendetor.bapdosa.reservation.ReservServingDetailA;
import com.fendetor.bapdosa.reservation.ReservTableDetailA;
import com.fendetor.bapdosa.reservation.fragment.manage.bottom.ServingGridF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.BaseMiddleF;
import com.fendetor.bapdosa.reservation.fragment.manage.middle.NormalFormF;
import com.fendetor.bapdosa.sales.dialog.InsertCompanyInfoFD;
import com.fendetor.bapdosa.sales.dialog.LastMoneyFD;
import com.fendetor.bapdosa.sales.dialog.ReceiptViewFD;
import com.fendetor.bapdosa.sales.dialog.SalesHourlyFD;
import com.fendetor.bapdosa.sales.dialog.StartMoneyFD;
import com.fendetor.bapdosa.sales.fragment.CalendarPickerF;
import com.fendetor.bapdosa.sales.fragment.MonthSalesF;
import com.fendetor.bapdosa.sales.fragment.PopularCalendarPickerF;
import com.fendetor.bapdosa.sales.fragment.PopularSalesF;
import com.fendetor.bapdosa.sales.fragment.PriceListF;
import com.fendetor.bapdosa.sales.fragment.SisulSalesDetailF;
import com.fendetor.bapdosa.sales.fragment.SisulSalesF;
import com.fendetor.bapdosa.sales.fragment.TodaySalesF;
import com.fendetor.bapdosa.sales.fragment.YearSalesF;
import com.fendetor.bapdosa.sisul.fragment.BeautyConsultF;
import com.fendetor.bapdosa.special.activity.BackupServiceFA;
import com.fendetor.bapdosa.special.activity.RenameTableA;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;
import com.fendetor.bapdosa.special.fragment.LinkTableF;
import com.fendetor.bapdosa.special.fragment.MergeTableF;
import com.fendetor.bapdosa.special.fragment.MoveTableF;
import com.fendetor.bapdosa.special.fragment.SettingF;
import com.fendetor.bapdosa.special.fragment.TableQueryGridF;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DaoModule.class, ServiceModule.class})
public interface ApplicationComponent {

    // SAVE SERVICE
    void inject(SaveServiceImpl service);
    // Member injection works from the parameter's declared type: Dagger sets the @Inject fields
    // and methods of that type and its superclasses, but fields declared only in a subclass stay
    // unset, so a class whose own @Inject fields must be filled needs its own overload here.
    void inject(CancelServiceImpl service);
    void inject(DelivererServiceImpl service);
    void inject(PreviousOrderInfoServiceImpl service);

    //DIALOG
    void inject(BaseDialogF dialogF);

    // CALL POPUP
    void inject(CallPopupService service);
    void inject(CallPopupDialog service);

    // MODEL
    void inject(PosModel model);

    // DaoImpl's constructor calls this overload, so queryHelper and databaseHelper are set before
    // that constructor returns; an instance of a DaoImpl subclass passed here gets only those two
    // fields, not any declared in the subclass.
    void inject(DaoImpl dao);

    void inject(InstallData installData);

    // SCREENS
    void inject(AbstractCalcA activity);
    // Java picks the most specific overload for the argument's static type, so an object
    // referenced through a base type such as AbstractCalcA is injected as that base type even when
    // a more specific overload exists for its runtime class.
    void inject(TableOrderReCalcA activity);
    void inject(DiscountFD dialogF);
    void inject(AbstractCustomerDetailFA activity);
    void inject(InsertCustomerFD dialogF);
    void inject(ModifyCreditFD dialogF);
    void inject(CustomerF fragment);
    void inject(DelivererMainFA activity);
    void inject(DeliveryFA activity);
    // Adapters and other non-screen objects can be listed too; a members-injection method never
    // creates the object, it only fills fields on an instance the caller has already built.
    void inject(ToDeliveryListAdapter adapter);
    void inject(CDExpanedF fragment);
    void inject(InputReturnMoneyFD dialogF);
    void inject(InputStartMoneyFD dialogF);
    void inject(InsertNewBuildingFD dialogF);
    void inject(DelivererAdjustF fragment);
    void inject(DelivererF fragment);
    void inject(DelivererRegistrationF fragment);
    void inject(DeliveryOrderManageF fragment);
    void inject(DeliveryStartF fragment);
    void inject(DeliveryStartHolderF fragment);
    // For a base fragment type like this one, a call of inject(this) made inside the base class
    // has the base class as its static type, so @Inject fields declared only in a subclass are not
    // set by that call.
    void inject(AbstractDeliveryOrderF fragment);
    void inject(OrderDelivererDetailF fragment);
    void inject(OrderDelivererF fragment);
    // The controller overloads are separate because each parameter type decides which injected
    // fields are filled; an object referenced as Controller gets only the members that Controller
    // and its supertypes declare.
    void inject(Controller controller);
    void inject(OrderSearchController controller);
    void inject(SearchController controller);
    void inject(CustomerDetailF fragment);
    void inject(DelivNewCustomerF fragment);
    void inject(SearchByF fragment);
    void inject(LoginA activity);
    void inject(MemoViewFD dialogF);
    void inject(DelivCustomerReqF fragment);
    void inject(MemoInputDelivF fragment);
    void inject(MemoInputF fragment);
    void inject(MemoListF fragment);
    void inject(RequestF fragment);
    void inject(ReservF fragment);
    void inject(MenuFA activity);
    void inject(AddPriceCategoryEditFD dialogF);
    void inject(DiscountTimeFD dialogF);
    void inject(EditCategoryDetailF fragment);
    void inject(EditDetailF fragment);
    void inject(EditDiscountDetailF fragment);
    void inject(EditF fragment);
    void inject(EditMenuBeautyDetailF fragment);
    void inject(BeautyDetailFeeFA activity);
    void inject(OrderFA activity);
    void inject(SendPriceEmailFD dialogF);
    void inject(AbstractHallOrderF fragment);
    void inject(HallCustomerRequestF fragment);
    void inject(HallMemoInputF fragment);
    void inject(OrderMenuF fragment);
    void inject(OrderServingGridF fragment);
    void inject(TableOrderF fragment);
    void inject(TableOrderFBar fragment);
    void inject(PosA activity);
    void inject(QueryOrderF fragment);
    void inject(TableSelectF fragment);
    void inject(ReservMainA activity);
    void inject(ReservManageA activity);
    void inject(ReservServingDetailA activity);
    void inject(ReservTableDetailA activity);
    void inject(ServingGridF fragment);
    void inject(BaseMiddleF fragment);
    void inject(NormalFormF fragment);
    void inject(InsertCompanyInfoFD dialogF);
    void inject(LastMoneyFD dialogF);
    void inject(ReceiptViewFD dialogF);
    void inject(SalesHourlyFD dialogF);
    void inject(StartMoneyFD dialogF);
    void inject(CalendarPickerF fragment);
    void inject(MonthSalesF fragment);
    void inject(PopularCalendarPickerF fragment);
    void inject(PopularSalesF fragment);
    void inject(PriceListF fragment);
    void inject(SisulSalesDetailF fragment);
    void inject(SisulSalesF fragment);
    void inject(TodaySalesF fragment);
    void inject(YearSalesF fragment);
    void inject(BeautyConsultF fragment);
    void inject(BackupServiceFA activity);
    void inject(RenameTableA activity);
    void inject(RoomCostSettingFA activity);
    void inject(LinkTableF fragment);
    void inject(MergeTableF fragment);
    void inject(MoveTableF fragment);
    void inject(SettingF fragment);
    void inject(TableQueryGridF fragment);

    // context
    PosApplication getMyApplication();

    // Provision methods are the only bindings a dependent component such as ModelComponent can use
    // from this graph, so anything PosModel's graph needs from here has to be exposed this way;
    // each call returns whatever the DatabaseHelper binding yields, the same object each time only
    // if that binding is scoped.
    DatabaseHelper getDatabaseHelper();

    // Callers see only the SaveService interface; the object returned is whatever the modules bind
    // to that type, and it is shared between calls only if that binding is scoped.
    SaveService getSaveService();

    // Holds the single factory method for this component; the private constructor stops anyone
    // from creating an Initializer.
    final class Initializer {
        private Initializer(){}

        public static ApplicationComponent init(PosApplication application) {
            // The application is passed into AppModule, the only module given outside state here;
            // DaoModule and ServiceModule take no arguments, and build() returns a component ready
            // for inject and provision calls.
            return DaggerApplicationComponent.builder().appModule(new AppModule(application)).daoModule(new DaoModule())
                    .serviceModule(new ServiceModule()).build();
        }
    }
}
