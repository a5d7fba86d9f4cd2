// Stand-in for Firestore's EventListener (a local document store): what a snapshot listener calls.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
