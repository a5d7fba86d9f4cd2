/*
 * Finds unopened in-app messages for the selected business in Firestore and shows them as
 * image-card dialogs over an activity. CheckForPopUp queries newest first and passes each message
 * to openPopup, which discards expired messages and decides whether showing one ends the loop.
 * callPopup builds the dialog and wires its buttons. A message is retired by setting open to true
 * with a server timestamp and merging the object back into its document. A message flagged always
 * is shown without being retired, so it comes back on each check until it expires or is dismissed
 * with a NEVER action.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.LayoutIds;
import com.eldevio.pos.common.model.InAppMessage;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.Objects;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class InAppPopup {
    public static void CheckForPopUp(Activity activity) {
        Reff.getUserInAppMessages()
                .whereEqualTo("open", false)
                .whereEqualTo("businessId", LocalSave.getSelectedBusinessId(activity))
                .orderBy("cAt", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        List<DocumentSnapshot> docListDs = queryDocumentSnapshots.getDocuments();

                        // Walks the messages in order and stops at the first one openPopup retires
                        // after showing. Always messages return false, so several of them can be
                        // queued in one pass.
                        for (DocumentSnapshot documentSnapshot : docListDs) {
                            try {
                                // A null conversion makes requireNonNull throw. That exception,
                                // like any thrown while building the dialog (such as a malformed
                                // colour string), is logged and the loop moves on to the next
                                // message.
                                InAppMessage inAppPopup = documentSnapshot.toObject(InAppMessage.class);
                                if (openPopup(Objects.requireNonNull(inAppPopup), activity)) {
                                    break;
                                }


                            } catch (Exception ex) {
                                CrashlyticsReff.logException(ex);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println(e);
            }
        });
    }

    private static void callPopup(InAppMessage inAppPopup, Activity activity) {

        // Only the image card type builds a dialog, and the type match ignores case; a text card
        // or any other type shows nothing.
        if (inAppPopup.getType().equalsIgnoreCase(InAppMessage.IMAGE_CARD)) {
            // The dialog is not cancelable, so only the close button or an action button dismisses
            // it.
            MaterialDialog materialDialog = new MaterialDialog.Builder(activity).customView(LayoutIds.image_card_popup, false).cancelable(false).dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            }).build();
            // A null or empty background colour keeps the layout's own; any other value goes to
            // Color.parseColor, which throws on an unrecognised format.
            if (inAppPopup.getBackgroundColor() != null && !inAppPopup.getBackgroundColor().isEmpty()) {
                RelativeLayout linearlayout = (RelativeLayout) materialDialog.getCustomView().findViewById(IdConstants.popup_layout);
                linearlayout.setBackgroundColor(Color.parseColor(inAppPopup.getBackgroundColor()));
            }
            // The GIF flag chooses the loader; with no main image, the image view is left as
            // inflated.
            if (inAppPopup.getMainImg() != null && inAppPopup.getGifImage()) {
                Constant.loadImageGif(activity, inAppPopup.getMainImg(), (ImageView) materialDialog.getCustomView().findViewById(IdConstants.main_image));
            } else if (inAppPopup.getMainImg() != null && !inAppPopup.getGifImage()) {
                Constant.loadImage(activity, inAppPopup.getMainImg(), (ImageView) materialDialog.getCustomView().findViewById(IdConstants.main_image));
            }

            // Closing only dismisses the dialog; nothing is written to Firestore here.
            materialDialog.getCustomView().findViewById(IdConstants.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();

                }
            });

            // A button is made visible only when its text is non-empty; otherwise its visibility
            // is whatever the layout sets. Click listeners are attached to both buttons
            // regardless.
            if (inAppPopup.getButtonText1() != null && !inAppPopup.getButtonText1().isEmpty()) {
                materialDialog.getCustomView().findViewById(IdConstants.button_one).setVisibility(View.VISIBLE);
                AppCompatButton btn = (AppCompatButton) materialDialog.getCustomView().findViewById(IdConstants.button_one);
                btn.setText(inAppPopup.getButtonText1());


            }
            if (inAppPopup.getButtonText2() != null && !inAppPopup.getButtonText2().isEmpty()) {
                materialDialog.getCustomView().findViewById(IdConstants.button_two).setVisibility(View.VISIBLE);
                AppCompatButton btn = (AppCompatButton) materialDialog.getCustomView().findViewById(IdConstants.button_two);
                btn.setText(inAppPopup.getButtonText2());


            }
            materialDialog.getCustomView().findViewById(IdConstants.button_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button two's action is matched case-insensitively. NEVER retires the
                    // message, URL opens the link in a view intent, and CLASS launches an activity
                    // by class name. A null or unknown action does nothing before the dismiss.
                    if (inAppPopup.getButtonAction2() != null && inAppPopup.getButtonAction2().equalsIgnoreCase(InAppMessage.NEVER)) {
                        // For a one-time message, open was already set when it was shown, so this
                        // write only refreshes the timestamp; for an always message, it is what
                        // stops later display.
                        inAppPopup.setOpen(true);
                        inAppPopup.setTs(FieldValue.serverTimestamp());
                        Reff.getUserInAppMessages().document(inAppPopup.getId())
                                .set(inAppPopup, SetOptions.merge());
                    } else if (inAppPopup.getButtonAction2() != null && inAppPopup.getButtonAction2().equalsIgnoreCase(InAppMessage.URL)) {
                        if (inAppPopup.getButtonClick2() != null && !inAppPopup.getButtonClick2().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(inAppPopup.getButtonClick2()));
                            activity.startActivity(intent);

                        }
                    } else if (inAppPopup.getButtonAction2() != null && inAppPopup.getButtonAction2().equalsIgnoreCase(InAppMessage.CLASS)) {
                        if (inAppPopup.getButtonClick2() != null && !inAppPopup.getButtonClick2().isEmpty()) {
                            try {
                                // The class name must be fully qualified. If the class cannot be
                                // loaded, the exception is logged and no activity starts, but the
                                // dialog still closes.
                                Class<?> aClass = Class.forName(inAppPopup.getButtonClick2());
                                Intent intent = new Intent(activity, aClass);
                                if (inAppPopup.getButtonMap2() != null) {
                                    // Map values become typed extras. Integer, Long and Boolean
                                    // keep their types, and a String that parses as an int is sent
                                    // as an int, otherwise as text. For example, {"tab": "3",
                                    // "title": "Sale"} yields an int tab of 3 and a String title;
                                    // values of other types, such as Double, are skipped.
                                    for (Map.Entry<String, Object> entry : inAppPopup.getButtonMap2().entrySet()) {
                                        if (entry.getValue() instanceof Integer) {
                                            intent.putExtra(entry.getKey(), Integer.parseInt(entry.getValue().toString()));
                                        } else if (entry.getValue() instanceof String) {
                                            try {
                                                intent.putExtra(entry.getKey(), Integer.parseInt(entry.getValue().toString()));
                                            } catch (NumberFormatException e) {
                                                intent.putExtra(entry.getKey(), entry.getValue().toString());
                                            }
                                        } else if (entry.getValue() instanceof Long) {
                                            intent.putExtra(entry.getKey(), Long.parseLong(entry.getValue().toString()));
                                        } else if (entry.getValue() instanceof Boolean) {
                                            intent.putExtra(entry.getKey(), Boolean.parseBoolean(entry.getValue().toString()));
                                        }
                                    }
                                }

                                activity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                CrashlyticsReff.logException(e);
                            }
                        }


                    }
                    // Dismissal runs after every action branch, including those that did nothing.
                    materialDialog.dismiss();
                }
            });
            materialDialog.getCustomView().findViewById(IdConstants.button_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inAppPopup.getButtonAction1() != null && inAppPopup.getButtonAction1().equalsIgnoreCase(InAppMessage.NEVER)) {
                        inAppPopup.setOpen(true);
                        inAppPopup.setTs(FieldValue.serverTimestamp());

                        Reff.getUserInAppMessages().document(inAppPopup.getId())
                                .set(inAppPopup, SetOptions.merge());
                    } else if (inAppPopup.getButtonAction1() != null && inAppPopup.getButtonAction1().equalsIgnoreCase(InAppMessage.URL)) {
                        if (inAppPopup.getButtonClick1() != null && !inAppPopup.getButtonClick1().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(inAppPopup.getButtonClick1()));
                            activity.startActivity(intent);

                        }
                    } else if (inAppPopup.getButtonAction1() != null && inAppPopup.getButtonAction1().equalsIgnoreCase(InAppMessage.CLASS)) {
                        if (inAppPopup.getButtonClick1() != null && !inAppPopup.getButtonClick1().isEmpty()) {
                            // For button one, a CLASS action is handed to the shared home listener
                            // with the whole message instead of being launched here.
                            StateValue.stateHomeBaseListener.openInAppMessage(inAppPopup);
                        }


                    }
                    materialDialog.dismiss();


                }
            });
            // The dialog appears after the message's delay in milliseconds. The Handler is bound
            // to the calling thread's looper, which is the main thread when this is reached from
            // the Firestore success callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    materialDialog.show();
                }
            }, inAppPopup.getDelay());


        } else if (inAppPopup.getType().equalsIgnoreCase(InAppMessage.TEXT_CARD)) {

        }
    }

    private static boolean openPopup(InAppMessage inAppPopup, Activity activity) {
        // Messages without an id or a type are skipped and never retired, since the id is needed
        // for the write.
        if (inAppPopup == null || inAppPopup.getId() == null || inAppPopup.getType() == null) {
            return false;
        }
        // An expired message is retired without being shown and does not stop the loop.
        if (inAppPopup.getExpiryDate() != null) {
            if (new Date().after(inAppPopup.getExpiryDate().toDate())) {
                inAppPopup.setOpen(true);
                inAppPopup.setTs(FieldValue.serverTimestamp());
                Reff.getUserInAppMessages().document(inAppPopup.getId())
                        .set(inAppPopup, SetOptions.merge());
                return false;
            }
        }

        // A one-time message is retired as soon as its dialog is scheduled, before the user acts
        // on it. Returning true stops the caller's loop, so at most one such message is shown per
        // check.
        if (!inAppPopup.getAlways()) {
            callPopup(inAppPopup, activity);
            inAppPopup.setOpen(true);
            inAppPopup.setTs(FieldValue.serverTimestamp());
            Reff.getUserInAppMessages().document(inAppPopup.getId())
                    .set(inAppPopup, SetOptions.merge());
            return true;
        } else {
            // An always message is shown but left open, so it is offered again on later checks
            // until a NEVER action or its expiry retires it.
            callPopup(inAppPopup, activity);
            return false;
        }

    }
}
