/*
 * Gson holder for a product's benefit counts in the businessinfov2 model, separate from the
 * Subscription package class of the same name. The fields are primitive ints, so an absent key
 * reads as 0, not null.
 */
package com.eldevio.pos.common.model.businessinfov2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefits {

    @Expose
    @SerializedName("items")
    private int items;
    @Expose
    @SerializedName("reports")
    private int reports;
    /**
     * The JSON key "sf_items" maps to the camel-case field sfItems, while Entitlement keeps the
     * same key under the field name sf_items.
     */
    @Expose
    @SerializedName("sf_items")
    private int sfItems;
    @Expose
    @SerializedName("users")
    private int users;

    public int getItems() {
        return items;
    }

    public int getReports() {
        return reports;
    }

    public int getSfItems() {
        return sfItems;
    }

    public int getUsers() {
        return users;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public void setSfItems(int sfItems) {
        this.sfItems = sfItems;
    }

    public void setUsers(int users) {
        this.users = users;
    }

}
