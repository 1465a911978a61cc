/*
 * Holds shared string literals: names under the TABLE_ prefix, then key names for ids, customer
 * fields, payments, points, reservations, settings and flags. Every field is a public static final
 * String initialised with a literal, so each is a compile-time constant that javac copies into
 * every class that uses it. Changing a value therefore needs those classes recompiled too. Several
 * constants share one value, and many values differ in case or spelling from their identifiers, so
 * code should refer to the constant rather than retype a string guessed from its name.
 */
package com.fendetor.bapdosa.base.interfaces;

public class Constants {

    //Table name
    public static final String TABLE_BUILDING = "building";
    /**
     * The table-name group runs down to TABLE_DISCOUNT_WEEK_ENTITY. Its values are mostly lower
     * camel case but not uniformly, for example orderdetail and PosSalesDay, so copy the literal
     * rather than deriving it from the identifier.
     */
    public static final String TABLE_CATEGORY = "category";
    public static final String TABLE_CUSTOMER = "customer";
    /**
     * Same value as CUSTOMER_NAME, "customerName". Two String case labels with equal constant
     * values in one switch do not compile, so these two cannot both label cases of the same
     * switch.
     */
    public static final String TABLE_CUSTOMERNAME = "customerName";
    public static final String TABLE_CUSTOMERREQUEST = "customerRequest";
    public static final String TABLE_CUSTOMER_TRADE = "customerTrade";
    public static final String TABLE_MENU = "menu";
    /**
     * Shares the value "memo" with MEMO, so an equals check against either matches the same
     * string.
     */
    public static final String TABLE_MEMO = "memo";
    /**
     * All lower case, while ORDERDETAIL_ID uses "orderDetail_id" with a capital D. String.equals
     * is case sensitive, so the table name and the id key do not share a prefix character for
     * character.
     */
    public static final String TABLE_ORDERDETAIL = "orderdetail";
    public static final String TABLE_ORDER_SERVER = "orderServer";
    public static final String TABLE_ORDER_TABLE = "orderTable";
    public static final String TABLE_PHONENUMBER = "phoneNumber";
    public static final String TABLE_POINT = "point";
    public static final String TABLE_RESERVATION = "reservation";
    public static final String TABLE_RESERVATION_2 = "reservation2";
    /**
     * Camel case "reservTable", whereas RESERV_TABLE_ID is the all-lower "reservtable_id".
     */
    public static final String TABLE_RESERV_TABLE = "reservTable";
    public static final String TABLE_ROOM_MENU = "roomMenu";
    public static final String TABLE_ROOM_ORDER = "roomOrder";
    public static final String TABLE_ROOM_PRICE = "roomPrice";
    public static final String TABLE_SERVER = "server";
    public static final String TABLE_SETTING = "setting";
    public static final String TABLE_START_AMOUNT = "startAmount";
    public static final String TABLE_STATUS = "tableStatus";
    public static final String TABLE_TABLEORDER = "tableOrder";
    /**
     * The value "ticketOrder" does not follow the identifier and equals IS_TICKET_ORDER.
     */
    public static final String TABLE_TICKET = "ticketOrder";
    public static final String TABLE_TRADE = "trade";
    public static final String TABLE_WORKDETAIL = "workdetail";
    public static final String TABLE_WORKORDER = "workOrder";
    /**
     * Capital C here, but COMMONCODE_ID is "commoncode_id" in lower case.
     */
    public static final String TABLE_COMMONCODE = "commonCode";
    public static final String TABLE_COMPANY_INFO = "companyInfo";
    public static final String TABLE_TIMEZONE_SETTING = "timezoneSetting";
    public static final String TABLE_PREVIOUS = "previousOrderInfo";
    public static final String TABLE_SELECTION_DISABLE = "tableSelectionDisable";
    /**
     * The only table value starting with a capital letter. POS_SALES_DAY_ID begins with a
     * lower-case p, so a case-sensitive comparison of the two prefixes fails.
     */
    public static final String TABLE_POS_SALES_DAY = "PosSalesDay";
    public static final String TABLE_BEFORE_MERGE = "beforeMerge";
    public static final String TABLE_SISUL_CONSULT = "sisulConsult";
    public static final String TABLE_SISUL_ADD_PREICE = "sisulAddPreice";
    public static final String TABLE_DELIVERER = "deliverer"; //라이더 목록
    public static final String TABLE_DELIVERYMASTER = "deliveryMaster"; //딜리버리용
    public static final String TABLE_BEAUTICIAN = "beautician"; //뷰티션 목록
    /**
     * Equal to DELIVERY_ORDER, "deliveryOrder", so the two are interchangeable as values even
     * though they sit in different groups.
     */
    public static final String TABLE_DELIVERY_ORDER = "deliveryOrder"; //배차 가능한 주문 목록
    public static final String TABLE_DELIVERY_RECORD = "deliveryRecord"; //배송 완료 데이터 테이블
    public static final String TABLE_DISCOUNT_WEEK_ENTITY = "discountWeekEntity";

