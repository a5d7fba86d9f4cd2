// Stand-in for Firestore's DocumentReference (a local document store): the path of one document,
// with its reads, writes and listeners.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, 1));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        // Completes at once from the device's documents, whereas the library's task completes
        // later, after a server or cache read.
        return Tasks.forResult(snapshot());
    }

    /** Every source reads the documents on the device. */
    @NonNull
    public Task<DocumentSnapshot> get(@NonNull Source source) {
        return get();
    }

    @NonNull
    public Task<Void> set(@NonNull Object data) {
        return firestore.batch().set(this, data).commit();
    }

    @NonNull
    public Task<Void> set(@NonNull Object data, @NonNull SetOptions options) {
        return firestore.batch().set(this, data, options).commit();
    }

    /** Keys are field paths, dotted into nested maps; fails with NOT_FOUND if there is no document. */
    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        return firestore.batch().update(this, data).commit();
    }

    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // A last value without a partner is dropped here, whereas the library throws
        // IllegalArgumentException when the extra arguments are an odd count.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    @NonNull
    public Task<Void> delete() {
        return firestore.batch().delete(this).commit();
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.store.listen(this, null, listener);
    }

    /** Metadata never changes on its own here, so both choices deliver the same events. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull MetadataChanges metadataChanges,
                                                    @NonNull EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(listener);
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.store.get(path));
    }

    @Override
    public boolean equals(Object o) {
        // Only the paths are compared, whereas the library also requires the same Firestore
        // instance.
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
