package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.eldevio.pos.common.activity.HelpActivity;
import com.eldevio.pos.common.helper.support.ISupportHelper;
import com.eldevio.pos.common.helper.support.enums.SupportType;

/**
 * The app's entry to customer support. The screens call it statically; it hands on to one
 * ISupportHelper, which opens the support chat page of HelpActivity.
 */
public final class SyneVikGo {
    private static final ChatSupport support = new ChatSupport();
    private static Application application;

    private SyneVikGo() {
    }

    /** Run once at application start with the support environment ("production", "staging"). */
    public static void init(String env, Application app) {
        application = app;
    }

    /** Opens the support chat; key and value tell where it was opened from. */
    public static void showChats(Activity activity, String key, String value) {
        support.showChats(activity, key, value, false);
    }

    public static void openArticle(String articleId) {
        support.openArticle(articleId);
    }

    public static void logout() {
        support.logout();
    }

    public static void updateUnreadMessages(Context context) {
        support.updateUnreadMessages(context);
    }

    public static SupportType getSupportType() {
        return SupportType.INTERCOM;
    }

    private static final class ChatSupport implements ISupportHelper {
        @Override
        public void logout() {
        }

        @Override
        public void showChats(Activity activity, String key, String value, boolean openDMs) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
        }

        @Override
        public void openArticle(String articleId) {
            Intent intent = new Intent(application, HelpActivity.class);
            intent.putExtra("type", "main");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }

        @Override
        public void updatePrinterCount(int printerCount) {
        }

        @Override
        public void updateUser(String versionName, Context context) {
        }

        @Override
        public void setUsingPrinter() {
        }

        @Override
        public void openArticle(String baseUrl, Activity activity, String helpSection) {
            Intent intent = new Intent(activity, HelpActivity.class);
            intent.putExtra("type", helpSection);
            activity.startActivity(intent);
        }

        @Override
        public void updateUnreadMessages(Context context) {
        }

        @Override
        public void recallCount(Activity homeBaseActivity) {
        }
    }
}
