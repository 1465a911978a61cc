/*
 * Models a restaurant customer stored in the customer table. Its phone numbers are a foreign
 * collection of PhoneNumberEntity rows, and its building is an auto-created, auto-refreshed
 * foreign row. createDeliveryCustomer splits a company prefix off the name, takes the address from
 * the building, adds one three-part phone number and turns a signed credit into either credit or
 * deposit. The phone lookups share the unstored phoneNumberId, which the no-argument getters fill
 * lazily with the newest number's id. isNameAdded, isNameChanged and isAddrChanged compare the
 * customer against another customer with the same id.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/***
 * 식당의 손님의 엔티티 입니다.
 *
 */
@DatabaseTable(tableName = "customer")
public class CustomerEntity extends AbstractModel implements Serializable{
    /**
     * Factory for delivery customers. building, customerName and phones must all be non-null,
     * because the constructor dereferences each of them.
     */
    public static CustomerEntity createDeliveryCustomer(final BuildingEntity building, final String hosu, final String customerName, final String[] phones, final int credit) {
        CustomerEntity customer = new CustomerEntity(building, hosu, customerName, phones, credit);
        return customer;
    }

    // 생성일 기준 최신순 정렬
    private class CreationDateOrderListComparator implements Comparator<PhoneNumberEntity>{
        /**
         * Orders newest first: the later creation time sorts before the earlier one. For example,
         * times 200 and 100 give -1, so the 200 entry comes first; equal times give 0.
         */
        @Override
        public int compare(PhoneNumberEntity lhs, PhoneNumberEntity rhs) {
            Long lhs_creationDate = lhs.getCreationDate().getTime();
            Long rhs_creationDate = rhs.getCreationDate().getTime();
            return (lhs_creationDate > rhs_creationDate) ? -1 : (lhs_creationDate.equals(rhs_creationDate)) ? 0 : 1;
        }
    }

    @DatabaseField(columnName = "customer_id", id = true, unique = true)
    private String id;

    @DatabaseField
    private String name = "";

    /**
     * Starts as an empty HashSet so lookups work on a new object; ORMLite puts its foreign
     * collection here when it loads a row.
     */
    @ForeignCollectionField
    private Collection<PhoneNumberEntity> phoneNumbers = new HashSet<>();
    /**
     * Id of the selected phone number. It has no DatabaseField annotation, so it is not stored and
     * starts empty on every loaded customer.
     */
    private String phoneNumberId = "";

    @DatabaseField
    private int totalSales = 0;
    @DatabaseField
    private int totalPoint;


    @DatabaseField
    private int totalCredit = 0;

    @DatabaseField
    private int totalDeposit = 0;

    @DatabaseField(defaultValue = "false")
    private Boolean isInstant = false;

    @DatabaseField(defaultValue = "false")
    private Boolean isBlack;

    @DatabaseField(columnName = "isDeliveryCustomer", defaultValue = "false")
    private Boolean isDeliveryCustomer = false;

    @DatabaseField
    private String addr = "";

    @DatabaseField
    private String hosu = "";

    @DatabaseField
    private String prefix = "";

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private BuildingEntity building;

    @DatabaseField
    private String email;

    /**
     * The column default is W when no value is stored.
     */
    @DatabaseField(defaultValue = "W")
    private String sex;

    public CustomerEntity() {
    }

    /**
     * Trims the name and moves any legal-form prefix into prefix, copies the building name into
     * addr, adds the phones only when the array is non-empty and marks the customer as a delivery
     * customer. A positive credit becomes totalCredit and a negative one becomes totalDeposit with
     * its sign flipped: 5000 sets totalCredit to 5000, -3000 sets totalDeposit to 3000, and 0
     * leaves both at 0.
     */
    private CustomerEntity(final BuildingEntity building, final String hosu, final String customerName, final String[] phones, final int credit) {
        this.hosu = hosu;
        this.name = customerName.trim();
        removePrefix();
        this.building = building;
        this.addr = building.getName();

        if (phones.length > 0) {
            setPhoneNumber(phones);
        }
        this.isDeliveryCustomer = true;

        if (credit > 0) {
            setTotalCredit(credit);
        } else if (credit < 0) {
            setTotalDeposit(-credit);
        }
    }

    /**
     * Calls getPhoneNumber, which may select the newest number as phoneNumberId as a side effect.
     * Returns true only when the collection is non-empty and the resolved number is not empty.
     */
    public Boolean hasPhoneNumber() {
        return phoneNumbers.size() > 0 && !TextUtils.isEmpty(getPhoneNumber());
    }

