/*
 * Holds a company's business registration details (name, business number, company name,
 * conditions, code and place) as one row of the companyInfo table, keyed by companyInfo_id.
 * ORMLite fills and saves the fields through the annotations; the rest of the class is plain
 * getters and setters plus hasId.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "companyInfo")
public class CompanyInfoEntity extends AbstractModel {
	@DatabaseField(columnName = "companyInfo_id", id = true, unique = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String busiNo;
	@DatabaseField
	private String companyName;
	@DatabaseField
	private String businessConditions;
	@DatabaseField
	private String businessCode;
	@DatabaseField
	private String businessPlace;

	/**
	 * True only when id is neither null nor empty, since TextUtils.isEmpty treats both as empty;
	 * this tells whether the row already has a key.
	 */
	public boolean hasId() {
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getBusiNo() {
		return busiNo;
	}

	public void setBusiNo(final String busiNo) {
		this.busiNo = busiNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	public String getBusinessConditions() {
		return businessConditions;
	}

	public void setBusinessConditions(final String businessConditions) {
		this.businessConditions = businessConditions;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(final String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessPlace() {
		return businessPlace;
	}

	public void setBusinessPlace(final String businessPlace) {
		this.businessPlace = businessPlace;
	}
}
