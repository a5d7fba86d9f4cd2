// Stand-in for the server's "getBusinessInitInfoV2" callable, which tells the app a business's plan:
// with no billing server here every business is on the free, unpaid plan, with its hard limits
// (50 items, reports over 7 days, 1 user, 10 store-front items), no subscription, no trial
// running and a trial it may still claim.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BusinessInitInfoFunction {

    private BusinessInitInfoFunction() {
    }

    static void register() {
        FirebaseFunctions.register("getBusinessInitInfoV2", data -> {
            Map<String, Object> entitlement = new HashMap<>();
            entitlement.put("items", 50);
            entitlement.put("reports", 7);
            entitlement.put("users", 1);
            entitlement.put("sf_items", 10);
            entitlement.put("linkDomain", false);

            Map<String, Object> info = new HashMap<>();
            info.put("entitlement", entitlement);
            info.put("limitType", "hard");
            info.put("blocked", false);
            info.put("currentPlanId", "free");
            info.put("currentAddOnIds", new ArrayList<>());
            info.put("subscriptionEnabled", true);
            info.put("freeTrial", false);
            info.put("freeTrialRemainingDays", 0);
            info.put("canClaimFreeTrial", true);
            return Tasks.forResult(info);
        });
    }
}
