/*
 * Firestore-mapped catalog setting holding one flag for variant grouping.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CatalogConfig {
    boolean enableVariantGrouping;

    public CatalogConfig(boolean enableVariantGrouping) {
        this.enableVariantGrouping = enableVariantGrouping;
    }

    public boolean getEnableVariantGrouping() {
        return enableVariantGrouping;
    }

    public void setEnableVariantGrouping(boolean enableVariantGrouping) {
        this.enableVariantGrouping = enableVariantGrouping;
    }

    /**
     * No-argument constructor required by the Firestore mapper; it leaves the flag false.
     */
    public CatalogConfig() {

    }

}
