package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 시술 추가요금 분류 이름, e.g. "기장추가". Listed by sortId, which starts at 1. DatabaseHelper
 * seeds this table with raw ContentValues under the same column names.
 */
@DatabaseTable(tableName = "addPriceCategoryName")
public class AdditionalPriceCategoryNameEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "addPriceCategoryName_id")
    private String id;

    /**
     * The column must stay "name", because DatabaseHelper's ContentValues seed writes under that
     * key.
     */
    @DatabaseField(columnName = "name")
    private String name;

    /**
     * The column must stay "sortId" for the same reason; an unset field is 0, below the first sort
     * id of 1.
     */
    @DatabaseField(columnName = "sortId")
    private int sortId;

    public AdditionalPriceCategoryNameEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
