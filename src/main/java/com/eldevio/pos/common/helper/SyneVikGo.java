package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eldevio.pos.common.activity.HelpActivity;
import com.eldevio.pos.common.helper.support.ISupportHelper;
import com.eldevio.pos.common.helper.support.enums.SupportType;
import com.elnevia.config.BuildConfig;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.synevik.library.R;
import com.synevik.library.core.Callback;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import app.di.AppModulesKt;

/**
 * The app's entry to customer support. The screens call it statically; it hands on to one
 * ISupportHelper, which opens the embedded support chat for the user, signed in or not (the
 * help pages of HelpActivity when the chat cannot open).
 */
public final class SyneVikGo {
    private static final ChatSupport support = new ChatSupport();
    private static Application application;

    private SyneVikGo() {
    }

    /** Run once at application start with the support environment ("production", "staging"). */
    public static void init(String env, Application app) {
        application = app;
        support.init(app);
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
        private String organization;
        private int appId;
        private String secret;

        /**
         * Reads the chat's organization, application and secret from the build's chat configuration;
         * the chat itself starts when it is first opened.
         */
        void init(Application app) {
            AppModulesKt.setDomainSuffix(app.getString(R.string.chat_server_domain));
            appId = app.getResources().getInteger(R.integer.chat_app_id);
            try {
                JSONObject config = new JSONObject(BuildConfig.SYNEVIK_CONFIG_JSON).getJSONObject("providerConfig");
                organization = config.getString("hcAppOrg");
                secret = config.getString("hcAppSecret");
                appId = Integer.parseInt(config.getString("hcAppId"));
            } catch (JSONException | NumberFormatException e) {
                Log.w("SyneVikGo", "chat configuration: " + e.getMessage());
            }
        }

        /** The signed-in user as the chat's customer; before sign-in, a customer with no user id. */
        private static HCUser user(String key, String value) {
            FirebaseUser user;
            try {
                user = FirebaseAuth.getInstance().getCurrentUser();
            } catch (IllegalStateException e) {
                user = null;
            }
            HCUser customer = user == null ? new HCUser(null, null, null, null, null, null)
                    : new HCUser(user.getUid(), user.getDisplayName(), user.getEmail(), user.getPhoneNumber(), null, null);
            if (key != null) customer.setCustomData(Collections.singletonMap(key, value));
            return customer;
        }

        @Override
        public void logout() {
            SyneVik.logout();
        }

        @Override
        public void showChats(Activity activity, String key, String value, boolean openDMs) {
            if (organization == null) {
                activity.startActivity(new Intent(activity, HelpActivity.class));
                return;
            }
            // Signs the user in to the chat (or updates them), then opens it once the session is ready.
            SyneVik.init(activity.getApplication(), organization, appId, secret, user(key, value), null, null);
            SyneVik.showChats(null, new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String message) {
                    Log.w("SyneVikGo", "chat: " + message);
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                }
            });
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
