/*
 * Holds the counts a business is entitled to for items, reports and users, plus a linkDomain flag.
 * The counts are boxed Integers, so an absent key leaves null, distinct from 0. linkDomain is a
 * primitive and reads false when absent.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Entitlement {

    @SerializedName("items")
    @Expose
    private Integer items;
    @SerializedName("linkDomain")
    @Expose
    private boolean linkDomain;
    @SerializedName("reports")
    @Expose
    private Integer reports;
    @SerializedName("users")
    @Expose
    private Integer users;

    public Integer getItems() {
        return items;
    }

    public boolean getLinkDomain() {
        return linkDomain;
    }

    public Integer getReports() {
        return reports;
    }

    public Integer getUsers() {
        return users;
    }

    public void setItems(Integer items) {
        this.items = items;
    }

    public void setLinkDomain(boolean linkDomain) {
        this.linkDomain = linkDomain;
    }

    public void setReports(Integer reports) {
        this.reports = reports;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

}
