/*
 * A plain holder filled through its setters. Every field is null until it is set, and none is
 * checked.
 */
package com.eldevio.pos.common.model.storefront;

/**
 * The contact details a store-front customer gave with an order.
 */
public class PersonalDetails {

    private String fullName;
    private String email;
    private String phone;
    /**
     * The phone's country dial code is stored apart from phone itself, so a full number is known
     * only when both are read together.
     */
    private String phoneDialCode;

    public PersonalDetails() {
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneDialCode() {
        return phoneDialCode;
    }

    public void setPhoneDialCode(String phoneDialCode) {
        this.phoneDialCode = phoneDialCode;
    }
}
