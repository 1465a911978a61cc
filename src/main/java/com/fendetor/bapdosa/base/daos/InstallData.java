/*
 * Seeds a newly created POS database with its starting rows once DatabaseHelper reports that the
 * database is ready. onDatabaseReady is the entry point. It clears preferences, then calls the
 * insert helpers in a fixed order, picking beauty, karaoke/night-bar or restaurant variants
 * through the PosApplication version checks, and writes several default setting rows. Helpers that
 * build menus or test orders read back rows written earlier in the same run (categories, then
 * tables and menus), so the call order in onDatabaseReady is a dependency chain. Every write goes
 * through an injected service, and the optional listener brackets the whole run with progress
 * callbacks.
 */
package com.fendetor.bapdosa.base.daos;

import android.content.Context;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.CommonCodeEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Built once per install with a listener and a sample-data flag. The injected services below are
 * filled by the inject call in the constructor, so none of them may be touched before construction
 * finishes.
 */
public class InstallData implements DatabaseHelper.OnDatabaseReady{
    @Inject PosApplication posApplication;
    @Inject BuildingService buildingService;
    @Inject CategoryService categoryService;
    @Inject MenuService menuService;
    @Inject CustomerService customerService;
    @Inject DelivererService delivererService;
    /**
     * Stores the four additional-price category names written by insertAddPriceCategoryNameData.
     */
    @Inject SisulAddPriceCategoryNameService sisulAddPriceCategoryNameServicel;
    @Inject TimezoneSettingService timezoneSettingService;
    @Inject DiscountWeekService discountWeekService;
    @Inject CustomerRequestService customerRequestService;
    @Inject OrderTableService orderTableService;
    @Inject SettingService settingService;
    @Inject CommonCodeService commonCodeService;
    @Inject PreviousOrderInfoService previousOrderInfoService;
    @Inject SaveService saveService;
    @Inject RoomPriceService roomPriceService;

    /**
     * Reset as the very first step of onDatabaseReady, before any row is written.
     */
    @Inject MyPreferenceManager preferenceManager;

    PosModel posModel;

    /**
     * Callbacks around a whole install run: displayProgress comes before the first insert and
     * disappearProgress after the last. If any insert throws, disappearProgress is never reached,
     * so a progress indicator shown by the listener stays visible.
     */
    public interface OnInstallDataListener{
        void displayProgress();
        void disappearProgress();
    }

    /**
     * When true, onDatabaseReady adds the version's sample menus and a sample customer.
     * insertTestData reads those menus, so without them its test orders have no lines.
     */
    private final boolean useSampleData;
    /**
     * May be null; both progress calls are then skipped.
     */
    private OnInstallDataListener onInstallDataListener;

    public InstallData(OnInstallDataListener onInstallDataListener, boolean useSampleData){
        PosApplication.getApplicationComponent().inject(this);
        this.posModel = PosApplication.getModelComponent().getPosModel();
        this.onInstallDataListener = onInstallDataListener;
        this.useSampleData = useSampleData;
    }

