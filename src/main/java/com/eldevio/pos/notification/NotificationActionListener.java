/*
 * Callbacks through which notification handlers pass a decoded push action, such as a report
 * range, link, command code or due total, to the app.
 */
package com.eldevio.pos.notification;

public interface NotificationActionListener {

    void onOpenReports(String start_date, String end_date, boolean is_pos, boolean is_today);

    void onLink(String link);

    void onSubPay(String subPay);

    void onCommand(int commande);

    void onOpenTutorials();

    void onUpdateApp();

    void onOpenOrder(String order);

    void onDueCustomer(double due,String title);
}
