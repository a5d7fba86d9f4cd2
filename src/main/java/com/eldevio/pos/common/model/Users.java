/*
 * Holds a user profile plus the public child map, which collects some of the values as they are
 * set. setEmail, setName, setPhone and setoId store their value and also put it into child. The
 * no-argument setcAt and setuAt add Firestore server-timestamp placeholders to child without
 * touching the fields. All other setters, such as those for FCM, playerId, referral values, number
 * and time systems and the weighing-machine flags, change only their field and never reach child.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Users {

    String oId;
    String name;
    String email;
    String phone;
    String playerId;
    Timestamp uAt;
    Timestamp cAt;
    String FCM;
    String referralCode,referralType;
    /**
     * child starts empty and is public. Callers can read it directly or through getChild, which
     * returns the same map.
     */
    public Map<String, Object> child =new HashMap<>();
    int businessCount;
    public Map<String,Object> currency_settings;
    String time_system,number_system;

    public int getBusinessCount() {
        return businessCount;
    }

    public Map<String, Object> getChild() {
        return child;
    }

    /**
     * The getter name differs from the field name currency_settings. The map is returned by
     * reference.
     */
    public Map<String, Object> getCurrencySettings() {
        return currency_settings;
    }

    public String getEmail() {
        return email;
    }

    public String getFCM() {
        return FCM;
    }

    public String getName() {
        return name;
    }

    public String getNumber_system() {
        return number_system;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralType() {
        return referralType;
    }

    public String getTime_system() {
        return time_system;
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

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
    }

    /**
     * Replaces the map wholesale, so later mirrored setters write into the new map. Passing null
     * here makes those setters throw NullPointerException.
     */
    public void setChild(Map<String, Object> child) {
        this.child = child;
    }

    public void setCurrencySettings(Map<String, Object> currency_settings) {
        this.currency_settings = currency_settings;
    }

    public void setEmail(String email) {
        this.email = email;
        child.put("email",email);
    }

    public void setFCM(String FCM) {
        this.FCM = FCM;
    }

    public void setName(String name) {
        this.name = name;
        child.put("name",name);
    }

    public void setNumber_system(String number_system) {
        this.number_system = number_system;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        child.put("phone",phone);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralType(String referralType) {
        this.referralType = referralType;
    }

    public void setTime_system(String time_system) {
        this.time_system = time_system;
    }

    /**
     * Overloaded with setcAt(Timestamp). This form leaves the cAt field untouched and only puts
     * the placeholder in child, so getcAt still returns the old value or null.
     */
    public void setcAt() {
        child.put("cAt", FieldValue.serverTimestamp());
    }

    public void setoId(String oId) {
        this.oId = oId;
        child.put("oId",oId);
    }

    public void setuAt() {
        child.put("uAt", FieldValue.serverTimestamp());
    }

    /**
     * Sets only the field; nothing is written to child.
     */
    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }

    boolean weighingMachineEnabled;

    public boolean getWeighingMachineEnabled() {
        return weighingMachineEnabled;
    }

    public void setWeighingMachineEnabled(boolean weighingMachineEnabled) {
        this.weighingMachineEnabled = weighingMachineEnabled;
    }

    boolean weighingMachineConfiguredAtleastOnce;

    public boolean getWeighingMachineConfiguredAtleastOnce() {
        return weighingMachineConfiguredAtleastOnce;
    }

    public void setWeighingMachineConfiguredAtleastOnce(boolean weighingMachineConfiguredAtleastOnce) {
        this.weighingMachineConfiguredAtleastOnce = weighingMachineConfiguredAtleastOnce;
    }
}
