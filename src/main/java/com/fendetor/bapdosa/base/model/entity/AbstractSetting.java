package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Key and value pair of a setting row. Settings are looked up with eq("settingKey", key) and
 * changed with updateColumnValue("settingValue", value); the id column belongs to the subclass.
 */
public abstract class AbstractSetting extends AbstractModel {

    /**
     * Column names differ from the field names, so queries must use settingKey and settingValue.
     * Nothing here makes settingKey unique.
     */
    @DatabaseField(columnName = "settingKey")
    private String key;

    @DatabaseField(columnName = "settingValue")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