    /**
     * The value repeats the identifier exactly, unlike the camel-case keys around it.
     */
    public static final String CUSTOM_EVENT_RESET_DB = "CUSTOM_EVENT_RESET_DB";

    /**
     * Id keys mostly append "_id" to a camel-case stem, as in "trade_id" or "menu_id". The
     * exceptions below need their literal values, not that pattern.
     */
    public static final String TRADE_ID = "trade_id";
    public static final String TRADE_TYPE = "tradeType";
    public static final String MENU_ID = "menu_id";
    public static final String ORDER_TABLE_ID = "orderTable_id";
    public static final String TABLEORDER_ID = "tableOrder_id";

    public static final String ORDERDETAIL_ID = "orderDetail_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String REQUEST_ID = "request_id";
    public static final String WEEKDAY = "weekday";
    public static final String POINT_TYPE = "pointType";
    public static final String POINT_ID = "point_id";
    public static final String MEMO_ID = "memo_id";
    public static final String MEMO_TYPE = "memoType";
    public static final String CUSTOMER_ID = "customer_id";

    public static final String BUILDING_ID = "building_id";
    /**
     * No underscore: the value is "customerNameId", not "customerName_id".
     */
    public static final String CUSTOMERNAME_ID = "customerNameId";
    public static final String SUB_ORDER_ID = "subOrder_id";
    /**
     * The value "billMoney" does not follow the identifier BILL.
     */
    public static final String BILL = "billMoney";
    public static final String PAYMENT = "payment";
    public static final String COLLECTION_CASH = "collectionCash";
    public static final String COLLECTION_CREDIT = "collectionCredit";
    public static final String RETURNS = "returns";
    public static final String SETTING_ID = "setting_id";
    public static final String ROOM_PRICE_ID = "roomPrice_id";
    public static final String COMPLETE_DATE = "completeDate";
    /**
     * The identifier spells PLAYMENT, but the value is "paymentDate".
     */
    public static final String PLAYMENT_DATE = "paymentDate";
    public static final String SALES_DATE = "salesDate";
    public static final String DAILY_SEQUENCE = "dailySeq";
    public static final String ROOM_ORDER_ID = "roomOrder_id";
    /**
     * A key despite its TABLE_ prefix. Its value, "companyInfo_id", is TABLE_COMPANY_INFO plus
     * "_id".
     */
    public static final String TABLE_COMPANY_INFO_ID = "companyInfo_id";
    public static final String CASH_ONLY_SALES = "cashOnlySales";

    public static final String COMMONCODE_ID = "commoncode_id";
    public static final String SISUL_ADD_PREICE_ID = "sisulAddPreice_id";
    public static final String SORT_ID = "sortId";
    public static final String ADDITIONAL_PRICE_ID = "additionalPrice_id";
    public static final String BEAUTICIAN_ID = "beautician_id";
    /**
     * The value "delivOrder_id" is not built from TABLE_DELIVERYMASTER's "deliveryMaster".
     */
    public static final String DELIVERYMASTER_ID = "delivOrder_id";
    public static final String DELIVERY_ORDER = "deliveryOrder";
    public static final String DELIVERY_ORDER_ID = "deliveryOrder_id";
    public static final String DELIVERER_ID = "deliverer_id";
    /**
     * A different string from LAST_DELIVER_ID, "lastDrliver_id", so the two keys never match each
     * other.
     */
    public static final String LAST_DELIVERER_ID = "last_deliverer_id";

