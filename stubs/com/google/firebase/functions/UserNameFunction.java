// Stand-in for the server's "getUserName" callable: answers who a user id is, as
// {code: "200", data: {name, email}}. The device knows the account signed in on it, and any
// users/{id} document in the local store that holds a name; any other id answers code "404".
package com.google.firebase.functions;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

final class UserNameFunction {

    private UserNameFunction() {
    }

    static void register() {
        FirebaseFunctions.register("getUserName", data -> {
            Object id = data instanceof Map ? ((Map<?, ?>) data).get("id") : null;
            if (id == null) {
                throw new FirebaseFunctionsException("id is required",
                        FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
            }
            FirebaseUser current = FirebaseAuth.getInstance().getCurrentUser();
            if (current != null && id.equals(current.getUid())) {
                return Tasks.forResult(answer(current.getDisplayName(), current.getEmail()));
            }
            return FirebaseFirestore.getInstance().collection("users").document(id.toString()).get()
                    .continueWith(task -> {
                        DocumentSnapshot user = task.getResult();
                        return user.exists() && user.getString("name") != null
                                ? answer(user.getString("name"), user.getString("email")) : answer(null, null);
                    });
        });
    }

    private static Map<String, Object> answer(String name, String email) {
        Map<String, Object> answer = new HashMap<>();
        if (name == null) {
            answer.put("code", "404");
            return answer;
        }
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        answer.put("code", "200");
        answer.put("data", user);
        return answer;
    }
}
