/*
 * Holds a Double delta with a receipt id and two time fields, for Firestore mapping.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DueDelta {
    /**
     * Boxed Double, so an unset or missing delta reads back as null rather than 0.
     */
    Double delta;
    String receiptId;
    /**
     * ts holds a FieldValue write sentinel such as a server timestamp, while cAt holds a concrete
     * Timestamp.
     */
    FieldValue ts;
    Timestamp cAt;

    public Double getDelta() {
        return delta;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public FieldValue getTs() {
        return ts;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public void setDelta(Double delta) {
        this.delta = delta;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setTs(FieldValue ts) {
        this.ts = ts;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }
}
