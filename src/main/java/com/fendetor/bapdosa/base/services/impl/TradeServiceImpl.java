package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.PopularityVo;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sales figures computed from the stored orders and customer trades. A trade is one hall, takeout
 * or ticket order (tableOrder table), one delivery (deliveryMaster table), or one customer trade
 * that brought money in without an order: a debt paid back (DebtGetBack) or a deposit paid in
 * (InputDeposit). Hall and delivery trades of customers are left out of the customer trades,
 * because their orders already stand for them. Soft-deleted rows never count.
 * "All sales" takes every order of the sales day, open tables included; "paid" only the settled
 * ones. Sales days are the yyyyMMdd strings of Utils.getSalesDate.
 */
public class TradeServiceImpl extends DaoImpl implements TradeService {

    /** Unit length of a room charge whose name gives none, e.g. "기본". */
    private static final int DEFAULT_ROOMBI_MINUTES = 60;
    /**
     * Digits before 시간 or 분, spaces allowed between: "1 시간" matches.
     */
    private static final Pattern HOURS = Pattern.compile("(\\d+)\\s*시간");
    private static final Pattern MINUTES = Pattern.compile("(\\d+)\\s*분");

    /**
     * Field initializers run after the DaoImpl constructor, so databaseHelper must be ready by
     * then.
     */
    Dao<TableOrderEntity, String> tableOrderDao = databaseHelper.getTableOrderVOStringDao();
    Dao<DelivOrderEntity, String> delivOrderDao = databaseHelper.getDelivOrderVOStringDao();
    Dao<CustomerTradeEntity, String> customerTradeDao = databaseHelper.getCustomerTradeVOStringDao();

    @Override
    public List<TradeVO> selectByDateAllSales(String date) {
        // between is inclusive, so the same start and end day selects exactly that sales day.
        return selectTrades(date, date, false);
    }

    @Override
    public List<TradeVO> selectByDateAndPaid(String date) {
        return selectTrades(date, date, true);
    }

    @Override
    public int getAmountAllSales(String date) {
        return sumSalesMoney(selectByDateAllSales(date));
    }

    @Override
    public int getAmountAllSalesPaid(String date) {
        return sumSalesMoney(selectByDateAndPaid(date));
    }

