/*
 * Gson holder for what an account is entitled to: counts for items, reports, sf_items and users,
 * plus a linkDomain flag. All are primitives, so a missing key gives 0 or false rather than null.
 */
package com.eldevio.pos.common.model.businessinfov2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Entitlement {

    @Expose
    @SerializedName("items")
    private int items;
    /**
     * Its getter uses the isX form for a primitive boolean, isLinkDomain, unlike the getIs getters
     * in the subscription classes.
     */
    @Expose
    @SerializedName("linkDomain")
    private boolean linkDomain;
    @Expose
    @SerializedName("reports")
    private int reports;
    @Expose
    @SerializedName("sf_items")
    private int sf_items;
    @Expose
    @SerializedName("users")
    private int users;

    public int getItems() {
        return items;
    }

    public boolean isLinkDomain() {
        return linkDomain;
    }

    public int getReports() {
        return reports;
    }

    public int getSf_items() {
        return sf_items;
    }

    public int getUsers() {
        return users;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setLinkDomain(boolean linkDomain) {
        this.linkDomain = linkDomain;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public void setSf_items(int sf_items) {
        this.sf_items = sf_items;
    }

    public void setUsers(int users) {
        this.users = users;
    }
}
