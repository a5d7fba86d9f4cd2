/*
 * Firestore-mapped home page layout, stored as an ordered list of HomeScreenList sections; the
 * setter keeps the list reference as given.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class HomePageConfig {

    List<HomeScreenList> data;

    public List<HomeScreenList> getData() {
        return data;
    }

    public void setData(List<HomeScreenList> data) {
        this.data = data;
    }


}
