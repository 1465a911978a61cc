/*
 * Creates common-code rows and looks them up by code prefix, using the common-code DAO from the
 * inherited databaseHelper.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.CommonCodeEntity;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommonCodeServiceImpl extends DaoImpl implements CommonCodeService {

    @Override
    public String insert(CommonCodeEntity entity) {
        // A missing id is generated, and the id is returned even when create fails, since the
        // exception is only printed.
        if(TextUtils.isEmpty(entity.getId())){
            entity.setId(SecurityUtils.getUniqueId());
        }
        try {
            databaseHelper.getCommonCodeVOStringDao().create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity.getId();
    }

    public List<CommonCodeEntity> selectByParentCode(String code){
        List<CommonCodeEntity> commonCodes = new ArrayList<>();
        try {
            QueryBuilder<CommonCodeEntity, String> queryBuilder = databaseHelper.getCommonCodeVOStringDao().queryBuilder();
            // Prefix match: code "A1" gives the pattern "A1%", which matches both "A1" and "A10".
            // Any % or _ inside code also acts as a LIKE wildcard. Deleted rows are not filtered
            // out, and a null code becomes the literal text "null%".
            queryBuilder.where().like("code", code+ "%");
            PreparedQuery<CommonCodeEntity> preparedQuery = queryBuilder.prepare();
            commonCodes = databaseHelper.getCommonCodeVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return commonCodes;
    }
}
