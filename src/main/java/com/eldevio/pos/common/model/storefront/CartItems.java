/*
 * Firestore-mapped description of one storefront cart line. It holds product identity (id, itemId,
 * variant id and name, categoryId), display text and images, a nested Price, quantity and stock
 * figures, tax values and a list of modifiers. Every method is a plain getter or setter; nothing
 * here computes totals or checks qty against stock. Quantities and stock are doubles, so
 * fractional amounts can be stored.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldevio.pos.common.model.ModifiersList;

import java.util.List;

@IgnoreExtraProperties
public class CartItems {

    String id;
    String title;
    String image;
    /**
     * This and the other primitive double fields default to 0.0 when the stored document lacks the
     * key, so zero and absent look the same.
     */
    double qty;
    String description;
    Price price;
    boolean inclTax;
    double costPrice;
    double stock;
    double currentStock;
    double tax;
    String categoryId;
    /**
     * Setters store list references as given; the lists are not copied.
     */
    List<ModifiersList> modifierList;

    /**
     * Only this field carries Gson annotations. A Gson instance built to serialize exposed fields
     * only would write just "isFraction" for this class, while a default Gson uses every field.
     */
    @Expose

    @SerializedName("isFraction")
    boolean isFraction;


    List<Images> images;

    String itemId;
    String variantName;
    String variantId;


    public List<ModifiersList> getModifierList() {
        return modifierList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public double getCurrentStock() {
        return currentStock;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<Images> getImages() {
        return images;
    }

    public boolean getInclTax() {
        return inclTax;
    }

    /**
     * The get prefix makes the Firestore mapper derive the property name "isFraction", matching
     * the field and the Gson key. A method named isFraction() would map to "fraction" instead.
     */
    public boolean getIsFraction() {
        return isFraction;
    }

    public String getItemId() {
        return itemId;
    }

    public Price getPrice() {
        return price;
    }

    public double getQty() {
        return qty;
    }

    public double getStock() {
        return stock;
    }

    public double getTax() {
        return tax;
    }

    public String getTitle() {
        return title;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCurrentStock(double currentStock) {
        this.currentStock = currentStock;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public void setInclTax(boolean inclTax) {
        this.inclTax = inclTax;
    }

    public void setIsFraction(boolean isFraction) {
        this.isFraction = isFraction;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setModifierList(List<ModifiersList> modifierList) {
        this.modifierList = modifierList;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }
}
