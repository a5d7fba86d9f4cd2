/*
 * Holds one customer record mapped to and from Firestore. Most setters also copy the new value
 * into the public child map under the document field name. As a result, child collects only the
 * fields set on this instance, as a partial set of changes. setVisit, setcAt and setuAt also have
 * no-argument forms that put a generated time into child without touching the matching field.
 * child is a HashMap, so the last setter call for a key wins.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Firestore's mapper skips document fields that have no matching property in this class.
 */
@IgnoreExtraProperties
public class Customers {

    String address;
    Timestamp anniversary;
    Timestamp dob;
    /**
     * A float keeps about seven significant digits; setDue changes only this field and never
     * writes to child.
     */
    float due;
    String email;
    boolean fav;
    String gender;
    String gstin;
    String img;
    String name;
    String note;
    // values written through the setters, keyed by document field name
    public Map<String, Object> child = new HashMap<>();

    String number;
    String phoneCode;
    String oId;
    Timestamp visit, cAt, uAt;
    int orderCount;

    public String getAddress() {
        return address;
    }

    public Timestamp getAnniversary() {
        return anniversary;
    }

    public Timestamp getDob() {
        return dob;
    }

    public float getDue() {
        return due;
    }

    public String getEmail() {
        return email;
    }

    public boolean getFav() {
        return fav;
    }

    public String getGender() {
        return gender;
    }

    public String getGstin() {
        return gstin;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Timestamp getVisit() {
        return visit;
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

    public void setAddress(String address) {
        this.address = address;
        // HashMap accepts null, so setting null still puts the key into child with a null value.
        child.put("address",address);
    }

    public void setAnniversary(Timestamp anniversary) {
        this.anniversary = anniversary;
        child.put("anniversary",anniversary);
    }

    public void setDob(Timestamp dob) {
        this.dob = dob;
        child.put("dob",dob);
    }

    public void setDue(float due) {
        this.due = due;
    }

    public void setEmail(String email) {
        this.email = email;
        child.put("email",email);
    }

    public void setFav(boolean fav) {
        this.child.put("fav",fav);
        this.fav = fav;
    }

    public void setGender(String gender) {
        this.gender = gender;
        child.put("gender",gender);
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
        child.put("gstin",gstin);
    }

    public void setImg(String img) {
        // Like setDue, this leaves child without an img entry.
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
        child.put("name",name);
    }

    public void setNote(String note) {
        child.put("note",note);
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
        child.put("number",number);
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
        child.put("orderCount",orderCount);
    }

    public void setPhoneCode(String phoneCode) {
        this.child.put("phoneCode",phoneCode);
        this.phoneCode = phoneCode;
    }

    /**
     * Puts the server-time marker into child under visit but leaves the visit field alone, so
     * getVisit still returns the last Timestamp set.
     */
    public void setVisit() {
        this.child.put("visit",FieldValue.serverTimestamp());
    }
    /**
     * Puts the device's current time, read at this call, into child under cAt. Unlike setVisit(),
     * this is a concrete value, not a server marker, and the cAt field stays unchanged.
     */
    public void setcAt() {
        child.put("cAt",Timestamp.now());
    }

    public void setoId(String oId) {
        this.oId = oId;
        child.put("oId",oId);
    }

    /**
     * Same pattern as setcAt(), for uAt; a later setuAt(Timestamp) replaces this entry and also
     * sets the field.
     */
    public void setuAt() {
        child.put("uAt",Timestamp.now());
    }

    /**
     * Overwrites whatever setVisit() put under visit in child; calling setVisit() afterwards puts
     * the server marker back while this field keeps the Timestamp.
     */
    public void setVisit(Timestamp visit) {
        this.visit = visit;
        child.put("visit",visit);
    }
    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
        child.put("cAt",cAt);
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
        child.put("uAt",uAt);
    }

}
