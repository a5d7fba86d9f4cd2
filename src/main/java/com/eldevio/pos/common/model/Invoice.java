/*
 * Models a sale receipt that both mirrors a stored document and tracks edits to it. Each tracked
 * setter assigns its field and then records the same value in child, so child gathers every value
 * set since the object was built. A mapper that fills objects through setters, as Firestore's
 * does, therefore leaves child holding every loaded field as well. The two-spelling accessors for
 * oId, cAt, uAt and mReceived delegate to one setter, so child gets a single key either way. A few
 * stored flags and ts bypass child, and setTs adds a server-time sentinel that never reaches a
 * field.
 */
package com.eldevio.pos.common.model;

import com.eldevio.pos.core.models.SalePayment;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A receipt document of business/{bid}/receipts. Each setter also puts its value into child under
 * the stored field name, so child can be sent as a partial update. oId, cAt, uAt and mReceived
 * have two accessor spellings (getoId and getOId, …) that read and write the same field.
 */
@IgnoreExtraProperties
public class Invoice {

    // Changed fields collected for a partial document update
    @Exclude
    public HashMap<String, Object> child = new HashMap<>();

    /**
     * A screen-only flag: it is excluded from mapping and never put into child, so toggling it is
     * never written.
     */
    @Exclude
    public boolean isExpand;

    /**
     * itemCount is an int while unitCount is a double, so fractional quantities can be counted
     * only in unitCount.
     */
    int itemCount;
    double unitCount;
    boolean credit;
    double total;
    String userName, userNumber, userAddress, userId, userEmail;
    /**
     * Lists and maps pass by reference: the object put into child is the same one held in the
     * field, so changing it after its setter has run also changes what child would write.
     */
    List<Map<String, Object>> items;
    String by, byN, byE;
    String mode;
    boolean e;
    String bill;
    /**
     * The annotation pins the stored name to cAt, whichever accessor spelling is used.
     */
    @PropertyName("cAt")
    Timestamp cAt;
    @PropertyName("uAt")
    Timestamp uAt;
    /**
     * ts has no stored-name annotation and its Timestamp setter does not touch child; only the
     * no-argument setTs puts anything there.
     */
    Timestamp ts;
    double discount, profit, tax, service, delivery, round, custom, packageFee;
    String note, discountTitle, tableId, tableNumber;
    double subtotal;
    @PropertyName("mReceived")
    double mReceived;
    List<Map<String, Object>> split;
    String phoneCode, currency, date, customTitle;
    Map<String, Object> z_custom;
    String taxTitle, deliveryTitle, serviceTitle, packageFeeTitle;
    List<Map<String, Object>> charges;
    int v;
    String status;
    /**
     * Payments are SalePayment objects rather than maps, so child holds those objects directly and
     * their own mapping decides what is written.
     */
    List<SalePayment> payments;
    String parkId;
    String saleId;
    @PropertyName("oId")
    String oId;
    /**
     * isDeleted, splitBoolean and online are, besides ts, the only stored fields whose setters
     * never touch child, so changes to them are left out of any partial update built from child.
     */
    boolean isDeleted;
    boolean splitBoolean;
    boolean online;
    /**
     * Kept as long values, and unlike the ts sentinel their setters do record them in child.
     */
    long updatedServerTs, createdServerTs;
    String ownerId;
    ArrayList<HashMap<String, Object>> printData;
    String closedByStaffId, closedByStaffName;
    Map<String, Object> posEvents;

    public Invoice() {
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Every tracked setter follows this pattern. A second call overwrites the key, so child keeps
     * only the last value; a call of setItemCount(3) and then setItemCount(5) leaves 5.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        child.put("itemCount", itemCount);
    }

    public double getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(double unitCount) {
        this.unitCount = unitCount;
        child.put("unitCount", unitCount);
    }

