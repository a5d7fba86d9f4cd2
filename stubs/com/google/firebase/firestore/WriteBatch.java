// Stand-in for Firestore's WriteBatch (a local document store): writes gathered and applied
// together on commit, or not at all.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gathers writes in call order and hands them all to the store on commit; any SetOptions is
 * written as a merge, and unlike Firestore, this stub does not refuse writes or commits after
 * commit().
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<LocalStore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public WriteBatch set(@NonNull DocumentReference ref, @NonNull Object data) {
        writes.add(new LocalStore.Write(ref.getPath(), LocalStore.SET, Mapper.toDocument(data)));
        return this;
    }

    @NonNull
    public WriteBatch set(@NonNull DocumentReference ref, @NonNull Object data, @NonNull SetOptions options) {
        writes.add(new LocalStore.Write(ref.getPath(), LocalStore.MERGE, Mapper.toDocument(data)));
        return this;
    }

    /** Keys are field paths, dotted into nested maps. */
    WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(new LocalStore.Write(ref.getPath(), LocalStore.UPDATE, Mapper.toDocument(data)));
        return this;
    }

    @NonNull
    public WriteBatch delete(@NonNull DocumentReference ref) {
        writes.add(new LocalStore.Write(ref.getPath(), LocalStore.DELETE, null));
        return this;
    }

    @NonNull
    public Task<Void> commit() {
        return firestore.store.commit(writes);
    }
}
