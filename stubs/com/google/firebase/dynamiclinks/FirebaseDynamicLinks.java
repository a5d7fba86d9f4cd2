// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served
// here). It builds links on the device; with no link server to shorten them, a "short" link is the
// long link itself.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
