package com.eldevio.pos.staff.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.b0;
import com.google.firebase.functions.p;
import com.eldevio.pos.staff.StaffStringRes;

import java.util.Map;

public class FirebaseReff {
    public static void sendEmailFunctions(Map<String, Object> data, Context context) {

        // The returned task is not kept; callers get no result and only see the toast on failure.
        p.l()
                .k("sendInviteStaffEmail")
                .a(data)
                .continueWith(new Continuation<b0, String>() {
                    @Override
                    public String then(Task<b0> task) throws Exception {
                        // getResult() throws if the call itself failed, so the toast only covers
                        // completed calls whose result text is not "200".
                        if (!task.getResult().a().toString().equalsIgnoreCase("200")) {
                            Toast.makeText(context, StaffStringRes.inviteEmailFailed, Toast.LENGTH_LONG).show();
                        }
                        return task.getResult().a().toString();
                    }
                });
    }
}
