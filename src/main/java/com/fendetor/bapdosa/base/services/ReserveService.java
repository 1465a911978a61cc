/*
 * Declares reservation create, read, update and delete, plus date queries. These cover
 * reservations on a day under a time limit, Integer counts for a date, reservations from now
 * onward, and counts per date across a range.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.ReserveEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ReserveService {
    public String insert(ReserveEntity reserve);
    public void remove(ReserveEntity reserve);
    public ReserveEntity selectById(String id);
    public String update(ReserveEntity reserve);
    /**
     * The day arrives as a String and the limit as a long named in milliseconds.
     */
    public List<ReserveEntity> onDateByLimit(String localDate, long limitMillis);
    /**
     * Both the keys and the values of the returned map are Integer.
     */
    public Map<Integer, Integer> onDate(Date date);
    public List<ReserveEntity> selectFromNowAfter3H();
    public Map<Date, Integer> countListByDate(Date startDate, Date endDate);

}
