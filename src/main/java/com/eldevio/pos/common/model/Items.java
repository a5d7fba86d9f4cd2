/*
 * Holds one catalogue item and keeps a parallel map, child, of changed fields under their
 * Firestore names. Most setters write both the Java field and child; the report setters,
 * setSelectedPosition, setSelected_list and setUpdatedAt write only the field. A new item gets its
 * id and server-set cAt/uAt from setoId(), and setup(boolean) decides whether the stocks or the
 * fractions map is queued for deletion. price_unit is turned into plain maps with Jackson before
 * it goes into child, and items sort by oId.
 */
package com.eldevio.pos.common.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.PropertyName;
import com.eldevio.pos.common.helper.Reff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With this annotation, Firestore skips document fields that have no matching property instead of
 * warning about them when it maps a document into Items.
 */
@IgnoreExtraProperties
public class Items implements Comparable<Items>, Serializable {
    String barcode;
    String catId;
    String catName;
    String colour;
    /**
     * Set only through setF, and setup sets it to !isCloth: true means the item keeps "fractions"
     * and has "stocks" deleted, false the reverse.
     */
    boolean f;
    boolean fav;
    String img;
    String name;
    String notes;
    String oId;
    boolean publish;
    /**
     * The three report fields are set without touching child, so values set here never go into a
     * write built from child.
     */
    double reportCount;
    String reportSubItemId;
    double reportTotalPrice;
    public boolean selected;
    int selectedPosition;
    PricePerUnit selected_list;
    String shape;
    String sku;
    String template;
    /** "simple" for an item without variants to open; "advanced" otherwise. */
    String itemMode;
    Timestamp uAt;
    /**
     * Each child-writing setter puts its value under the document field name, and a later call
     * overwrites the earlier entry. Maps and lists are put by reference, so changing them after
     * the set also changes what child holds.
     */
    public Map<String, Object> child = new HashMap<>();

    /**
     * The field keeps the PricePerUnit objects, while setPrice_unit puts their Jackson-converted
     * maps into child.
     */
    public List<PricePerUnit> price_unit = new ArrayList<>();
    public List<PricePerUnit> price_unit_s = new ArrayList<>();


    List<String> bList = new ArrayList<>();
    Map<String, Object> stocks = new HashMap<>();
    Map<String, Object> fractions = new HashMap<>();
    Map<String, Boolean> sfAdded = new HashMap<>();
    Map<String, ItemVariants> variantConfig = new HashMap<>();

    /**
     * Defaults to false; removeInstant drops the "instant" entry from child but leaves this field
     * as it is.
     */
    public boolean instant = false;

