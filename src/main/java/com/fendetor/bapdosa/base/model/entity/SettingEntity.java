/*
 * Key/value setting row in the "setting" table, with the key and value themselves held by
 * AbstractSetting.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "setting")
public class SettingEntity extends AbstractSetting {
	public SettingEntity() {
		
	}
	
	/**
	 * Sets only the key and value; the primary-key id stays null and must be set before the row is
	 * saved.
	 */
	public SettingEntity(String key, String value) {
		this.setKey(key);
		this.setValue(value);
	}
	/**
	 * 고유값 
	 */
	@DatabaseField(id = true, unique = true, columnName = "setting_id")
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
