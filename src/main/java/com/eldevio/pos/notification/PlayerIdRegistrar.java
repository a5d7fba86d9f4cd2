/*
 * Chains two asynchronous steps: once the Firebase instance id task completes, it asks OneSignal
 * for its ids. It then stores the OneSignal user id locally and passes it, with the Firebase
 * token, to AppSetup. A failed instance id task is logged and nothing is saved.
 */
package com.eldevio.pos.notification;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.onesignal.OneSignal;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.setup.AppSetup;

public class PlayerIdRegistrar {

    public static void registerPlayerId(final Activity activity) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("", "getInstanceId failed", task.getException());
                    return;
                }
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(String userId, String registrationId) {
                        // The activity is captured by both callbacks and used only when they fire,
                        // which can be after this method returns.
                        LocalSave.savePlayerId(activity, userId);
                        // task is read here only after its success check above, so getResult() is
                        // never reached for a failed task.
                        AppSetup.loadUserAndSave(activity, userId, task.getResult().getToken());
                    }
                });
            }
        });
    }
}
