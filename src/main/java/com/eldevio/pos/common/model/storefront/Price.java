/*
 * Holds a regular and a special price as primitive doubles, which read as 0 when unset rather than
 * null.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Price {
    public Price() {
    }

    double regular;
    double special;

    public double getRegular() {
        return regular;
    }

    public double getSpecial() {
        return special;
    }

    public void setRegular(double regular) {
        this.regular = regular;
    }

    public void setSpecial(double special) {
        this.special = special;
    }
}
