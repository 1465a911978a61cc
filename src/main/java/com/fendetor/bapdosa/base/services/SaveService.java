package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;

import java.util.List;

/**
 * Compound save operations across customers, orders, tables, deliveries and settings.
 */
public interface SaveService {
    /**
     * 손님 정보 저장
     * @param customer 고객 정보
     * @param field 저장할 필드 (NULL 이면 전체 저장)
     * @return String
     */
    String saveCustomer(CustomerEntity customer, BuildingEntity.BuildingType field);

    /**
     * Overload without a field; the documented null field saves every field, which this form may
     * mirror.
     */
    String saveCustomer(CustomerEntity customer);

    /**
     * 손님 요청 메모 확인 처리
     * @param request CustomerRequestEntity
     */
    void saveCustomerRequest(CustomerRequestEntity request);

    /**
     * Counterpart to saveCustomerRequest for deleting a request.
     */
    void removeCustomerRequest(CustomerRequestEntity request);

    /**
     * 홀 테이블 요청 메모 확인 처리
     * @param tableOrderEntity 현재 테이블 오더
     * @param checked 확인 처리할 요청 메모 (null 이면 선택 안했다는 의미)
     * @param nonChecked 확인 처리 안할 요청 메모 (null 이면 선택모두 했다는 의미)
     */
    void saveCustomerRequestForHall(TableOrderEntity tableOrderEntity, List<CustomerRequestEntity> checked, List<MemoEntity> nonChecked);

    /**
     * 배달 요청 메모 확인 처리
     * @param delivOrderEntity 현재 배달 오더
     * @param checked 확인 처리할 요청 메모 (null 이면 선택 안했다는 의미)
     * @param nonChecked 확인 처리 안할 요청 메모 (null 이면 선택모두 했다는 의미)
     */
    void saveCustomerRequestForDelivery(DelivOrderEntity delivOrderEntity, List<CustomerRequestEntity> checked, List<MemoEntity> nonChecked);

    /**
     * 고객 요청 메모 확인 처리
     * @param tableOrderEntity 현재 테이블 오더
     * @param deliveryEntity 메모 정보
     * @param checked 확인 처리할 요청 메모 (null 이면 선택 안했다는 의미)
     * @param nonChecked 확인 처리 안할 요청 메모 (null 이면 선택모두 했다는 의미)
     */
    void saveCustomerRequestForMemo(TableOrderEntity tableOrderEntity, MemoEntity deliveryEntity, List<CustomerRequestEntity> checked, List<MemoEntity> nonChecked);

    /**
     * 배달기사 등록/수정/삭제
     * @param deliverer
     * @return String
     */
    String deliverer(DelivererEntity deliverer);

    /**
     * Saves one reserve record and returns a string.
     */
    String reserve(ReserveEntity reserve);


    /**
     * Records the starting cash amount in the day's sales record.
     */
    String startMoney(PosSalesDayEntity posSalesDay);

    /**
     * Takeout and ticket sales both take a TableOrderEntity.
     */
    String takeout(TableOrderEntity takeoutOrder);
    String ticketSales(TableOrderEntity ticketOrder);

    /**
     * Saves a delivery order together with its customer and deliverer.
     */
    String deliverySave(DelivOrderEntity deliverySaveEntity, CustomerEntity customerEntity, DelivererEntity delivererEntity);

    /**
     * The string argument travels with the setting; the list overload passes one value for all of
     * them.
     */
    void saveSetting(SettingEntity settingEntity, String s);

    void saveSetting(List<SettingEntity> settingEntity, String s);

    void removeDeliverer(List<DelivererEntity> delivererEntity);

    /**
     * Saves the building list and removes the buildings in the second list.
     */
    void building(List<BuildingEntity> arr, List<BuildingEntity> removedBuilding);

    String building(BuildingEntity building);

    /**
     * Three order overloads: plain, with an explicit detail list, or with a memo type.
     */
    String order(TableOrderEntity tableOrderEntity);

    String order(TableOrderEntity tableOrderEntity, List<TableOrderDetail> tableOrderDetailList);

    String order(TableOrderEntity tableOrderEntity, MemoEntity.MemoType type);

    /**
     * Moves an order to the target table identified by number, quantity and id.
     */
    String moveTable(TableOrderEntity tableOrderEntity, int toTableNo, int toTableQuantity, String toTableId);

    /**
     * Splits requests into completed and not completed in one call.
     */
    void request(List<CustomerRequestEntity> complete, List<CustomerRequestEntity> nonComplete);

    String request(CustomerRequestEntity requestEntity);

    /**
     * Saves new names for every table in the list.
     */
    void renameTable(List<HallTableEntity> arr);

    /**
     * Records customer credit with a total and a second amount, creditFty.
     */
    String customerCredit(CustomerEntity customerEntity, int creditTotal, int creditFty);

    /**
     * Single and list forms exist for editing customer trade credit records.
     */
    void modifyCustomerTradeCredit(CustomerEntity customerEntity, CustomerTradeEntity customerTradeEntity);

    void modifyCustomerTradeCredit(CustomerEntity customerEntity, List<CustomerTradeEntity> customerTradeEntityList);

    /**
     * Removes the listed detail lines from a delivery order.
     */
    String deliveryDeleteDetails(DelivOrderEntity delivOrderEntity, List<DelivDetail> delivDetailList);

    // 배달 음식 픽업 처리
    void changeDeliveryPickupStatus(DelivOrderEntity delivOrderEntity);

    // 배달음식 상태 변경 (픽업 or 완료)
    void changeDeliveryStatus(DelivOrderEntity delivOrderEntity, int orderStatus);

    /**
     * List form applies the same status code to every delivery order.
     */
    void changeDeliveryStatus(List<DelivOrderEntity> arr, int orderStatus);

    // 고객 선입금
    String customerDeposit(CustomerEntity customerEntity, int deposit, int charge);

    // 고객 선입금 수정
    void modifyCustomerTradeDeposit(CustomerEntity customerEntity, CustomerTradeEntity customerTradeEntity);

    //주문계산하기
    void orderCalc(TableOrderEntity tableOrderEntity, CustomerEntity customerEntity, String temp, MemoEntity.MemoType orderMemo, HallTableEntity table, List<HallTableEntity> allTable);

    //주문재계산하기
    void orderReCalc(TableOrderEntity tableOrderEntity, CustomerEntity customerEntity, String temp, MemoEntity.MemoType orderMemo, HallTableEntity table, List<HallTableEntity> allTable);

    //배달계산하기
    void delivCalc(DelivOrderEntity delivOrderEntity, CustomerEntity customerEntity);

    //연결테이블 처리하기
    String linkTable(List<HallTableEntity> linkTables, String temp);

    //연결테이블 등록
    boolean increaseTableQuantity(String tableId, int linkQuantity, List<HallTableEntity> linkedTables, boolean bool);

    //연결테이블 정보 삭제
    boolean decreaseTableQuantity(String tableId, int tableQuantity, List<HallTableEntity> linkedTables);

    //연결테이블을 합치기
    String mergeTable(TableOrderEntity target, TableOrderEntity toOrder, TableOrderEntity otherOrder, String tableId, HallTableEntity table, HallTableEntity otherTable);

    //타임존설정저장하기
    void timezone(TimezoneSettingEntity timezoneSettingEntity, DiscountWeekEntity discountWeekEntity);

    //memo저장
    void memo(List<MemoEntity> memoEntityList);

    //주방메모 저장
    String memo(MemoEntity memoEntity);
}
