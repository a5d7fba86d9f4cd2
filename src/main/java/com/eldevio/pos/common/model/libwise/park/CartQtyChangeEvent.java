/*
 * Carries one cart quantity change as a plain Firestore-mapped bean: three string identifiers and
 * two long values. They are exposed both as public fields and through getter/setter pairs over the
 * same fields. @IgnoreExtraProperties lets documents with more keys still map.
 */
package com.eldevio.pos.common.model.libwise.park;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CartQtyChangeEvent {

    public String id, name, catId;
    public long ts;
    public long qtyMillis;

    /**
     * Firestore's object mapper needs this public no-argument constructor; ts and qtyMillis start
     * at 0 until set or loaded.
     */
    public CartQtyChangeEvent() {

    }

    public String getCatId() {
        return catId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getQtyMillis() {
        return qtyMillis;
    }

    public long getTs() {
        return ts;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQtyMillis(long qtyMillis) {
        this.qtyMillis = qtyMillis;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