    // 데이터 설치시작
    @Override
    public void onDatabaseReady() {
        // Runs before any insert, so preference state starts over together with the new database
        // rows.
        preferenceManager.reset();

        if(onInstallDataListener != null)
            onInstallDataListener.displayProgress();

        Context context = posApplication.getApplicationContext();
        // Exactly one category set is inserted; if more than one version flag were true, the
        // beauty check is tested first and wins. Categories must exist before the sample-menu
        // helpers further down, because those find categories by name.
        if(PosApplication.isBeautyVersion()){ // 뷰티
            insertDefaultCategoryBeauty(context);
        } else if(PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion()) { // 노래방 호빠
            insertDefaultCategoryKaraokeNightBar();
        } else {
            insertDefaultCategoryData(context); // 음식점 Default 분류 데이터
        }

        insertRequest();    // 기본 손님요청사항

        // Tables are created before insertTestData, which reads them back and places one order per
        // table per day.
        insertTableData();  // 기본 주문테이블

        insertTimezone();   // 기본 타임존, 할인요일

        insertCommonCode(); //코드정보 추가

        // With this flag off no menus are inserted, so insertTestData would build orders with no
        // detail lines and a total of 0.
        if(useSampleData) { // 샘플 기초 데이터
            if(PosApplication.isBeautyVersion()){
                insertSampleMenusBeauty(); // 뷰티 샘플 메뉴 데이터
            } else if(PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion()){
                insertSampleMenusKaraokeNightBar(); // 노래방 호빠 샘플 메뉴 데이터
            } else {
                insertSampleMenus(); // 샘플 메뉴 데이터
            }

            insertSampleCustomer(); // 샘플 고객 데이터
        }

        insertMemberData(); // 멤버 데이터

        // 기본 설정값 삽입
        SettingEntity setting = new SettingEntity();
        // This key and value match codes written by insertCommonCode for group 27: index 0 formats
        // to CC0002700 and index 1, whose code name is Y, to CC0002701.
        setting.setKey("CC0002700");
        setting.setValue("CC0002701");
        settingService.insert(setting);

        // 테이블에 주문내역 표시 기본값 (PosA and SettingF read this row's value)
        SettingEntity settingShowOrder = new SettingEntity();
        settingShowOrder.setKey("CC00002900");
        settingShowOrder.setValue("CC00002902");
        settingService.insert(settingShowOrder);

        // 메뉴 확장 기본값 (TableOrderF and SettingF read this row's value)
        SettingEntity settingMenuExpand = new SettingEntity();
        settingMenuExpand.setKey("CC00003000");
        settingMenuExpand.setValue("CC00003002");
        settingService.insert(settingMenuExpand);

        // 결제버튼 설정 기본값
        SettingEntity settingPayType = new SettingEntity();
        settingPayType.setKey("CC00003100");
        // Restaurant and beauty builds both take CC00003101; only karaoke and night-bar builds
        // take CC00003104.
        if(! PosApplication.isNightBarVersion() && ! PosApplication.isKaraokeVersion())
            settingPayType.setValue("CC00003101"); // "음식점"용일 때
        else
            settingPayType.setValue("CC00003104"); // "노래방","호빠"용일 때
        settingService.insert(settingPayType);

        // 업종 설정: every build starts with all categories as tabs (MenuFA, EditMenuF,
        // EditDiscountF and SettingF read this row's value)
        SettingEntity settingSector = new SettingEntity();
        settingSector.setKey("CC00004100");
        settingSector.setValue("CC00004101");
        settingService.insert(settingSector);

        // Runs after settings, tables and any sample menus exist, since it reads tables and menus
        // from storage.
        if (PosApplication.isTestDataVerion())
            insertTestData();   //테스트용 데이터

        // Runs for every version, not only the beauty build.
        insertAddPriceCategoryNameData();   // 추가 가격 카테고리(기장추가, 디자이너, 약품추가, 기타)

        // Hidden only after every insert above has returned.
        if(onInstallDataListener != null)
            onInstallDataListener.disappearProgress();

    }

