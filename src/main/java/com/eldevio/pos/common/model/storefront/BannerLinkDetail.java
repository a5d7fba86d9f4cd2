/*
 * Target of a banner link: a type string, a single URL string and a list of string values, stored
 * as Firestore fields.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class BannerLinkDetail {
    String type;
    String urlValue;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getValue.
     */
    List<String> value;

    public String getType() {
        return type;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public List<String> getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
