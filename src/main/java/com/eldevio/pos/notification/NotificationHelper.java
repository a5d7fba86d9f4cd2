/*
 * Posts local notifications on one channel: a big-text notification, or a big-picture one when a
 * web image URL downloads successfully. showNotificationWithImage is the entry point; it wraps the
 * caller's intent in a PendingIntent and picks the style. Both posting paths create the channel
 * before notify, because API 26+ does not show notifications for an unknown channel. Basic
 * notifications use id 100 and image ones id 101, so each new one replaces the last of its kind.
 * Image downloads run on the calling thread.
 */
package com.eldevio.pos.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationHelper {

    private Context context;

    /**
     * channelId names both the builder's channel and the channel created, so changing only one
     * would post to a channel that does not exist.
     */
    private String channelId = "Eldevio Notifications";
    private String channelName = "Eldevio Notifications";
    private String channelDescription = "All Notifications related to Eldevio Pos App uses this channel.";
    public NotificationHelper(Context context){
        this.context = context;
    }

    /**
     * Reads text such as yyyy-MM-dd HH:mm:ss in the device's default time zone; unparsable text
     * returns 0 instead of throwing.
     */
    public static long parseDateToMillis(String dateString){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mDate = simpleDateFormat.parse(dateString);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showImageNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String date, PendingIntent intent, Uri uri) {

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(); //进行BigPictureStyle的设置
        bigPictureStyle.setBigContentTitle(title);
        // The summary shows the message with HTML tags stripped, while the content text set below
        // receives the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap); //给出大图片

        builder.setSmallIcon(icon);
        builder.setTicker(title);
          // This value is replaced by the parsed date set further down, so the shown time comes
          // from the date argument, or 0 if it fails to parse.
          builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);

        builder.setSound(uri);//提示音
        builder.setStyle(bigPictureStyle); //把bitmap设置进Bitmap Style
         builder.setWhen(parseDateToMillis(date));
        // Replaces the icon set above; the icon argument is still used to decode the large icon.
        builder.setSmallIcon(NotificationIcons.smallIconResId);
        Bitmap icony = BitmapFactory.decodeResource(context.getResources(), icon);
        builder.setLargeIcon(icony);
        builder.setContentText(message);
        Notification notification = builder.build(); //创建通知体
        //显示通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         createNotificationChannel();
        // Fixed id 101, so a new image notification replaces the previous one instead of stacking.
        manager.notify(101, notification); //send
    }

    /**
     * Creating a channel whose id already exists adds no duplicate, so calling this before every
     * notify is harmless. On devices where the channel already exists, a later change to its
     * importance here has no effect.
     */
    public void createNotificationChannel() {
        // Create the notification channel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Makes a blocking network call, so it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. Returns null on an I/O error or when the data cannot be
     * decoded as an image.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL bitmapUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) bitmapUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            //此处对返回的InputStream进行操作得到bitmap传给notification
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plays the raw notification resource once; any failure, including a ringtone that cannot be
     * obtained, is printed and ignored.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://"
                    + context.getPackageName()
                    + "/raw/notification");

            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes no image, so a non-empty message always takes the basic big-text path.
     */
    public void showNotification(String title, String message, String date, Intent intent) {
        showNotificationWithImage(title, message, date, intent, null);
    }


    public void showNotificationWithImage(String title, String message, String date, Intent intent, String image) {
        // A null or empty message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message)) {
            return;
        }


        int icon = NotificationIcons.smallIconResId;
        // CLEAR_TOP together with SINGLE_TOP reuses an existing activity instance instead of
        // stacking a new one. Flags the intent already has, such as a read grant, are kept.
        // intent must not be null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with an equal
        // intent, so the new one carries the latest extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Uri uri = Uri.parse("android.resource://"
                + context.getPackageName()
                + "/raw/notification");

        if (TextUtils.isEmpty(image)) {
            showBasicNotification(builder, icon, title, message, pendingIntent, uri);
            // Only this path plays the sound explicitly; the image path sets the sound on the
            // builder instead.
            playNotificationSound();

        } else {
            // The image must be longer than four characters and match Patterns.WEB_URL before any
            // download is tried.
            boolean isValid = true;
            if (image == null || image.length() <= 4) {
                isValid = false;
            } else if (!Patterns.WEB_URL.matcher(image).matches()) {
                isValid = false;
            }
            if (isValid) {
                Bitmap bitmap = downloadBitmap(image);
                if (bitmap != null) {

                    showImageNotification(bitmap, builder, icon, title, message, date,pendingIntent, uri);
                } else {
                    // A failed download falls back to the text-only notification.
                    showBasicNotification(builder, icon, title, message, pendingIntent, uri);
                }
            }
        }

    }

    /**
     * Public, so callers can post with their own builder, icon and PendingIntent; it creates the
     * channel itself but does not play a sound.
     */
    public void showBasicNotification(NotificationCompat.Builder builder, int smallIcon, String title,
                                          String text, PendingIntent intent, Uri uri) {
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(text);

        builder.setSmallIcon(smallIcon);
        builder.setTicker(title);
        // The time stays at 0 here, unlike the image path, which uses the date argument.
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);
        builder.setStyle(bigStyle);
        builder.setSmallIcon(NotificationIcons.smallIconResId);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), smallIcon);
        builder.setLargeIcon(icon);
        builder.setContentText(text);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        createNotificationChannel();

        // Fixed id 100, separate from the image id 101, so one notification of each kind can be
        // visible at once.
        manager.notify(100, notification);
    }

}
