/*
 * Handles incoming push messages by parsing the JSON held in the data payload's "body" entry and
 * acting on its "type" code. An order-update message posts a system notification that opens
 * OrdersActivity and rebroadcasts the JSON in-process. The other recognised types refresh or
 * delete cached data through CalnoRa and RestaurantEntity, and two of them also rebroadcast.
 * Notification ids come from a counter kept through SharedPreferenceClass, so onMessageReceived
 * must create that helper before ShowNotification runs. Local broadcasts use the "pushMsg" action
 * and carry the JSON under the "PushMessage" extra.
 */
package com.calnora;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.calnora.application.CalnoRa;
import com.calnora.entities.RestaurantEntity;
import com.calnora.orders.OrdersActivity;
import com.calnora.utils.SharedPreferenceClass;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingServ";
    /**
     * Created anew on each received message and read by ShowNotification for its id counter; it is
     * null until the first onMessageReceived call.
     */
    private SharedPreferenceClass sp;

    private String not_msg1 = "NotificationMessage1";
    private String not_msg2 = "NotificationMessage2";
    private String not_msg3 = "NotificationMessage3";
    private String not_msg4 = "NotificationMessage4";
    /**
     * Preference key whose stored count, when above 3, becomes the inbox summary text.
     */
    private String not_msg_count = "NotificationMessage_count";
    /**
     * Preference key of the running counter that supplies each notification id and PendingIntent
     * request code.
     */
    private String totalmsgcount = "totalmsgcount";
    /**
     * Type codes are compared as strings against the JSON "type" field; an unmatched type falls
     * through every branch and nothing happens.
     */
    private String itemsUpdate = "4";
    private String orderUpdate = "2";
    private String restaurantDeleted = "5";
    private String restaurantUpdated = "1";

    /**
     * Returns the device API level, which picks the notification builder path.
     */
    private static int PhoneVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // Logs every key and value of the data payload before it is handled.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            Log.e(TAG, "onMessageReceived: " + entry.getKey() + " : " + entry.getValue());
        }

        // Must be set before ShowNotification, which reads and bumps the id counter through it.
        sp = new SharedPreferenceClass(this);
        try {

            // A missing "body" entry throws NullPointerException and malformed JSON throws
            // JSONException; both are caught below, so the message is dropped with no action.
            JSONObject obj = new JSONObject(data.get("body").toString());

            // optString yields an empty string for a missing type, which matches none of the
            // codes.
            if (TextUtils.equals(obj.optString("type"), orderUpdate)) {
                // show notification
                Intent intent = new Intent(this, OrdersActivity.class);
                // CLEAR_TOP closes any activities above an existing OrdersActivity in the task
                // before the intent is delivered; the raw JSON rides along as the "message" extra.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("message", obj.toString());
                ShowNotification(getString(R.string.app_name), obj.optString("message"), intent);
                sendMessage(obj.toString());

            } else if (TextUtils.equals(obj.optString("type"), itemsUpdate)) {
                // This branch only refreshes items and, unlike the others, sends no local
                // broadcast.
                CalnoRa.mInstance.getAllItems();
            } else if (TextUtils.equals(obj.optString("type"), restaurantDeleted)) {
                // optLong gives 0 when "restaurantID" is absent, so the delete then runs with id
                // 0.
                long restaurantId = obj.optLong("restaurantID");
                RestaurantEntity.deleteRestaurantById(restaurantId);
                sendMessage(obj.toString());

            } else if (TextUtils.equals(obj.optString("type"), restaurantUpdated)) {
                CalnoRa.mInstance.getAllRestaurants(null);
                sendMessage(obj.toString());
            }

        } catch (Exception e) {
            // Any parse or handling failure is printed and otherwise swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts one notification whose id comes from the stored counter, then bumps the
     * counter so the next call gets a new id.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void ShowNotification(String title, String message, Intent intent) {

        int mNotificationId;
        int icon = R.drawable.ic_emblam;
        Bitmap icon_bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_emblam);

        // Example: a stored count of 7 gives id 7 and stores 8. The id doubles as the
        // PendingIntent request code, so each notification keeps its own intent extras instead of
        // FLAG_UPDATE_CURRENT overwriting those of an earlier matching PendingIntent.
        mNotificationId = sp.getStoreIntegerData(totalmsgcount);
        sp.setStoreIntegerData(totalmsgcount, mNotificationId + 1);

        PendingIntent resultPendingIntent = null;

        resultPendingIntent = PendingIntent.getActivity(this, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        // Devices below API 16 go through NotificationCompat; the else branch uses the platform
        // Notification.InboxStyle, which was added in API 16.
        if (PhoneVersion() < Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.InboxStyle builder = new NotificationCompat.InboxStyle();
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            notification = mBuilder.setSmallIcon(icon).
                    setTicker(title).
                    setAutoCancel(true).
                    setContentTitle(title).
                    setStyle(builder).
                    setContentIntent(resultPendingIntent).
                    setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).
                    setLargeIcon(BitmapFactory.decodeResource(getResources(), icon)).
                    setWhen(System.currentTimeMillis()).
                    setContentText(message).build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotificationId, notification);

        } else {
            String morecontent = "";
            // Example: a stored count of 5 sets the summary to "5 new messages"; a count of 3 or
            // less leaves it empty.
            if (sp.getStoreIntegerData(not_msg_count) > 3) {
                morecontent = (sp.getStoreIntegerData(not_msg_count) + " new messages");
            }

            Notification.Builder builder = new Notification.Builder(this);
            // The InboxStyle wraps the configured builder, adds the message as its only line and
            // sets the expanded title to the app name.
            Notification.InboxStyle bg = new Notification.InboxStyle(builder.setTicker(message).
                    setAutoCancel(true).
                    setSmallIcon(icon).
                    setLargeIcon(icon_bitmap).
                    setWhen(System.currentTimeMillis()).
                    setContentTitle(title).
                    setContentText(message).
                    setContentIntent(resultPendingIntent)).addLine(message).
                    setBigContentTitle(Html.fromHtml(this.getResources().getString(R.string.app_name))).
                    setSummaryText(morecontent);

            notification = bg.build();
            // Adds the default sound, vibration and light behaviours to the built notification.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= 0;
            notification.defaults |= 0;
            notification.defaults |= Notification.DEFAULT_LIGHTS;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotificationId, notification);
        }
    }

    /**
     * Hands the JSON string to receivers registered in this process for "pushMsg" through
     * LocalBroadcastManager; the broadcast does not leave the app.
     */
    private void sendMessage(String msg) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("pushMsg");
        intent.putExtra("PushMessage", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
