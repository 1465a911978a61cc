/*
 * Declares reservation storage: insert-or-update, separate update and remove, and lookup by id.
 * Reservations can also be queried by date and time, date range, server, table, name or customer.
 * The range queries take java.util.Date values, while the duplicate check takes two Calendar
 * values, one for the date and one for the time.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface Reserv2Service {
    void insertOrUpdate(Reserv2Entity reservation);
    Reserv2Entity selectById(String id);
    List<Reserv2Entity> selectAllByDup(Calendar date, Calendar time);
    List<Reserv2Entity> selectAllByDone(Date startDate, Date endDate);
    /**
     * isLesserThan and limitEs together narrow the date-range result, and how they are compared is
     * left to the implementation.
     */
    List<Reserv2Entity> selectAllByLimit(Date startDate, Date endDate, boolean isLesserThan, long limitEs);
    public List<Reserv2Entity> selectByServer(ServerEntity server, Date startDate, Date endDate);
    public void update(Reserv2Entity reservation);
    public void remove(Reserv2Entity reservation);
    public List<Reserv2Entity> selectByTable(HallTableEntity table);
    /**
     * Returns a list, so one name may match several reservations.
     */
    public List<Reserv2Entity> selectLastByName(String name);

    /**
     * Returns a single reservation for a customer, while the name lookup above returns a list.
     */
    public Reserv2Entity selectLastByCustomer(CustomerEntity customer);

}
