/*
 * Holds one business's profile, counters and settings, shaped for Firestore's class mapping, and
 * gathers edits for a partial write. Most setters both change the local field and put the same
 * value into the public child map under the document field's name. A caller can therefore make
 * several changes and then send child as an update of only those fields. A few methods queue
 * Firestore sentinels instead: a field delete for the icon, and server timestamps for cAt and uAt.
 * Some setters change only the local field, including those for receipt printing, UPI config,
 * subscription pricing and inventory health.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;
import com.eldevio.pos.common.helper.Reff;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When a document is read into this class, fields with no matching property are ignored.
 */
@IgnoreExtraProperties
public class Business {

    /**
     * Starts as an empty map, so getUpiConfig returns a map rather than null on a new object
     * unless setUpiConfig is given null; setUpiConfig adds nothing to child.
     */
    public Map<String, Object> upiConfig = new HashMap<>();
    // Pending field changes to write to the business document
    public Map<String, Object> child = new HashMap<>();
    //Boolean

    boolean autoEmail;
    /**
     * Primitive flags read as false until set; autoEmail, roundOff and table have setters that
     * record into child, while freeUpgradeDialog has none.
     */
    boolean freeUpgradeDialog;
    boolean roundOff;
    boolean table;

    //Number
    long customerCount;
    /**
     * Primitive counters start at 0; supplierCount is the only one with a setter here, and that
     * setter also records the new count in child.
     */
    long itemCount;
    long receiptCount;
    long staffCount;
    long storeFrontCount;
    long supplierCount;
    long tableCount;

    //Map
    Map<String, Boolean> cashierSettings;
    /**
     * Neither setReceiptPrintSettings nor setReceiptPrintLogo adds to child, so an update built
     * from child leaves these two document fields untouched.
     */
    ReceiptPrintSettings receiptPrintSettings;
    String receiptPrintLogo;
    /**
     * The getter names follow these snake_case fields, and the mapper takes the property name from
     * the getter, so renaming getDelivery_setting would change the document field it maps to.
     */
    Map<String, Object> delivery_setting;
    Map<String, Object> discount_setting;
    Map<String, Object> other_setting;
    Map<String, Object> package_setting;
    Map<String, Object> printerSettings;
    Map<String, Object> service_setting;
    Map<String, Object> sms;
    Map<String, Object> tags;
    Map<String, Object> tax_setting;

    //String
    String address;
    /**
     * Each string is null until set; _code, ref_uid and sfId have getters only.
     */
    String country;
    String countryCode;
    String ist;
    String icon;
    String lastMessage;
    String name;
    String numberSystem;
    String oId;
    String ownerEmail;
    String ownerId;
    String ownerName;
    String ownerPhone;
    String phone;
    String phoneRaw;
    String _code;
    String placeId;
    String ref_uid;
    String referralCode;
    String referralType;
    String replyEmail;
    String resellerAccountId;
    String subscriptionPricingId;



    String sfId;

    String tax_no;
    String textMessage;
    String timezone;
    String type;
    String typeOther;
    String website;
    String z_custom;

    //List
    List<String> itemTags;
    /**
     * Lists stay null until set; the setters store the caller's list itself, so later edits to
     * that list also show through the getter and through child.
     */
    List<String> paymentSetting;
    List<Integer> placeType;

    //Timestamp
    com.google.firebase.Timestamp cAt;
    /**
     * setcAt and setuAt queue server timestamps for these two document fields; those methods do
     * not fill these local fields.
     */
    com.google.firebase.Timestamp uAt;

    /**
     * A Firestore GeoPoint, holding a latitude and a longitude.
     */
    GeoPoint location;



    public String getAddress() {
        return address;
    }

    /**
     * Boolean getters use get rather than is; the mapper still derives the property name autoEmail
     * from this one.
     */
    public boolean getAutoEmail() {
        return autoEmail;
    }

