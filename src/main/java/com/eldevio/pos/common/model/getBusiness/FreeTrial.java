/*
 * Describes the free trial offered in subscription pricing: when it expires, which Product it
 * grants and that product's id. A no-argument constructor serves deserializers, and an all-fields
 * constructor serves code that builds one directly.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeTrial {

    @SerializedName("expireAfter")
    @Expose
    private ExpireAfter expireAfter;
    @SerializedName("product")
    @Expose
    private Product product;
    @SerializedName("productId")
    @Expose
    private String productId;

    public FreeTrial() {
    }

    /**
     * Stores the three references as given. No argument is checked, so null is accepted for each.
     */
    public FreeTrial(Product product, String productId, ExpireAfter expireAfter) {
        this.product = product;
        this.productId = productId;
        this.expireAfter = expireAfter;
    }

    public ExpireAfter getExpireAfter() {
        return expireAfter;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setExpireAfter(ExpireAfter expireAfter) {
        this.expireAfter = expireAfter;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
