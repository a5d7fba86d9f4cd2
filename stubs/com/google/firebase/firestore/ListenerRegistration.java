// Stand-in for Firestore's ListenerRegistration (a local document store): stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
