/*
 * Row in the "sisulAddPreice" table pairing a consult id with an additional price id, both held as
 * plain strings.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sisulAddPreice")
public class SisulAddPriceEntity extends AbstractModel
{
    /** 시술상담 id */
    @DatabaseField
    private String sisulConsultId;

    /**
     * A plain string column, not an ORMLite foreign field, so finding the consult it names is left
     * to the caller.
     */
    public String getSisulConsultId()
    {
        return sisulConsultId;
    }

    public void setSisulConsultId(String sisulConsultId)
    {
        this.sisulConsultId = sisulConsultId;
    }

    /** 가격 id */
    @DatabaseField
    private String additionalPriceId;

    public String getAdditionalPriceId()
    {
        return additionalPriceId;
    }

    public void setAdditionalPriceId(String additionalPriceId)
    {
        this.additionalPriceId = additionalPriceId;
    }
}
