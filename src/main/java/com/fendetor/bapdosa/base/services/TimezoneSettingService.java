/*
 * Declares insert and update of the timezone setting, each returning a String, and a no-argument
 * select that yields one setting entity.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;

public interface TimezoneSettingService {
    String insert(TimezoneSettingEntity timezoneSettingEntity);

    String update(TimezoneSettingEntity timezoneSettingEntity);

    /**
     * 타임존별 시간대 결과 가져오기
     * @return TimezoneSettingEntity
     */
    TimezoneSettingEntity select();
}
