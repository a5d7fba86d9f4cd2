// Stand-in for Firebase Dynamic Links' ShortDynamicLink (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    public static final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;

        private Suffix() {
        }
    }

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /**
     * This is the long link itself, unshortened, unlike the library's.
     */
    public Uri getShortLink() {
        return shortLink;
    }
}
