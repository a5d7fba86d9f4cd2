/*
 * Groups six per-resource counts that Product and BusinessStatus use as limits, and that
 * BusinessStatus also uses for its free-trial day counts. Every count is a primitive long, so a
 * key missing from the source reads as 0, which cannot be told apart from an explicit zero.
 * @IgnoreExtraProperties lets Firestore skip any other keys.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@IgnoreExtraProperties
public class Limits {

    @SerializedName("customers")
    @Expose
    private long customers;
    @SerializedName("items")
    @Expose
    private long items;
    @SerializedName("receipts")
    @Expose
    private long receipts;
    @SerializedName("reports")
    @Expose
    private long reports;
    @SerializedName("staff")
    @Expose
    private long staff;
    @SerializedName("users")
    @Expose
    private long users;

    public long getCustomers() {
        return customers;
    }

    public long getItems() {
        return items;
    }

    public long getReceipts() {
        return receipts;
    }

    public long getReports() {
        return reports;
    }

    public long getStaff() {
        return staff;
    }

    public long getUsers() {
        return users;
    }

    public void setCustomers(long customers) {
        this.customers = customers;
    }

    public void setItems(long items) {
        this.items = items;
    }

    public void setReceipts(long receipts) {
        this.receipts = receipts;
    }

    public void setReports(long reports) {
        this.reports = reports;
    }

    public void setStaff(long staff) {
        this.staff = staff;
    }

    public void setUsers(long users) {
        this.users = users;
    }

}
