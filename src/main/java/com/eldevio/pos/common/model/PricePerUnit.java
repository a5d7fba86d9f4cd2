/*
 * One price and stock entry for an item or one of its variants. Most accessors use short names
 * (getC countable, getF fraction, getI inclusive, getS stock, getSa salePrice, getT tax, getU
 * unlimited), and those names become the keys in Firestore mapping and in Items.setPrice_unit's
 * Jackson conversion. Three constructors set, in turn, nothing, only empty, or only id.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class PricePerUnit {
    String barcode;
    /**
     * Exposed as "c" through getC/setC.
     */
    boolean countable;
    double cost;
    String unitString;
    int expiry_alert_day;
    /**
     * A long with no unit stated here.
     */
    long expiry_date;
    /**
     * Exposed as "f".
     */
    double fraction;
    /**
     * Exposed as "i".
     */
    boolean inclusive;
    String id;
    List<VariantImages> images = new ArrayList<>();
    /**
     * Its accessors are getIngredientHaspMap/setIngredientHaspMap, so the property key is
     * "ingredientHaspMap" and not "ingredientMap".
     */
    HashMap<String, Double> ingredientMap = new HashMap<>();
    ArrayList<String> inventoryHealthIgnoredTrackers = new ArrayList<>();
    ItemVariants itemVariant;
    List<String> modifiers = new ArrayList<>();
    double mrp;
    String note;
    /**
     * salePrice is exposed as "sa" and price as "price".
     */
    double price, salePrice;
    /**
     * Set only by the boolean constructor or directly; it is public and also has isEmpty, and both
     * give the one property "empty".
     */
    public boolean empty;
    /**
     * Public with no accessor, so Jackson's conversion and Firestore's mapping carry it as the
     * public field "isNew".
     */
    public boolean isNew;

    /**
     * Exposed as "s".
     */
    int stock;
    String sku;
    /**
     * Exposed as "t".
     */
    double tax;
    boolean trackIngredient;
    /**
     * Exposed as "u".
     */
    boolean unlimited;
    public boolean sfAdded;

    public String getBarcode() {
        return barcode;
    }

    public boolean getC() {
        return countable;
    }

    public double getCost() {
        return cost;
    }

    public int getExpiry_alert_day() {
        return expiry_alert_day;
    }

    public long getExpiry_date() {
        return expiry_date;
    }

    public double getF() {
        return fraction;
    }

    public boolean getI() {
        return inclusive;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getInventoryHealthIgnoredTrackers() {
        return inventoryHealthIgnoredTrackers;
    }

    public List<VariantImages> getImages() {
        return images;
    }

    public HashMap<String, Double> getIngredientHaspMap() {
        return ingredientMap;
    }

    public ItemVariants getItemVariant() {
        return itemVariant;
    }

    public List<String> getModifiers() {
        // When modifiers is null, this returns a new empty list that is not stored, so anything
        // added to it is lost.
        return modifiers == null ? new ArrayList<>() : modifiers;
    }

    public double getMrp() {
        return mrp;
    }

    public String getNote() {
        return note;
    }

    public double getPrice() {
        return price;
    }

    public int getS() {
        return stock;
    }

    public double getSa() {
        return salePrice;
    }

    public boolean getSfAdded() {
        return sfAdded;
    }

    public String getSku() {
        return sku;
    }

    public double getT() {
        return tax;
    }

    public boolean getTrackIngredient() {
        return trackIngredient;
    }

    public boolean getU() {
        return unlimited;
    }

    public String getUnitString() {
        return unitString;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setC(boolean countable) {
        this.countable = countable;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setExpiry_alert_day(int expiry_alert_day) {
        this.expiry_alert_day = expiry_alert_day;
    }

    public void setExpiry_date(long expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setF(double fraction) {
        this.fraction = fraction;
    }

    public void setI(boolean inclusive) {
        this.inclusive = inclusive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventoryHealthIgnoredTrackers(ArrayList<String> inventoryHealthIgnoredTrackers) {
        this.inventoryHealthIgnoredTrackers = inventoryHealthIgnoredTrackers;
    }

    public void setImages(List<VariantImages> images) {
        this.images = images;
    }

    public void setIngredientHaspMap(HashMap<String, Double> ingredientMap) {
        this.ingredientMap = ingredientMap;
    }

    public void setItemVariant(ItemVariants itemVariant) {
        this.itemVariant = itemVariant;
    }

    public void setModifiers(List<String> modifiers) {
        this.modifiers = modifiers;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setS(int stock) {
        this.stock = stock;
    }

    public void setSa(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSfAdded(boolean sfAdded) {
        this.sfAdded = sfAdded;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setT(double tax) {
        this.tax = tax;
    }

    public void setTrackIngredient(boolean trackIngredient) {
        this.trackIngredient = trackIngredient;
    }

    public void setU(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    /**
     * Only empty is set, and every other field keeps its default, including the empty images,
     * ingredient and modifier collections.
     */
    public PricePerUnit(boolean empty) {
        this.empty = empty;
    }

    public PricePerUnit() {
    }

    public PricePerUnit(String id) {
        this.id = id;
    }

    /** The tile's colour and shape on the sell grid, such as "red" and "circle_shape". */
    String color, shape;

    /**
     * Spelled "color", unlike Items' "colour", so the two classes use different keys.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
