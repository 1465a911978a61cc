/*
 * Declares sales reporting: monthly and yearly sales from a Calendar, popularity rankings
 * controlled by three boolean flags, and popularity by duration or by menu. It also gives per-date
 * lists and int totals, and deletes trades singly or in bulk.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.PopularityVo;
import com.fendetor.bapdosa.base.model.TradeVO;

import java.util.Calendar;
import java.util.List;

public interface TradeService {

    List<TradeVO> selectMonthSales(Calendar calendar);
    /**
     * p1, p2 and p3 are three independent flags, and selectPopularityByDuration takes the same
     * three.
     */
    List<PopularityVo> selectPopularity(String sort, boolean p1, boolean p2, boolean p3);

    List<PopularityDurationVo> selectPopularityByDuration(String startDate, String endDate, boolean p1, boolean p2, boolean p3);
    PopularityDurationVo selectPopularityByMenu(String startDate, String endDate, String tradeMenuValue);
    List<TradeVO> selectYearSales(Calendar calendar);

    /**
     * 특정내역 삭제
     * @param tradeList
     */
    void removeTrades(List<TradeVO> tradeList);

    /**
     * Removes one trade, while removeTrades above takes a list.
     */
    void deleteTrade(TradeVO tradeVO);

    List<TradeVO> selectByDateAndPaid(String date);

    List<TradeVO> selectByDateAllSales(String date);
    /**
     * Returns an int total for a String date, next to a separate Paid variant with the same
     * signature.
     */
    int getAmountAllSales(String date);
    int getAmountAllSalesPaid(String date);
}
