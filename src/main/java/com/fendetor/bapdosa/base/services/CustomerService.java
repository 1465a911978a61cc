package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.CustomerInfoByContact;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

import java.util.List;

/**
 * Customer lookup, validation and CRUD. The popup classes use selectByContact.
 */
public interface CustomerService {

	List<CustomerEntity> selectByTypeOrderbyName(CustomerType customerType);

	List<CustomerEntity> getRAddress(String buildingId, String addr2);

	List<CustomerEntity> getRName(String name);

	/**
	 * Same lookups as getRAddress and getRName, but also given the customer being edited.
	 */
	List<CustomerEntity> getRAddressWithoutDuplication(CustomerEntity customer,
													   String buildingId, String addr2);

	List<CustomerEntity> getRNameWithoutDuplication(CustomerEntity customer, String name);

	CustomerEntity selectById(String customerId);

	/**
	 * Works with the numbered suffix rule described on validateCustomer.
	 */
	String getCustomerNameDoNotAllowDuplication(CustomerEntity customer);

	List<CustomerEntity> selectByNameUnicodeRange(String sort,  OrderBy orderBy,
												  CustomerType customerType);

	List<CustomerEntity> selectByName(String sort,  OrderBy orderBy,
									  CustomerType customerType);

	List<CustomerEntity> selectListByChosung(int choseong,  OrderBy orderBy,
											 CustomerType customerType);

	List<CustomerEntity> selectByNameHosu(BuildingEntity building, String hosu, String name);

	List<CustomerEntity> selectByNameForReserv(String name);

	/**
	 * 고객 이름이 중복된 경우 자동으로 뒤에 숫자를 붙이는데 같은 이름에 같은 주소인 경우는 허용하지 않음
	 * <p>
	 * INSERT_NEW_CUSTOMER: 새로운 고객(중복이름 없음)<br/>
	 * NEED_TO_UPDATE_ADDRESS: 기존 고객이지만 주소가 없는 경우<br/>
	 * UPDATE_CUSTOMER_NAME: 새로운 고객 이름으로 교체해야 함<br/>
	 * ADD_CUSTOMER_NAME: 동명이인인 경우<br/>
	 * SAME_CUSTOMER_NAME: 동명이인 이지만 주소는 같은 경우<br/>
	 * CUSTOMER_NAME_DUPLICATE: 이름으로 고객이 중복되는 경우<br/>
	 * ADDRESS_DUPLICATE: 주소가 중복되는 경우<br/>
	 * PROGRESS: 이름을 확인하는 중, 파라메터 customer에 같은 이름에 같은 주소를 가진 고객을 세팅하며, 아무 처리하지 않음<br/>
	 * EMPTY_BUILDING: 건물 정보가 없는 경우<br/>
	 * EMPTY_HOSU: 건물번호 정보가 없는 경우<br/>
	 *
	 * @param name
	 * @param phone     포맷정보가 없는 전화번호(all number)
	 * @param customer
	 * @param buildingEntity
	 * @return
	 * @see CustomerValidationResult
	 */
	CustomerValidationResult validateCustomer(String name, String phone, CustomerEntity customer,
											  BuildingEntity buildingEntity);

	String insert(CustomerEntity customer);

	String update(CustomerEntity customer);

	void remove(CustomerEntity customer);

	void remove(List<CustomerEntity> customers);

	/**
	 * senderNum is the incoming caller number. CallPopupService passes false for isAddr and uses
	 * only the first element.
	 */
	List<CustomerInfoByContact> selectByContact(String senderNum, boolean isAddr);

	boolean updateEmail(String customerId, String email);

	/**
	 * UNIDDENTIFIED_ERROR is the only value not described in the validateCustomer javadoc.
	 */
	public enum CustomerValidationResult {
		INSERT_NEW_CUSTOMER,
		NEED_TO_UPDATE_ADDRESS,
		UPDATE_CUSTOMER_NAME,
		ADD_CUSTOMER_NAME,
		SAME_CUSTOMER_NAME,
		CUSTOMER_NAME_DUPLICATE,
		ADDRESS_DUPLICATE,
		PROGRESS,
		EMPTY_BUILDING,
		EMPTY_HOSU,
		UNIDDENTIFIED_ERROR
	}

	/**
	 * Callback that receives the customer once validation passes.
	 */
	public interface OnCustomerValidationOkayListener {
		void onCustomerValidationOkayListener(CustomerEntity customer);
	}

	/**
	 * The WithCredit values are separate from the plain Hall and Delivery filters.
	 */
	public enum CustomerType {
		All,
		Hall,
		Delivery,
		AllWithCredit,
		HallWithCredit,
		DeliveryWithCredit
	}

	public enum OrderBy {
		OrderByName,
		OrderBySales
	}
}