    /**
     * 최근 300일 동안 매일, 모든 테이블에 전 메뉴를 한 개씩 주문하고 카드로 결제한 테스트 데이터
     **/
    private void insertTestData(){
        // Both lists are read from storage, so they hold what earlier steps of this run inserted:
        // the default tables and, only when sample data was requested, the sample menus.
        List<HallTableEntity> tables = orderTableService.selectList();
        List<MenuEntity> menus = menuService.selectAllList();

        Calendar calendar = Calendar.getInstance();
        // Starts 300 days back. The loop runs 301 times (i = 0 to 300), covering that day through
        // today, and each date keeps the current time of day.
        calendar.add(Calendar.DATE, -300);
        for(int i = 0; i <= 300; i++){
            // Snapshot of the current day; every table on this pass uses the same d for creation,
            // payment and sales dates.
            Date d = calendar.getTime();
            for(HallTableEntity table : tables){
                TableOrderEntity tableOrder = new TableOrderEntity();
                tableOrder.resetPayment();
                // Running total of store prices for this order. With the restaurant sample menus
                // it is 10000 + 6000 + 4000 + 2000 = 22000 per table per day.
                int money = 0;
                for(MenuEntity menu : menus){
                    // Each menu adds one fresh detail line with its store price and no service or
                    // discount, so the order's total equals the plain sum of prices.
                    TableOrderDetail tableOrderMenu= new TableOrderDetail();
                    tableOrderMenu.increaseQuantity();
                    tableOrderMenu.setTableOrder(tableOrder);
                    tableOrderMenu.setCreationDate(d);
                    tableOrderMenu.setIsService(false);
                    tableOrderMenu.setMenu(menu);
                    tableOrderMenu.setName(menu.getName());
                    tableOrderMenu.setPrice(menu.getStorePrice());

                    tableOrderMenu.setDiscounted(false); // 할인 미적용

                    money += menu.getStorePrice();
                    tableOrder.insertOrIncrease(tableOrderMenu);
                }

                // The whole bill goes to card. Credit, coupon, loss, ticket, cash, e-payment,
                // discount, deposit and point fields are all zero, while bill, sales and card
                // amounts all equal money; for example, a 22000 order records 22000 on card and 0
                // in cash.
                tableOrder.setExceptionalType(AbstractOrder.ExceptionalType.None);
                tableOrder.setIntoCredit(0);
                tableOrder.setIntoCoupon(0);
                tableOrder.setIntoLoss(0);
                tableOrder.setIntoTicket(0);
                tableOrder.setGiveBackCredit(0);
                tableOrder.setCardPayment(money); // 카드 결재
                tableOrder.setCashPayment(0);
                tableOrder.setePayment(0);
                tableOrder.setDiscount(0);
                tableOrder.setBillMoney(money);
                tableOrder.setSalesMoney(money);
                tableOrder.setIsCashRecipt(false);
                tableOrder.setUsedDeposit(0);
                tableOrder.setUsedPoint(0);
                tableOrder.setIsPaid(true);
                tableOrder.setPaymentDate(d);   // 결제일자
                tableOrder.setTableNo(table.getTableNo());
                // Puts the calendar back at d for each table before Utils.getSalesDate reads it,
                // so the sales date is derived from the same day as the payment date.
                calendar.setTime(d);
                String date = Utils.getSalesDate(calendar);
                tableOrder.setSalesDate(date);  // 매출일자
                tableOrder.setCreationDate(d);
                tableOrder.setModificationDate(d);

                // Saved as a single-table order: the table list holds only this table, the remark
                // is empty, the memo type is Order and the second argument is null.
                MemoEntity.MemoType memoType = MemoEntity.MemoType.Order;
                String remark = "";
                List<HallTableEntity> tableNos = new ArrayList<>(1);
                tableNos.add(table);
                saveService.orderCalc(tableOrder,null,remark,memoType,table,tableNos);
            }
            // The day advances only after all tables are done, so each table gets exactly one
            // order per day.
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Builds the restaurant category set from parallel arrays indexed together by i. Every array
     * must keep the same length and order as cateEntityName, or values shift onto the wrong
     * category or the loop throws.
     */
    void insertDefaultCategoryData(Context context) {
        String[] cateEntityName = {
                context.getString(R.string.cate_cook)
                , context.getString(R.string.cate_meal)
                , context.getString(R.string.cate_alcohol)
                , context.getString(R.string.cate_drink)
                , context.getString(R.string.cate_etc)
                , context.getString(R.string.launch_special)
                , context.getString(R.string.combo_menu)
                , context.getString(R.string.discount_menu)
                , context.getString(R.string.takeout_menu)
                , context.getString(R.string.service)
                , context.getString(R.string.ticket_sale)
        };
        // Sort order restarts at 0 where the etc flag turns true, so the first five and the last
        // six categories form two separately ordered groups.
        int[] cateEntitySort = {
                0, 1, 2, 3, 4
                , 0, 1, 2, 3, 4, 5
        };
        boolean[] cateEntityEtc = {
                false, false, false, false, false
                , true, true, true, true, true, true
        };
        // cate_etc, launch_special, service and ticket_sale are created as not editable; the other
        // seven are editable.
        boolean[] cateEntityEditable = {
                true, true, true, true, false
                , false, true, true, true, false, false
        };
        // Only the service category (index 9) has the service flag.
        boolean[] cateEntityService = {
                false, false, false, false, false
                , false, false, false, false, true, false
        };
        CateEntity.MenuType[] cateEntityMenuTable = {
                CateEntity.MenuType.CookingMenu
                , CateEntity.MenuType.MealMenu
                , CateEntity.MenuType.WinMenu
                , CateEntity.MenuType.DrinkMenu
                , CateEntity.MenuType.EtcMenu
                , CateEntity.MenuType.LaunchMenu
                , CateEntity.MenuType.SetMenu
                , CateEntity.MenuType.DiscountMenu
                , CateEntity.MenuType.TakeoutMenu
                , CateEntity.MenuType.ServiceMenu
                , CateEntity.MenuType.TicketMenu
        };
        // The capacity of 5 is only an initial size; the list grows to hold all eleven entries.
        List<CateEntity> categories = new ArrayList<CateEntity>(5);
        // One Date object is shared, so every category gets identical creation and modification
        // times.
        Date date = new Date();
        for (int i = 0; i < cateEntityName.length; i++) {
            CateEntity cate = new CateEntity();
            cate.setName(cateEntityName[i]);
            cate.setSortOrder(cateEntitySort[i]);
            cate.setEtc(cateEntityEtc[i]);
            cate.setEditable(cateEntityEditable[i]);
            cate.setService(cateEntityService[i]);
            cate.setDeleted(false); // 삭제되지 않았습니다.
            cate.setCreationDate(date);
            cate.setModificationDate(date);
            cate.setMenuType(cateEntityMenuTable[i]);
            categories.add(cate);
        }
        // All categories are passed to the service in one call after the list is complete.
        categoryService.insert(categories);
    }

    /**
     * Same construction as insertDefaultCategoryData, but with ten fixed names.
     * insertSampleMenusBeauty finds these rows by these exact strings, so renaming one here makes
     * its lookup return null.
     */
    void insertDefaultCategoryBeauty(Context context) {
        String[] cateEntityName = {
                "컷", "펌", "염색", "드라이", "기타"
                , "메이크업", "두피관리", "모발관리", "붙임머리", "서비스"
        };
        // As in the restaurant set, sort order restarts at 0 for the five etc categories.
        int[] cateEntitySort = {
                0, 1, 2, 3, 4
                , 0, 1, 2, 3, 4
        };
        boolean[] cateEntityEtc = {
                false, false, false, false, false
                , true, true, true, true, true
        };
        // Only 기타 and 서비스 are created as not editable.
        boolean[] cateEntityEditable = {
                true, true, true, true, false
                , true, true, true, true, false
        };
        boolean[] cateEntityService = {
                false, false, false, false, false
                , false, false, false, false, true
        };
        CateEntity.MenuType[] cateEntityMenuTable = {
                CateEntity.MenuType.CookingMenu
                , CateEntity.MenuType.MealMenu
                , CateEntity.MenuType.WinMenu
                , CateEntity.MenuType.DrinkMenu
                , CateEntity.MenuType.EtcMenu
                , CateEntity.MenuType.LaunchMenu
                , CateEntity.MenuType.SetMenu
                , CateEntity.MenuType.DiscountMenu
                , CateEntity.MenuType.TakeoutMenu
                , CateEntity.MenuType.ServiceMenu
        };
        List<CateEntity> categories = new ArrayList<CateEntity>(5);
        Date date = new Date();
        for (int i = 0; i < cateEntityName.length; i++) {
            CateEntity cate = new CateEntity();
            cate.setName(cateEntityName[i]);
            cate.setSortOrder(cateEntitySort[i]);
            cate.setEtc(cateEntityEtc[i]);
            cate.setEditable(cateEntityEditable[i]);
            cate.setService(cateEntityService[i]);
            cate.setDeleted(false); // 삭제되지 않았습니다.
            cate.setCreationDate(date);
            cate.setModificationDate(date);
            cate.setMenuType(cateEntityMenuTable[i]);
            categories.add(cate);
        }
        categoryService.insert(categories);
    }

    /**
     * Ten fixed names in the same parallel-array form. insertSampleMenusKaraokeNightBar looks up
     * 주류, 안주, 도움 and 서비스 by exact name, so these strings must stay in step with that method.
     */
    void insertDefaultCategoryKaraokeNightBar() {
        String[] cateEntityName = {
                "룸비", "주류", "안주", "도움","기타"
                , "셋트메뉴", "할인메뉴", "기타메뉴1", "기타메뉴2","서비스"
        };
        int[] cateEntitySort = {
                0, 1, 2, 3, 4
                , 0, 1, 2, 3, 4
        };
        boolean[] cateEntityEtc = {
                false, false, false, false, false
                , true, true, true, true, true
        };
        // Only 서비스 is created as not editable here; the other nine are editable.
        boolean[] cateEntityEditable = {
                true, true, true, true, true
                , true, true, true, true, false
        };
        boolean[] cateEntityService = {
                false, false, false, false, false
                , false, false, false, false, true
        };
        CateEntity.MenuType[] cateEntityMenuTable = {
                CateEntity.MenuType.RoomBi // 룸비
                , CateEntity.MenuType.CookingMenu // 주류
                , CateEntity.MenuType.MealMenu // 안주
                , CateEntity.MenuType.WinMenu // 도움
                , CateEntity.MenuType.DrinkMenu // 기타
                , CateEntity.MenuType.EtcMenu // 셋트메뉴
                , CateEntity.MenuType.LaunchMenu // 할인메뉴
                , CateEntity.MenuType.SetMenu // 기타메뉴1
                , CateEntity.MenuType.DiscountMenu // 기타메뉴2
                , CateEntity.MenuType.TakeoutMenu // 서비스
                , CateEntity.MenuType.ServiceMenu
        };
        List<CateEntity> categories = new ArrayList<CateEntity>(5);
        Date date = new Date();
        for (int i = 0; i < cateEntityName.length; i++) {
            CateEntity cate = new CateEntity();
            cate.setName(cateEntityName[i]);
            cate.setSortOrder(cateEntitySort[i]);
            cate.setEtc(cateEntityEtc[i]);
            cate.setEditable(cateEntityEditable[i]);
            cate.setService(cateEntityService[i]);
            cate.setDeleted(false); // 삭제되지 않았습니다.
            cate.setCreationDate(date);
            cate.setModificationDate(date);
            cate.setMenuType(cateEntityMenuTable[i]);
            categories.add(cate);
        }
        categoryService.insert(categories);
    }

    /**
     * Adds one sample menu to each of six category groups. The six loops repeat the same steps and
     * differ only in their name array, price array and the category name they look up.
     */
    void insertSampleMenusBeauty(){
        List<MenuEntity> menus = new ArrayList<>(13);
        Date date = new Date();
        String[] menuNames = {
                "학생커트(샘플)"
        };
        int[] menuPrices = {
                30000
        };
        int menuIndex = 0;

        String[] permMenuNames = {
                "학생펌(샘플)"
        };
        int[] permMenuPrices = {
                5000
        };
        int permMenuIndex = 0;

        String[] dyeMenuNames = {
                "신사염색(샘플)"
        };
        int[] dyeMenuPrices = {
                7000
        };
        int dyeMenuIndex = 0;

        String[] dryMenuNames = {
                "학생드라이(샘플)"
        };
        int[] dryMenuPrices = {
                10000
        };
        int dryMenuIndex = 0;

        String[] makeupMenuNames = {
                "신부화장(샘플)"
        };
        int[] makeupMenuPrices = {
                500000
        };
        int makeupMenuIndex = 0;

        String[] serviceMenuNames = {
                "안경알세척"
        };
        int[] serviceMenuPrices = {
                0
        };
        int serviceMenuIndex = 0;

        // Categories are keyed by name. If two share a name, the one later in selectAll's order
        // wins, and a name with no matching row gives a null category on the menu.
        List<CateEntity> categories = categoryService.selectAll();
        Map<String, CateEntity> map = new HashMap<String, CateEntity>();
        for (CateEntity categoryEntity : categories) {
            map.put(categoryEntity.getName(), categoryEntity);
        }

        // The index advances with each name, so names and prices pair by position. Sort order
        // restarts at 0 in every group, and store, takeout and delivery prices all take the same
        // value, e.g. 30000 for the cut menu.
        for (String name : menuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(menuPrices[menuIndex]);
            menu.setTakeoutPrice(menuPrices[menuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(menuPrices[menuIndex]);
            menu.setCate(map.get("컷"));
            menu.setSortOrder(menuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            menuIndex++;
        }

        for (String name : permMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(permMenuPrices[permMenuIndex]);
            menu.setTakeoutPrice(permMenuPrices[permMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(permMenuPrices[permMenuIndex]);
            menu.setCate(map.get("펌"));
            menu.setSortOrder(permMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            permMenuIndex++;
        }

        for (String name : dyeMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setTakeoutPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setCate(map.get("염색"));
            menu.setSortOrder(dyeMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dyeMenuIndex++;
        }

        for (String name : dryMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dryMenuPrices[dryMenuIndex]);
            menu.setTakeoutPrice(dryMenuPrices[dryMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(dryMenuPrices[dryMenuIndex]);
            menu.setCate(map.get("드라이"));
            menu.setSortOrder(dryMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dryMenuIndex++;
        }

        for (String name : makeupMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(makeupMenuPrices[makeupMenuIndex]);
            menu.setTakeoutPrice(makeupMenuPrices[makeupMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(makeupMenuPrices[makeupMenuIndex]);
            menu.setCate(map.get("메이크업"));
            menu.setSortOrder(makeupMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            makeupMenuIndex++;
        }

        // The service menu is priced 0, so it adds nothing to any total built from store prices.
        for (String name : serviceMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(serviceMenuPrices[serviceMenuIndex]);
            menu.setTakeoutPrice(serviceMenuPrices[serviceMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(serviceMenuPrices[serviceMenuIndex]);
            menu.setCate(map.get("서비스"));
            menu.setSortOrder(serviceMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            serviceMenuIndex++;
        }
        menuService.insert(menus);
    }
    /**
     * Same pattern as insertSampleMenusBeauty over four groups: a drink at 5000 under 주류, a snack
     * at 15000 under 안주, the 1시간 menu at 30000 under 도움 and a 0-priced drink under 서비스.
     */
    void insertSampleMenusKaraokeNightBar(){
        List<MenuEntity> menus = new ArrayList<>(13);
        Date date = new Date();
        String[] menuNames = {
                "카스(샘플)"
        };
        int[] menuPrices = {
                5000
        };
        int menuIndex = 0;

        String[] permMenuNames = {
                "오징어(샘플)"
        };
        int[] permMenuPrices = {
                15000
        };
        int permMenuIndex = 0;

        String[] dyeMenuNames = {
                "1시간"
        };
        int[] dyeMenuPrices = {
                30000
        };
        int dyeMenuIndex = 0;

        String[] dryMenuNames = {
                "콜라(샘플)"
        };
        int[] dryMenuPrices = {
                0
        };
        int dryMenuIndex = 0;

        // Built the same way as in the beauty helper; a category name missing from storage leaves
        // that menu with a null category.
        List<CateEntity> categories = categoryService.selectAll();
        Map<String, CateEntity> map = new HashMap<String, CateEntity>();
        for (CateEntity categoryEntity : categories) {
            map.put(categoryEntity.getName(), categoryEntity);
        }

        for (String name : menuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(menuPrices[menuIndex]);
            menu.setTakeoutPrice(menuPrices[menuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(menuPrices[menuIndex]);
            menu.setCate(map.get("주류"));
            menu.setSortOrder(menuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            menuIndex++;
        }

        for (String name : permMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(permMenuPrices[permMenuIndex]);
            menu.setTakeoutPrice(permMenuPrices[permMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(permMenuPrices[permMenuIndex]);
            menu.setCate(map.get("안주"));
            menu.setSortOrder(permMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            permMenuIndex++;
        }

        for (String name : dyeMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setTakeoutPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setCate(map.get("도움"));
            menu.setSortOrder(dyeMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dyeMenuIndex++;
        }

        for (String name : dryMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dryMenuPrices[dryMenuIndex]);
            menu.setTakeoutPrice(dryMenuPrices[dryMenuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(dryMenuPrices[dryMenuIndex]);
            menu.setCate(map.get("서비스"));
            menu.setSortOrder(dryMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dryMenuIndex++;
        }

        menuService.insert(menus);
    }

    /**
     * Restaurant sample menus. Categories are resolved through getCategory using the same string
     * resources that insertDefaultCategoryData used for the category names, so both methods must
     * keep reading the same resources.
     */
    void insertSampleMenus(){
        List<MenuEntity> menus = new ArrayList<>(13);
        Date date = new Date();
        String[] menuNames = {
                "마늘삼겹살(샘플)"
        };
        int[] menuPrices = {
                10000
        };
        int menuIndex = 0;

        String[] permMenuNames = {
                "차돌된장찌개(샘플)"
        };
        int[] permMenuPrices = {
                6000
        };
        int permMenuIndex = 0;

        String[] dyeMenuNames = {
                "설악주(샘플)"
        };
        int[] dyeMenuPrices = {
                4000
        };
        int dyeMenuIndex = 0;

        String[] dryMenuNames = {
                "탄산소다(샘플)"
        };
        int[] dryMenuPrices = {
                2000
        };
        int dryMenuIndex = 0;

        // Index, sort order and the three prices work as in the beauty helper: one menu per group,
        // sort order 0, and all three prices equal.
        for (String name : menuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(menuPrices[menuIndex]);
            menu.setTakeoutPrice(menuPrices[menuIndex]);
            menu.setStorePoint(0);
            menu.setDeliveryPrice(menuPrices[menuIndex]);
            // getCategory reloads every category on each call; if the name is not found, the menu
            // gets a new blank CateEntity rather than null.
            menu.setCate(getCategory(posApplication.getString(R.string.cate_cook)));
            menu.setSortOrder(menuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            menuIndex++;
        }

        for (String name : permMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(permMenuPrices[permMenuIndex]);
            menu.setTakeoutPrice(permMenuPrices[permMenuIndex]);
            menu.setDeliveryPrice(permMenuPrices[permMenuIndex]);
            menu.setCate(getCategory(posApplication.getString(R.string.cate_meal)));
            menu.setSortOrder(permMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            permMenuIndex++;
        }

        for (String name : dyeMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setTakeoutPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setDeliveryPrice(dyeMenuPrices[dyeMenuIndex]);
            menu.setCate(getCategory(posApplication.getString(R.string.cate_alcohol)));
            menu.setSortOrder(dyeMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dyeMenuIndex++;
        }

        for (String name : dryMenuNames) {
            MenuEntity menu = new MenuEntity();
            menu.setName(name);
            menu.setStorePrice(dryMenuPrices[dryMenuIndex]);
            menu.setTakeoutPrice(dryMenuPrices[dryMenuIndex]);
            menu.setDeliveryPrice(dryMenuPrices[dryMenuIndex]);
            menu.setCate(getCategory(posApplication.getString(R.string.cate_drink)));
            menu.setSortOrder(dryMenuIndex);
            menu.setCreationDate(date);
            menu.setModificationDate(date);
            menus.add(menu);
            dryMenuIndex++;
        }
        menuService.insert(menus);
    }

    /**
     * Inserts an apartment building and two more Dong-type building rows, then one delivery
     * customer attached only to the apartment building. The building is inserted before the
     * customer that references it.
     */
    void insertSampleCustomer(){ // 샘플고객
        Date date = new Date();
        BuildingEntity building = new BuildingEntity();
        building.setBuildingType(BuildingEntity.BuildingType.Apt);
        building.setIsApt(true);
        building.setName("힐링");
        building.setCreationDate(date);
        building.setModificationDate(date);
        buildingService.insert(building);
        BuildingEntity dong = new BuildingEntity();
        dong.setBuildingType(BuildingEntity.BuildingType.Dong);
        dong.setName("힐링1동(샘플)");
        dong.setCreationDate(date);
        dong.setModificationDate(date);
        buildingService.insert(dong);
        BuildingEntity road = new BuildingEntity();
        road.setBuildingType(BuildingEntity.BuildingType.Dong);
        road.setName("힐링로(샘플)");
        road.setCreationDate(date);
        road.setModificationDate(date);
        buildingService.insert(road);
        CustomerEntity customer = new CustomerEntity();
        customer.setName("홍길동(샘플)");
        // The phone number is passed as three separate parts rather than one string.
        customer.setPhoneNumber(new String[]{"010", "9999", "9999"});
        customer.setBuilding(building);
        customer.setAddr("힐링APT(샘플)");
        customer.setHosu("101");
        customer.setDeliveryCustomer(true);
        customer.setCreationDate(date);
        customer.setModificationDate(date);
        customerService.insert(customer);
    }

    /**
     * Linear scan by exact name equality; the first match wins. When nothing matches, a new blank
     * CateEntity is returned instead of null. A stored category with a null name would throw here,
     * since getName() is dereferenced before equals.
     */
    private CateEntity getCategory(String name) {
        CateEntity category = new CateEntity();
        List<CateEntity> categories = categoryService.selectAll();
        for (CateEntity c : categories) {
            if (c.getName().equals(name)) {
                category = c;
                break;
            }
        }
        return category;
    }

    /**
     * Inserts a single default deliverer with a placeholder name and phone number.
     */
    void insertMemberData() {
        // 기본 배달원
        DelivererEntity member = new DelivererEntity();
        member.setName("배달인");
        member.setPhoneNumber("000-0000-0000");
        delivererService.insert(member);
    }

    void insertAddPriceCategoryNameData(){
        // sortIds and names are parallel: 1 pairs with 기장추가, 2 with 디자이너, 3 with 약품추가 and 4 with
        // 기타. The loop length follows sortIds, so names must hold at least as many entries.
        int[] sortIds = {1,2,3,4};
        String[] names = new String[4];
        names[0] = "기장추가";
        names[1] = "디자이너";
        names[2] = "약품추가";
        names[3] = "기타";

        for(int i=0; i < sortIds.length; i++) {
            AdditionalPriceCategoryNameEntity additionalPriceCategoryNameEntity = new AdditionalPriceCategoryNameEntity();
            additionalPriceCategoryNameEntity.setSortId(sortIds[i]);
            additionalPriceCategoryNameEntity.setName(names[i]);
            sisulAddPriceCategoryNameServicel.insert(additionalPriceCategoryNameEntity);
        }
    }

    /**
     * Writes one timezone row from the strings 1200 to 1300 and one discount-week row.
     */
    void insertTimezone() {
        TimezoneSettingEntity timezoneSettingEntity = new TimezoneSettingEntity();
        timezoneSettingEntity.setStartTime("1200");
        timezoneSettingEntity.setEndTime("1300");
        timezoneSettingService.insert(timezoneSettingEntity);
        DiscountWeekEntity discountWeekEntity = new DiscountWeekEntity();
        // Seven flags, all set true, stored as the discount-week row's week values.
        boolean[] array = new boolean[7];
        for(int i = 0; i < 7; i++)
            array[i] = true;
        discountWeekEntity.setWeekValues(array);
        discountWeekService.insert(discountWeekEntity);
    }

    /**
     * 주문테이블 초기 데이터
     * */
    void insertTableData(){
        // Later checks override earlier ones: the count starts at
        // Preference.MAX_ORDER_TABLE_COUNT, becomes 10 for beauty and 8 for karaoke or night bar.
        // Table numbers run from 0 to max - 1, e.g. 0 to 7 for karaoke.
        int max = Preference.MAX_ORDER_TABLE_COUNT;

        // 뷰티용일 때
        if (PosApplication.isBeautyVersion())
            max = 10;

        // 호빠,노래방 용일 때
        if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion())
            max = 8;


        for(int i = 0; i < max; i++){
            HallTableEntity table = new HallTableEntity();
            table.setTableNo(i);
            orderTableService.insert(table);

            // Karaoke and night-bar rooms each get three price rows: 1시간 at 20000, 2시간 at 40000
            // and 30분 at 15000, with under, normal and over prices equal. With 8 rooms that makes
            // 24 rows.
            if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
                int[] underPrices = new int[3];
                underPrices[0] = 20000;
                underPrices[1] = 40000;
                underPrices[2] = 15000;
                final int[] prices = new int[3];
                prices[0] = 20000;
                prices[1] = 40000;
                prices[2] = 15000;
                final int[] overPrices = new int[3];
                overPrices[0] = 20000;
                overPrices[1] = 40000;
                overPrices[2] = 15000;
                String[] names = new String[3];
                names[0] = "1시간";
                names[1] = "2시간";
                names[2] = "30분";
                for (int j = 0; j < 3; j++) {
                    RoomPriceEntity price = new RoomPriceEntity();
                    price.setName(names[j]);
                    price.setUnderPrice(underPrices[j]);
                    price.setPrice(prices[j]);
                    price.setOverPrice(overPrices[j]);
                    price.setSortNo(j);
                    // The room id is read only after orderTableService.insert(table), so these
                    // rows take whatever id the table carries once it has been saved.
                    price.setRoomId(table.getId());
                    roomPriceService.insert(price);
                }
            }
        }
    }

    /**
     * 손님요청사항 테이블 insert
     * */
    void insertRequest(){
        // array holds the request texts and ps holds their persist flags, paired by position; ps
        // must be at least as long as array, or index++ runs past its end.
        String[] array;
        boolean[] ps;
        if (PosApplication.isBeautyVersion()) {
            array = new String[]{"가게 앞 주차","오늘은 외상으로 해주세요"};
            ps = new boolean[]{true, false};
        } else if (PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion()) {
            array = new String[]{"나갈 때 대리운전 콜 부탁","가게 앞 주차","일행이 더 올 예정","오늘은 외상으로 해주세요"};
            ps = new boolean[]{true, true, true, false};
        } else {
            array = new String[]{"나갈 때 대리운전 콜 부탁","가게 앞 주차","맵지 않게 해주세요","짜지 않게 해주세요"
                    ,"달지 않게 해주세요"
                    ,"남으면 포장해주세요","오늘은 외상으로 해주세요"};
            ps = new boolean[]{true, true, false, false
                    ,false, false, false};
        }
        int index = 0;
        for (String content: array) {
            CustomerRequestEntity entity = new CustomerRequestEntity();
            entity.setContents(content);
            // Every inserted request is marked default; only the persist flag varies, taken from
            // ps.
            entity.setIsDefault(true);
            entity.setIsPersist(ps[index++]);
            customerRequestService.insert(entity);
        }
    }

    /**
     * 공통코드 insert
     * */
    void insertCommonCode() {
        // 25 기본정보 - 구분 - 평형
        String[] pyeongArray = new String[]{"3평이하"
                , "4~5평"
                , "6~10평"
                , "11~15평"
                , "16~20평"
                , "21~25평"
                , "26~30평"
                , "31~40평"
                , "41~50평"
                , "51~70평"
                , "71~100"
                , "초대형"};
        // Codes use i + 1, so this group runs from CC0002501 to CC0002512. The two-digit padding
        // keeps the code width fixed for up to 99 entries.
        for (int i = 0; i < pyeongArray.length; i++) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00025%02d", i + 1));
            entity.setCodeName(pyeongArray[i]);
            commonCodeService.insert(entity);
        }

        // 26 기본정보 - 구분 - 평당금액
        String[] pyeongAmountArray = new String[]{"30만 이하"
                , "40~50"
                , "60~70"
                , "80~100"
                , "110~150"
                , "160~200"
                , "210~300"
                , "310~400"
                , "410~500"
                , "500~700"
                , "710~900"
                , "초대형"};
        // Same numbering as the group above: twelve entries from CC0002601 to CC0002612.
        for (int i = 0; i < pyeongAmountArray.length; i++) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00026%02d", i + 1));
            entity.setCodeName(pyeongAmountArray[i]);
            commonCodeService.insert(entity);
        }

        // 27 배달관리 - 수거메뉴보이기 구분
        String[] array3 = new String[]{"배달관리-수거메뉴보이기", "Y", "N"};
        // This group and the ones below start numbering at 00, so index 0 holds the group's label
        // row: CC0002700 is the label, CC0002701 is Y and CC0002702 is N.
        int i = 0;
        for (String codeName : array3) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00027%02d", i));
            entity.setCodeName(codeName);
            commonCodeService.insert(entity);
            i++;
        }

        // 24 점심특선메뉴 활성화 구분
        String[] array6 = new String[]{"점심시간-점심특선메뉴 앞으로", "Y", "N"};

        // Same label-then-Y/N layout under prefix CC00024: CC0002400, CC0002401 and CC0002402.
        int j = 0;
        for (String codeName : array6) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00024%02d", j));
            entity.setCodeName(codeName);
            commonCodeService.insert(entity);
            j++;
        }

        // 28 수거 메뉴 보이기 활성화 구분
        String[] array7 = new String[]{"배달관리-수거메뉴보이기", "Y", "N"};

        // Holds the same three names as group 27 under prefix CC00028, from CC0002800 to
        // CC0002802.
        int k = 0;
        for (String codeName : array7) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00028%02d", k));
            entity.setCodeName(codeName);
            commonCodeService.insert(entity);
            k++;
        }

        // 22 할인 , 포인트 사용 구분 대표 트리
        String[] array4 = new String[]{"매장/배달/포장 포인트/할인율유형", "같음", "다름"};
        // Label row CC0002200, then 같음 at CC0002201 and 다름 at CC0002202.
        int m = 0;
        for (String codeName : array4) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00022%02d", m));
            entity.setCodeName(codeName);
            commonCodeService.insert(entity);
            m++;
        }

        // 31 테이블 상태 대표 트리
        String[] array5 = new String[]{"빈 테이블", "주문됨", "합석", "연결","예약"};
        // No label row here: all five entries are table-state names, coded from CC0003100 to
        // CC0003104.
        int n = 0;
        for (String codeName : array5) {
            CommonCodeEntity entity = new CommonCodeEntity();
            entity.setCode(String.format(Locale.KOREA, "CC00031%02d", n));
            entity.setCodeName(codeName);
            commonCodeService.insert(entity);
            n++;
        }

    }
}
