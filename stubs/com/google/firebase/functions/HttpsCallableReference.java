// Stand-in for firebase-functions' HttpsCallableReference (not served here): calls the handler
// registered in FirebaseFunctions under its name.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the named handler on the calling thread and wraps its copied result; a failure that is not
 * a FirebaseFunctionsException becomes INTERNAL, and an unregistered name becomes NOT_FOUND.
 */
public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        FirebaseFunctions.Handler handler = FirebaseFunctions.handler(name);
        if (handler == null) {
            return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
        Task<?> work;
        try {
            // Data goes over as a copy, as it would through the wire.
            work = handler.call(copy(data));
        } catch (Exception e) {
            return Tasks.forException(toFunctionsException(e));
        }
        return work.continueWith(task -> {
            if (!task.isSuccessful()) {
                throw toFunctionsException(task.getException());
            }
            return new HttpsCallableResult(copy(task.getResult()));
        });
    }

    private static FirebaseFunctionsException toFunctionsException(Exception e) {
        if (e instanceof FirebaseFunctionsException) {
            return (FirebaseFunctionsException) e;
        }
        return new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null, e);
    }

    /**
     * Only maps, collections and arrays are copied, with keys made strings and arrays made lists;
     * other values pass on as the same objects, not encoded as JSON.
     */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
