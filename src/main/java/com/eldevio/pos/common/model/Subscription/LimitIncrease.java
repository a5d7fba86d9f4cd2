/*
 * Gson holder for a single boxed users count read from the "users" key; it stays null when that
 * key is absent.
 */
package com.eldevio.pos.common.model.Subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitIncrease {
    @Expose
    @SerializedName("users")
    private Integer users;

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }
}
