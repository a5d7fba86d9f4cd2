package com.eldevio.pos.notification;

import android.content.Context;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Turns a tapped notification's additional data into exactly one listener call.
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


    private NotificationActionListener listener;

    public NotificationOpenedHandler(Context context, NotificationActionListener listener) {
        this.listener = listener;
    }

    /**
     * The first key present in the payload decides the action. Reordering these branches changes
     * which action wins when several keys are present.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType data = result.action.type;
        JSONObject data2 = result.notification.payload.additionalData;


        // A "tutorial" key with any value other than "tutorial" skips this branch and moves on to
        // the next checks.
        if (data2 != null && data2.optString("tutorial", null) != null && data2.optString("tutorial", null).equalsIgnoreCase("tutorial")) {

            final String tutorial = data2.optString("tutorial", null);
            if (tutorial != null && tutorial.equalsIgnoreCase("tutorial")) {
                listener.onOpenTutorials();
            }
        } else if (data2 != null && data2.optString("update", null) != null) {

            listener.onUpdateApp();
        } else if (data2 != null && data2.optString("reports", null) != null) {

            final String start_date = data2.optString("start_date", null);
            final String end_date = data2.optString("end_date", null);
            // If these flags are missing from the payload, both default to true. The dates may be
            // null.
            final boolean is_pos = data2.optBoolean("is_pos", true);
            final boolean is_today = data2.optBoolean("is_today", true);
            listener.onOpenReports(start_date,end_date,is_pos,is_today);
        } else if (data2 != null && data2.optString("link", null) != null) {

            final String link = data2.optString("link", null);
            listener.onLink(link);
        }else if (data2 != null && data2.optString("subPay", null) != null) {

            final String subPay = data2.optString("subPay", null);
            listener.onSubPay(subPay);
        } else if (data2 != null && data2.optString("additem", null) != null) {
            // Each command key maps to a fixed code. The listener has to use the same numbers.
            listener.onCommand(300);
        } else if (data2 != null && data2.optString("createcustomer", null) != null) {
            listener.onCommand(200);
        } else if (data2 != null && data2.optString("addstuff", null) != null) {

            listener.onCommand(400);
        } else if (data2 != null && data2.optString("help", null) != null) {
            listener.onCommand(500);
        } else if (data2 != null && data2.optString("lowstocklist", null) != null) {
            listener.onCommand(600);
        } else if (data2 != null && data2.optString("addexpense", null) != null) {
            listener.onCommand(700);
        } else if (data2 != null && data2.optString("buyprinter", null) != null) {
            listener.onCommand(800);
        } else if (data2 != null && data2.optString("addprinter", null) != null) {
            listener.onCommand(10000);
        } else if (data2 != null && data2.optString("receiptsettings", null) != null) {
            listener.onCommand(900);
        } else if (data2 != null && data2.optString("type", null) != null) {
            // An order opens only when "sfOrder" is absent or empty. Otherwise the tap does
            // nothing.
            if (data2.optString("sfOrder", "").equalsIgnoreCase("")) {
                listener.onOpenOrder(data2.optString("value", null));
            }
        } else {
            // A null payload, or one with none of the known keys, falls back to code 1001.
            listener.onCommand(1001);
        }

    }
}
