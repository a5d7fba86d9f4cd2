package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.r_2;

/**
 * Primitive boolean, so an absent value reads as false.
 */
@r_2
public class DineInConfig {

    boolean dineInEnabled;

    public boolean getDineInEnabled() {
        return dineInEnabled;
    }

    public void setDineInEnabled(boolean dineInEnabled) {
        this.dineInEnabled = dineInEnabled;

    }
}
