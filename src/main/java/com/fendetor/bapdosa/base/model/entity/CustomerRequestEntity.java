/*
 * Stores one customer request text as a row of the customerRequest table, keyed by request_id,
 * with flags for whether it is the default request and whether it is kept permanently.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "customerRequest")
public class CustomerRequestEntity extends AbstractModel {

	/** 고객 요청사항 ID */
	@DatabaseField(columnName = "request_id", id = true, unique = true)
	private String id;
	/** 고객 요청사항 내용 */
	@DatabaseField
	private String contents = "";
	/** 기본설정 여부 */
	@DatabaseField(defaultValue = "false")
	private Boolean isDefault = false;
	/** 테이블 내에서 영구 저장된 코멘트 */
	@DatabaseField(defaultValue = "false")
	private boolean isPersist;
	
	public CustomerRequestEntity(){
		
	}

	public String getId() {
		return this.id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getContents() {
		return this.contents;
	}

	public void setContents(final String contents) {
		this.contents = contents;
	}

	public void setIsDefault(boolean isDefault) { this.isDefault = isDefault;}

	/**
	 * Unboxes isDefault. It starts false and setIsDefault takes only a primitive, so these methods
	 * never leave it null.
	 */
	public boolean getIsDefault() {
		return this.isDefault;
	}

	public boolean getIsPersist() {
		return this.isPersist;
	}

	public void setIsPersist(boolean isPersist){
		this.isPersist = isPersist;
	}
}
