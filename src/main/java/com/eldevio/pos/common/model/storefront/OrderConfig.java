/*
 * Holds a storefront's ordering settings: feature flags for orders, delivery, pickup and
 * enquiries, stock behaviour, delivery slots, countries and charges. The two-argument constructor
 * seeds defaults for a new setup, while the no-argument one leaves every flag false and every
 * reference null for deserializers to fill. Plain fields map through their getters and setters;
 * the packing charge is a public field renamed for both Firestore and Gson.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@IgnoreExtraProperties
public class OrderConfig {
    boolean allowOrderOnNoStock;

    DeliveryCharge deliveryCharge;

    boolean deliveryEnabled;
    List<DeliverySlot> deliverySlots;
    List<String> enabledCountries;
    boolean enquiryEnabled;
    String messageAfterSuccess;
    boolean orderEnabled;

    /**
     * Creates an empty DeliveryCharge so getDeliveryCharge does not return null, and turns
     * publishItemsStock on; every other flag stays false and deliverySlots stays null.
     */
    public OrderConfig(boolean enquiryEnabled, List<String> enabledCountries) {
        this.enquiryEnabled = enquiryEnabled;
        this.enabledCountries = enabledCountries;
        this.deliveryCharge = new DeliveryCharge();
        this.publishItemsStock = true;

    }

    /**
     * The field name is capitalised, so the annotations pin its stored key to "packingCharge", the
     * same name the getter and setter map to.
     */
    @SerializedName("packingCharge")
    @PropertyName("packingCharge")
    public PackingCharge PackingCharge;

    boolean pickupEnabled;
    /**
     * Only the two-argument constructor sets this to true; objects built any other way start with
     * it false.
     */
    boolean publishItemsStock;

    /**
     * Needed by Firestore's object mapping, which creates instances through a public no-argument
     * constructor before setting properties.
     */
    public OrderConfig() {
    }

    public boolean getAllowOrderOnNoStock() {
        return allowOrderOnNoStock;
    }

    public DeliveryCharge getDeliveryCharge() {
        return deliveryCharge;
    }

    public boolean getDeliveryEnabled() {
        return deliveryEnabled;
    }

    public List<DeliverySlot> getDeliverySlots() {
        return deliverySlots;
    }

    public List<String> getEnabledCountries() {
        return enabledCountries;
    }

    public boolean getEnquiryEnabled() {
        return enquiryEnabled;
    }

    public String getMessageAfterSuccess() {
        return messageAfterSuccess;
    }

    public boolean getOrderEnabled() {
        return orderEnabled;
    }

    public PackingCharge getPackingCharge() {
        return PackingCharge;
    }

    public boolean getPickupEnabled() {
        return pickupEnabled;
    }

    public boolean getPublishItemsStock() {
        return publishItemsStock;
    }

    public void setAllowOrderOnNoStock(boolean allowOrderOnNoStock) {
        this.allowOrderOnNoStock = allowOrderOnNoStock;
    }

    public void setDeliveryCharge(DeliveryCharge deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryEnabled(boolean deliveryEnabled) {
        this.deliveryEnabled = deliveryEnabled;
    }

    public void setDeliverySlots(List<DeliverySlot> deliverySlots) {
        this.deliverySlots = deliverySlots;
    }

    public void setEnabledCountries(List<String> enabledCountries) {
        this.enabledCountries = enabledCountries;
    }

    public void setEnquiryEnabled(boolean enquiryEnabled) {
        this.enquiryEnabled = enquiryEnabled;
    }

    public void setMessageAfterSuccess(String messageAfterSuccess) {
        this.messageAfterSuccess = messageAfterSuccess;
    }

    public void setOrderEnabled(boolean orderEnabled) {
        this.orderEnabled = orderEnabled;
    }

    public void setPackingCharge(PackingCharge PackingCharge) {
        this.PackingCharge = PackingCharge;
    }

    public void setPickupEnabled(boolean pickupEnabled) {
        this.pickupEnabled = pickupEnabled;
    }

    public void setPublishItemsStock(boolean publishItemsStock) {
        this.publishItemsStock = publishItemsStock;
    }
}