    public boolean getCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
        child.put("credit", credit);
    }

    public double getTotal() {
        return total;
    }

    /**
     * The total is stored as given; no setter recomputes it from subtotal, tax, service, delivery,
     * packageFee, discount or round, so callers must keep these fields consistent themselves.
     */
    public void setTotal(double total) {
        this.total = total;
        child.put("total", total);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        // A null is still put into child, since HashMap accepts null values, so a partial update
        // would write null to the field instead of leaving it unchanged.
        child.put("userName", userName);
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
        child.put("userNumber", userNumber);
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
        child.put("userAddress", userAddress);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        child.put("userId", userId);
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        child.put("userEmail", userEmail);
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        // The list is put into child as is, so later changes to it are written too.
        child.put("items", items);
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
        child.put("by", by);
    }

    public String getByN() {
        return byN;
    }

    public void setByN(String byN) {
        this.byN = byN;
        child.put("byN", byN);
    }

    public String getByE() {
        return byE;
    }

    public void setByE(String byE) {
        this.byE = byE;
        child.put("byE", byE);
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
        child.put("mode", mode);
    }

    public boolean getE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
        child.put("e", e);
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
        child.put("bill", bill);
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
        child.put("cAt", cAt);
    }

    public Timestamp getCAt() {
        return cAt;
    }

    public void setCAt(Timestamp cAt) {
        // Delegates so that both spellings end up under the single key cAt in child.
        setcAt(cAt);
    }

    /** The client clock time, in the field and in child. */
    public void setcAt() {
        // This is the device clock, which can differ from server time; setTs records the
        // server-side time instead.
        setcAt(Timestamp.now());
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
        child.put("uAt", uAt);
    }

    public Timestamp getUAt() {
        return uAt;
    }

    public void setUAt(Timestamp uAt) {
        setuAt(uAt);
    }

    /**
     * Puts the client time under uAt (field and child) and the server sentinel under ts, in child only.
     */
    public void setuAt() {
        setuAt(Timestamp.now());
        // Pairs the device-time uAt with a server-time sentinel under ts, so one update carries
        // both; the ts field on this object stays unchanged.
        setTs();
    }

    public void setTs() {
        // The store replaces this sentinel with its own time when the write is applied; the ts
        // field is never set here, so it stays as it was until setTs(Timestamp) sets it.
        child.put("ts", FieldValue.serverTimestamp());
    }

    public Timestamp getTs() {
        return ts;
    }

    public void setTs(Timestamp ts) {
        // Sets only the field, so a ts read back from a document is not sent again through child.
        this.ts = ts;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
        child.put("discount", discount);
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
        child.put("profit", profit);
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
        child.put("tax", tax);
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
        child.put("service", service);
    }

    public double getDelivery() {
        return delivery;
    }

    public void setDelivery(double delivery) {
        this.delivery = delivery;
        child.put("delivery", delivery);
    }

    public double getRound() {
        return round;
    }

    public void setRound(double round) {
        this.round = round;
        child.put("round", round);
    }

    public double getCustom() {
        return custom;
    }

    public void setCustom(double custom) {
        this.custom = custom;
        child.put("custom", custom);
    }

    public double getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(double packageFee) {
        this.packageFee = packageFee;
        child.put("packageFee", packageFee);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
        child.put("note", note);
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
        child.put("discountTitle", discountTitle);
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
        child.put("tableId", tableId);
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
        child.put("tableNumber", tableNumber);
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
        child.put("subtotal", subtotal);
    }

    public double getmReceived() {
        return mReceived;
    }

    public void setmReceived(double mReceived) {
        // Stored under mReceived through the annotation, the same key that is put into child.
        this.mReceived = mReceived;
        child.put("mReceived", mReceived);
    }

    public double getMReceived() {
        return mReceived;
    }

    public void setMReceived(double mReceived) {
        // Delegates, so both spellings record the value under the single key mReceived.
        setmReceived(mReceived);
    }

    public List<Map<String, Object>> getSplit() {
        return split;
    }

    public void setSplit(List<Map<String, Object>> split) {
        this.split = split;
        child.put("split", split);
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
        child.put("phoneCode", phoneCode);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        child.put("currency", currency);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        child.put("date", date);
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
        child.put("customTitle", customTitle);
    }

    public Map<String, Object> getZ_custom() {
        return z_custom;
    }

    public void setZ_custom(Map<String, Object> z_custom) {
        // The map goes into child by reference, like the lists above.
        this.z_custom = z_custom;
        child.put("z_custom", z_custom);
    }

    public String getTaxTitle() {
        return taxTitle;
    }

    public void setTaxTitle(String taxTitle) {
        this.taxTitle = taxTitle;
        child.put("taxTitle", taxTitle);
    }

    public String getDeliveryTitle() {
        return deliveryTitle;
    }

    public void setDeliveryTitle(String deliveryTitle) {
        this.deliveryTitle = deliveryTitle;
        child.put("deliveryTitle", deliveryTitle);
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
        child.put("serviceTitle", serviceTitle);
    }

    public String getPackageFeeTitle() {
        return packageFeeTitle;
    }

    public void setPackageFeeTitle(String packageFeeTitle) {
        this.packageFeeTitle = packageFeeTitle;
        child.put("packageFeeTitle", packageFeeTitle);
    }

    public List<Map<String, Object>> getCharges() {
        return charges;
    }

    public void setCharges(List<Map<String, Object>> charges) {
        this.charges = charges;
        child.put("charges", charges);
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
        child.put("v", v);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        child.put("status", status);
    }

    public List<SalePayment> getPayments() {
        return payments;
    }

    public void setPayments(List<SalePayment> payments) {
        // The same list object goes into child, so payments added to it later are also in child.
        this.payments = payments;
        child.put("payments", payments);
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
        child.put("parkId", parkId);
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
        child.put("saleId", saleId);
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
        child.put("oId", oId);
    }

    public String getOId() {
        return oId;
    }

    public void setOId(String oId) {
        // Delegates, so either spelling records the value under oId in child.
        setoId(oId);
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * A second getter for the same flag; by the JavaBeans rule, isDeleted() names a property
     * called deleted, while getIsDeleted names isDeleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        // The field changes but child does not, so a delete flag set here is not part of a partial
        // update built from child.
        this.isDeleted = isDeleted;
    }

    public boolean isSplitBoolean() {
        return splitBoolean;
    }

    public void setSplitBoolean(boolean splitBoolean) {
        this.splitBoolean = splitBoolean;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getUpdatedServerTs() {
        return updatedServerTs;
    }

    public void setUpdatedServerTs(long updatedServerTs) {
        this.updatedServerTs = updatedServerTs;
        // Records the value in child, unlike the sentinel that setTs uses for ts.
        child.put("updatedServerTs", updatedServerTs);
    }

    public long getCreatedServerTs() {
        return createdServerTs;
    }

    public void setCreatedServerTs(long createdServerTs) {
        this.createdServerTs = createdServerTs;
        child.put("createdServerTs", createdServerTs);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        child.put("ownerId", ownerId);
    }

    public ArrayList<HashMap<String, Object>> getPrintData() {
        return printData;
    }

    /**
     * Needs an ArrayList of HashMap, narrower than the List of Map taken by items and charges, so
     * callers must pass those concrete types.
     */
    public void setPrintData(ArrayList<HashMap<String, Object>> printData) {
        this.printData = printData;
        child.put("printData", printData);
    }

    public String getClosedByStaffId() {
        return closedByStaffId;
    }

    public void setClosedByStaffId(String closedByStaffId) {
        this.closedByStaffId = closedByStaffId;
        child.put("closedByStaffId", closedByStaffId);
    }

    public String getClosedByStaffName() {
        return closedByStaffName;
    }

    public void setClosedByStaffName(String closedByStaffName) {
        this.closedByStaffName = closedByStaffName;
        child.put("closedByStaffName", closedByStaffName);
    }

    public Map<String, Object> getPosEvents() {
        return posEvents;
    }

    public void setPosEvents(Map<String, Object> posEvents) {
        this.posEvents = posEvents;
        // The last tracked setter; like the others, it stores the map by reference in child.
        child.put("posEvents", posEvents);
    }
}
