package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 뷰티션 목록. The designers the app works with are kept as ServerEntity rows; this table only
 * keeps its id and the AbstractModel columns.
 */
@DatabaseTable(tableName = "beautician")
public class BeauticianEntity extends AbstractModel {

    /**
     * beautician_id is the primary key, so createOrUpdate matches rows by it.
     */
    @DatabaseField(id = true, unique = true, columnName = "beautician_id")
    private String id;

    public BeauticianEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