    //고객 정보 테이블
    public static final String CUSTOMER_PHONE_NUMBER = "customerPhoneNumber";
    public static final String CUSTOMER_PHONE_NUMBER3 = "customerPhoneNumber3";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String STORE_POINT = "storePoint";
    public static final String STORE_DISCOUNT = "storeDiscount";
    public static final String STORE_PRICE = "storePrice";
    public static final String HOSU = "hosu";
    public static final String MEMO = "memo";
    public static final String ADDRESS = "address";
    public static final String PHONE_NUMBER1 = "phoneNumber1";
    public static final String PHONE_NUMBER2 = "phoneNumber2";
    public static final String PHONE_NUMBER3 = "phoneNumber3";
    public static final String PHONENUMBER_ID = "phoneNumber_id";
    public static final String SUB_PHONE_NUMBER1 = "subPhoneNumber1";
    public static final String SUB_PHONE_NUMBER2 = "subPhoneNumber2";
    public static final String SUB_PHONE_NUMBER3 = "subPhoneNumber3";
    public static final String DELIVERY_POINT = "deliveryPoint";
    public static final String LAST_MONEY = "lastMoney";
    public static final String DELIVERY_DISCOUNT = "deliveryDiscount";
    public static final String BUILDING_TYPE = "buildingType";
    /**
     * The identifier spells DERLIVERER, but the value is "lastDeliverer".
     */
    public static final String LAST_DERLIVERER = "lastDeliverer";
    public static final String TAKEOUT_POINT = "takeoutPoint";
    public static final String TAKEOUT_DISCOUNT = "takeoutDiscount";
    public static final String CODE = "code";

    /**
     * final static means the same as static final in Java. The modifier order changes nothing.
     */
    public final static String LAST_REGION_PHONE_NUMBER = "lastRegionPhoneNumber";

    //room
    public static final String ROOM_COST_ID = "roomCost_id";

    public static final String CODENAME = "codeName";
    public static final String CUSTOMER_TRADE_ID = "customerTrade_id";
    public static final String TABLE_NAME = "tableName";

    /**
     * The identifiers lack an IS_ prefix, but both values start with "is", e.g. "isPickupMoney".
     */
    public static final String PICKUP_MONEY = "isPickupMoney";
    public static final String PICKUP_DISH = "isPickupDish";

    public static final String CREDIT = "credit";
    public static final String DELIVERY_MONEY = "deliveryMoney";
    public static final String IS_HURRY = "isHurry";
    public static final String PRICE = "price";
    public static final String IS_DELIVERY_CUSTOMER = "isDeliveryCustomer";

    public static final String CASH_PAYMENT = "cashPayment";
    public static final String CARD_PAYMENT = "cardPayment";
    public static final String TIMEZONE_DIVISION = "timezoneDivision";
    public static final String EDITABLE = "editable";
    public static final String QUANTITY = "quantity";
    public static final String ORIGINAL_PRICE = "originalPrice";
    public static final String DISCOUNT_PRICE = "discountPrice";
    public static final String USED_TICKET = "usedTicket";
    public static final String GIVEBACK_CREDIT = "giveBackCredit";
    public static final String TICKET_ID = "ticket_id";
    public static final String CONTENTS = "contents";
    public static final String REMAINS = "remains";
    public static final String DISCOUNT = "discount";
    public static final String USED_POINT = "usedPoint";
    public static final String SAVED_POINT = "savedPoint";
    public static final String REMAIN_POINT = "remainPoint";
    public static final String TOTAL_POINT = "totalPoint";
    public static final String TOTAL_SALES = "totalSales";

    //room order
    public static final String NUMBER_OF_PEOPLE = "numberOfPeople";
    public static final String USED_DEPOSIT = "usedDeposit";
    public static final String INTO_DEPOSIT = "intoDeposit";
    public static final String TOTAL_DEPOSIT = "totalDeposit";
    public static final String TOTAL_CREDIT = "totalCredit";

    //WORKORDER
    public static final String LAST_DELIVER_ID = "lastDrliver_id";
    public static final String SMS_SENDTIME = "smsSendTime";
    public static final String IS_PAID = "isPaid";
    public static final String IS_BLACK = "isBlack";
    /**
     * The reverse case: the identifier has IS_, but the value "changeAfterMerge" has no "is".
     */
    public static final String IS_CHANGE_AFTER_MERGE = "changeAfterMerge";

    //Setting
    public static final String SETTING_KEY = "settingKey";
    public static final String SETTING_VALUE = "settingValue";
    public static final String IS_APT = "isApt";

    //기본 set
    public static final String NAME = "name";
    public static final String IS_CHECKED = "isChecked";
    public static final String SORT_ORDER = "sortOrder";
    public static final String IS_HIDDEN = "isHidden";
    public static final String IS_DEFAULT = "isDefault";
    public static final String SERVER_ID = "server_id";

