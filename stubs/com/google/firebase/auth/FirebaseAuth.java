// Stand-in for firebase-auth's FirebaseAuth (not served here): the signed-in user is a local
// account kept in the app's SharedPreferences, so a restart stays signed in. FirebaseUI's
// stand-in sign-in screen (com.firebase.ui.auth.KickoffActivity) signs accounts in.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final String PREFS = "com.google.firebase.auth.local";
    private static final String KEY_UID = "current.uid";
    private static final String KEY_EMAIL = "current.email";
    private static final String KEY_NAME = "current.name";
    private static final String KEY_PROVIDER = "current.provider";
    private static final String ACCOUNT_UID = "account.uid.";

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;
    private boolean loaded;
    private Context context;

    /** One instance per app: a new app (as each test has) starts from its own preferences. */
    public static synchronized FirebaseAuth getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseAuth();
            instance.context = context;
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized FirebaseUser getCurrentUser() {
        if (!loaded) {
            SharedPreferences p = prefs();
            String uid = p.getString(KEY_UID, null);
            currentUser = uid == null ? null : new FirebaseUser(uid, p.getString(KEY_EMAIL, null),
                    p.getString(KEY_NAME, null), p.getString(KEY_PROVIDER, null));
            loaded = true;
        }
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        // Like the library, a new listener hears the current state once.
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onAuthStateChanged(this));
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        synchronized (this) {
            prefs().edit().remove(KEY_UID).remove(KEY_EMAIL).remove(KEY_NAME).remove(KEY_PROVIDER).apply();
            currentUser = null;
            loaded = true;
        }
        notifyListeners();
    }

    /**
     * Stand-in only: signs in the local account with this email, creating it on first use. The
     * account keeps one uid for good, so signing out and in again gives the same user.
     */
    public FirebaseUser signInLocalAccount(String email, String displayName, String providerId) {
        FirebaseUser user;
        synchronized (this) {
            SharedPreferences p = prefs();
            String accountKey = ACCOUNT_UID + email.toLowerCase();
            String uid = p.getString(accountKey, null);
            if (uid == null) {
                uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            }
            p.edit().putString(accountKey, uid)
                    .putString(KEY_UID, uid)
                    .putString(KEY_EMAIL, email)
                    .putString(KEY_NAME, displayName)
                    .putString(KEY_PROVIDER, providerId)
                    .apply();
            user = new FirebaseUser(uid, email, displayName, providerId);
            currentUser = user;
            loaded = true;
        }
        notifyListeners();
        return user;
    }

    private void notifyListeners() {
        List<AuthStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        TaskExecutors.MAIN_THREAD.execute(() -> {
            for (AuthStateListener listener : copy) {
                listener.onAuthStateChanged(this);
            }
        });
    }
}
