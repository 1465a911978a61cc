package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 할인 요일: seven flags, index 0 for Sunday through 6 for Saturday (Calendar.DAY_OF_WEEK - 1),
 * telling on which week days the discount time applies. One non-deleted row is used. The array is
 * stored serialized in one column.
 */
@DatabaseTable(tableName = "discountWeekEntity")
public class DiscountWeekEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "discountWeek_id")
    private String id;

    /**
     * SERIALIZABLE stores the whole array as one Java-serialized blob, so SQL cannot filter by a
     * single day.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private boolean[] weekValues = new boolean[7];

    public DiscountWeekEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean[] getWeekValues() {
        return weekValues;
    }

    public void setWeekValues(boolean[] weekValues) {
        this.weekValues = weekValues;
    }

    /**
     * index runs 0 to 6 (Sunday is Calendar.SUNDAY - 1 = 0); any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setWeekValues(int index, boolean value) {
        this.weekValues[index] = value;
    }
}
