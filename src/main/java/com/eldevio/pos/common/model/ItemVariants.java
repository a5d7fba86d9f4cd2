/*
 * Holds one variant record for Firestore mapping, with a getter and setter per field and no logic
 * between them. The constructor and the collection setters together decide whether the list, map
 * and sfConfig fields are empty or null. The getters hand out the stored objects themselves, not
 * copies. Scalar fields are primitives, so absent values read as 0, 0.0 or false.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Firestore's mapper skips document fields that have no matching property here.
 */
@IgnoreExtraProperties
public class ItemVariants {
    String id, itemId, itemName, vName, note, intNote;
    /**
     * No method relates price, disePrice, mrp, cost and tax, so they can hold any combination of
     * values.
     */
    double price, disePrice, tax, stock, sAlert, cost, mrp;
    ItemSfConfig sfConfig;
    boolean sf, sTrk, sCtrl, inclTax, trackIngredient;
    /**
     * Tags starts with a capital letter, unlike the other fields. Firestore takes the property
     * name from getTags and setTags rather than from this package-private field.
     */
    List<String> Tags;
    List<VariantImages> images;
    List<String> modifiers;
    /**
     * Declared as HashMap rather than Map, so setIngredientMap accepts only a HashMap; values are
     * boxed Double, so an entry can hold null.
     */
    HashMap<String, Double> ingredientMap;
    int position, expAlertBefore;
    long expDate;
    String barcode, description, sku, type;

    /**
     * Gives each list, the map and sfConfig an empty instance, so a new variant returns non-null
     * values for them. When Firestore builds a variant this way, it then calls setters only for
     * fields present in the document, so absent collections keep these empty instances.
     */
    public ItemVariants() {
        Tags = new ArrayList<>();
        sfConfig = new ItemSfConfig();
        images = new ArrayList<>();
        modifiers = new ArrayList<>();
        ingredientMap = new HashMap<>();
    }

    public String getBarcode() {
        return barcode;
    }

    public double getCost() {
        return cost;
    }

    public String getDescription() {
        return description;
    }

    public double getDisePrice() {
        return disePrice;
    }

    public int getExpAlertBefore() {
        return expAlertBefore;
    }

    public long getExpDate() {
        return expDate;
    }

    public String getId() {
        return id;
    }

    public List<VariantImages> getImages() {
        return images;
    }

    public boolean getInclTax() {
        return inclTax;
    }

    /**
     * Returns the stored map, not a copy, so putting an ingredient through it changes this
     * variant.
     */
    public HashMap<String, Double> getIngredientMap() {
        return ingredientMap;
    }

    public String getIntNote() {
        return intNote;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public List<String> getModifiers() {
        return modifiers;
    }

    public double getMrp() {
        return mrp;
    }

    public String getNote() {
        return note;
    }

    public int getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public boolean getSf() {
        return sf;
    }

    public ItemSfConfig getSfConfig() {
        return sfConfig;
    }

    public String getSku() {
        return sku;
    }

    public double getStock() {
        return stock;
    }

    public List<String> getTags() {
        return Tags;
    }

    public double getTax() {
        return tax;
    }

    public boolean getTrackIngredient() {
        return trackIngredient;
    }

    public String getType() {
        return type;
    }

    /**
     * Accessors such as getsAlert, getsCtrl and getsTrk keep the lowercase letter after get, so
     * the mapped property names stay sAlert, sCtrl and sTrk.
     */
    public double getsAlert() {
        return sAlert;
    }

    public boolean getsCtrl() {
        return sCtrl;
    }

    public boolean getsTrk() {
        return sTrk;
    }

    public String getvName() {
        return vName;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisePrice(double disePrice) {
        this.disePrice = disePrice;
    }

    public void setExpAlertBefore(int expAlertBefore) {
        this.expAlertBefore = expAlertBefore;
    }

    public void setExpDate(long expDate) {
        this.expDate = expDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<VariantImages> images) {
        this.images = images;
    }

    public void setInclTax(boolean inclTax) {
        this.inclTax = inclTax;
    }

    public void setIngredientMap(HashMap<String, Double> ingredientMap) {
        this.ingredientMap = ingredientMap;
    }

    public void setIntNote(String intNote) {
        this.intNote = intNote;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSf(boolean sf) {
        this.sf = sf;
    }

    /**
     * Replaces the default ItemSfConfig; passing null here makes getSfConfig return null.
     */
    public void setSfConfig(ItemSfConfig sfConfig) {
        this.sfConfig = sfConfig;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    /**
     * Assigns the list as given, so the caller's list and this object's Tags become the same
     * instance; passing null replaces the empty list set by the constructor.
     */
    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTrackIngredient(boolean trackIngredient) {
        this.trackIngredient = trackIngredient;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setsAlert(double sAlert) {
        this.sAlert = sAlert;
    }

    public void setsCtrl(boolean sCtrl) {
        this.sCtrl = sCtrl;
    }

    public void setsTrk(boolean sTrk) {
        this.sTrk = sTrk;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }
}
