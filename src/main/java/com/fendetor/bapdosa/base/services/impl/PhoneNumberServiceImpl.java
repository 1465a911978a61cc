/*
 * Saves phone number rows: one without an id is created with a new unique id, and one with an id
 * is updated with a fresh modification date. deleteById only flags the row as deleted.
 * SQLExceptions are printed and swallowed, and the id set on the object is returned either way.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;
import com.fendetor.bapdosa.base.services.PhoneNumberService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Date;

public class PhoneNumberServiceImpl extends DaoImpl implements PhoneNumberService {

    public PhoneNumberServiceImpl () {
    }

    @Override
    public String insert(PhoneNumberEntity vo) {
        if (TextUtils.isEmpty(vo.getId())) {
            vo.setId(SecurityUtils.getUniqueId());
            try {
                // No creation or modification date is set before this create.
                databaseHelper.getPhoneNumberVOs().create(vo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return vo.getId();
        } else {
            return update(vo);
        }

    }

    @Override
    public String update(PhoneNumberEntity vo) {
        vo.setModificationDate(new Date());
        try {
            databaseHelper.getPhoneNumberVOs().update(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo.getId();
    }

    /**
     * Despite its name, this soft-deletes: it sets deleted and modificationDate on rows whose
     * phoneNumber_id equals id, and the rows stay in the table.
     */
    @Override
    public void deleteById(String id) {
        try {
            UpdateBuilder<PhoneNumberEntity, String> builder = databaseHelper.getPhoneNumberVOs().updateBuilder();
            builder.where().eq("phoneNumber_id", id);
            builder.updateColumnValue("deleted", true);
            builder.updateColumnValue("modificationDate", new Date());
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
