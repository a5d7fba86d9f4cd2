/*
 * Firestore model tying a barcode string to an item id; @IgnoreExtraProperties makes Firestore
 * skip document fields that have no matching property.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Barcode {
    String itemID, id, barcode;

    /**
     * Firestore needs this no-argument constructor to build objects from documents.
     */
    public Barcode() {
    }

    /**
     * Creates a barcode with all fields set.
     */
    public Barcode(String itemID, String id, String barcode) {
        this.itemID = itemID;
        this.id = id;
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getId() {
        return id;
    }

    /**
     * The item id is exposed under the property name oid, not itemID.
     */
    public String getOid() {
        return itemID;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOid(String itemID) {
        this.itemID = itemID;
    }
}
