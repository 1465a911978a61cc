package com.fendetor.bapdosa.base.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 배달원(라이더). Orders and delivery records point at it through their deliverer_id column. It
 * is Parcelable because the login screen and the deliverer dialog hand it over in an Intent or a
 * Bundle. The id "all" stands for every deliverer in the deliverer filters.
 */
@DatabaseTable(tableName = "deliverer")
public class DelivererEntity extends AbstractModel implements Parcelable {

    /**
     * Sentinel id: a stored deliverer whose id were "all" would be taken for the all entry.
     */
    private static final String ID_ALL = "all";

    @DatabaseField(id = true, unique = true, columnName = "deliverer_id")
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String phoneNumber;

    public DelivererEntity() {
    }

    public DelivererEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, phoneNumber, deleted, then the
     * three dates. Changing one side alone misreads every later field.
     */
    protected DelivererEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        deleted = in.readByte() != 0;
        creationDate = readDate(in);
        modificationDate = readDate(in);
        syncDate = readDate(in);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * False for both null and "".
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * True for the "전체" entry that stands for all deliverers.
     */
    public boolean isAll() {
        return ID_ALL.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        // deleted goes as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (deleted ? 1 : 0));
        writeDate(dest, creationDate);
        writeDate(dest, modificationDate);
        writeDate(dest, syncDate);
    }

    // A missing date is written as -1.
    private static void writeDate(Parcel dest, Date date) {
        // -1 marks null, so a real Date of -1 ms (one millisecond before the epoch) would come
        // back as null.
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    public static final Creator<DelivererEntity> CREATOR = new Creator<DelivererEntity>() {
        @Override
        public DelivererEntity createFromParcel(Parcel in) {
            return new DelivererEntity(in);
        }

        @Override
        public DelivererEntity[] newArray(int size) {
            return new DelivererEntity[size];
        }
    };
}
