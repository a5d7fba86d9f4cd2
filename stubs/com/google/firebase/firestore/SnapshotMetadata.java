// Stand-in for Firestore's SnapshotMetadata (a local document store): the store on the device is
// the only copy, so no write is ever pending and nothing is read from a cache.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata SYNCED = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
