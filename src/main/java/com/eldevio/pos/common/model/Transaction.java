/*
 * Records one transaction as a flat bean. It holds oId and bId strings, an email and phone, a plan
 * string and add-on list, type, status, note, by and country-code strings, an amount, a version
 * number, creation and update timestamps and a list of detail maps. It has no logic and only the
 * implicit no-argument constructor, so an instance starts empty and is filled through setters or
 * by a mapper that uses them. @IgnoreExtraProperties drops document keys that have no matching
 * property.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

import java.util.List;
import java.util.Map;

@IgnoreExtraProperties
public class Transaction {
    String oId;
    String bId;
    String email;
    String phone;
    String plan;
    String type;
    String status;
    String note;
    String by;
    String countryCode;
    List<String> addOn;
    /**
     * amount is a double, so fractional values are kept but binary floating-point rounding
     * applies. It is stored exactly as given.
     */
    double amount;
    int version;
    Timestamp cAt;
    Timestamp uAt;
    /**
     * Each entry is an open string-keyed map with no enforced key set. The list is stored by
     * reference.
     */
    List<Map<String, Object>> details;

    public List<String> getAddOn() {
        return addOn;
    }

    public double getAmount() {
        return amount;
    }

    public String getBy() {
        return by;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<Map<String, Object>> getDetails() {
        return details;
    }

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlan() {
        return plan;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getbId() {
        return bId;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public String getoId() {
        return oId;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setAddOn(List<String> addOn) {
        this.addOn = addOn;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDetails(List<Map<String, Object>> details) {
        this.details = details;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