    public Map<String, Boolean> getCashierSettings() {
        return cashierSettings;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getCustomerCount() {
        return customerCount;
    }

    public Map<String, Object> getDelivery_setting() {
        return delivery_setting;
    }

    public Map<String, Object> getDiscount_setting() {
        return discount_setting;
    }

    public boolean getFreeUpgradeDialog() {
        return freeUpgradeDialog;
    }

    public String getIcon() {
        return icon;
    }

    public String getIst() {
        return ist;
    }

    public long getItemCount() {
        return itemCount;
    }

    public List<String> getItemTags() {
        return itemTags;
    }

    public ReceiptPrintSettings getReceiptPrintSettings() {
        return receiptPrintSettings;
    }

    public void setReceiptPrintSettings(ReceiptPrintSettings receiptPrintSettings) {
        this.receiptPrintSettings = receiptPrintSettings;
    }

    public String getReceiptPrintLogo() {
        return receiptPrintLogo;
    }

    public void setReceiptPrintLogo(String receiptPrintLogo) {
        this.receiptPrintLogo = receiptPrintLogo;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNumberSystem() {
        return numberSystem;
    }

    public Map<String, Object> getOther_setting() {
        return other_setting;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public Map<String, Object> getPackage_setting() {
        return package_setting;
    }

    public List<String> getPaymentSetting() {
        return paymentSetting;
    }

    public String getPhone() { return phone; }

    public String getPhoneRaw() {
        return phoneRaw;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Integer> getPlaceType() {
        return placeType;
    }

    public Map<String, Object> getPrinterSettings() {
        return printerSettings;
    }

    public long getReceiptCount() {
        return receiptCount;
    }

    public String getRef_uid() {
        return ref_uid;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralType() {
        return referralType;
    }

    public String getReplyEmail() {
        return replyEmail;
    }

    public String getResellerAccountId() {
        return resellerAccountId;
    }

    public boolean getRoundOff() {
        return roundOff;
    }

    public Map<String, Object> getService_setting() {
        return service_setting;
    }

    public String getSfId() {
        return sfId;
    }

    public Map<String, Object> getSms() {
        return sms;
    }

    public long getStaffCount() {
        return staffCount;
    }

    public long getStoreFrontCount() {
        return storeFrontCount;
    }

    public String getSubscriptionPricingId() { return subscriptionPricingId; }

    public long getSupplierCount() {
        return supplierCount;
    }

    public boolean getTable() {
        return table;
    }

    public long getTableCount() {
        return tableCount;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public String getTax_no() {
        return tax_no;
    }

    public Map<String, Object> getTax_setting() {
        return tax_setting;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getType() {
        return type;
    }

    public String getTypeOther() {
        return typeOther;
    }

    public Map<String, Object> getUpiConfig() {
        return upiConfig;
    }

    public String getWebsite() {
        return website;
    }

    public String getZ_custom() {
        return z_custom;
    }

    public String get_code() {
        return _code;
    }

    /**
     * With a lower-case letter after get, the mapped property name stays cAt, the same key setcAt
     * writes into child.
     */
    public Timestamp getcAt() {
        return cAt;
    }

    /**
     * Likewise maps to oId, the key setoId writes.
     */
    public String getoId() {
        return oId;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    /**
     * Shared pattern of the setters below: assign the field, then put the same value into child
     * under the document field name. A second call for the same field overwrites the first entry,
     * so only the last value is sent.
     */
    public void setAddress(String address) {
        this.address = address;
        child.put("address", address);
    }

    public void setAutoEmail(boolean autoEmail) {
        this.autoEmail = autoEmail;
        child.put("autoEmail", autoEmail);
    }

    public void setCashierSettings(Map<String, Boolean> cashierSettings) {
        this.cashierSettings = cashierSettings;
        child.put("cashierSettings", cashierSettings);
    }

    public void setCountry(String country) {
        this.country = country;
        child.put("country", country);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        child.put("countryCode", countryCode);
    }

    public void setIcon(String icon) {
        this.icon = icon;
        child.put("icon", icon);
    }

    /**
     * Queues FieldValue.delete(), which removes the icon field from the document when child is
     * applied as an update, and leaves the local icon as it was. A later setIcon call replaces the
     * sentinel with a value, and the reverse also holds.
     */
    public void setIconDelete() {
        child.put("icon", FieldValue.delete());
    }

    public void setIst(String ist) {
        this.ist = ist;
        child.put("ist", ist);
    }

    public void setItemTags(List<String> itemTags) {
        this.itemTags = itemTags;
        child.put("itemTags", itemTags);
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
        child.put("lastMessage", lastMessage);
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
        child.put("location", location);
    }

    public void setName(String name) {
        this.name = name;
        child.put("name", name);
    }

    public void setNumberSystem(String numberSystem) {
        this.numberSystem = numberSystem;
        child.put("numberSystem", numberSystem);
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
        child.put("ownerEmail", ownerEmail);
    }

    public void setOwnerId(String ownerId) {
        // The map receives the argument itself, so putting it before the assignment gives the same
        // result as the other setters' order.
        child.put("ownerId", ownerId);
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        child.put("ownerName", ownerName);
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
        child.put("ownerPhone", ownerPhone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        child.put("phone", phone);
    }

    public void setPhoneRaw(String phoneRaw) {
        this.phoneRaw = phoneRaw;
        child.put("phoneRaw", phoneRaw);
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
        child.put("placeId", placeId);
    }

    public void setPlaceType(List<Integer> placeType) {
        this.placeType = placeType;
        child.put("placeType", placeType);
    }

    public void setPrinterSettings(Map<String, Object> printerSettings) {
        this.printerSettings = printerSettings;
        child.put("printerSettings", printerSettings);
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
        child.put("referralCode", referralCode);
    }

    public void setReferralType(String referralType) {
        this.referralType = referralType;
        child.put("referralType", referralType);
    }

    public void setReplyEmail(String replyEmail) {
        this.replyEmail = replyEmail;
        child.put("replyEmail", replyEmail);
    }

    public void setResellerAccountId(String resellerAccountId) {
        this.resellerAccountId = resellerAccountId;
        child.put("resellerAccountId", resellerAccountId);
    }

    public void setRoundOff(boolean roundOff) {
        this.roundOff = roundOff;
        child.put("roundOff", roundOff);
    }

    public void setSubscriptionPricingId(String subscriptionPricingId) {
        // Only the local field changes; child gets no entry from this setter.
        this.subscriptionPricingId = subscriptionPricingId;
    }

    public void setSupplierCount(long supplierCount) {
        // The count is boxed as a Long inside child.
        this.supplierCount = supplierCount;
        child.put("supplierCount", supplierCount);
    }

    public void setTable(boolean table) {
        this.table = table;
        child.put("table", table);
    }

    public void setTags(Map<String, Object> tags) {
        this.tags = tags;
        child.put("tags", tags);
    }

    public void setTax_no(String tax_no) {
        this.tax_no = tax_no;
        child.put("tax_no", tax_no);
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
        child.put("textMessage", textMessage);
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
        child.put("timezone", timezone);
    }

    public void setType(String type) {
        this.type = type;
        child.put("type",type);

    }

    public void setTypeOther(String typeOther) {
        this.typeOther = typeOther;
        child.put("typeOther", typeOther);
    }

    public void setUpiConfig(Map<String, Object> upiConfig) {
        this.upiConfig = upiConfig;
    }

    public void setWebsite(String website) {
        this.website = website;
        child.put("website", website);
    }

    public void setcAt() {
        // The sentinel FieldValue.serverTimestamp() makes the server fill cAt with its own time
        // when the update is applied; this method does not change the local cAt field.
        cAt = this.cAt;
        child.put("cAt", FieldValue.serverTimestamp());

    }

    public void setoId(String oId) {
        // A null argument takes the id of a fresh document reference from Reff.business; otherwise
        // the given id is kept.
        if (oId != null) {
            this.oId = oId;
        } else {
            // Generate a new document id
            this.oId = Reff.business.document().getId();
        }
        // child gets the final oId, so after setoId(null) both the field and the child entry hold
        // the new id.
        child.put("oId", this.oId);
    }

    public void setuAt() {
        this.uAt = uAt;
        // As in setcAt, the server clock supplies uAt, and the local field stays as it was.
        child.put("uAt", FieldValue.serverTimestamp());
    }

    InventoryHealth inventoryHealth;

    @PropertyName("inventory_health")
    public InventoryHealth getInventoryHealth() {
        return inventoryHealth;
    }

    @PropertyName("inventory_health")
    public void setInventoryHealth(InventoryHealth inventoryHealth) {
        this.inventoryHealth = inventoryHealth;
    }
    /** The ISO 4217 code of the business's currency, such as "INR". */
    String isoCurrencyCode;

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public void setIsoCurrencyCode(String isoCurrencyCode) {
        this.isoCurrencyCode = isoCurrencyCode;
        child.put("isoCurrencyCode", isoCurrencyCode);
    }

    /** What the onboarding wrote at creation: the app build, white label, reseller, survey and place. */
    String cAtVer;
    /**
     * Like cAtVer, the fields below have setters that record into child but no getters here; the
     * exception is trafficSource, which has getTrafficSource.
     */
    String wlId;
    String resellerId;
    Map<String, Object> userOnboardingChoices;
    Map<String, Object> geoDetails;
    String initPhoneRaw;
    String initPhone;
    String currency;
    String createdFrom;
    /** Where the install came from: source, medium and name (the campaign), with the referrer. */
    Map<String, Object> trafficSource;

    public void setcAtVer(String cAtVer) {
        this.cAtVer = cAtVer;
        child.put("cAtVer", cAtVer);
    }

    public void setWlId(String wlId) {
        this.wlId = wlId;
        child.put("wlId", wlId);
    }

    public void setResellerId(String resellerId) {
        this.resellerId = resellerId;
        child.put("resellerId", resellerId);
    }

    public void setUserOnboardingChoices(Map<String, Object> userOnboardingChoices) {
        this.userOnboardingChoices = userOnboardingChoices;
        child.put("userOnboardingChoices", userOnboardingChoices);
    }

    public void setGeoDetails(Map<String, Object> geoDetails) {
        this.geoDetails = geoDetails;
        child.put("geoDetails", geoDetails);
    }

    public void setInitPhoneRaw(String initPhoneRaw) {
        this.initPhoneRaw = initPhoneRaw;
        child.put("initPhoneRaw", initPhoneRaw);
    }

    public void setInitPhone(String initPhone) {
        this.initPhone = initPhone;
        child.put("initPhone", initPhone);
    }

    /**
     * Kept apart from isoCurrencyCode: each goes into child under its own key, and setting one
     * does not touch the other.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
        child.put("currency", currency);
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
        child.put("createdFrom", createdFrom);
    }

    public Map<String, Object> getTrafficSource() {
        return trafficSource;
    }

    /** Keeps the install referrer's fields, its utm_source, utm_medium and utm_campaign as source, medium and name. */
    public void setTrafficFromIRA(HashMap<String, Object> traffic) {
        // Copies the incoming map first, so later puts or removals on traffic do not reach
        // trafficSource, and the utm_ entries stay beside the new keys.
        trafficSource = new HashMap<>(traffic);
        // A missing utm_ key gives null from get, and that null is stored. Example:
        // {utm_source=google, utm_medium=cpc} yields source=google, medium=cpc and name=null,
        // alongside the two original entries.
        trafficSource.put("source", traffic.get("utm_source"));
        trafficSource.put("medium", traffic.get("utm_medium"));
        trafficSource.put("name", traffic.get("utm_campaign"));
        // The finished map, utm_ entries included, goes into child as one value and replaces any
        // earlier trafficSource entry.
        child.put("trafficSource", trafficSource);
    }
}
