/*
 * Holds a country record as seven string fields, each with a matching getter and setter that does
 * no checking, so any field stays null until it is set.
 */
package com.eldevio.pos.common.model;

/**
 * The country found for the device's IP address: its name, dial code, ISO code, currency, region and city.
 */
public class CountryCodes {

    /**
     * The fields are package-private, so classes in the same package can read or write them
     * directly and bypass the accessors.
     */
    String name;
    String dial_code;
    String code;
    String currency;
    String currencySymbol;
    String regionName;
    String city;

    public CountryCodes() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The underscore is kept in the accessor names, so under the JavaBeans naming rule the
     * property is read and written as dial_code.
     */
    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The symbol is set apart from the currency code, and nothing here keeps the two in step.
     */
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
