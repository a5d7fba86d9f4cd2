/*
 * Firestore model for a plan record: six int fields, a plan name, an active flag and two prices,
 * all stored as read with no checks or derived values.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Saas {
    /**
     * Keys absent from the document leave these at 0.
     */
    int advance_inventory, ingredient, inventory, receipt, reports, staff;
    boolean isActive;
    String planName;
    double priceM,priceY;

    public Saas() {
    }

    public int getAdvance_inventory() {
        return advance_inventory;
    }

    public int getIngredient() {
        return ingredient;
    }

    public int getInventory() {
        return inventory;
    }

    public String getPlanName() {
        return planName;
    }

    /**
     * priceM and priceY are separate stored doubles; neither is derived from the other.
     */
    public double getPriceM() {
        return priceM;
    }

    public double getPriceY() {
        return priceY;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getReports() {
        return reports;
    }

    public int getStaff() {
        return staff;
    }

    /**
     * Firestore drops the is prefix from isActive and the set prefix from setActive, so the
     * document key is active, not isActive; when that key is missing the value reads as false.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAdvance_inventory(int advance_inventory) {
        this.advance_inventory = advance_inventory;
    }

    public void setIngredient(int ingredient) {
        this.ingredient = ingredient;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPriceM(double priceM) {
        this.priceM = priceM;
    }

    public void setPriceY(double priceY) {
        this.priceY = priceY;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public void setStaff(int staff) {
        this.staff = staff;
    }
}
