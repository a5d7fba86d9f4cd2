/*
 * Firestore model of an entry for a business: role, email, business name and ids as strings, seven
 * boolean flags and an update time. It is read and written through get-style accessors, booleans
 * included. bImage is the one value kept off the stored document and is filled separately.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class Staff {
    String by,role,email,bName,oId;
    /**
     * A key missing from the document leaves its flag false.
     */
    boolean discount, customer,admin,expense,invoice,item, report;
    Timestamp uAt;

    public Staff() {
    }

    public boolean getAdmin() {
        return admin;
    }

    public String getBy() {
        return by;
    }

    public boolean getCustomer() {
        return customer;
    }

    public boolean getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public boolean getExpense() {
        return expense;
    }

    public boolean getInvoice() {
        return invoice;
    }

    public boolean getItem() {
        return item;
    }

    public boolean getReport() {
        return report;
    }

    public String getRole() {
        return role;
    }

    public String getbName() {
        return bName;
    }

    public String getoId() {
        return oId;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpense(boolean expense) {
        this.expense = expense;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }

    /**
     * The business's icon, shown by the business pickers. It is read from the business document,
     * not stored on the user's business entry.
     */
    @Exclude
    public String getbImage() {
        return bImage;
    }

    public void setbImage(String bImage) {
        this.bImage = bImage;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setbImage runs.
     */
    private String bImage;
}
