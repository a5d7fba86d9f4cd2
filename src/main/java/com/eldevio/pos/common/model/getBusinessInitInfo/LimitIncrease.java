/*
 * Carries a single user-count adjustment, held by Benefits, OfferBenefits and Product. The boxed
 * Integer stays null when absent.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitIncrease {

    @SerializedName("users")
    @Expose
    private Integer users;

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

}
