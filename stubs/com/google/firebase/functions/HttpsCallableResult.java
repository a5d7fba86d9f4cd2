// Stand-in for firebase-functions' HttpsCallableResult (not served here): the data a callable's
// handler gave back.
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
