package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * A delivery time slot offered by the storefront (OrderConfig.deliverySlots), and the one an order picked.
 */
@IgnoreExtraProperties
public class DeliverySlot {

    String id;
    String label;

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
}
