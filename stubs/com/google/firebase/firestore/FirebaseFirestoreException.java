// Stand-in for Firestore's FirebaseFirestoreException (a local document store): why a write
// failed (here only an update of a document that does not exist).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code { NOT_FOUND }

    private final Code code;

    FirebaseFirestoreException(@NonNull String detailMessage, @NonNull Code code) {
        super(detailMessage);
        this.code = code;
    }

    @NonNull
    public Code getCode() {
        return code;
    }
}
