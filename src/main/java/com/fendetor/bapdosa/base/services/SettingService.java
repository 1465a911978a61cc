package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.SettingEntity;

import java.util.List;

/**
 * Key-based settings; selectByKey returns one entry and selectListByKey a list.
 */
public interface SettingService {
    String insert(SettingEntity settingEntity);

    SettingEntity selectByKey(String key);

    List<SettingEntity> selectListByKey(String key);

    /**
     * Updates by key; update returns a string while updateByKey returns nothing.
     */
    void updateByKey(SettingEntity settingEntity);
    String update(SettingEntity settingEntity);


    //할인 하는 시간 인지 아닌지를 체크한다
    //Check if it's discount time
    boolean isPauseDiscount();

    //포인트를 적립하는 시간 인지 아닌지를 체크한다.
    //Check if it's time to accrue points
    boolean isPausePoint();

    //전면에서 점심메뉴를 판매 할지 말지를 결정한다.
    //Decides whether or not the front will sell a lunch menu.
    boolean isFrontLunchMenu();

}
