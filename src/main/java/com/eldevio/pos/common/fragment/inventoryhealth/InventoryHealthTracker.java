/*
 * A plain holder with a getter and setter per field. Every field is a boxed or reference type, so
 * each starts null until set.
 */
package com.eldevio.pos.common.fragment.inventoryhealth;

import java.util.ArrayList;

/**
 * The values saved for one variant in a quick item update session, and the trackers discarded
 * there. A value left null was not entered and is not written.
 */
public class InventoryHealthTracker {
    /**
     * Boxed Double, so null can mean not entered, apart from zero.
     */
    private Double stockQuantity;
    private Double lowStockAlert;
    private Double costPrice;
    /**
     * Boxed Long, so an unset date stays null instead of a default number.
     */
    private Long expiryDate;
    /**
     * Boxed Integer, so null means no alert days were set, which is different from zero days.
     */
    private Integer expiryAlertDays;
    private String barcode;
    /**
     * Stays null until set. The getter returns this same list, so changes made through it change
     * this object's list.
     */
    private ArrayList<String> discardedTrackers;

    public Double getStockQuantity() { return stockQuantity; }
    public void setStockQuantity(Double stockQuantity) { this.stockQuantity = stockQuantity; }
    public Double getLowStockAlert() { return lowStockAlert; }
    public void setLowStockAlert(Double lowStockAlert) { this.lowStockAlert = lowStockAlert; }
    public Double getCostPrice() { return costPrice; }
    public void setCostPrice(Double costPrice) { this.costPrice = costPrice; }
    public Long getExpiryDate() { return expiryDate; }
    public void setExpiryDate(Long expiryDate) { this.expiryDate = expiryDate; }
    public Integer getExpiryAlertDays() { return expiryAlertDays; }
    public void setExpiryAlertDays(Integer expiryAlertDays) { this.expiryAlertDays = expiryAlertDays; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public ArrayList<String> getDiscardedTrackers() { return discardedTrackers; }
    public void setDiscardedTrackers(ArrayList<String> discardedTrackers) { this.discardedTrackers = discardedTrackers; }
}
