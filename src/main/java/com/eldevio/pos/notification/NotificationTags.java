/*
 * Sends business counts and plan information to OneSignal as string tags, overwriting earlier
 * values under the same keys.
 */
package com.eldevio.pos.notification;

import com.onesignal.OneSignal;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.BusinessInfoV2;

public class NotificationTags {

    public static void sendBusinessTags(Business business){
        OneSignal.sendTag("staff", String.valueOf(business.getStaffCount()));
        OneSignal.sendTag("item", String.valueOf(business.getItemCount()));
        OneSignal.sendTag("receipt", String.valueOf(business.getReceiptCount()));
        OneSignal.sendTag("customer", String.valueOf(business.getCustomerCount()));
    }
    public static void sendPlanTag(BusinessInfoV2 info){
        // A null info or a null current plan id sends nothing; otherwise the current product id is
        // sent under planId.
        if (info != null)
            if (info.getCurrentPlanId() != null) {
                OneSignal.sendTag("planId", info.getCurrentProductId());
            }

    }
}
