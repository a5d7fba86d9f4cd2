/*
 * Holds the delivery address in five separate string fields, each null until set and none checked.
 * streetName and apartment hold the street lines, and city, state and zipCode hold the rest.
 */
package com.eldevio.pos.common.model.storefront;

/**
 * The address a store-front order is delivered to.
 */
public class ShippingDetails {

    private String streetName;
    private String apartment;
    private String city;
    private String state;
    /**
     * zipCode is text rather than a number, so leading zeros and letters in a postal code are
     * kept.
     */
    private String zipCode;

    public ShippingDetails() {
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
