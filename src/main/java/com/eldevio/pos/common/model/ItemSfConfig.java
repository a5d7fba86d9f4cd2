package com.eldevio.pos.common.model;

import com.google.firebase.firestore.r_2;

/**
 * specialPrice reads 0.0 until set, so 0 cannot be told apart from never set.
 */
@r_2
public class ItemSfConfig {
    double specialPrice;

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }
}
