/*
 * Holds the point-of-sale screen's working data in memory: menus grouped by category code, open
 * orders keyed by table number, hall tables, deliverers and a keyed object store. The data is
 * loaded through the injected services. The constructor injects those services through the
 * application component, so that component must exist before a PosModel is built. onDatabaseReady
 * reads the table-count setting and then loads the menus. Each reload method replaces its cached
 * data from a service and announces the change on a BehaviorSubject, which replays the latest
 * value to new subscribers. orderMap holds only open orders, while orderMapPaids keeps every order
 * passed through setTableOrder or swapTableOrder and is never cleared here.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.subjects.BehaviorSubject;

/**
 * Business Data Model
 */
public class PosModel implements DatabaseHelper.OnDatabaseReady {

    @Inject
    PosApplication posApplication;

    /**
     * Menus keyed by category code, replaced as a whole by reloadMenu; it stays empty until
     * onDatabaseReady or reloadMenu runs.
     */
    private Map<String, List<MenuEntity>> menuMap = new HashMap<>();
    /**
     * At most one open order per table number; putting a second order for the same table replaces
     * the first.
     */
    private Map<Integer, TableOrderEntity> orderMap = new HashMap<>();
    /**
     * Written only by setTableOrder and swapTableOrder; removeOrder and reloadOrderList leave it
     * untouched, so entries outlive the open order.
     */
    private Map<Integer, TableOrderEntity> orderMapPaids = new HashMap<>();
    private List<HallTableEntity> tableList = new ArrayList<>();

    /**
     * Starts as a blank entity; reloadDeliverer later matches it by id against the loaded list.
     */
    private DelivererEntity currentDeliverer = new DelivererEntity();
    private List<DelivererEntity> delivererList = new ArrayList<>();

    @Inject
    OrderTableService orderTableService;

    @Inject
    TableOrderService tableOrderService;

    @Inject
    CategoryService categoryService;

    @Inject
    MenuService menuService;

    @Inject
    MemoService memoService;

    @Inject
    SettingService settingService;

    @Inject
    DelivererService delivererService;

    @Inject
    TimezoneSettingService timezoneSettingService;

    @Inject
    DiscountWeekService discountWeekService;

    /**
     * Backs the share-object methods; putting again under the same key replaces the earlier
     * object.
     */
    private Map<String, Object> inMemoryContainer = new HashMap<>();

    public PosModel() {
        PosApplication.getApplicationComponent().inject(this);
    }

    /**
     * Returns the cached list itself, sorted in place by sortOrder, so callers share and can
     * change the cache. An unknown category or an empty cache gives a new empty list.
     */
    public List<MenuEntity> getMenuList(String categoryCode) {
        List<MenuEntity> menuList = new ArrayList<>();

        if (menuMap == null || menuMap.size() == 0) {
            return menuList;
        }

        if (menuMap.containsKey(categoryCode)) {
            menuList = menuMap.get(categoryCode);
            Collections.sort(menuList, menuComparator);
        }

        return menuList;
    }

    @Override
    public void onDatabaseReady() {
        // Only the first "tableQuantity" row counts. Its value must parse as an integer; otherwise
        // Integer.valueOf throws NumberFormatException and reloadMenu is never reached.
        List<SettingEntity> tableQuantities = settingService.selectListByKey("tableQuantity");
        if (tableQuantities.size() > 0) {
            final SettingEntity settingEntity = tableQuantities.get(0);
            Preference.MAX_ORDER_TABLE_COUNT = Integer.valueOf(settingEntity.getValue());
        }

        reloadMenu();
    }

    public List<HallTableEntity> getTableList() {
        return tableList;
    }

    public void setTableList(List<HallTableEntity> tableList) {
        this.tableList = tableList;
    }

    /**
     * Replaces an existing slot and does not append; idx must lie within tableList or set throws
     * IndexOutOfBoundsException.
     */
    public void setTableByIdx(HallTableEntity table, int idx) {
        tableList.set(idx, table);
    }
    public Map<Integer, TableOrderEntity> getOrderMap() {
        return orderMap;
    }

    public Map<Integer, TableOrderEntity> getOrderMapPaided() {
        return orderMapPaids;
    }

    /**
     * A table with no open order gets a new, unsaved order carrying today's sales date and the
     * table number. That order is not cached until setTableOrder is called.
     */
    public TableOrderEntity getTableOrder(int tableNo) {
        TableOrderEntity tableOrderEntity;

        if (orderMap.containsKey(tableNo)) {
            tableOrderEntity = orderMap.get(tableNo);
        }
        else {
            tableOrderEntity = new TableOrderEntity();
            tableOrderEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
            tableOrderEntity.setTableNo(tableNo);
        }

        return tableOrderEntity;
    }

    public boolean isContainsOrder(int tableNo) {
        return orderMap.containsKey(tableNo);
    }

    public void setTableOrder(TableOrderEntity tableOrder) {
        // Negative table numbers are ignored; table 0 and above is stored in both maps.
        if (tableOrder.getTableNo() > -1) {
            orderMap.put(tableOrder.getTableNo(), tableOrder);
            orderMapPaids.put(tableOrder.getTableNo(), tableOrder);
        }
    }

