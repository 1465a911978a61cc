package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 공통 코드: a code such as "CC0002501" and its display name. Codes of one group share a prefix,
 * which selectByParentCode matches with like(code + "%").
 */
@DatabaseTable(tableName = "commonCode")
public class CommonCodeEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "commoncode_id")
    private String id;

    /**
     * like(code + "%") also matches the group's own code, e.g. the prefix "CC00025" matches both
     * itself and "CC0002501".
     */
    @DatabaseField(columnName = "code")
    private String code;

    @DatabaseField(columnName = "codeName")
    private String codeName;

    public CommonCodeEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }
}