    public static final String STATUS = "status";
    public static final String DELIVERY_TYPE = "deliveryType";
    public static final String BACK_SERVICE_MEMBER = "back_service_member";
    public static final String IMPORTANT = "important";
    public static final String CREATION_DATE = "creationDate";
    public static final String MODIFICATION_DATE = "modificationDate";
    public static final String SYNC_DATE = "syncDate";
    /**
     * Capital D, unlike every other "_id" key here, so it differs from "deliveryRecord_id" under
     * equals.
     */
    public static final String DELIVERY_RECORD_ID = "DeliveryRecord_id";


    public static final String RESERV_ID = "reserv_id";
    public static final String RESERV_ORDER_ID = "reserv_order_id";
    public static final String RESERV_TABLE_ID = "reservtable_id";
    /**
     * The value is only "statusType". The RESERV_ prefix appears in the identifier alone.
     */
    public static final String RESERV_STATUS_TYPE = "statusType";
    public static final String RESERV_TIME = "reservTime";
    public static final String RESERV_DONE_TIME = "reservDoneTime";
    public static final String END_TIME = "endTime";
    public static final String START_TIME = "startTime";
    public static final String EXCHANGE = "exchange";
    public static final String DELIVERY_STATUS = "deliveryStatus";
    public static final String IS_SEND_KITCHEN = "isSendKitchen";
    public static final String LINKED_TABLENO = "linkedTableNo";/*연결된 좌석 번호*/

    public static final String BEFORE_MERGE_ID = "beforeMerge_id";
    public static final String IS_SERVICE = "isService";
    public static final String NEW_ORDER_ID = "newOrder_id";
    /**
     * The value is "isCashRecipt". CASH_RECEIPT below holds "cashRecipt", whose spelling differs
     * from its own identifier, so neither value is "cashReceipt".
     */
    public static final String IS_CASH_RECIPT = "isCashRecipt";
    public static final String IS_INSTANT = "isInstant";
    public static final String IS_DIFFERENT_TIME = "isDifferentTime";
    public static final String IS_BY_BOSS = "isByBoss";

    public static final String LOSS = "loss";//pointType
    public static final String INTO_CREDIT = "intoCredit";
    public static final String INTO_LOSS = "intoLoss";

    public static final String TABLE_NO = "tableNo";
    public static final String SISUL_CONSULT_ID = "sisulConsult_id";


    public static final String POS_SALES_DAY_ID = "posSalesDay_id";

    public static final String CASH_RECEIPT = "cashRecipt";

    public static final String IS_COMPLETED = "isCompleted";
    /**
     * The value is just "etc", with no "is" prefix.
     */
    public static final String IS_ETC = "etc";

    /**
     * These TABLE_-prefixed names mix a table-like value, "additionalPrice", with id keys ending
     * in "_id".
     */
    public static final String TABLE_ADD_PREICE_CATEGOTY_NAME = "addPriceCategoryName";
    public static final String TABLE_ADD_PREICE_CATEGOTY_NAME_ID = "addPriceCategoryName_id";
    /**
     * Same value as ROOM_PRICE_ID, "roomPrice_id". Equal constants cannot both be case labels in
     * one String switch.
     */
    public static final String TABLE_ROOM_PRICE_ID = "roomPrice_id";
    public static final String TABLE_ADDITIONAL_PRICE = "additionalPrice";

    public static final String START_AMOUNT_ID = "startAmount_id";
    /**
     * Distinct from IS_TAKEOUT: "takeoutOrder" versus "isTakeout".
     */
    public final static String IS_TAKEOUT_ORDER = "takeoutOrder";
    public final static String IS_TAKEOUT = "isTakeout";
    public final static String DELIVERER_START_MONEY_ID = "deliverer_start_money_id";
    public final static String START_MONEY = "startMoney";
    /**
     * A table-style name declared outside the table-name group at the top.
     */
    public final static String TABLE_DELIVERER_START_MONEY = "delivererStartMoney";
    /**
     * The value is "deleted" without "is", so it does not match an "isDeleted" string.
     */
    public final static String IS_DELETED = "deleted";
    public final static String DELIVERY_PRICE = "deliveryPrice";
    public final static String TAKEOUT_PRICE = "takeoutPrice";
    /**
     * Equal to TABLE_TICKET, "ticketOrder".
     */
    public static final String IS_TICKET_ORDER = "ticketOrder";

}