    /**
     * Removes the order from orderMap only; orderMapPaids keeps it.
     */
    public void removeOrder(int tableNo) {
        if (orderMap.containsKey(tableNo)) {
            orderMap.remove(tableNo);
        }
    }

    /**
     * Sums getPrice over every open order: for example, 12000 and 8500 give 20500, and an empty
     * map gives 0.
     */
    public int getOrderAmount() {
        int amount = 0;
        Iterator iterator = orderMap.keySet().iterator();
        while (iterator.hasNext()) {
            int tableNo = (Integer)iterator.next();
            TableOrderEntity tableOrderEntity = orderMap.get(tableNo);
            amount += tableOrderEntity.getPrice();
        }

        return amount;
    }

    /**
     * Both table numbers are read before either is overwritten. For example, with the drag order
     * on table 3 and the drop order on table 5, afterwards the drag order has tableNo 5 under key
     * 5 and the drop order has tableNo 3 under key 3, in both maps.
     */
    public void swapTableOrder(TableOrderEntity dragTableOrder, TableOrderEntity dropTableOrder) {
        final int dragTableNo = dragTableOrder.getTableNo();
        final int dropTableNo = dropTableOrder.getTableNo();

        dropTableOrder.setTableNo(dragTableNo);
        dragTableOrder.setTableNo(dropTableNo);

        orderMap.put(dragTableNo, dropTableOrder);
        orderMap.put(dropTableNo, dragTableOrder);

        orderMapPaids.put(dragTableNo, dropTableOrder);
        orderMapPaids.put(dropTableNo, dragTableOrder);
    }

    /**
     * True only when the lunch-menu setting is on and referenceDate falls in the lunch window;
     * when the setting is off, the window is not read.
     */
    public boolean isFrontLunchMenu(Date referenceDate) {
        boolean isFrontLunchMenu = settingService.isFrontLunchMenu();
        if (isFrontLunchMenu) {
            isFrontLunchMenu = isLaunchTime(referenceDate);
        }

        return isFrontLunchMenu;
    }

    /**
     * Start and end are HHmm digit strings compared as integers with the reference time, bounds
     * inclusive. For example, with a window of 1100 to 1400, 12:05 becomes 1205 and gives true.
     * Non-numeric strings throw NumberFormatException.
     */
    public boolean isLaunchTime(Date referenceDate) {
        TimezoneSettingEntity timezoneSettingEntity = timezoneSettingService.select();

        String startTime = timezoneSettingEntity.getStartTime();
        String endTime = timezoneSettingEntity.getEndTime();

        int iStartTime = Integer.parseInt(startTime);
        int iEndTime = Integer.parseInt(endTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(referenceDate);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        int nowTime = hour * 100 + min;

        return iStartTime <= nowTime && nowTime <= iEndTime;
    }

    public boolean isDiscountTime(Date referenceDate) {
        final boolean isPauseDiscount = settingService.isPauseDiscount();
        if (isPauseDiscount) {
            return false;
        } else {
            final DiscountWeekEntity weekEntity = discountWeekService.select();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(referenceDate);

            // Calendar numbers days Sunday=1 through Saturday=7. Subtracting 2 maps Monday to 0
            // through Saturday to 5, and Sunday's -1 is moved to 6, so the week values array is
            // Monday-first and needs seven entries.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (dayOfWeek < 0) {
                dayOfWeek = 6; // 일요일 = 6
            }

            return weekEntity.getWeekValues()[dayOfWeek];
        }
    }

    public List<TableOrderDetail> selectOrderDetailsWithTable() {
        return tableOrderService.selectAllWithHallTable();
    }

    /**
     * Rebuilds orderMap from orders still in progress within the date range; orderMapPaids is left
     * as it was. Subscribers of getEventReloadOrder hear the number of open orders.
     */
    public void reloadOrderList(String orderStartDate, String orderEndDate) {
        // Only open orders are rebuilt; orderMapPaids is not cleared.
        if (orderMap != null && orderMap.size() > 0) {
            orderMap.clear();
        }

        List<TableOrderEntity> orderList = tableOrderService.selectPosMainListByDoing(orderStartDate, orderEndDate);
        if (orderList.size() > 0) {
            for (TableOrderEntity tableOrderEntity : orderList) {
                // Copies the result of hasMemo() into the entity's memo flag before caching it.
                tableOrderEntity.setMemoo(tableOrderEntity.hasMemo());
                // When two loaded orders share a table number, the later one in the list wins.
                orderMap.put(tableOrderEntity.getTableNo(), tableOrderEntity);
            }
        }
        // Emits even when nothing was loaded, in which case the value is 0.
        eventReloadOrder.onNext(orderMap.size());
    }