    private void addNewPhoneNumber(final String[] phones) {
        // Adds a number only from exactly three non-empty parts; any other input is dropped
        // without notice.
        if ((phones.length == 3) && (!TextUtils.isEmpty(phones[0]))
                && (!TextUtils.isEmpty(phones[1]))
                && (!TextUtils.isEmpty(phones[2]))) {
            PhoneNumberEntity phoneNumberEntity = PhoneNumberEntity.addPhoneNumber(this, phones[0], phones[1], phones[2]);
            phoneNumbers.add(phoneNumberEntity);
        }
    }

    /**
     *
     * @return 상호명 + 사람이름
     */
    public String getDisplayName() {
        String name = "";
        // Joins prefix and name with one space when a prefix exists, so prefix "(주)" and name
        // "ABC" give "(주) ABC"; otherwise returns the bare name.
        if (!TextUtils.isEmpty(prefix)) {
            name = String.format("%s %s", prefix, this.name);
        } else {
            name = this.name;
        }
        return name;
    }

    /**
     * @return phoneNumber 개수
     */
    public int getSizeOfPhoneNumbers() {
        return phoneNumbers.size();
    }

    public String getPhoneNumber(final String phoneNumberId) {
        String phoneNumber = "";
        // With exactly one number, the id is ignored and that number is returned. With several,
        // the one whose id matches is returned. With none, or no match, the result is an empty
        // string.
        if (phoneNumbers.size() == 1) {
            phoneNumber = phoneNumbers.iterator().next().getPhoneNumber();
        } else {
            for (PhoneNumberEntity collection : phoneNumbers) {
                if (collection.getId().equals(phoneNumberId)) {
                    phoneNumber = collection.getPhoneNumber();
                    break;
                }
            }
        }
        return phoneNumber;
    }

    public String getFormattedPhoneNumber(final String phoneNumberId) {
        String phoneNumber = "";
        // Uses the same selection as getPhoneNumber(String) but returns the formatted form.
        if (phoneNumbers.size() == 1) {
            phoneNumber = phoneNumbers.iterator().next().getFormattedPhoneNumber();
        } else {
            for (PhoneNumberEntity collection : phoneNumbers) {
                if (collection.getId().equals(phoneNumberId)) {
                    phoneNumber = collection.getFormattedPhoneNumber();
                    break;
                }
            }
        }
        return phoneNumber;
    }

    public String getPhoneNumber() {
        // Selects the newest number when none is chosen yet, then looks the number up by that id.
        setPhoneNumberId();
        return getPhoneNumber(this.phoneNumberId);
    }

    public String getFormattedPhoneNumber() {
        setPhoneNumberId();
        return getFormattedPhoneNumber(this.phoneNumberId);
    }

    /**
     * @return phoneNumberEntity.getId();
     */
    private String setPhoneNumberId() {
        // Fills phoneNumberId only when it is empty and numbers exist, taking the first entry of
        // getPhoneNumbers, which is the newest; an existing choice is kept. Returns the current
        // id, which stays empty when there are no numbers.
        if ((TextUtils.isEmpty(this.phoneNumberId)) && (this.phoneNumbers.size() > 0)) {
            this.phoneNumberId = getPhoneNumbers().get(0).getId();
        }
        return this.phoneNumberId;
    }

    public String getPhoneNumberId() {
        return (TextUtils.isEmpty(this.phoneNumberId)) ? setPhoneNumberId() : this.phoneNumberId;
    }

    public String getPhoneNumber3(final String phoneNumberId) {
        // Unlike getPhoneNumber, there is no single-number shortcut here: an entry's
        // getPhoneNumber3 is returned only on an id match, and an empty string otherwise.
        for (PhoneNumberEntity collection : phoneNumbers) {
            if (collection.getId().equals(phoneNumberId)) {
                return collection.getPhoneNumber3();
            }
        }
        return "";
    }

    /**
     * Uses phoneNumberId as it stands, without the lazy selection, so the result is an empty
     * string until another call or setPhoneNumberId has chosen a number.
     */
    public String getPhoneNumber3() {
        return getPhoneNumber3(this.phoneNumberId);
    }

    public String[] getPhoneNumberToList() {
        // With one number, its parts are returned directly. With several and no choice yet, the
        // newest is chosen and stored in phoneNumberId before matching. No numbers, or no match,
        // give an empty array.
        if (this.phoneNumbers.size() == 1) {
            return this.phoneNumbers.iterator().next().getPhoneNumbers();
        } else {
            if ((TextUtils.isEmpty(this.phoneNumberId)) && (this.phoneNumbers.size() > 1)) {
                this.phoneNumberId = getPhoneNumbers().get(0).getId();
            }

            for (PhoneNumberEntity collection : this.phoneNumbers) {
                if (collection.getId().equals(this.phoneNumberId)) {
                    return collection.getPhoneNumbers();
                }
            }
        }
        return new String[0];
    }

