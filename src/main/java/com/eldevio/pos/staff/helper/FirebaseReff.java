/*
 * Calls the sendInviteStaffEmail HTTPS callable function with the given data and shows a long
 * toast when the invite email fails. The continuation turns the call's result into the returned
 * data as text, or null on failure.
 */
package com.eldevio.pos.staff.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.staff.StaffStringRes;

import java.util.Map;

public class FirebaseReff {
    /**
     * Returns at once while the call runs asynchronously; the Task from continueWith is not
     * returned, so callers get no result.
     */
    public static void sendEmailFunctions(Map<String, Object> data, Context context) {

        FirebaseFunctions.getInstance()
                .getHttpsCallable("sendInviteStaffEmail")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // The toast covers calls that failed and completed calls whose result
                        // text is not "200".
                        if (!task.isSuccessful()) {
                            Toast.makeText(context, StaffStringRes.inviteEmailFailed, Toast.LENGTH_LONG).show();
                            return null;
                        }
                        if (!task.getResult().getData().toString().equalsIgnoreCase("200")) {
                            Toast.makeText(context, StaffStringRes.inviteEmailFailed, Toast.LENGTH_LONG).show();
                        }
                        // A completed call returns its text even when it is not "200". For
                        // example, "500" shows the toast and still yields "500".
                        return task.getResult().getData().toString();
                    }
                });
    }
}
