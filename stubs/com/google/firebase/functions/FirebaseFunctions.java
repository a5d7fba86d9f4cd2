// Stand-in for firebase-functions' FirebaseFunctions (not served here): callables run on this
// device. The app's parts register a handler under each callable name; a name with no handler
// fails with FirebaseFunctionsException NOT_FOUND, as an unknown function does on the server.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFunctions {

    /**
     * Stand-in only: the work of one callable. It gets the call's data (maps, lists and plain
     * values) and gives a task of the result data; a failure with a FirebaseFunctionsException
     * reaches the caller as it is, any other failure as INTERNAL.
     */
    public interface Handler {
        Task<?> call(Object data) throws Exception;
    }

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        // Callables of the stand-in server.
        StaffInviteFunction.register();
        ProductImageSearchFunction.register();
        BusinessInitInfoFunction.register();
        StorefrontFunctions.register();
        UserNameFunction.register();
        PaymentFunction.register();
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: registers the handler of the callable with this name. */
    public static void register(String name, Handler handler) {
        HANDLERS.put(name, handler);
    }

    static Handler handler(String name) {
        return HANDLERS.get(name);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
