/*
 * Pair of strings for a cover background, one for desktop and one for mobile, read and written by
 * the Firestore mapper with no further logic.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CoverBackground {

    String desktop;
    String mobile;

    public String getDesktop() {
        return desktop;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDesktop(String desktop) {
        this.desktop = desktop;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
