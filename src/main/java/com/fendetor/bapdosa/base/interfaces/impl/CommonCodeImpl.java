/*
 * Defines the shared string constants used as setting keys and their allowed values. Most setting
 * groups pair a KEY_ code with two or three value codes. KEY_RENT_CONDITION and KEY_AREA_CONDITION
 * have only a key. Beside these there is one array of thirteen delivery status codes and two
 * plain-word keys. The class holds no state or behavior beyond the constants, so callers compare
 * settings against these exact strings.
 */
package com.fendetor.bapdosa.base.interfaces.impl;

import com.fendetor.bapdosa.base.interfaces.CommonCode;

/**
 * KEY_DELIV_STATUS below lists its thirteen codes in ascending order, so index i holds the code
 * ending in 901 plus i. For example, index 0 is CC00000901 and index 12 is CC00000913. Inserting
 * an entry would shift every later index.
 */
public class CommonCodeImpl implements CommonCode {

    //==========배달/픽업/테이블
    public static final String[] KEY_DELIV_STATUS = new String[] {
            "CC00000901",
            "CC00000902",
            "CC00000903",
            "CC00000904",
            "CC00000905",
            "CC00000906",
            "CC00000907",
            "CC00000908",
            "CC00000909",
            "CC00000910",
            "CC00000911",
            "CC00000912",
            "CC00000913"
    };


    /**
     * A plain word rather than a CC code, so it can never equal any of the coded keys in this
     * class.
     */
    public static final String KEY_CALLING_ACTIVITY = "from";


    //상품 가격 동일/상이 여부.
    public static final String KEY_PRICE_DIFFERENT = "CC0002200";
    /**
     * Codes here are nine characters long while others, such as KEY_POINT_DISCOUNT, have ten.
     * Matching must therefore use the exact string, not a shared prefix or a numeric form.
     */
    public static final String VALUE_PRICE_SAME      = "CC0002201";
    public static final String VALUE_PRICE_DIFFERENT = "CC0002202";

    //점심이후 앞상품 호출 여부.
    public static final String KEY_LUNCH_TO_FRONT = "CC0002400";
    public static final String LUNCH_TO_FRONT_YES = "CC0002401";
    public static final String LUNCH_TO_FRONT_NO = "CC0002402";

    public static final String KEY_POINT_DISCOUNT = "CC00002300"; //포인트, 쿠폰 선택 여부.
    public static final String POINT_OR_DISCOUNT_POINT = "CC00002301"; //포인트
    public static final String POINT_OR_DISCOUNT_DISCOUNT = "CC00002302"; //쿠폰.


    //예약 지정시 포인트 사용 여부.
    public static final String KEY_PAUSE_USE_POINT = "CC0002203";
    /**
     * These values do not sit under their key's own block: the key ends in 2203 and the values in
     * 2204 and 2205. A rule that builds values by replacing a key's last two digits with 01 or 02
     * does not hold for this group.
     */
    public static final String VALUE_PAUSE_USE_POINT_YES = "CC0002204";
    public static final String VALUE_PAUSE_USE_POINT_NO = "CC0002205";

    //예약 지정시 할인 사용 여부.
    public static final String KEY_PAUSE_USE_DISCOUNT = "CC0002206";
    /**
     * Same layout as the point group above: the key ends in 2206 and its values in 2207 and 2208.
     */
    public static final String VALUE_PAUSE_USE_DISCOUNT_YES = "CC0002207";
    public static final String VALUE_PAUSE_USE_DISCOUNT_NO = "CC0002208";


    //테이블 주문 받을 때 화면.
    public static final String KEY_SHOW_ORDER_IN_TABLE = "CC00002900";
    /**
     * These two carry the KEY_ prefix but are the value codes grouped under
     * KEY_SHOW_ORDER_IN_TABLE. The same holds for the reservation-mode, menu-expand and
     * category-count groups below.
     */
    public static final String KEY_SHOW_ORDER_IN_TABLE_YES = "CC00002901";
    public static final String KEY_SHOW_ORDER_IN_TABLE_NO = "CC00002902";

    //테이블 수량
    public static final String KEY_TABLE_QUANTITY = "tableQuantity";

    //픽업/배달 실시 여부.
    public static final String KEY_PICKUP_DELIVER = "CC0002700";
    public static final String PICKUP_DELIVER_YES = "CC0002701";
    public static final String PICKUP_DELIVER_NO = "CC0002702";

    //배달 조건.
    public static final String KEY_RENT_CONDITION = "CC0002600";

    //배달지역 조건.
    public static final String KEY_AREA_CONDITION = "CC0002500";

    //배달할인 조건.
    public static final String KEY_CALL_SERVICE = "CC0002800";
    public static final String CALL_SERVICE_YES = "CC0002801";
    public static final String CALL_SERVICE_NO = "CC0002802";

    //메뉴판에서 예약 mode
    public static final String KEY_RESERV_MODE = "CC00003100";
    /**
     * Three values; no code ending in 3103 is defined in this group, so the set is not contiguous.
     */
    public static final String KEY_RESERV_MODE_NORMAL = "CC00003101";
    public static final String KEY_RESERV_MODE_LUXUARY = "CC00003102";
    public static final String KEY_RESERV_MODE_LUXUARY_SERV = "CC00003104";

    //메뉴판에서 menu list 펼쳐지는지 여부
    public static final String KEY_MENU_LIST_EXPAND = "CC00003000";
    public static final String KEY_MENU_LIST_EXPAND_YES = "CC00003001";
    public static final String KEY_MENU_LIST_EXPAND_NO = "CC00003002";

    //종류별수량 노출 여부.
    public static final String KEY_CATEGORY_CNT_MODE = "CC00004100";
    public static final String KEY_CATEGORY_CNT_MODE_MANY = "CC00004101"; //펼침
    public static final String KEY_CATEGORY_CNT_MODE_TWO = "CC00004102"; //요약.



}
