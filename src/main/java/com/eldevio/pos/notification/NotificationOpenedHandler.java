/*
 * Turns a tapped push notification into one listener call by checking keys in its additional data
 * in a fixed order; the first key present wins and later ones are ignored. Most keys only need to
 * be present, while tutorial needs the value "tutorial" and type also depends on sfOrder. A
 * notification with no additional data, or with no recognised key, falls through to
 * onCommand(1001).
 */
package com.eldevio.pos.notification;

import android.content.Context;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


    private NotificationActionListener listener;

    public NotificationOpenedHandler(Context context, NotificationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject additionalData = result.notification.payload.additionalData;


        // A tutorial key with any other value fails this test, and checking continues with update
        // and the keys after it.
        if (additionalData != null && additionalData.optString("tutorial", null) != null && additionalData.optString("tutorial", null).equalsIgnoreCase("tutorial")) {

            final String tutorial = additionalData.optString("tutorial", null);
            if (tutorial != null && tutorial.equalsIgnoreCase("tutorial")) {
                listener.onOpenTutorials();
            }
        } else if (additionalData != null && additionalData.optString("update", null) != null) {

            listener.onUpdateApp();
        } else if (additionalData != null && additionalData.optString("reports", null) != null) {

            // Either date is null when its key is absent; both flags default to true.
            final String start_date = additionalData.optString("start_date", null);
            final String end_date = additionalData.optString("end_date", null);
            final boolean is_pos = additionalData.optBoolean("is_pos", true);
            final boolean is_today = additionalData.optBoolean("is_today", true);
            listener.onOpenReports(start_date,end_date,is_pos,is_today);
        } else if (additionalData != null && additionalData.optString("link", null) != null) {

            final String link = additionalData.optString("link", null);
            listener.onLink(link);
        }else if (additionalData != null && additionalData.optString("subPay", null) != null) {

            final String subPay = additionalData.optString("subPay", null);
            listener.onSubPay(subPay);
        } else if (additionalData != null && additionalData.optString("additem", null) != null) {
            listener.onCommand(300);
        } else if (additionalData != null && additionalData.optString("createcustomer", null) != null) {
            listener.onCommand(200);
        } else if (additionalData != null && additionalData.optString("addstuff", null) != null) {

            listener.onCommand(400);
        } else if (additionalData != null && additionalData.optString("help", null) != null) {
            listener.onCommand(500);
        } else if (additionalData != null && additionalData.optString("lowstocklist", null) != null) {
            listener.onCommand(600);
        } else if (additionalData != null && additionalData.optString("addexpense", null) != null) {
            listener.onCommand(700);
        } else if (additionalData != null && additionalData.optString("buyprinter", null) != null) {
            listener.onCommand(800);
        } else if (additionalData != null && additionalData.optString("addprinter", null) != null) {
            listener.onCommand(10000);
        } else if (additionalData != null && additionalData.optString("receiptsettings", null) != null) {
            listener.onCommand(900);
        } else if (additionalData != null && additionalData.optString("type", null) != null) {
            // An order opens only when sfOrder is absent or empty; with a non-empty sfOrder no
            // callback runs at all. The value passed may be null.
            if (additionalData.optString("sfOrder", "").equalsIgnoreCase("")) {
                listener.onOpenOrder(additionalData.optString("value", null));
            }
        } else {
            listener.onCommand(1001);
        }

    }
}
