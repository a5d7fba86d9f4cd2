/*
 * Carries an item count and a linkDomain flag that Benefits, OfferBenefits and Product hold as an
 * override. The count is a boxed Integer and may be null, while the flag defaults to false.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitOverride {

    @SerializedName("items")
    @Expose
    private Integer items;
    @SerializedName("linkDomain")
    @Expose
    private boolean linkDomain;

    public Integer getItems() {
        return items;
    }

    public boolean getLinkDomain() {
        return linkDomain;
    }

    public void setItems(Integer items) {
        this.items = items;
    }

    public void setLinkDomain(boolean linkDomain) {
        this.linkDomain = linkDomain;
    }

}
