// Stand-in for Firestore's FieldValue (a local document store): markers in written data that the
// store resolves against the stored document when it applies the write.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class FieldValue {
    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2;

    final int kind;
    final Number operand;

    private FieldValue(int kind, Number operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @NonNull
    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, null);
    }

    @NonNull
    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    @NonNull
    public static FieldValue increment(double l) {
        return new FieldValue(INCREMENT, l);
    }
}
