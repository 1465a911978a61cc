package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * ORMLite base of every stored entity: the creation, deletion, modification and sync columns.
 * Each entity declares its own String id. Rows are soft deleted through the deleted flag, which
 * the queries filter with eq("deleted", false). Dates are stored as epoch milliseconds
 * (DATE_LONG), so raw cursors read them with getLong. The fields are declared in the column order
 * raw queries rely on (creationDate, deleted, modificationDate, syncDate after the entity's own
 * columns).
 */
public abstract class AbstractModel {

    /**
     * DATE_LONG stores epoch milliseconds; a null Date leaves the column NULL, so raw readers
     * should check isNull before getLong.
     */
    @DatabaseField(columnName = "creationDate", dataType = DataType.DATE_LONG)
    protected Date creationDate;

    /**
     * defaultValue covers rows inserted without this column; a new Java object already holds
     * false.
     */
    @DatabaseField(columnName = "deleted", defaultValue = "false")
    protected boolean deleted;

    @DatabaseField(columnName = "modificationDate", dataType = DataType.DATE_LONG)
    protected Date modificationDate;

    @DatabaseField(columnName = "syncDate", dataType = DataType.DATE_LONG)
    protected Date syncDate;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }
}
