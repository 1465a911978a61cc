/*
 * Persists a building record in the building table and gives it value semantics over id, type,
 * apartment flag and name. BuildingType carries a display label for each constant and a lookup
 * from ordinal back to constant. The static iconText and iconBg helpers map the four main types to
 * a short label and a drawable resource.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.fendetor.bapdosa.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "building")
public class BuildingEntity extends AbstractModel implements Serializable {

    /**
     * Field initializers run before this body, so the Building default on buildingType is replaced
     * and a new instance starts as Apt with an empty id and name.
     */
    public BuildingEntity() {
        name = "";
        id = "";
        isApt = false;
        buildingType = BuildingType.Apt;
    }

    @Override
    public boolean equals(Object otherObject) {
        // a quick test to see if the objects are identical
        if (this == otherObject) return true;

        // must return false if the explicit parameter is null
        if (otherObject == null) return false;

        // if the classes don't match, they can't be equal
        if (getClass() != otherObject.getClass()) return false;

        // id and isApt may be null and are compared null-safely, but name is called directly and
        // must not be null; the enum is compared by identity.
        BuildingEntity other = (BuildingEntity)otherObject;

        // test whether the fields have identical values
        return (id != null ? id.equals(other.id) : other.id == null)
                && (buildingType == other.buildingType)
                && (isApt != null ? isApt.equals(other.isApt) : other.isApt == null)
                && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier, so equal buildings
        // hash alike; buildingType and name must be non-null here.
        int hash = id != null ? id.hashCode() : 0;

        hash = 31 * hash + buildingType.hashCode();
        hash = 31 * hash + (isApt != null ? isApt.hashCode() : 0);
        hash = 31 * hash + name.hashCode();

        return hash;
    }

    /**
     * True only for a non-null, non-empty id, so the constructor's empty id counts as none.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(this.id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    @DatabaseField(id = true, columnName = "building_id", unique = true)
    private String id;

    /**
     * Without a dataType, ORMLite stores the enum by its name, so renaming a constant breaks
     * existing rows while reordering does not.
     */
    @DatabaseField
    private BuildingType buildingType = BuildingType.Building;

    public BuildingType getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(BuildingType buildingType) {
        this.buildingType = buildingType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DatabaseField
    private String name = "";

    public Boolean getIsApt() {
        return isApt;
    }

    public void setIsApt(Boolean isApt) {
        this.isApt = isApt;
    }

    /**
     * Unlike AbstractOrder's Boolean flags, this one also starts as false in Java.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean isApt = false;



    public enum BuildingType{
        Apt("아파트"),
        Building("빌딩"),
        Downtown("상가"),
        Etc("기타"),
        Dong("동"),
        Landmark("랜드마크"),
        All("모두");

        /**
         * Filled once when the enum loads; EnumSet iterates in declaration order, so the keys
         * equal the ordinals, 0 for Apt through 6 for All.
         */
        private static final Map<Integer, BuildingType> lookup = new HashMap<Integer, BuildingType>();
        static
        {
            int count = 0;
            for(BuildingType e : EnumSet.allOf(BuildingType.class))
            {
                lookup.put(count++, e);
            }
        }

        /**
         * Returns null for a number outside 0 to 6, since HashMap.get finds no key.
         */
        public static BuildingType fromOrdinal(int n){
            return lookup.get(n);
        }

        /**
         * Display label given in each constant's declaration.
         */
        private String span;

        BuildingType(String span){
            this.span = span;
        }

        public String getSpan() {
            return span;
        }
    }


    /**
     * Gives a one-character label for Apt, Building, Downtown and Etc. Dong, Landmark and All get
     * an empty string, and a null type throws at the switch.
     */
    public static String iconText(BuildingType buildingType){
        String iconText = "";
        switch (buildingType){
            case Apt:
                iconText = "A";
                break;
            case Building:
                iconText = "B";
                break;
            case Downtown:
                iconText = "상";
                break;
            case Etc:
                iconText = "기";
                break;
            default:
                break;
        }
        return iconText;
    }

    /**
     * Returns the drawable id for the same four types and -1 for the rest, so callers must check
     * for -1 before using the result as a resource.
     */
    public static int iconBg(BuildingType buildingType){
        int res = -1;
        switch (buildingType){
            case Apt:
                res = R.drawable.p_status_apt_bg;
                break;
            case Building:
                res = R.drawable.p_status_building_bg;
                break;
            case Downtown:
                res = R.drawable.p_status_store_bg;
                break;
            case Etc:
                res = R.drawable.p_status_etc_bg;
                break;
            default:
                break;
        }
        return res;
    }


}
