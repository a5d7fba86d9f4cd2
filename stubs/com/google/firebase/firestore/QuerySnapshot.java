// Stand-in for Firestore's QuerySnapshot (a local document store): the documents a query found.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Documents a query found, in query order; unlike Firestore, whose metadata can report pending
 * writes or a cache read, its metadata is always one fixed value reporting neither.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    /** The same documents with the same data, in the same order. */
    boolean sameAs(QuerySnapshot other) {
        if (other.documents.size() != documents.size()) return false;
        for (int i = 0; i < documents.size(); i++) {
            QueryDocumentSnapshot a = documents.get(i), b = other.documents.get(i);
            if (!a.getReference().equals(b.getReference()) || !a.sameAs(b)) return false;
        }
        return true;
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    @NonNull
    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.SYNCED;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return Collections.unmodifiableList(documents).iterator();
    }

    @NonNull
    public <T> List<T> toObjects(@NonNull Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) out.add(d.toObject(clazz));
        return out;
    }
}
