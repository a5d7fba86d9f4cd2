/*
 * Firestore-mapped record of a dine space: two identifiers (id and uid), a title, an input label
 * and the sfPublish flag.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DineSpace {

    String id;
    String uid;
    /**
     * Primitive flag, so it reads false when the stored document omits it.
     */
    boolean sfPublish;
    String title;
    String inputLabel;

    public String getId() {
        return id;
    }

    public String getInputLabel() {
        return inputLabel;
    }

    public boolean getSfPublish() {
        return sfPublish;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputLabel(String inputLabel) {
        this.inputLabel = inputLabel;
    }

    public void setSfPublish(boolean sfPublish) {
        this.sfPublish = sfPublish;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
