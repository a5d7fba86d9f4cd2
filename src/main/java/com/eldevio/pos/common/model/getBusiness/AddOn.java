/*
 * Carries one purchasable add-on as Gson reads it from JSON: an identifier, a billing interval, a
 * whole-number price, the linked Product and that product's id. Each field is bound to the JSON
 * key of the same name, and the setters let code build or adjust an instance by hand. Nothing here
 * keeps product and productId in step, so the two can disagree.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddOn {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("interval")
    @Expose
    private String interval;
    /**
     * Whole-number price. Gson rejects a fractional JSON number for a long field, and an absent
     * key leaves 0.
     */
    @SerializedName("price")
    @Expose
    private long price;
    @SerializedName("product")
    @Expose
    private Product product;
    @SerializedName("productId")
    @Expose
    private String productId;

    public String getId() {
        return id;
    }

    public String getInterval() {
        return interval;
    }

    public long getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
