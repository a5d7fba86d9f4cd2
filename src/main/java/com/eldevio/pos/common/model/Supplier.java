/*
 * Holds a supplier's contact details and labels as a plain bean that the Firestore mapper builds
 * and reads through its public no-argument constructor and get/set pairs. Every field starts null
 * and no setter checks its value, so empty or missing data passes through unchanged. Document
 * fields with no matching property are dropped when the document is read.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;
import java.util.Map;

/**
 * A supplier document of business/{bid}/supplier, written whole with a merge. tags holds one map
 * of label title to colour.
 */
@IgnoreExtraProperties
public class Supplier {

    String id;
    String name;
    /**
     * The country calling code is kept apart from the local number, which is held in number.
     */
    String phoneCode;
    String number;
    String email;
    String note;
    String address;
    String pincode;
    String website;
    /**
     * These are raw maps rather than a typed class, so each value comes back as Object and the
     * reader must cast it.
     */
    List<Map<String, Object>> tags;
    Timestamp uAt;

    public Supplier() {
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

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public List<Map<String, Object>> getTags() {
        return tags;
    }

    public void setTags(List<Map<String, Object>> tags) {
        this.tags = tags;
    }

    // The supplier lists are ordered by uAt, newest first.
    public Timestamp getuAt() {
        return uAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }

    /**
     * Stamps the device clock's current time, which puts this supplier at the top of the
     * newest-first lists once it is saved.
     */
    public void setuAt() {
        this.uAt = Timestamp.now();
    }
}
