/*
 * Firestore-mapped holder for a single dine-in flag, false until set or loaded.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DineInConfig {

    boolean dineInEnabled;

    public boolean getDineInEnabled() {
        return dineInEnabled;
    }

    public void setDineInEnabled(boolean dineInEnabled) {
        this.dineInEnabled = dineInEnabled;

    }
}
