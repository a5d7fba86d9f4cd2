/*
 * Holds a type string and a map named child that starts as an empty HashMap, so a document without
 * a child key still yields an empty map; setChild replaces the map, and passing null makes
 * getChild return null.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class StockBal {
    Map<String ,Object> child =new HashMap<>();
    String type;
    public StockBal() {
    }

    public Map<String, Object> getChild() {
        return child;
    }

    public String getType() {
        return type;
    }

    public void setChild(Map<String, Object> child) {
        this.child = child;
    }

    public void setType(String type) {
        this.type = type;
    }
}