    /**
     * One row per sales day of the calendar's month, in day order, each the sum of that day's
     * trades; days without trades are left out.
     */
    @Override
    public List<TradeVO> selectMonthSales(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence +1: month index 2 gives "03".
        String month = String.format(Locale.KOREA, "%04d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // Day 31 bounds every month. Sales days compare as yyyyMMdd text, and a shorter month
        // simply has no rows past its end.
        List<TradeVO> trades = selectTrades(month + "01", month + "31", false);

        // Keeps the order of first appearance, which is sales-day order because selectTrades
        // sorts.
        Map<String, TradeVO> days = new LinkedHashMap<>();
        for (TradeVO trade : trades) {
            TradeVO day = days.get(trade.getSalesDate());
            if (day == null) {
                // The day's first TradeVO becomes its row and the rest are summed into it, so
                // returned rows are changed trade objects.
                days.put(trade.getSalesDate(), trade);
            } else {
                day.sum(trade);
            }
        }
        return new ArrayList<>(days.values());
    }

    /**
     * One row per month of the calendar's year, in month order, each the sum of that month's
     * trades. A row's creation date is the first sales day of its month, which the year list
     * shows as the month.
     */
    @Override
    public List<TradeVO> selectYearSales(Calendar calendar) {
        String year = String.format(Locale.KOREA, "%04d", calendar.get(Calendar.YEAR));
        List<TradeVO> trades = selectTrades(year + "0101", year + "1231", false);

        Map<String, TradeVO> months = new LinkedHashMap<>();
        for (TradeVO trade : trades) {
            // yyyyMM part of the sales day.
            String month = trade.getSalesDate().substring(0, 6);
            TradeVO sum = months.get(month);
            if (sum == null) {
                // Set on the first trade of the month, which then carries the month's sum.
                trade.setCreationDate(Utils.getCalendarFromSalseDate(month + "01").getTime());
                months.put(month, trade);
            } else {
                sum.sum(trade);
            }
        }
        return new ArrayList<>(months.values());
    }

    /**
     * Menus sold on the sales day, most sold first. A row's sales money is the menu's unit price,
     * which the grid multiplies by the count; service lines are counted apart as service. Room
     * charges (lines with a room price and no menu) come as rows without a menu, one per charge
     * name, holding the minutes used and the price per hour.
     *
     * @param salesDate              yyyyMMdd sales day
     * @param includeRoombi          adds the room charge rows
     * @param excludeServiceMenu     leaves service lines out
     * @param excludeMenuHasNoAmount leaves out menus with nothing sold; otherwise every menu on
     *                               sale is listed, unsold ones with 0
     */
    @Override
    public List<PopularityVo> selectPopularity(String salesDate, boolean includeRoombi, boolean excludeServiceMenu, boolean excludeMenuHasNoAmount) {
        // Menu rows are keyed by menu id, room charge rows by charge name; amounts are kept apart
        // from the rows until the end.
        Map<String, PopularityVo> menuRows = new LinkedHashMap<>();
        Map<String, Integer> menuAmounts = new LinkedHashMap<>();
        Map<String, PopularityVo> roombiRows = new LinkedHashMap<>();
        Map<String, Integer> roombiAmounts = new LinkedHashMap<>();

        // Pre-filled in sortOrder, so unsold menus get 0 rows and lead the tie order of the final
        // sort.
        if (!excludeMenuHasNoAmount) {
            for (MenuEntity menu : selectMenusOnSale()) {
                PopularityVo row = new PopularityVo();
                row.setMenuEntity(menu);
                menuRows.put(menu.getId(), row);
            }
        }

        // Not paid only: open tables count too.
        for (AbstractOrder<?> order : selectOrders(salesDate, salesDate, false)) {
            for (AbstractOrderDetail detail : validDetails(order)) {
                // A line of 3 at 8000 gives 24000.
                int lineAmount = detail.getPrice() * detail.getQuantity();
                if (isRoombi(detail)) {
                    if (!includeRoombi) {
                        continue;
                    }
                    // Keyed by name, so tiers of different rooms with the same name share a row.
                    PopularityVo row = roombiRows.get(detail.getName());
                    if (row == null) {
                        row = new PopularityVo();
                        row.setName(detail.getName());
                        roombiRows.put(detail.getName(), row);
                        roombiAmounts.put(detail.getName(), 0);
                    }
                    row.addSalesCnt(detail.getQuantity());
                    // Two units of "30분" add 60 minutes.
                    row.setTotalDuration(row.getTotalDuration() + unitMinutes(detail.getName()) * detail.getQuantity());
                    roombiAmounts.put(detail.getName(), roombiAmounts.get(detail.getName()) + lineAmount);
                    continue;
                }
                // Lines with neither menu nor room price are skipped.
                if (!hasMenu(detail)) {
                    continue;
                }
                if (detail.isService() && excludeServiceMenu) {
                    continue;
                }
                MenuEntity menu = detail.getMenu();
                // A sold menu that is no longer on sale gets its row here, after the on-sale ones.
                PopularityVo row = menuRows.get(menu.getId());
                if (row == null) {
                    row = new PopularityVo();
                    row.setMenuEntity(menu);
                    menuRows.put(menu.getId(), row);
                }
                if (detail.isService()) {
                    // Service is counted per unit, so a service line of 3 adds 3.
                    for (int i = 0; i < detail.getQuantity(); i++) {
                        row.increaseServiceCount();
                    }
                } else {
                    row.addSalesCnt(detail.getQuantity());
                    Integer amount = menuAmounts.get(menu.getId());
                    // Service lines add no amount, so the unit price below comes from paid lines
                    // only.
                    menuAmounts.put(menu.getId(), (amount == null ? 0 : amount) + lineAmount);
                }
            }
        }

        List<PopularityVo> result = new ArrayList<>();
        for (Map.Entry<String, PopularityVo> entry : menuRows.entrySet()) {
            PopularityVo row = entry.getValue();
            // With this flag set, rows exist only from sold lines; this still drops rows whose
            // lines all had quantity 0.
            if (excludeMenuHasNoAmount && row.getMenuSalesCnt() == 0 && row.getServiceCount() == 0) {
                continue;
            }
            // Unit price: the amount sold over the count sold (lines may differ by discount).
            Integer amount = menuAmounts.get(entry.getKey());
            if (amount != null && row.getMenuSalesCnt() > 0) {
                // Integer division truncates: 25000 over 3 sold gives 8333.
                row.addSalesPrice(amount / row.getMenuSalesCnt());
            }
            result.add(row);
        }
        for (Map.Entry<String, PopularityVo> entry : roombiRows.entrySet()) {
            PopularityVo row = entry.getValue();
            // Price per hour, so that price times the hours used gives the amount charged.
            if (row.getTotalDuration() > 0) {
                // 24000 charged over 120 minutes gives 24000 × 60 / 120 = 12000 per hour, rounded
                // to the nearest unit.
                row.addSalesPrice(Math.round(roombiAmounts.get(entry.getKey()) * 60f / row.getTotalDuration()));
            }
            result.add(row);
        }

        // Collections.sort is stable, so ties keep their order: on-sale menus in sortOrder, then
        // other menus, then room charges.
        Collections.sort(result, new Comparator<PopularityVo>() {
            @Override
            public int compare(PopularityVo lhs, PopularityVo rhs) {
                if (lhs.getMenuSalesCnt() != rhs.getMenuSalesCnt()) {
                    return rhs.getMenuSalesCnt() - lhs.getMenuSalesCnt();
                }
                return rhs.getServiceCount() - lhs.getServiceCount();
            }
        });
        return result;
    }

    /**
     * Count sold per sales day (yyyyMMdd keys) for every menu sold between the two sales days,
     * most sold over the period first. Room charges, when included, come as rows whose menu holds
     * only the charge name. Menus with nothing sold are never listed, whatever
     * excludeMenuHasNoAmount says, because a row per unsold menu carries no day counts.
     */
    @Override
    public List<PopularityDurationVo> selectPopularityByDuration(String startDate, String endDate, boolean includeRoombi, boolean excludeServiceMenu, boolean excludeMenuHasNoAmount) {
        Map<String, PopularityDurationVo> rows = new LinkedHashMap<>();
        // Totals over the whole period, used only for sorting.
        final Map<PopularityDurationVo, Integer> totals = new LinkedHashMap<>();

        for (AbstractOrder<?> order : selectOrders(startDate, endDate, false)) {
            for (AbstractOrderDetail detail : validDetails(order)) {
                String key;
                MenuEntity menu;
                if (isRoombi(detail)) {
                    if (!includeRoombi) {
                        continue;
                    }
                    // The prefix keeps room charge keys apart from menu ids.
                    key = "roombi:" + detail.getName();
                    // Built only for the first line of a charge; it holds just the name.
                    menu = new MenuEntity();
                    menu.setName(detail.getName());
                } else if (hasMenu(detail)) {
                    if (detail.isService() && excludeServiceMenu) {
                        continue;
                    }
                    key = detail.getMenu().getId();
                    menu = detail.getMenu();
                } else {
                    continue;
                }

                PopularityDurationVo row = rows.get(key);
                if (row == null) {
                    row = new PopularityDurationVo();
                    row.setMenuEntity(menu);
                    rows.put(key, row);
                    totals.put(row, 0);
                }
                // Counted under the order's sales day, not the line's.
                row.addSalesCnt(order.getSalesDate(), detail.getQuantity());
                totals.put(row, totals.get(row) + detail.getQuantity());
            }
        }

        List<PopularityDurationVo> result = new ArrayList<>(rows.values());
        Collections.sort(result, new Comparator<PopularityDurationVo>() {
            @Override
            public int compare(PopularityDurationVo lhs, PopularityDurationVo rhs) {
                return totals.get(rhs) - totals.get(lhs);
            }
        });
        return result;
    }

    /**
     * Count sold per sales day (yyyyMMdd keys) of one menu between two sales days, service lines
     * left out; null when the menu sold nothing in that time.
     * PopularSalesF passes the menu id first, then the first and last sales day.
     */
    @Override
    public PopularityDurationVo selectPopularityByMenu(String menuId, String startDate, String endDate) {
        PopularityDurationVo result = null;
        // Null or empty ids return null before any query.
        if (TextUtils.isEmpty(menuId)) {
            return null;
        }
        for (AbstractOrder<?> order : selectOrders(startDate, endDate, false)) {
            for (AbstractOrderDetail detail : validDetails(order)) {
                // Service lines are always left out here.
                if (!hasMenu(detail) || detail.isService() || !menuId.equals(detail.getMenu().getId())) {
                    continue;
                }
                if (result == null) {
                    result = new PopularityDurationVo();
                    result.setMenuEntity(detail.getMenu());
                }
                result.addSalesCnt(order.getSalesDate(), detail.getQuantity());
            }
        }
        return result;
    }

    @Override
    public void removeTrades(List<TradeVO> tradeList) {
        for (TradeVO tradeVO : tradeList) {
            deleteTrade(tradeVO);
        }
    }

    /**
     * Marks the trade's order, or its customer trade, deleted, so it drops out of every sales
     * figure. Deleting an order also deletes the customer trade rows written for it.
     */
    @Override
    public void deleteTrade(TradeVO tradeVO) {
        Date now = new Date();
        try {
            // Checked in this order; a TradeVO holding none of the three changes nothing.
            if (tradeVO.getTableOrderEntity() != null) {
                String orderId = tradeVO.getTableOrderEntity().getId();
                markDeleted(tableOrderDao.updateBuilder(), "tableOrder_id", orderId, now);
                // Also deletes the customer trade rows written for this order.
                markDeleted(customerTradeDao.updateBuilder(), "tableOrder_id", orderId, now);
                // Also flags the in-memory entity, so callers holding the TradeVO see it deleted
                // without reloading.
                tradeVO.getTableOrderEntity().setDeleted(true);
            } else if (tradeVO.getDelivOrderEntity() != null) {
                String orderId = tradeVO.getDelivOrderEntity().getId();
                markDeleted(delivOrderDao.updateBuilder(), "delivOrder_id", orderId, now);
                markDeleted(customerTradeDao.updateBuilder(), "delivOrder_id", orderId, now);
                tradeVO.getDelivOrderEntity().setDeleted(true);
            } else if (tradeVO.getCustomerTradeEntity() != null) {
                markDeleted(customerTradeDao.updateBuilder(), "customerTrade_id", tradeVO.getCustomerTradeEntity().getId(), now);
                tradeVO.getCustomerTradeEntity().setDeleted(true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private <T> void markDeleted(UpdateBuilder<T, String> updateBuilder, String idColumn, String id, Date now) throws SQLException {
        // Matches only rows with this id.
        updateBuilder.where().eq(idColumn, id);
        updateBuilder.updateColumnValue("deleted", true);
        // Every row of one deletion gets the same modification time.
        updateBuilder.updateColumnValue("modificationDate", now);
        updateBuilder.update();
    }

    /**
     * Trades of the sales days from startDate to endDate, in order of sales day, then creation
     * time.
     */
    private List<TradeVO> selectTrades(String startDate, String endDate, boolean paidOnly) {
        List<TradeVO> result = new ArrayList<>();
        for (AbstractOrder<?> order : selectOrders(startDate, endDate, paidOnly)) {
            if (order instanceof TableOrderEntity) {
                TableOrderEntity tableOrder = (TableOrderEntity) order;
                // selectOrders returns only table orders and deliveries, so any other order is a
                // delivery.
                result.add(new TradeVO(tableOrder, tradeTypeOf(tableOrder)));
            } else {
                result.add(new TradeVO((DelivOrderEntity) order, TradeVO.Type.Delivery));
            }
        }
        // Appended after the orders; the sort below merges them by sales day and time.
        for (CustomerTradeEntity customerTrade : selectMoneyInTrades(startDate, endDate)) {
            TradeVO tradeVO = new TradeVO(customerTrade);
            // No table: -1, as for deliveries.
            tradeVO.setTableNo(-1);
            result.add(tradeVO);
        }

        Collections.sort(result, new Comparator<TradeVO>() {
            @Override
            public int compare(TradeVO lhs, TradeVO rhs) {
                // yyyyMMdd text compares in date order.
                int bySalesDate = lhs.getSalesDate().compareTo(rhs.getSalesDate());
                if (bySalesDate != 0) {
                    return bySalesDate;
                }
                // A missing creation date counts as time 0, so it sorts first within its day.
                long lhsTime = lhs.getCreationDate() == null ? 0 : lhs.getCreationDate().getTime();
                long rhsTime = rhs.getCreationDate() == null ? 0 : rhs.getCreationDate().getTime();
                // Compared rather than subtracted, so large time differences cannot overflow an
                // int.
                return lhsTime < rhsTime ? -1 : (lhsTime == rhsTime ? 0 : 1);
            }
        });
        return result;
    }

    /**
     * Ticket orders paid with tickets at a table are ticket payments (식권결제); other ticket
     * orders sell tickets (식권판매).
     */
    private TradeVO.Type tradeTypeOf(TableOrderEntity order) {
        // A null flag counts as false.
        if (Boolean.TRUE.equals(order.isTicketOrder())) {
            return order.getExceptionalType() == AbstractOrder.ExceptionalType.Ticket
                    ? TradeVO.Type.Ticket : TradeVO.Type.TicketSale;
        }
        if (Boolean.TRUE.equals(order.isTakeoutOrder())) {
            return TradeVO.Type.Takeout;
        }
        return TradeVO.Type.Hall;
    }

    /**
     * Hall, takeout and ticket orders, then deliveries, of the sales days from startDate to
     * endDate.
     */
    private List<AbstractOrder<?>> selectOrders(String startDate, String endDate, boolean paidOnly) {
        List<AbstractOrder<?>> orders = new ArrayList<>();
        try {
            // Each query is sorted by creation date on its own; table orders come before
            // deliveries here.
            orders.addAll(queryOrders(tableOrderDao, startDate, endDate, paidOnly));
            orders.addAll(queryOrders(delivOrderDao, startDate, endDate, paidOnly));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orders;
    }

    private <T> List<T> queryOrders(Dao<T, String> dao, String startDate, String endDate, boolean paidOnly) throws SQLException {
        QueryBuilder<T, String> builder = dao.queryBuilder();
        Where<T, String> where = builder.where();
        where.between("salesDate", startDate, endDate)
                .and()
                .eq("deleted", false);
        // Paid only adds the isPaid condition.
        if (paidOnly) {
            where.and().eq("isPaid", true);
        }
        builder.orderBy("creationDate", true);
        return dao.query(builder.prepare());
    }

    /**
     * Customer trades that brought money in without an order: debts paid back and deposits paid
     * in.
     */
    private List<CustomerTradeEntity> selectMoneyInTrades(String startDate, String endDate) {
        try {
            QueryBuilder<CustomerTradeEntity, String> builder = customerTradeDao.queryBuilder();
            // Only the two money-in types, and only with a payment above 0; a zero payment never
            // counts.
            Where<CustomerTradeEntity, String> where = builder.where();
            where.between("salesDate", startDate, endDate)
                    .and()
                    .eq("deleted", false)
                    .and()
                    .in("tradeType", TradeVO.Type.DebtGetBack, TradeVO.Type.InputDeposit)
                    .and()
                    .gt("payment", 0);
            builder.orderBy("creationDate", true);
            return customerTradeDao.query(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Empty on failure, so the figures fall back to the orders alone.
        return new ArrayList<>();
    }

    private List<AbstractOrderDetail> validDetails(AbstractOrder<?> order) {
        List<AbstractOrderDetail> details = new ArrayList<>();
        List<?> orderDetails = order.getOrderDetails();
        if (orderDetails != null) {
            for (Object each : orderDetails) {
                // The order's details must all be AbstractOrderDetail, or this cast throws.
                AbstractOrderDetail detail = (AbstractOrderDetail) each;
                if (!detail.getDeleted()) {
                    details.add(detail);
                }
            }
        }
        return details;
    }

    private boolean hasMenu(AbstractOrderDetail detail) {
        // A menu with an empty id counts as no menu.
        return detail.getMenu() != null && !TextUtils.isEmpty(detail.getMenu().getId());
    }

    /**
     * A room charge line: a room price and no menu.
     */
    private boolean isRoombi(AbstractOrderDetail detail) {
        // The menu check comes first: a line with both a menu and a room price is a menu line.
        return !hasMenu(detail) && !TextUtils.isEmpty(detail.getRoombiPriceId());
    }

    /**
     * Minutes of one unit of a room charge, read from its name: "1시간" 60, "30분" 30,
     * "1시간 30분" 90; a name without a time counts as one hour.
     */
    private int unitMinutes(String name) {
        if (name == null) {
            return DEFAULT_ROOMBI_MINUTES;
        }
        int minutes = 0;
        Matcher hours = HOURS.matcher(name);
        // Only the first figure of each unit counts: "1시간30분" gives 90.
        if (hours.find()) {
            // A digit run beyond int range makes parseInt throw NumberFormatException.
            minutes += Integer.parseInt(hours.group(1)) * 60;
        }
        Matcher mins = MINUTES.matcher(name);
        if (mins.find()) {
            minutes += Integer.parseInt(mins.group(1));
        }
        // "0분" yields 0 minutes, so it falls back to one hour.
        return minutes > 0 ? minutes : DEFAULT_ROOMBI_MINUTES;
    }

    /**
     * Menus that can be ordered: not deleted and not hidden.
     */
    private List<MenuEntity> selectMenusOnSale() {
        List<MenuEntity> menus = new ArrayList<>();
        try {
            Dao<MenuEntity, String> menuDao = databaseHelper.getMenuVOStringDao();
            QueryBuilder<MenuEntity, String> builder = menuDao.queryBuilder();
            builder.where().eq("deleted", false);
            builder.orderBy("sortOrder", true);
            for (MenuEntity menu : menuDao.query(builder.prepare())) {
                // A null hidden flag counts as visible.
                if (!Boolean.TRUE.equals(menu.getIsHidden())) {
                    menus.add(menu);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menus;
    }

    private int sumSalesMoney(List<TradeVO> trades) {
        int sum = 0;
        for (TradeVO trade : trades) {
            // Summed as int, so no rounding takes place.
            sum += trade.getSalesMoney();
        }
        return sum;
    }
}
