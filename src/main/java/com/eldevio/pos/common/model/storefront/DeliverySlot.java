package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * A delivery time slot offered by the storefront (OrderConfig.deliverySlots), and the one an order picked.
 */
@IgnoreExtraProperties
public class DeliverySlot {

    String id;
    String label;
    boolean disabled;

    public DeliverySlot() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** A disabled slot stays in the list but is not offered to customers. */
    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
