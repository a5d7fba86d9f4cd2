// Stand-in for Firestore's DocumentSnapshot (a local document store): one document's data as it
// was when read, with typed getters and mapping to model classes.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, @Nullable Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    /** The stored map itself; it is never changed in place. */
    Map<String, Object> data() {
        return data;
    }

    boolean sameAs(DocumentSnapshot other) {
        return data == null ? other.data == null : data.equals(other.data);
    }

    public boolean exists() {
        return data != null;
    }

    @NonNull
    public String getId() {
        return reference.getId();
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    /** Nothing waits for a server here: no write is pending and nothing comes from a cache. */
    @NonNull
    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.SYNCED;
    }

    @Nullable
    public Map<String, Object> getData() {
        return data == null ? null : LocalStore.copyMap(data);
    }

    public boolean contains(@NonNull String field) {
        return data != null && LocalStore.field(data, LocalStore.split(field)) != LocalStore.ABSENT;
    }

    @Nullable
    public Object get(@NonNull String field) {
        if (data == null) return null;
        Object v = LocalStore.field(data, LocalStore.split(field));
        return v == LocalStore.ABSENT ? null : LocalStore.copy(v);
    }

    /** The field's value mapped onto the given type, as toObject maps a whole document. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull String field, @NonNull Class<T> valueType) {
        Object v = get(field);
        return v == null ? null : (T) Mapper.convert(v, valueType);
    }

    @Nullable
    public String getString(@NonNull String field) {
        return (String) typed(field, String.class);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number n = (Number) typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    @Nullable
    public Timestamp getTimestamp(@NonNull String field) {
        return (Timestamp) typed(field, Timestamp.class);
    }

    private Object typed(String field, Class<?> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName() + " but a " + v.getClass().getName());
        }
        return v;
    }

    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, valueType, reference.getId());
    }
}