    // 중복번호가 있으면 true
    private boolean isDuplicatedPhoneNumber(final String[] phones) {
        // Joins the parts without separators, so {"010", "1234", "5678"} becomes "01012345678",
        // then asks each stored number whether it holds that string.
        final StringBuilder builder = new StringBuilder();
        for (final String phone : phones) {
            builder.append(phone);
        }
        final String newPhone = builder.toString();
        for (final PhoneNumberEntity pNumEntity : this.phoneNumbers) {
            if (pNumEntity.hasPhoneNumber(newPhone)) {
                return true;
            }
        }

        return false;
    }

    public void setPhoneNumber(final String[] phones) {
        if (null == phones) {
            return;
        }
        // Null is ignored. Otherwise the number is added when no stored number matches it; with an
        // empty collection nothing can match, so the first number always reaches
        // addNewPhoneNumber, which still rejects anything other than three non-empty parts.
        if (!isDuplicatedPhoneNumber(phones)  || (0 == this.phoneNumbers.size())) {
            addNewPhoneNumber(phones);
        }
    }

    private void removePrefix() {
        this.name = this.name.trim();

        // The legal-form markers are checked in this order; the first one found wins and the rest
        // are not tried.
        String[] pattern = {"\\(주\\)", "주식회사", "\\(유\\)", "유한회사"};

        for (String p : pattern) {
            Pattern ppa = Pattern.compile(p);

            if (ppa.matcher(this.name).find()) {
                // The stored prefix is the pattern with its backslashes removed, so the regex for
                // "(주)" yields "(주)". replaceAll then deletes every occurrence from the name, and
                // "(주) ABC" becomes "ABC" after the final trim. When nothing matches, prefix keeps
                // its previous value.
                this.prefix = p.replaceAll("\\\\", "");

                this.name = this.name.replaceAll(p, "");
                break;
            }
        }
        this.name = this.name.trim();
    }

    public void increaseTotalCredit(final int newCredit) {
        // This method, like the other increase and decrease methods, is plain addition or
        // subtraction with no bounds or overflow checks, so totals can go negative.
        this.totalCredit += newCredit;
    }

    public void increaseTotalDeposit(final int newDeposit) {
        this.totalDeposit += newDeposit;
    }

