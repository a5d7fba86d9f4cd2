package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.eldevio.pos.app.AppState;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class LocalCart {

    Map<String, Object> cart;

    // Normalises every cached "q" value to a Long, then returns the given cart cast to its nested form
    private Map<String, Map<String, Map<String, Object>>> CastNow(Object cart) {
        // Numeric values are converted with longValue; other values must be integer text for
        // Long.parseLong. A subitem without "q" throws NullPointerException.
        for (Map.Entry<String, Map<String, Map<String, Object>>> item : AppState.nestedCache.entrySet()) {
            for (Map.Entry<String, Map<String, Object>> subItem : item.getValue().entrySet()) {
                Object q = ((Map) subItem.getValue()).get("q");
                AppState.nestedCache.get(item.getKey()).get(subItem.getKey()).put("q", q instanceof Number ? ((Number) q).longValue() : Long.parseLong(q.toString()));
            }
        }
        // Unchecked cast; a cart of another shape fails only when its entries are used.
        return (Map<String, Map<String, Map<String, Object>>>) cart;
    }

    public LocalCart() {
    }

    public Map<String, Object> getCart() {
        return cart;
    }

    public Map<String, Map<String, Map<String, Object>>> getPublishCart() {

        // An empty or null cart returns a new map and skips the cache normalisation.
        if (cart == null || cart.size() == 0)
            return new HashMap<>();
        else
            return CastNow(this.cart);
    }

    /**
     * Wraps the cart under the single key "cart".
     */
    public Map<String, Map<String, Map<String, Map<String, Object>>>> publishCart(Map<String, Map<String, Map<String, Object>>> cart) {
        Map<String, Map<String, Map<String, Map<String, Object>>>> c = new HashMap<>();
        c.put("cart", cart);
        return c;
    }

    public void setCart(Map<String, Object> cart) {
        this.cart = cart;
    }
}
