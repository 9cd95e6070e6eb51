/*
 * Hands push payloads straight to MyFirebaseMessagingService.onMessageReceived and checks what
 * each message type does. An order update (type 2) posts one notification whose text is the
 * message field and sends one local broadcast carrying the payload JSON; tapping its notification
 * opens the orders screen even without an orderID. Data types 5, 4 and 1 delete a restaurant,
 * refetch the items, or refetch the restaurants in the local store, and an open home list follows.
 * A receiver registered before each test collects every local "pushMsg" broadcast so the tests can
 * count them.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.activeandroid.query.Delete;
import com.calnora.entities.ItemsEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.home.ParentActivity;
import com.calnora.orders.OrdersActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push messages handed to MyFirebaseMessagingService. */
public class PushTest extends Browsing {

    /**
     * Filled by the receiver registered in listen, one entry per received broadcast; the tests
     * compare its size and read its extras.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Registered on the application's LocalBroadcastManager with a filter on the action
        // pushMsg, so only broadcasts with that action are collected.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("pushMsg"));
    }

    private void push(String body) {
        // A new service is set up for each push, so no state is carried between pushes through the
        // service object.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A null body gives a message with an empty data map, not a body key with a null value.
        service.onMessageReceived(new RemoteMessage(body == null ? Collections.<String, String>emptyMap()
                : Collections.singletonMap("body", body)));
        // The always-true condition passes at its first check; the call is kept so pending work
        // gets a turn before the caller asserts.
        until(() -> true);
    }

    @Test
    public void orderUpdatePostsANotificationAndTellsTheScreens() throws Exception {
        signedIn();
        // type and orderID are JSON strings here; the broadcast's PushMessage extra carries this
        // JSON back and is parsed below.
        push("{\"type\":\"2\",\"orderID\":\"2\",\"message\":\"Your order is on its way\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your order is on its way", shadowOf(posted.get(0)).getContentText());
        assertEquals(1, broadcasts.size());
        JSONObject message = new JSONObject(broadcasts.get(0).getStringExtra("PushMessage"));
        assertEquals("2", message.getString("orderID"));
        assertEquals("Your order is on its way", message.getString("message"));
    }

    /** Tapping an order message that names no order opens the orders screen. */
    @Test
    public void messageWithoutAnOrderOpensOrders() {
        signedIn();
        push("{\"type\":\"2\",\"message\":\"Your order is on its way\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // contentIntent is a PendingIntent; its saved intent is the one a tap would launch, so
        // building OrdersActivity from it reproduces the tap.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, tapped).setup().get();
        // A screen that is not finishing shows that it accepted an intent with no orderID.
        assertFalse(orders.isFinishing());
    }

    @Test
    public void dataPushesRefreshTheLocalData() {
        ParentActivity home = home();
        // The full list of 15 items is the baseline; the same count is expected again after the
        // refetch below.
        until(() -> ItemsEntity.getAllItems().size() == 15);
        // 5: the restaurant is deleted locally and the open home list drops it
        push("{\"type\":\"5\",\"restaurantID\":3}");
        // After the type 5 push, restaurant 3 is gone from the local store and the home list shows
        // two rows instead of three.
        assertNull(RestaurantEntity.getRestaurantDetailsById(3));
        assertEquals(2, count(list(home)));
        // 4: the item list is fetched again
        new Delete().from(ItemsEntity.class).execute();
        // Here type is a JSON number, not a string, and the push is still handled as type 4.
        push("{\"type\":4}");
        until(() -> ItemsEntity.getAllItems().size() == 15);
        // 1: the restaurants are fetched again and stored, and the open list shows them
        push("{\"type\":\"1\"}");
        // The count is back to three restaurants, including the one deleted by the type 5 push,
        // both in the store and in the open list.
        until(() -> RestaurantEntity.getAllRestaurants().size() == 3 && count(list(home)) == 3);
        // a message without a body, or of another type, changes nothing
        push(null);
        push("{\"type\":\"9\"}");
        // Two broadcasts are expected in total across the five pushes sent in this test.
        assertEquals(2, broadcasts.size());
    }
}
