/*
 * Holds one app-wide settings record read from Firestore: string lists named for measure kinds,
 * currency and country strings, SMS templates, and app version data. It only stores and returns
 * values, and no field is parsed, checked or compared here. @IgnoreExtraProperties lets documents
 * carry fields that this class does not declare.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Basic {
    /**
     * Each list is null until it is set or when the document lacks it. The getters return the
     * stored list itself, so a caller's changes show in this object.
     */
    List<String> count, mass, liquid, length, cloth, time;
    /**
     * currencyList, codeList and countryNames are single strings, not lists, and this class does
     * no splitting.
     */
    String razorPayKey, currencyCode, currencyList, codeList, countryNames, timeZone,
            smsSalesTemplate, smsCustomerDueTemplate, versionNew, nextUpdate;
    String versionName;
    /**
     * hardUpdate defaults to false and version to 0 when never set. version is an int while
     * versionName and versionNew are strings, and nothing here compares them.
     */
    boolean hardUpdate;
    int version;


    public List<String> getCloth() {
        return cloth;
    }

    public String getCodeList() {
        return codeList;
    }

    public List<String> getCount() {
        return count;
    }

    public String getCountryNames() {
        return countryNames;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyList() {
        return currencyList;
    }

    /**
     * Named get rather than is, but getter-based mapping still derives the property hardUpdate
     * from it.
     */
    public boolean getHardUpdate() {
        return hardUpdate;
    }

    public List<String> getLength() {
        return length;
    }

    public List<String> getLiquid() {
        return liquid;
    }

    public List<String> getMass() {
        return mass;
    }

    public String getNextUpdate() {
        return nextUpdate;
    }

    public String getRazorPayKey() {
        return razorPayKey;
    }

    public String getSmsCustomerDueTemplate() {
        return smsCustomerDueTemplate;
    }

    public String getSmsSalesTemplate() {
        return smsSalesTemplate;
    }

    public List<String> getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }


    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNew() {
        return versionNew;
    }

    public void setCloth(List<String> cloth) {
        this.cloth = cloth;
    }

    public void setCodeList(String codeList) {
        this.codeList = codeList;
    }

    public void setCount(List<String> count) {
        this.count = count;
    }

    public void setCountryNames(String countryNames) {
        this.countryNames = countryNames;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyList(String currencyList) {
        this.currencyList = currencyList;
    }

    public void setHardUpdate(boolean hardUpdate) {
        this.hardUpdate = hardUpdate;
    }

    public void setLength(List<String> length) {
        this.length = length;
    }

    public void setLiquid(List<String> liquid) {
        this.liquid = liquid;
    }

    public void setMass(List<String> mass) {
        this.mass = mass;
    }

    public void setNextUpdate(String nextUpdate) {
        this.nextUpdate = nextUpdate;
    }

    public void setRazorPayKey(String razorPayKey) {
        this.razorPayKey = razorPayKey;
    }

    public void setSmsCustomerDueTemplate(String smsCustomerDueTemplate) {
        this.smsCustomerDueTemplate = smsCustomerDueTemplate;
    }

    public void setSmsSalesTemplate(String smsSalesTemplate) {
        this.smsSalesTemplate = smsSalesTemplate;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNew(String versionNew) {
        this.versionNew = versionNew;
    }
}