    public String getBarcode() {
        return barcode;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getColour() {
        return colour;
    }

    public boolean getF() {
        return f;
    }


    public boolean getFav() {
        return fav;
    }

    public Map<String, Object> getFractions() {
        return fractions;
    }

    public String getImg() {
        return img;
    }

    public boolean getInstant() {
        return instant;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public List<PricePerUnit> getPrice_unit() {
        return price_unit;
    }

    public double getReportCount() {
        return reportCount;
    }

    public String getReportSubItemId() {
        return reportSubItemId;
    }

    public double getReportTotalPrice() {
        return reportTotalPrice;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public PricePerUnit getSelected_list() {
        return selected_list;
    }

    public Map<String, Boolean> getSfAdded() {
        return sfAdded;
    }

    public String getShape() {
        return shape;
    }

    public String getSku() {
        return sku;
    }

    public Map<String, Object> getStocks() {
        return stocks;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, ItemVariants> getVariantConfig() {
        return variantConfig;
    }

    public List<String> getbList() {
        return bList;
    }

    public String getoId() {
        return oId;
    }

    /**
     * Touches only child, so after setInstant(true) followed by removeInstant, getInstant still
     * returns true.
     */
    public void removeInstant() {
        if (child.containsKey("instant")) {
            child.remove("instant");
        }
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
        this.child.put("barcode", barcode);
    }

    /**
     * Stamps client time, while setoId() stamps a server timestamp under the same key; whichever
     * call comes last decides the "cAt" entry.
     */
    public void setCat() {
        this.child.put("cAt", Timestamp.now());
    }

    public void setCatId(String catId) {
        this.catId = catId;
        this.child.put("catId", catId);

    }

    public void setCatName(String catName) {
        this.catName = catName;
        this.child.put("catName", catName);

    }

    public void setColour(String colour) {
        this.colour = colour;
        this.child.put("colour", colour);
    }

    public void setF(boolean f) {
        this.f = f;
        this.child.put("f", f);
    }

    public void setFav(boolean fav) {
        this.fav = fav;
        this.child.put("fav", fav);
    }

    public void setFractions(Map<String, Object> fractions) {
        this.fractions = fractions;
        this.child.put("fractions", fractions);
    }

    public void setImg(String img) {
        this.img = img;
        this.child.put("img", img);
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
        this.child.put("instant", instant);
    }

    public void setName(String name) {
        this.name = name;
        this.child.put("name", name);
    }

    public String getItemMode() {
        return itemMode;
    }

    public void setItemMode(String itemMode) {
        this.itemMode = itemMode;
        this.child.put("itemMode", itemMode);
    }

    public void setNotes(String notes) {
        this.notes = notes;
        this.child.put("notes", notes);
    }

    /**
     * Each entry is converted with ObjectMapper.convertValue, so the keys come from Jackson's bean
     * naming of PricePerUnit's accessors and public fields (getC gives "c", getS gives "s"). A
     * null list throws NullPointerException in the loop before anything is assigned.
     */
    public void setPrice_unit(List<PricePerUnit> price_unit) {
        ObjectMapper objectMapper = new ObjectMapper();
        List<Map<String, Object>> priceList = new ArrayList<>();
        for (PricePerUnit pricePerUnit : price_unit) {
            priceList.add(objectMapper.convertValue(pricePerUnit, Map.class));
        }
        // Assigned only after every conversion succeeds, so a failing conversion leaves both the
        // field and child unchanged.
        this.price_unit = price_unit;
        this.child.put("price_unit", priceList);
    }

    public void setReportCount(double reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportSubItemId(String reportSubItemId) {
        this.reportSubItemId = reportSubItemId;
    }

    public void setReportTotalPrice(double reportTotalPrice) {
        this.reportTotalPrice = reportTotalPrice;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        this.child.put("selected", selected);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelected_list(PricePerUnit selected_list) {
        this.selected_list = selected_list;
    }

    public void setShape(String shape) {
        this.shape = shape;
        this.child.put("shape", shape);
    }

    public void setSku(String sku) {
        this.sku = sku;
        this.child.put("sku", sku);
    }

    public void setStocks(Map<String, Object> stocks) {
        this.child.put("stocks", stocks);
        this.stocks = stocks;
    }

    public void setTemplate(String template) {
        this.template = template;
        this.child.put("template", template);
    }

    /**
     * Client-side time, like setCat; setoId() later replaces it with a server timestamp.
     */
    public void setUat() {
        this.child.put("uAt", Timestamp.now());
    }

    public void setVariantConfig(Map<String, ItemVariants> variantConfig) {
        this.variantConfig = variantConfig;
        this.child.put("variantConfig", variantConfig);
    }

    public void setbList(List<String> bList) {
        this.bList = bList;
        this.child.put("bList", bList);
    }

    /**
     * Takes the id from Reff.business.document().getId(). Firestore fills cAt and uAt with server time when
     * the write is applied.
     */
    public void setoId() {
        // Each call yields a fresh id, and the two server timestamps replace any "cAt" or "uAt"
        // values put earlier by setCat or setUat.
        this.oId = Reff.business.document().getId();
        this.child.put("oId", oId);
        this.child.put("cAt", FieldValue.serverTimestamp());
        this.child.put("uAt", FieldValue.serverTimestamp());

    }

    public void setoId(String oId) {
        this.oId = oId;
        this.child.put("oId", oId);
    }

    // Removes whichever of fractions or stocks does not apply to this item type
    public void setup(boolean isCloth) {
        // Example: setup(true) sets f=false and puts a delete marker under "fractions", while
        // setup(false) sets f=true and deletes "stocks". A later setFractions or setStocks call
        // overwrites that marker with the map.
        setF(!isCloth);
        if (isCloth)
            this.child.put("fractions", FieldValue.delete());
        else
            this.child.put("stocks", FieldValue.delete());
    }

    @Override
    public int compareTo(Items o) {
        // Compares oId strings lexicographically, and a null oId on this item throws
        // NullPointerException.
        return oId.compareTo(o.getoId());
    }



    /**
     * The time of the item's last change, its "uAt" field.
     */
    @PropertyName("uAt")
    public Timestamp getUpdatedAt() {
        return uAt;
    }

    @PropertyName("uAt")
    public void setUpdatedAt(Timestamp uAt) {
        // Used when the item is read in; because it does not write child, loading a timestamp does
        // not queue it for writing.
        this.uAt = uAt;
    }
    /** The unit an item sold by fraction is weighed or measured in, such as "kg". */
    String soldByUnitName;

    public String getSoldByUnitName() {
        return soldByUnitName;
    }

    public void setSoldByUnitName(String soldByUnitName) {
        this.soldByUnitName = soldByUnitName;
        this.child.put("soldByUnitName", soldByUnitName);
    }
}
