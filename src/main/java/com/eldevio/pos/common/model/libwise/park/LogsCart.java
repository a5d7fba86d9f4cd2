/*
 * Firestore-mapped record of a cart log entry, holding three string keys and a long delta, with no
 * behavior beyond plain accessors.
 */
package com.eldevio.pos.common.model.libwise.park;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LogsCart {

    public LogsCart() {

    }

    String id, title, cId;
    long delta;

    public long getDelta() {
        return delta;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getcId() {
        return cId;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Fills only id and delta; title and cId stay null, so callers that need them must set them
     * afterwards.
     */
    public LogsCart(String id, long delta) {
        this.id = id;
        this.delta = delta;
    }
}
