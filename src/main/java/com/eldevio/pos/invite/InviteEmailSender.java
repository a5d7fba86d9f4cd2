/*
 * Calls the sendInviteStaffEmail HTTPS callable with the given request map and reports failure
 * only as a long toast. The continuation runs on the main thread, which the Tasks API uses when no
 * executor is given, so it can show toasts directly. The caller gets no result back.
 */
package com.eldevio.pos.invite;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.resources2.StaffStrings;

import java.util.Map;

public class InviteEmailSender {

    public static void sendInviteEmail(Map<String, Object> requestData, Context context) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("sendInviteStaffEmail")
                .call(requestData)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // Testing isSuccessful first keeps getResult from running on a failed
                        // task, where it throws.
                        if (!task.isSuccessful() || task.getResult() == null || task.getResult().getData() == null) {
                            Toast.makeText(context, StaffStrings.inviteEmailError, Toast.LENGTH_LONG).show();
                            return null;
                        }
                        // The data is compared as text, so a numeric 200 or the string "200"
                        // passes; any other value shows the toast but is still returned.
                        if (!task.getResult().getData().toString().equalsIgnoreCase("200")) {
                            Toast.makeText(context, StaffStrings.inviteEmailError, Toast.LENGTH_LONG).show();
                        }
                        return task.getResult().getData().toString();
                    }
                });
    }
}
