// Stand-in for Firestore's FirebaseFirestore (a local document store): the entry point to the
// documents kept on the device.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final LocalStore store = new LocalStore();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, 1));
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(this, checkPath(documentPath, 0));
    }

    @NonNull
    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** No setting changes how the documents on the device are kept. */
    public void setFirestoreSettings(@NonNull FirebaseFirestoreSettings settings) {
    }

    /** The documents here are the only copy, not a cache of a server's, so nothing is cleared. */
    @NonNull
    public Task<Void> clearPersistence() {
        return Tasks.forResult(null);
    }

    /** A collection path has an odd number of segments, a document path an even one; none is empty. */
    static String checkPath(String path, int parity) {
        String[] parts = path.split("/", -1);
        for (String p : parts) {
            if (p.isEmpty()) throw new IllegalArgumentException("Invalid path (empty segment): " + path);
        }
        if (parts.length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document") + " path: " + path);
        }
        return path;
    }
}
