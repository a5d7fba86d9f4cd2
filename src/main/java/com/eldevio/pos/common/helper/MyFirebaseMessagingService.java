/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes. When the support type is
 * Intercom, Intercom pushes go to the Intercom SDK and nothing else happens. Otherwise, a data
 * payload with both "url" and "title" becomes a high-importance notification, and its tap opens
 * the launcher or a configured splash activity with every data pair as extras. After posting, the
 * campaign is reported to Common. Each new token is registered with Intercom, and
 * IntercomInitializer runs before every Intercom call.
 */
package com.eldevio.pos.common.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eldevio.pos.common.ColorConstants;
import com.eldevio.pos.common.helper.support.enums.SupportType;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.support.intercom.IntercomInitializer;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "IntercomInitializer";
  /**
   * One push client per service instance, used to detect and handle Intercom pushes and to
   * register tokens.
   */
  private final IntercomPushClient intercomPushClient = new IntercomPushClient();

  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

      remoteMessage.getMessageId();
      remoteMessage.getFrom();
      remoteMessage.getNotification();
      remoteMessage.getData().isEmpty();

      if (remoteMessage.getNotification() != null) {
          remoteMessage.getNotification().getTitle();
          remoteMessage.getNotification().getBody();
      }

      remoteMessage.getData().keySet().toString();
      for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
          entry.getKey();
          entry.getValue();
      }
      Map<String, String> messageData = remoteMessage.getData();

    // Intercom pushes are consumed here only when Intercom is the active support type; otherwise
    // they fall through to the url/title check. Exceptions from init or handling are swallowed,
    // and the return means an Intercom push never also raises the app's own notification.
    if (intercomPushClient.isIntercomPush(messageData) && SyneVikGo.getSupportType() == SupportType.INTERCOM) {
      try {
        IntercomInitializer.INSTANCE.initialize(getApplication());
        intercomPushClient.handlePush(getApplication(), messageData);
      } catch (Exception e) {
      }
      return;
    }

    // Data messages lacking either "url" or "title" produce no notification, even if they carry a
    // notification payload.
    if (remoteMessage.getData().containsKey("url") && remoteMessage.getData().containsKey("title")) {
      NotificationManager notificationManager =
              (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // Channels exist only from Android O onward. Running this on every message is harmless,
      // because re-creating an existing channel id does not reset the settings the user chose.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel =
                new NotificationChannel(
                        "my_important_notifications",
                        "Important Updates",
                        NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Notifications about important events");
        notificationManager.createNotificationChannel(notificationChannel);
      }

      String url = remoteMessage.getData().get("url");
      // campaign_id and campaign_name feed the notification group and the campaign report below,
      // and either may be null.
      String campaignId = remoteMessage.getData().get("campaign_id");
      String campaignName = remoteMessage.getData().get("campaign_name");
      String campaignId2 = remoteMessage.getData().get("campaignId");
      String campaignName2 = remoteMessage.getData().get("campaignName");

      Intent intent;
      try {
        // An empty splashScreenClassName means the package's launch intent is used. If that is
        // null, an explicit MAIN/LAUNCHER intent limited to this package is built instead. A
        // non-empty name is loaded by reflection.
        if(StateValue.splashScreenClassName.isEmpty()){
          intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
          if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(getPackageName());
          }
        }else{
          Class<?> launcherClass = Class.forName(StateValue.splashScreenClassName);
          intent = new Intent(this, launcherClass);
        }

      } catch (ClassNotFoundException e) {
        e.getMessage();
        // A class name that can't be loaded falls back to the same launcher lookup as the
        // empty-name case.
        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
          intent = new Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.setPackage(getPackageName());
        }
        e.printStackTrace();
      }

      // Effectively final copy needed so the lambda can use it.
      Intent finalIntent = intent;

      // Every data key and value becomes a string extra, so the opened activity receives url,
      // title and the campaign keys.
      remoteMessage.getData().keySet().forEach(key -> {
        finalIntent.putExtra(key, remoteMessage.getData().get(key));
      });

      remoteMessage.getData().size();

      // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings an
      // existing instance of the target forward and clears what sits above it.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

      PendingIntent pendingIntent = null;
      // From Android 12 a PendingIntent must declare its mutability. With request code 0 and
      // FLAG_UPDATE_CURRENT, each new notification replaces the extras of the shared pending
      // intent, so older notifications open with the latest data.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      String notificationTitle = null;
      String notificationBody = null;

      // A notification payload's title and body take precedence over the data "title" and "body";
      // data "body" may be absent and stay null.
      if (remoteMessage.getNotification() != null) {
        notificationTitle = remoteMessage.getNotification().getTitle();
        notificationBody = remoteMessage.getNotification().getBody();
      } else {
        notificationTitle = remoteMessage.getData().get("title");
        notificationBody = remoteMessage.getData().get("body");
      }

      NotificationCompat.Builder notificationBuilder =
              new NotificationCompat.Builder(this, "my_important_notifications")
                      .setContentTitle(notificationTitle)
                      .setContentText(notificationBody)
                      .setContentIntent(pendingIntent)
                      .setAutoCancel(true)
                      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

      // Notifications with the same campaign_name are bundled into one group.
      if (campaignName != null) {
        notificationBuilder.setGroup(campaignName);
        "Notification grouped under: ".concat(campaignName);
      }

      notificationBuilder.setColor(ColorConstants.NOTIFICATION_COLOR);

      // The current time cast to int keeps only the low 32 bits, giving each message its own id so
      // it does not replace the previous notification.
      int notificationId = (int) System.currentTimeMillis();

      // Reporting happens only after notify succeeds. Null campaign values are sent as "", and the
      // data map is sent in its toString form, e.g. "{url=..., title=...}".
      if (notificationManager != null) {
        try {
          notificationManager.notify(notificationId, notificationBuilder.build());
          String notificationCampaignId = campaignId != null ? campaignId : "";
          String notificationCampaignName = campaignName != null ? campaignName : "";
          String bundleDataStr = remoteMessage.getData().toString();
          Common.onFcmNotificationReceived(
                  notificationCampaignId,
                  notificationCampaignName,
                  bundleDataStr);
        } catch (SecurityException se) {
          se.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      remoteMessage.getData().containsKey("url");
      remoteMessage.getData().containsKey("title");
    }
  }

  /**
   * Each refreshed FCM token is registered with Intercom, and any failure is ignored so a token
   * refresh never throws out of the service.
   */
  @Override
  public void onNewToken(@NonNull String s) {
    super.onNewToken(s);
    try {
      IntercomInitializer.INSTANCE.initialize(getApplication());
      intercomPushClient.sendTokenToIntercom(getApplication(), s);
    } catch (Exception ignored) { }
  }
}
