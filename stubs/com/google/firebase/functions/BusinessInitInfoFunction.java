// Stand-in for the server's "getBusinessInitInfoV2" callable, which tells the app a business's plan:
// with no billing server here every business is on the free, unpaid plan, with its hard limits
// (50 items, reports over 7 days, 1 user, 10 store-front items), no current plan or subscription,
// no trial running and a trial it may still claim, and the monthly and yearly plans it may buy.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
            info.put("currentAddOnIds", new ArrayList<>());
            info.put("subscriptionEnabled", true);
            info.put("freeTrial", false);
            info.put("freeTrialRemainingDays", 0);
            info.put("canClaimFreeTrial", true);
            info.put("freeTrialPeriod", 7);
            info.put("freeTrialProductId", "trial");
            List<Map<String, Object>> products = new ArrayList<>();
            products.add(product("monthly", "P1M", 499));
            products.add(product("yearly", "P1Y", 4999));
            info.put("products", products);
            return Tasks.forResult(info);
        });
    }

    private static Map<String, Object> product(String id, String period, double price) {
        Map<String, Object> prices = new HashMap<>();
        prices.put("regular", price);
        prices.put("special", 0);
        Map<String, Object> product = new HashMap<>();
        product.put("id", id);
        product.put("period", period);
        product.put("price", prices);
        product.put("currency", "USD");
        product.put("currencySymbol", "$");
        return product;
    }
}
