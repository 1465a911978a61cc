/*
 * Order line in the "orderdetail" table. It extends AbstractOrderDetail with takeout, service,
 * discounted and cooked flags, a menu type, a consult description and a non-refreshed link to its
 * TableOrderEntity. copy builds a detached duplicate field by field, and mergeQuantity folds
 * another line's quantity into this one.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.fendetor.bapdosa.order.RoombiMenuType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "orderdetail")
public class TableOrderDetail extends AbstractOrderDetail implements Serializable {

	/**
	 * 고유값 
	 */
	@DatabaseField(id = true, unique = true, columnName = "orderDetail_id")
	private String id;
	
	/**
	 * 포장여부 
	 */
	@DatabaseField(defaultValue = "false")
	private Boolean isTakeout = false;
	/**
	 * 서비스여부 
	 */
	@DatabaseField(defaultValue = "false")
	private Boolean isService = false;

	/**
	 * Unboxes the Boolean field, so it throws NullPointerException if setIsService was given null.
	 */
	@Override
	public boolean isService() {
		return this.isService;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getIsTakeout() {
		return isTakeout;
	}

	public void setIsTakeout(Boolean isTakeout) {
		this.isTakeout = isTakeout;
	}

	public Boolean getIsService() {
		return isService;
	}

	public void setIsService(Boolean isService) {
		this.isService = isService;
	}
	
	/**
	 * Not auto-refreshed, so on a loaded row ORMLite fills only the id of the linked order.
	 */
	@DatabaseField(columnName = "tableOrder_id", foreign = true)
	private TableOrderEntity tableOrder;
	
	public TableOrderEntity getTableOrder() {
		return tableOrder;
	}

	public void setTableOrder(TableOrderEntity tableOrder) {
		this.tableOrder = tableOrder;
	}

	@DatabaseField(defaultValue = "false")
	private boolean isDiscounted = false;

	public boolean isDiscounted() {
		return isDiscounted;
	}

	public void setDiscounted(boolean isDiscounted) {
		this.isDiscounted = isDiscounted;
	}

	@DatabaseField(defaultValue = "false")
	private boolean isCooked = false;
	
	public boolean isCooked() {
		return isCooked;
	}

	public void setCooked(boolean isCooked) {
		this.isCooked = isCooked;
	}
	
	private int totalCnt;
	
	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}
	
	/**
	 * Stored as an ordinal, so the order of the RoombiMenuType constants must stay fixed; new
	 * lines start as NORMAL.
	 */
	@DatabaseField(dataType = DataType.ENUM_INTEGER)
	private RoombiMenuType roombiMenuType = RoombiMenuType.ROOMBI_MENU_TYPE_NORMAL;

	public RoombiMenuType getRoombiMenuType() {
		return roombiMenuType;
	}

	public void setRoombiMenuType(RoombiMenuType roombiMenuType) {
		this.roombiMenuType = roombiMenuType;
	}

	@DatabaseField
	private String sisulDesc;

	public String getSisulDesc()
	{
		return sisulDesc;
	}

	public void setSisulDesc(String sisulDesc)
	{
		this.sisulDesc = sisulDesc;
	}

	/**
	 * 객체 복사 
	 * @return
	 */
	public TableOrderDetail copy(){
		// Keeps the same id, so saving the copy writes to the same row. tableOrder and the menu
		// are shared references, while the dates are cloned into new Date objects.
		TableOrderDetail orderDetail = new TableOrderDetail();
		orderDetail.id = id;
		orderDetail.isCooked = isCooked;
		orderDetail.isDiscounted = isDiscounted;
		orderDetail.isService = isService;
		orderDetail.isTakeout = isTakeout;
		orderDetail.tableOrder = tableOrder;
		orderDetail.roombiMenuType = roombiMenuType;
		orderDetail.sisulDesc = sisulDesc;
		orderDetail.setPrice(getPrice());
		orderDetail.setMenu(getMenu());
		orderDetail.setName(getName());
		orderDetail.setOriginalPrice(getOriginalPrice());
		orderDetail.setDiscountPrice(getDiscountPrice());
		orderDetail.setQuantity(getQuantity());
		orderDetail.setRoombiPriceId(getRoombiPriceId());
		// A null date on the source becomes the current time on the copy rather than staying null.
		orderDetail.creationDate = getCreationDate() != null ? new Date(getCreationDate().getTime()) : new Date();
		orderDetail.deleted = getDeleted();
		orderDetail.modificationDate = getModificationDate() != null ? new Date(getModificationDate().getTime()) : new Date();
		orderDetail.syncDate = getSyncDate() != null ? new Date(getSyncDate().getTime()) : new Date();
		return orderDetail;
	}
	
	/**
	 * 같은 메뉴 quantity 병합 
	 * @param tableOrderDetail
	 */
	public void mergeQuantity(TableOrderDetail tableOrderDetail){
		// Adds the other line's quantity without checking that the menus match, so the caller must
		// ensure they do; the other line is left unchanged, so 2 plus 3 gives 5 here.
		setQuantity(getQuantity() + tableOrderDetail.getQuantity());
	}
}
