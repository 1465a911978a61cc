package com.fendetor.bapdosa.base.model.entity;

import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One word of a customer's name after the first, so a search can match a later word of the name.
 * CustomerServiceImpl rewrites a customer's rows on every save and deletes them by customer_id.
 */
@DatabaseTable(tableName = "customerName")
public class CustomerNameEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "customerNameId")
    private String id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "customer_id")
    private String customerId;

    /**
     * ORMLite needs the no-arg constructor to build the rows it reads.
     */
    public CustomerNameEntity() {
    }

    /**
     * A new row gets its own id here, so createOrUpdate always inserts it.
     */
    public CustomerNameEntity(String name, String customerId) {
        // A new id for every row. Because the rows are rewritten on each save, a customer's
        // name-word ids change with every save.
        this.id = SecurityUtils.getUniqueId();
        this.name = name;
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public String getCustomerId() {
        return customerId;
    }
}
