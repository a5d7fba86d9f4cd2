// Stand-in for Firestore's FirebaseFirestoreSettings (a local document store): the store is always
// kept on the device, whole, so there is no cache whose size these settings would bound.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class FirebaseFirestoreSettings {
    public static final long CACHE_SIZE_UNLIMITED = -1;

    private FirebaseFirestoreSettings() {
    }

    public static final class Builder {
        @NonNull
        public Builder setCacheSizeBytes(long bytes) {
            return this;
        }

        @NonNull
        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
