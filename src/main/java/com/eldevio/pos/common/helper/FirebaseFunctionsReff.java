/*
 * Static wrappers around Firebase callable functions for storefronts, referrals, subscriptions,
 * business setup and email. Most methods put their arguments into a map, call one named function
 * and handle the reply in a continueWith continuation, which by default runs on the main thread
 * and so can show toasts and dialogs. Replies go to listener callbacks, are saved through
 * Subscribe, or are written to Firestore and AppState. The String each continuation returns only
 * becomes the result of a task that these methods discard.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.callback.ResultListener;
import com.eldevio.pos.base.callback.StringResultListener;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.model.StoreFront;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFunctionsReff {


    /**
     * Sends the keyword as "query"; on success the raw reply object goes to the activity's
     * loadSearchResults, otherwise the error message is shown as a long toast.
     */
    public static void searchProductImages(String searchKeyword,
                                           WeSearchImagesActivity activity) {

        Map<String, Object> data = new HashMap<>();
        data.put("query", searchKeyword);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("searchProductImages")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() == null) {
                                    activity.loadSearchResults(task.getResult().getData());
                                } else {
                                    Toast.makeText(activity, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                }
                                // This return value only becomes the result of the discarded
                                // continueWith task.
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Fire-and-forget email request with no listener; the only feedback is a toast chosen from the
     * reply.
     */
    public static void sendEmail(Map<String, Object> data, Context context) {

        FirebaseFunctions.getInstance()
                .getHttpsCallable("sendEmailCall")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                      if (task.getException() != null) {
                                    // Errors are classified by searching the exception text for
                                    // status digits: "401" or "404" shows the email failure
                                    // message and "402" the payment failure message, and any other
                                    // error shows nothing.
                                    if (task.getException().toString().contains("401") || task.getException().toString().contains("404")) {
                                        Toast.makeText(context, StringRes.emailFailed, Toast.LENGTH_SHORT).show();
                                    } else if (task.getException().toString().contains("402")) {
                                        Toast.makeText(context, StringRes.paymentFailed, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, StringRes.noResponse, Toast.LENGTH_SHORT).show();
                                }
                                return "";
                            }
                        });
    }

    /**
     * Asks the server to create a storefront with id sf for the selected business, sending the
     * StoreFront as a JSON string.
     */
    public static void createStorefront(String sf, StoreFront storeFront, Context activity) {
        // Nulling both timestamps keeps them out of the JSON, since Gson omits null fields by
        // default.
        storeFront.setcAt(null);
        storeFront.setuAt(null);
        Map<String, Object> data = new HashMap<>();
        data.put("sfId", sf);
        data.put("bId", LocalSave.getSelectedBusinessId(activity));
        data.put("sfConfig", new Gson().toJson(storeFront));
        FirebaseFunctions.getInstance()
                .getHttpsCallable("createStorefront")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() == null) {
                                    // Only a reply whose text equals "ok", ignoring case, records
                                    // the new sfId on the business document; the document id comes
                                    // from AppState.business, not from LocalSave.
                                    if (task.getResult().getData().toString().equalsIgnoreCase("ok")) {
                                        Reff.business.document(AppState.business.getoId())
                                                .update("sfId", sf);
                                    } else {
                                        Toast.makeText(activity, "Some thing went wrong, try again", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(activity, "Shopfront " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }

                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Shows an indeterminate progress dialog while the server checks whether sf is free for the
     * selected business; the listener gets onSuccess when it is free and onFail otherwise.
     */
    public static void checkSfNameAvailability(String sf, Context activity, VoidResultListener vd) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(StringRes.progressTitle);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.progress(true, 0);
        MaterialDialog progress = builder.build();
        if (activity != null && progress != null) {
            progress.show();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("sfId", sf);
        data.put("bId", LocalSave.getSelectedBusinessId(activity));
        FirebaseFunctions.getInstance()
                .getHttpsCallable("checkSfNameAvailability")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {

                                // Dismissed before any branch, so the dialog closes on every
                                // outcome.
                                if (activity != null && progress != null) {
                                    progress.dismiss();
                                }
                                if (task.getException() == null) {
                                    // The reply is expected to be a boolean, where true means the
                                    // name is available; a reply of another type fails this cast.
                                    if ((boolean) task.getResult().getData()) {
                                        vd.onSuccess();
                                    } else {
                                        Toast.makeText(activity, "Domain Name Exists, Try another name please.", Toast.LENGTH_LONG).show();
                                        vd.onFail();
                                    }
                                } else {
                                    vd.onFail();
                                    Toast.makeText(activity, "Sf Name Availability " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Verifies a referral code and hands the reply's text form to onSuccess without interpreting
     * it; the progress dialog is optional.
     */
    public static void checkReferCode2(String referCode, Activity activity, StringResultListener svd, boolean showProgress) {
        MaterialDialog progress = null;
        if (showProgress) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(StringRes.progressTitle);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.progress(true, 0);
            progress = builder.build();
            if (progress != null) {
                progress.show();
            }
        }

        Map<String, Object> data = new HashMap<>();
        data.put("referralCode", referCode);
        data.put("referralType", null);
        // A separate variable is needed because the anonymous class can only capture effectively
        // final locals, and progress is assigned inside the if.
        MaterialDialog finalProgress = progress;
        FirebaseFunctions.getInstance()
                .getHttpsCallable("verifyReferralCode")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (showProgress && activity != null && finalProgress != null) {
                                    finalProgress.dismiss();
                                }
                                if (task.getException() != null) {
                                    svd.onFail();
                                    Toast.makeText(activity, "Verify Referral Code 2 " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    svd.onSuccess(task.getResult().getData().toString());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Verifies a referral code and, when the server says it is valid, saves it with its type on
     * the user's document before calling onSuccess.
     */
    public static void checkReferCode(String referCode, String referType, Activity activity, VoidResultListener vd, boolean showProgress) {
        MaterialDialog progress = null;
        if (showProgress) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(StringRes.progressTitle);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.progress(true, 0);
            progress = builder.build();
            if (progress != null) {
                progress.show();
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("referralCode", referCode);
        data.put("referralType", null);
        MaterialDialog finalProgress = progress;
        FirebaseFunctions.getInstance()
                .getHttpsCallable("verifyReferralCode")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (showProgress && activity != null && finalProgress != null) {
                                    finalProgress.dismiss();
                                }
                                if (task.getException() != null) {
                                    vd.onFail();
                                    Toast.makeText(activity, "Verify Referral Code " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // The reply's text is parsed as a JSON object with a
                                        // boolean "valid" and, when valid, a string
                                        // "referralType"; missing keys or malformed text raise
                                        // JSONException and end in onFail.
                                        JSONObject job = new JSONObject(task.getResult().getData().toString());
                                        if (job.getBoolean("valid")) {
                                            Map<String, Object> user = new HashMap<>();
                                            user.put("referralCode", referCode);
                                            user.put("referralType", job.getString("referralType"));
                                            DocumentReference userDoc = Reff.getUser(activity);
                                            // SetOptions.merge writes only these two fields and
                                            // keeps the rest of the user document; when there is
                                            // no user document the write is skipped but onSuccess
                                            // is still called.
                                            if (userDoc != null) userDoc.set(user, SetOptions.merge());
                                            vd.onSuccess();
                                        } else {
                                            vd.onFail();
                                        }
                                    } catch (JSONException e) {
                                        vd.onFail();
                                    }
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Sends the code under the key "referCode"; on success the listener gets null, and on failure
     * the exception goes to the crash log before onFail.
     */
    public static void checkReferralCodeForUser(String referCode, Context activity, StringResultListener svd) {
        Map<String, Object> data = new HashMap<>();
        data.put("referCode", referCode);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("saveReferralCodeForUser")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    svd.onFail();
                                    CrashlyticsReff.logException(task.getException());
                                } else {
                                    svd.onSuccess(null);
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Registers a free trial; on success the reply is saved as business init info and
     * onSuccess(null) follows.
     */
    public static void registerFreeTrial(Map<String, Object> data, Context activity, StringResultListener svd) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("registerFreeTrial")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    svd.onFail();
                                    CrashlyticsReff.logException(task.getException());
                                } else {
                                    // Errors from saving are printed and swallowed, so a reply
                                    // that can't be saved still reaches onSuccess.
                                    try {
                                        Subscribe.saveBusinessInitInfoV2(task.getResult().getData(), activity);
                                    } catch (Exception w) {
                                        System.out.println(w);
                                    }
                                    svd.onSuccess(null);
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Runs only for a signed-in user; otherwise nothing is requested and nothing is reported.
     */
    public static void getBusinessInitInfo(Map<String, Object> data, Context activity) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("getBusinessInitInfoV2")
                    .call(data)
                    .continueWith(
                            new Continuation<HttpsCallableResult, String>() {
                                @Override
                                public String then(Task<HttpsCallableResult> task) throws Exception {
                                    if (task.getException() != null) {
                                        Toast.makeText(activity, activity.getString(StringRes.errorGeneric) + " " + task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                        CrashlyticsReff.logException(task.getException());
                                    }
                                    // Order matters: the info is saved first, then the storefront
                                    // listener refreshes and takes its item count from
                                    // AppState.items, the saved flag is set, and the blocked check
                                    // runs last.
                                    Subscribe.saveBusinessInitInfoV2(task.getResult().getData(), activity);
                                    AppState.storeFrontListener.refresh();
                                    AppState.storeFrontListener.setItemCount(AppState.items.size());
                                    Subscribe.calledSaved = true;
                                    Subscribe.isBusinessBlocked(activity);
                                    return task.getResult().getData().toString();
                                }
                            });
        }
    }

    public static void getSavePayUConfig(Map<String, String> data, Context activity) {

    }

    /**
     * Records one onboarding step on the server; the reply is not used.
     */
    public static void addOnboardingLogEvent(Map<String, Object> data) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("addOnboardingLogEvent")
                .call(data);
    }

    /**
     * The function is called with an empty map; on success the raw reply object goes to onSuccess.
     */
    public static void getSubscription(Map<String, Object> data, ResultListener zoCallBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("getSubscription_v1")
                .call(new HashMap<>())
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    zoCallBack.onFail();
                                } else {
                                    zoCallBack.onSuccess(task.getResult().getData());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Passes the reply's text to onSuccess only when data is non-null; this method never calls
     * onFail.
     */
    public static void processSubscriptionPaymentViaRazorpay_v1(Map<String, Object> data, StringResultListener zoCallBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("processSubscriptionPaymentViaRazorpay_v1")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                HttpsCallableResult result = task.getResult();
                                if (task.getResult().getData() != null) {
                                    zoCallBack.onSuccess(task.getResult().getData().toString());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * On success the reply object is re-serialized with Gson, so the listener gets JSON text, for
     * example {"id":"x"} for a map holding id x.
     */
    public static void createSubscriptionOrder_v1(Map<String, Object> data, Context activity, String order_id, StringResultListener zoCallBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("createSubscriptionOrder_v1")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    zoCallBack.onFail();
                                } else {
                                    String json = new Gson().toJson(task.getResult().getData());
                                    zoCallBack.onSuccess(json);
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Calls processRazorPayment. The listener gets the result text only when the data is non-null,
     * and onFail when the call fails.
     */
    public static void processSMS(Map<String, Object> data, StringResultListener
            callBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("processRazorPayment")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    callBack.onFail();
                                    // Returning early means an error never reaches the
                                    // reply-handling code below.
                                    return null;
                                }
                                HttpsCallableResult result = task.getResult();
                                if (task.getResult().getData() != null) {
                                    callBack.onSuccess(task.getResult().getData().toString());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * The server's reply is compared as text with "200", and anything else shows the generic error
     * toast; no listener is notified.
     */
    public static void addBusinessTypeValue(String businessTypeValue, Context activity) {
        Map<String, Object> data = new HashMap<>();
        data.put("businessType", businessTypeValue);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("addBusinessType")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (!task.getResult().getData().toString().equalsIgnoreCase("200")) {
                                    Toast.makeText(activity, StringRes.errorGeneric, Toast.LENGTH_LONG).show();
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * A reply of "200" clears the storefront listener's state, and any other reply calls onFail;
     * onSuccess is never called here.
     */
    public static void deleteBusiness(Map<String, Object> data, VoidResultListener zoCallBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("deleteBusiness")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getResult().getData().toString().equalsIgnoreCase("200")) {
                                    AppState.storeFrontListener.clear();
                                } else {
                                    zoCallBack.onFail();
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * Registers a subscription; on success the reply is saved as business init info, with save
     * errors logged and swallowed.
     */
    public static void registerSubscription(Map<String, Object> data, Context activity, StringResultListener callBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("registerSubscription")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    callBack.onFail();
                                    CrashlyticsReff.logException(task.getException());
                                    Toast.makeText(activity, "register " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        Subscribe.saveBusinessInitInfoV2(task.getResult().getData(), activity);
                                    } catch (Exception e) {
                                        CrashlyticsReff.logException(e);
                                        System.out.println(e);
                                    }
                                    // Requires the request map to hold a "providerData" map
                                    // containing "purchaseToken", whose text is what onSuccess
                                    // receives.
                                    Map<String, Object> providerData = (Map<String, Object>) data.get("providerData");
                                    callBack.onSuccess(providerData.get("purchaseToken").toString());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }

    /**
     * On success the raw reply object goes to onSuccess; on failure onFail runs and the error
     * message is shown prefixed with "Play Product".
     */
    public static void getPlaySubscriptionProduct(Map<String, Object> data, Context activity, ResultListener zoCallBack) {
        FirebaseFunctions.getInstance()
                .getHttpsCallable("getPlaySubscriptionProduct")
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                if (task.getException() != null) {
                                    zoCallBack.onFail();
                                    Toast.makeText(activity, "Play Product " + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    zoCallBack.onSuccess(task.getResult().getData());
                                }
                                return task.getResult().getData().toString();
                            }
                        });
    }
}
