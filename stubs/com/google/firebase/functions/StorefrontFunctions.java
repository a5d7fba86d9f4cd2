// Stand-in for the server's store-front callables, computed on the local store:
// "checkSfNameAvailability" answers whether a store name is free for the calling business, and
// "createStorefront" saves the store's configuration under business/{bId}/storefront/{sfId} and
// reserves the name in "storefrontNames/{storeName}". The store's name in its web address
// (storeName) is the name in lower case, with each run of other characters than letters and
// digits made one hyphen ("corner cafe" is "corner-cafe"). A name held by another business is
// refused: the check answers false and the save answers "taken" instead of "ok".
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class StorefrontFunctions {

    private StorefrontFunctions() {
    }

    static void register() {
        FirebaseFunctions.register("checkSfNameAvailability", data -> {
            Map<?, ?> request = request(data);
            String storeName = webName(required(request, "sfId"));
            String bId = required(request, "bId");
            return nameOwner(storeName).continueWith(task -> {
                String owner = task.getResult();
                return owner == null || owner.equals(bId);
            });
        });
        FirebaseFunctions.register("createStorefront", data -> {
            Map<?, ?> request = request(data);
            String sfId = required(request, "sfId");
            String storeName = webName(sfId);
            String bId = required(request, "bId");
            Object json = request.get("sfConfig");
            Map<String, Object> config = new HashMap<>();
            if (json != null) {
                Map<?, ?> parsed = new Gson().fromJson(json.toString(), Map.class);
                for (Map.Entry<?, ?> entry : parsed.entrySet()) {
                    config.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            return nameOwner(storeName).continueWithTask(task -> {
                String owner = task.getResult();
                if (owner != null && !owner.equals(bId)) {
                    return Tasks.forResult("taken");
                }
                DocumentReference store = FirebaseFirestore.getInstance().collection("business")
                        .document(bId).collection("storefront").document(sfId);
                return store.get().continueWithTask(existing -> {
                    DocumentSnapshot old = existing.getResult();
                    Timestamp created = old != null && old.exists() ? old.getTimestamp("cAt") : null;
                    config.put("storeName", storeName);
                    config.put("cAt", created != null ? created : Timestamp.now());
                    config.put("uAt", Timestamp.now());
                    Map<String, Object> name = new HashMap<>();
                    name.put("bId", bId);
                    name.put("sfId", sfId);
                    return Tasks.whenAll(store.set(config),
                            FirebaseFirestore.getInstance().collection("storefrontNames").document(storeName).set(name));
                }).continueWith(done -> {
                    if (!done.isSuccessful()) {
                        throw done.getException();
                    }
                    return "ok";
                });
            });
        });
    }

    private static Map<?, ?> request(Object data) {
        return data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
    }

    private static String required(Map<?, ?> request, String key) throws FirebaseFunctionsException {
        Object value = request.get(key);
        if (value == null || value.toString().trim().isEmpty()) {
            throw new FirebaseFunctionsException(key + " is required",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
        return value.toString();
    }

    /** The store's name as its web address holds it; a name with no letter or digit is refused. */
    private static String webName(String sfId) throws FirebaseFunctionsException {
        String name = sfId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        if (name.isEmpty()) {
            throw new FirebaseFunctionsException("sfId needs a letter or digit",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
        return name;
    }

    /** The business that holds the store name, or null when the name is free. */
    private static Task<String> nameOwner(String storeName) {
        return FirebaseFirestore.getInstance().collection("storefrontNames").document(storeName).get()
                .continueWith(task -> {
                    DocumentSnapshot snapshot = task.getResult();
                    return snapshot != null && snapshot.exists() ? snapshot.getString("bId") : null;
                });
    }
}
