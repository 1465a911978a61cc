/*
 * Persists a priced add-on in the additionalPrice table and converts it to and from raw SQL rows,
 * JSON and integer type codes. genColumnNames builds a select list that prefixes each column with
 * a table alias, and readByCursor reads a row back using those same prefixed names. A query must
 * therefore use genColumnNames with the same alias before readByCursor can map its rows. toJson
 * exposes only name and price, and intToType and typeToInt translate between APType and the
 * numbers 0 to 2.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "additionalPrice")
public class AdditionalPriceEntity extends AbstractModel {

    /**
     * The string id is the primary key in the additionalPrice_id column, the name that
     * genColumnNames and readByCursor refer to.
     */
    @DatabaseField(id = true, columnName = "additionalPrice_id", unique = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int price;

    @DatabaseField
    private String categoryId;

    @DatabaseField
    private boolean isHidden;

    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering APType changes how existing rows
     * decode; AP_TYPE_ETC is stored as 3.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private APType type;

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    @DatabaseField
    private int sortOrder;

    /**
     * True only for a non-null, non-empty id.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(this.id);
    }

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    public void setHidden(final boolean hidden) {
        this.isHidden = hidden;
    }

    public APType getType() {
        return this.type;
    }

    public void setType(final APType type) {
        this.type = type;
    }

    /**
     * Expects a cursor already positioned on a row whose columns are named alias_column, as
     * genColumnNames produces; for example, alias "ap" reads the price from column ap_price.
     */
    public static AdditionalPriceEntity readByCursor(final Cursor cursor, final String tableAlias) {
        final AdditionalPriceEntity additionalPriceEntity = new AdditionalPriceEntity();

        additionalPriceEntity.setId(cursor.getString(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "additionalPrice_id"))));
        additionalPriceEntity.setName(cursor.getString(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "name"))));
        additionalPriceEntity.setPrice(cursor.getInt(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "price"))));
        additionalPriceEntity.setCategoryId(cursor.getString(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "categoryId"))));
        // SQLite returns booleans as integers, so any nonzero value means hidden.
        additionalPriceEntity.setHidden(cursor.getInt(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "isHidden"))) != 0);
        // Decodes the type from the stored APType ordinal, matching the ENUM_INTEGER column.
        additionalPriceEntity.setType(APType.values()[cursor.getInt(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "type")))]);
        additionalPriceEntity.setSortOrder(cursor.getInt(cursor.getColumnIndex(String.format("%s_%s", tableAlias, "sortOrder"))));
        // The base-class columns follow the same alias_column pattern through plain concatenation,
        // and each date is rebuilt from the stored epoch milliseconds.
        additionalPriceEntity.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex(tableAlias + "_creationDate"))));
        additionalPriceEntity.setDeleted(cursor.getInt(cursor.getColumnIndex(tableAlias + "_deleted")) != 0);
        additionalPriceEntity.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex(tableAlias + "_modificationDate"))));
        additionalPriceEntity.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex(tableAlias + "_syncDate"))));

        return additionalPriceEntity;
    }

    /**
     * Returns a comma-separated fragment for a SELECT list; alias "ap" starts it with
     * "ap.additionalPrice_id AS ap_additionalPrice_id,". The last item, syncDate, has no trailing
     * comma, so the caller supplies whatever follows.
     */
    public static String genColumnNames(final String tableAlias) {
        return String.format("%s.%s AS %s_%s,",tableAlias,"additionalPrice_id", tableAlias, "additionalPrice_id") +
                String.format("%s.%s AS %s_%s,",tableAlias,"name", tableAlias, "name") +
                String.format("%s.%s AS %s_%s,",tableAlias,"price", tableAlias, "price") +
                String.format("%s.%s AS %s_%s,",tableAlias,"categoryId", tableAlias, "categoryId") +
                String.format("%s.%s AS %s_%s,",tableAlias,"isHidden", tableAlias, "isHidden") +
                String.format("%s.%s AS %s_%s,",tableAlias,"isHidden", tableAlias, "isHidden") +
                String.format("%s.%s AS %s_%s,",tableAlias,"type", tableAlias, "type") +
                String.format("%s.%s AS %s_%s,",tableAlias,"sortOrder", tableAlias, "sortOrder") +
                String.format("%s.%s AS %s_%s,",tableAlias,"creationDate", tableAlias, "creationDate") +
                String.format("%s.%s AS %s_%s,",tableAlias,"deleted", tableAlias, "deleted") +
                String.format("%s.%s AS %s_%s,",tableAlias,"modificationDate", tableAlias, "modificationDate") +
                String.format("%s.%s AS %s_%s",tableAlias,"syncDate", tableAlias, "syncDate")
                ;
    }

    /**
     * Includes only name and price; a JSONException is printed and the partly filled object is
     * still returned, so the result is never null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("name", this.getName());
            object.put("price", this.getPrice());
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Maps 0, 1 and 2 to the first three constants; any other number, including 3, falls back to
     * AP_TYPE_LENGTH, so AP_TYPE_ETC is never produced here.
     */
    public static APType intToType(int type) {
        switch (type) {
            case 0:
                return APType.AP_TYPE_LENGTH;
            case 1:
                return APType.AP_TYPE_DESIGNER;
            case 2:
                return APType.AP_TYPE_PRODUCT;
            default:
                return APType.AP_TYPE_LENGTH;
        }
    }

    /**
     * Inverse of intToType for the first three constants. AP_TYPE_ETC falls to the default and
     * becomes 0, so intToType(typeToInt(AP_TYPE_ETC)) yields AP_TYPE_LENGTH, unlike the stored
     * ordinal. A null type throws NullPointerException at the switch.
     */
    public static int typeToInt(APType type) {
        switch (type) {
            case AP_TYPE_LENGTH:
                return 0;
            case AP_TYPE_DESIGNER:
                return 1;
            case AP_TYPE_PRODUCT:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Constant order fixes the ordinals stored by the ENUM_INTEGER column and read back through
     * values() in readByCursor.
     */
    public enum APType {
        AP_TYPE_LENGTH,
        AP_TYPE_DESIGNER,
        AP_TYPE_PRODUCT,
        AP_TYPE_ETC;
    }
}
