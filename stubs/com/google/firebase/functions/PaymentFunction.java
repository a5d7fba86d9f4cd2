// Stand-in for the server's "processRazorPayment" callable, which settles a pending transaction
// (business/{bId}/transactions/{id}) once the payment gateway took the money. The gateway is a
// billing service that is not here, so no payment is ever taken: the transaction is marked
// "failed" and the call fails with FAILED_PRECONDITION. Nothing is credited.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

final class PaymentFunction {

    private PaymentFunction() {
    }

    static void register() {
        FirebaseFunctions.register("processRazorPayment", data -> {
            Map<?, ?> call = (Map<?, ?>) data;
            if (call == null || call.get("id") == null || call.get("bId") == null) {
                throw new FirebaseFunctionsException("id and bId are required",
                        FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
            }
            Map<String, Object> unpaid = new HashMap<>();
            unpaid.put("status", "failed");
            unpaid.put("uAt", Timestamp.now());
            return FirebaseFirestore.getInstance().collection("business").document(call.get("bId").toString())
                    .collection("transactions").document(call.get("id").toString())
                    .update(unpaid)
                    .continueWithTask(written -> Tasks.forException(new FirebaseFunctionsException(
                            "unpaid: no payment was taken", FirebaseFunctionsException.Code.FAILED_PRECONDITION, null)));
        });
    }
}
