// Stand-in for the server's "sendInviteStaffEmail" callable: sends no email; it records the invite
// (name, email, business name, time) in the local store under "invites" and answers "200", the
// answer the app reads as sent. An invite without an email is refused as invalid.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

final class StaffInviteFunction {

    private StaffInviteFunction() {
    }

    static void register() {
        FirebaseFunctions.register("sendInviteStaffEmail", data -> {
            Map<?, ?> request = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
            Object email = request.get("email");
            if (email == null || email.toString().isEmpty()) {
                throw new FirebaseFunctionsException("email is required",
                        FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
            }
            Map<String, Object> invite = new HashMap<>();
            for (Map.Entry<?, ?> entry : request.entrySet()) {
                invite.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            invite.put("sentAt", Timestamp.now());
            return FirebaseFirestore.getInstance().collection("invites").document().set(invite)
                    .continueWith(task -> "200");
        });
    }
}
