/*
 * A Firestore bean that the mapper builds through its no-argument constructor and get/set pairs,
 * ignoring document fields that have no matching property. All four fields are optional and start
 * null.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * The storefront's contact details shown to its customers.
 */
@IgnoreExtraProperties
public class Contact {

    String phone;
    /**
     * This is held apart from phone, so the chat number may differ from the calling number.
     */
    String whatsappNumber;
    String email;
    String address;

    public Contact() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public void setWhatsappNumber(String whatsappNumber) {
        this.whatsappNumber = whatsappNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
