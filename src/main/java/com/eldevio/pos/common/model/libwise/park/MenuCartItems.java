/*
 * Bean for one cart line mapped to and from Firestore: identifiers, a title and variant name, a
 * price, current and previous quantity values, and a nested TableOrderStatus. There is no logic;
 * each getter returns its field unchanged and each setter replaces it. With no declared
 * constructor, the implicit public no-argument one serves the Firestore mapper. Because the fields
 * are package-private, the mapper reaches them through the accessors.
 */
package com.eldevio.pos.common.model.libwise.park;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MenuCartItems {



    long qtyMillis;
    /**
     * Kept beside qtyMillis so a caller can compare the previous and current values; nothing in
     * this class updates it when qtyMillis changes.
     */
    long oldQtyMillis;
    String id,categoryId,productId,title,variantName;
    String itemId;
    /**
     * Mapped as a nested object; it is null until set or loaded.
     */
    TableOrderStatus tableOrderStatus;
    double price;

    public String getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public long getOldQtyMillis() {
        return oldQtyMillis;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public long getQtyMillis() {
        return qtyMillis;
    }

    public TableOrderStatus getTableOrderStatus() {
        return tableOrderStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOldQtyMillis(long oldQtyMillis) {
        this.oldQtyMillis = oldQtyMillis;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQtyMillis(long qtyMillis) {
        this.qtyMillis = qtyMillis;
    }

    public void setTableOrderStatus(TableOrderStatus tableOrderStatus) {
        this.tableOrderStatus = tableOrderStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }
}