    public void setPhoneNumbers(final Collection<PhoneNumberEntity> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPhoneNumberId(final String phoneNumberId) {
        this.phoneNumberId = phoneNumberId;
    }

    public int getTotalPoint() {
        return this.totalPoint;
    }

    public void setTotalPoint(final int point) {
        this.totalPoint = point;
    }

    public void increasePoint(final int salesPrice) {
        this.totalPoint += salesPrice;
    }
    public void decreasePoint(final int salesPrice) {
        this.totalPoint -= salesPrice;
    }

    /**
     * Returns a new list sorted newest first, so sorting or editing it leaves the stored
     * collection unchanged; index 0 is the newest number.
     */
    public List<PhoneNumberEntity> getPhoneNumbers() {
        List<PhoneNumberEntity> phoneNumberEntities = new ArrayList<>(phoneNumbers);
        Collections.sort(phoneNumberEntities, new CreationDateOrderListComparator());

        return phoneNumberEntities;
    }

    public boolean isNameAdded(final Object o) {
        if (this == o) {
            return false;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomerEntity oCustomer = (CustomerEntity) o;

        // True when this customer's name is empty and the other's differs, or the same holds for
        // prefix, while id, building, addr and hosu are all equal.
        if (((TextUtils.isEmpty(name)) && (!name.equals(oCustomer.name)))
                || ((TextUtils.isEmpty(prefix)) && (!prefix.equals(oCustomer.prefix)))) {
            if ((id != null) && (id.equals(oCustomer.id)) && (building != null) && (building.equals(oCustomer.building))
                    && (addr.equals(oCustomer.addr)) && (hosu.equals(oCustomer.hosu))) {
                return true;
            }
        }

        return false;
    }

    public boolean isNameChanged(final Object o) {
        if (this == o) {
            return false;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomerEntity oCustomer = (CustomerEntity) o;

        // True when name or prefix differs while id, building, addr and hosu all match, so a pure
        // rename counts and a change of address does not.
        if (((name != null) && (!name.equals(oCustomer.name)))
                || ((prefix != null) && (!prefix.equals(oCustomer.prefix)))) {
            if ((id != null) && (id.equals(oCustomer.id)) && (building != null) && (building.equals(oCustomer.building))
                    && (addr.equals(oCustomer.addr)) && (hosu.equals(oCustomer.hosu))) {
                return true;
            }
        }

        return false;
    }

    public boolean isAddrChanged(final Object o) {
        if (this == o) {
            return false;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomerEntity oCustomer = (CustomerEntity) o;

        // Mirror of isNameChanged: true when building, addr or hosu differs while id, name and
        // prefix match.
        if (((building != null) && (!building.equals(oCustomer.building)))
                || ((addr != null) && (!addr.equals(oCustomer.addr)))
                || ((hosu != null) && (!hosu.equals(oCustomer.hosu)))) {
            if ((id != null) && (id.equals(oCustomer.id))
                    && (name.equals(oCustomer.name)) && (prefix.equals(oCustomer.prefix))) {
                return true;
            }
        }

        return false;
    }


    public void increaseCredit(final int credit) {
        this.totalCredit += credit;
    }

    /**
     * Lowers totalCredit, the same field that increaseCredit and increaseTotalCredit raise.
     */
    public void decreaseDebt(final int credit) {
        this.totalCredit -= credit;
    }

    public void increaseSales(final int salesPrice) {
        this.totalSales += salesPrice;
    }

    public void decreaseSales(final int salesPrice) {
        this.totalSales -= salesPrice;
    }

    public void decreaseDeposit(final int deposit) {
        this.totalDeposit -= deposit;
    }
    public void increaseDeposit(final int deposit) {
        this.totalDeposit += deposit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerEntity that = (CustomerEntity) o;

        // Equality uses id, name, building, addr, prefix and hosu; phone numbers, totals and flags
        // are ignored. hashCode is built from the same fields, so equal customers hash alike.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (building != null ? !building.equals(that.building) : that.building != null)
            return false;
        if (addr != null ? !addr.equals(that.addr) : that.addr != null) return false;
        if (prefix != null ? !prefix.equals(that.prefix) : that.prefix != null) return false;
        return hosu.equals(that.hosu);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31. id, building and hosu are used
        // without a null check, so they must be set before hashing, for example before the
        // customer is put in a HashSet.
        int result = id.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + building.hashCode();
        result = 31 * result + (addr != null ? addr.hashCode() : 0);
        result = 31 * result + (prefix != null ? prefix.hashCode() : 0);
        result = 31 * result + hosu.hashCode();
        return result;
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }
    public boolean hasBuildingId() {
        // True only when a building is attached and its id is non-empty.
        return (building != null) && (!TextUtils.isEmpty(building.getId()));
    }
    public String getBuildingId(){
        // Dereferences building directly; hasBuildingId tells whether one is attached.
        return building.getId();
    }



    public Boolean getIsInstant() {
        return this.isInstant;
    }

    public Boolean getIsBlack() {
        return this.isBlack;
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
        // Trims the name and runs prefix extraction again, so setting "주식회사 ABC" stores name "ABC"
        // and prefix "주식회사"; name must be non-null.
        this.name = name.trim();
        removePrefix();
    }

    public int getTotalSales() {
        return this.totalSales;
    }

    public void setTotalSales(final int totalSales) {
        this.totalSales = totalSales;
    }

    public int getTotalCredit() {
        return this.totalCredit;
    }

    public void setTotalCredit(final int totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getTotalDeposit() {
        return this.totalDeposit;
    }

    public void setTotalDeposit(final int totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public Boolean isInstant() {
        return this.getIsInstant();
    }

    public void setIsInstant(final Boolean isInstant) {
        this.isInstant = isInstant;
    }

    public String getAddr() {
        return this.addr;
    }

    public void setAddr(final String addr) {
        this.addr = addr;
    }

    public String getHosu() {
        return this.hosu;
    }

    public void setHosu(final String hosu) {
        this.hosu = hosu;
    }

    public Boolean isBlack() {
        return this.getIsBlack();
    }

    public void setIsBlack(final Boolean isBlack) {
        this.isBlack = isBlack;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public BuildingEntity getBuilding() {
        return this.building;
    }

    public void setBuilding(final BuildingEntity building) {
        this.building = building;
    }

    public Boolean getDeliveryCustomer() {
        return isDeliveryCustomer;
    }

    public void setDeliveryCustomer(final Boolean isDeliveryCustomer) {
        this.isDeliveryCustomer = isDeliveryCustomer;
    }

    /**
     *
     * @return email
     */
    public String getEmail() { return this.email;}
    /**
     * set email
     * @param email
     */
    public void setEmail(final String email) {
        this.email = email;
    }


    /**
     * @return 성별 (기본값 W)
     */
    public String getSex(){ return this.sex;}

    public void setSex(final String sex) {
        this.sex = sex;
    }
}