    /**
     * The check is by table number, not order id. Only when that table has an open order is the
     * order refetched by id and replaced in orderMap; otherwise the argument is returned
     * unchanged.
     */
    public TableOrderEntity reloadOrder(TableOrderEntity tableOrderEntity) {
        final int tableNo = tableOrderEntity.getTableNo();
        if (orderMap.containsKey(tableNo)) {
            TableOrderEntity refreshedTableOrder = tableOrderService.selectById(tableOrderEntity.getId());

            orderMap.put(tableNo, refreshedTableOrder);
            return refreshedTableOrder;
        }

        return tableOrderEntity;
    }

    public OrderTableService getOrderTableService() {
        return orderTableService;
    }

    /**
     * Replaces the whole table list before emitting, so subscribers see the new list.
     */
    public void reloadTable() {
        tableList = orderTableService.selectList();
        eventReloadTable .onNext(true);
    }

    public void reloadMenu() {
        menuMap = menuService.selectAllValid();
        eventReloadMenu.onNext(true);
    }

    /**
     * The same list is emitted to subscribers and returned to the caller.
     */
    public List<CateEntity> reloadCategory() {
        List<CateEntity> cateEntities = categoryService.selectAll();
        eventReloadCategory.onNext(cateEntities);
        return cateEntities;
    }

    /**
     * eventReloadOrder carries the open-order count; the Boolean subjects only signal that a
     * reload happened.
     */
    private BehaviorSubject<Integer> eventReloadOrder = BehaviorSubject.create();
    private BehaviorSubject<Boolean> eventReloadTable = BehaviorSubject.create();
    private BehaviorSubject<Boolean> eventReloadMenu = BehaviorSubject.create();
    private BehaviorSubject<Boolean> eventReloadDeliver = BehaviorSubject.create();
    private BehaviorSubject<List<CateEntity>> eventReloadCategory = BehaviorSubject.create();

    public BehaviorSubject<Integer> getEventReloadOrder() {
        return eventReloadOrder;
    }

    public BehaviorSubject<Boolean> getEventReloadTable() {
        return eventReloadTable;
    }

    public BehaviorSubject<Boolean> getEventReloadMenu() {
        return eventReloadMenu;
    }

    public BehaviorSubject<List<CateEntity>> getEventReloadCategory() {
        return eventReloadCategory;
    }

    /**
     * Drops all five event subjects; their getters return null after this.
     */
    public void remove() {
        eventReloadOrder = null;
        eventReloadTable = null;
        eventReloadMenu = null;
        eventReloadCategory = null;
        eventReloadDeliver = null;
    }

    /**
     * Orders menus ascending by sortOrder.
     */
    public Comparator<MenuEntity> menuComparator = new Comparator<MenuEntity>() {
        @Override
        public int compare(MenuEntity entity1, MenuEntity entity2) {
            return entity1.getSortOrder() - entity2.getSortOrder();
        }
    };

    public void setCurrentDeliverer(DelivererEntity deliverer) {
        this.currentDeliverer = deliverer;
    }

    public DelivererEntity getCurrentDeliverer() {
        return currentDeliverer;
    }

    public boolean isCurrentDelivererAll() {
        // Needs a non-null deliverer that has an id and reports isAll.
        return currentDeliverer != null && currentDeliverer.hasId() && currentDeliverer.isAll();
    }

    public List<DelivererEntity> getDelivererList() {
        return delivererList;
    }

    /**
     * The synthetic "all" entry is placed first only when there are two or more deliverers;
     * otherwise the result is a plain copy of delivererList.
     */
    public List<DelivererEntity> getDelivererListWithAll() {
        List<DelivererEntity> list = new ArrayList<>();
        if (delivererList.size() > 1) {
            list.add(new DelivererEntity("all", "전체"));
        }
        list.addAll(delivererList);

        return list;
    }

    /**
     * Keeps the current selection when a loaded deliverer has the same id, switching to the
     * freshly loaded object; otherwise it falls back to the first one. With an empty result,
     * delivererList becomes empty, currentDeliverer is left as it was and no event is sent. Loaded
     * ids must be non-null for equals.
     */
    public void reloadDeliverer() {
        delivererList = delivererService.selectMemberList();
        if (delivererList.size() > 0) {
            boolean hadCurrentDeliverer = false;
            if (currentDeliverer != null) {
                final String delivererId = currentDeliverer.getId();
                for (DelivererEntity deliverer : delivererList) {
                    if (deliverer.getId().equals(delivererId)) {
                        currentDeliverer = deliverer;
                        hadCurrentDeliverer = true;
                        break;
                    }
                }
            }

            if (!hadCurrentDeliverer) {
                currentDeliverer = delivererList.get(0);
            }

            eventReloadDeliver.onNext(true);
        }
    }

    public BehaviorSubject<Boolean> getEventReloadDeliver() {
        return eventReloadDeliver;
    }

    public void createShareObject(String key, Object obj) {
        inMemoryContainer.put(key, obj);
    }

    public void removeShareObject(String key) {
        if (inMemoryContainer.containsKey(key)) {
            inMemoryContainer.remove(key);
        }
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public Object getShareObject(String key) {
        if (inMemoryContainer.containsKey(key)) {
            return inMemoryContainer.get(key);
        }

        return null;
    }
}
