/*
 * Robolectric tests of how a push message's data map becomes a notification and which screen a tap
 * opens. message builds a payload with a category, title and body plus extra key/value pairs.
 * receive hands the payload to the app's FirebaseMessagingService. tap fires the content intent of
 * notification 0, checks that the started intent resolves to a declared activity, and returns it.
 * Category 0 opens MessageConversationActivity, 4 opens the order cancel or detail screen, 6, 7, 9
 * and 10 open other screens, and 5 posts nothing.
 */
package com.sytevio.bantje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sytevio.bantje.act.act.AccountBalanceAct;
import com.sytevio.bantje.act.itm.ItmVActivity;
import com.sytevio.bantje.act.itm.itdca;
import com.sytevio.bantje.act.msg.MessageConversationActivity;
import com.sytevio.bantje.act.ord.OrderCancelActivity;
import com.sytevio.bantje.act.ord.OrderDetailActivity;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Pairs are read two at a time as key then value; an odd count throws
     * ArrayIndexOutOfBoundsException. For example, category "4" gives title "Title 4" and body
     * "Body 4".
     */
    private static Map<String, String> message(String category, String... pairs) {
        Map<String, String> data = new HashMap<>();
        data.put("category", category);
        data.put("title", "Title " + category);
        data.put("message", "Body " + category);
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    private void receive(Map<String, String> data) {
        // setupService creates a fresh service and runs its onCreate before the message is
        // delivered.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /** Taps the notification and returns the screen intent it started. */
    private Intent tap() throws Exception {
        // Looks up the notification with id 0 and returns null when none was posted, which the
        // last test relies on.
        Notification notification = shadowOf(notificationManager).getNotification(0);
        // Robolectric records the activity that send() starts instead of launching it, so
        // getNextStartedActivity can return it.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        // A null result would mean the target activity is not declared in the app.
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        return started;
    }

    @Test
    public void chatMessageNotifiesOpensConversationAndBroadcastsWhenOnTop() throws Exception {
        // Fakes a task list whose top activity is MessageConversationActivity; the broadcast is
        // expected in that case.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(app, MessageConversationActivity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));

        // The types are sent as strings "3" and "2" but are read back as int extras, so the
        // service must parse them.
        receive(message("0", "from_type", "2", "from_view_uid", "f1", "to_type", "3", "to_view_uid", "t1"));

        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("Title 0", shadowOf(notification).getContentTitle().toString());
        assertEquals("Body 0", shadowOf(notification).getContentText().toString());
        // The channel id is used exactly as the service creates it. Its light colour must equal
        // the theme colour.
        assertEquals(AppConstants.getThemeColor(app),
                notificationManager.getNotificationChannel("JGJK").getLightColor());
        Intent screen = tap();
        assertEquals(MessageConversationActivity.class.getName(), screen.getComponent().getClassName());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppConstants.ACTION_NEW_MESSAGE, broadcast.getAction());
        // The screen intent and the broadcast must carry the same four extras.
        for (Intent intent : new Intent[]{screen, broadcast}) {
            assertEquals(3, intent.getIntExtra(AppConstants.EXTRA_TO_TYPE, -1));
            assertEquals(2, intent.getIntExtra(AppConstants.EXTRA_FROM_TYPE, -1));
            assertEquals("t1", intent.getStringExtra(AppConstants.EXTRA_TO_VIEW_UID));
            assertEquals("f1", intent.getStringExtra(AppConstants.EXTRA_FROM_VIEW_UID));
        }
    }

    @Test
    public void orderMessageOpensCancelScreenOnlyForStatusOne() throws Exception {
        // An order_status of "1" leads to the cancel screen. With no status, as at the next
        // receive, the detail screen opens.
        receive(message("4", "view_uid", "o1", "order_status", "1"));
        Intent screen = tap();
        assertEquals(OrderCancelActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("o1", screen.getStringExtra(AppConstants.EXTRA_ORDER_VIEW_UID));

        receive(message("4", "view_uid", "o2"));
        assertEquals(OrderDetailActivity.class.getName(), tap().getComponent().getClassName());
    }

    @Test
    public void otherCategoriesOpenTheirScreens() throws Exception {
        // For category 6, view_uid becomes the item extra and list_view_uid the list extra. For
        // category 7, view_uid becomes the list extra.
        receive(message("6", "view_uid", "i1", "list_view_uid", "l1"));
        Intent screen = tap();
        assertEquals(itdca.class.getName(), screen.getComponent().getClassName());
        assertEquals("l1", screen.getStringExtra(AppConstants.EXTRA_LIST_VIEW_UID));
        assertEquals("i1", screen.getStringExtra(AppConstants.EXTRA_ITEM_VIEW_UID));

        receive(message("7", "view_uid", "l2"));
        screen = tap();
        assertEquals(ItmVActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("l2", screen.getStringExtra(AppConstants.EXTRA_LIST_VIEW_UID));

        receive(message("9", "view_uid", "o3"));
        screen = tap();
        assertEquals(OrderDetailActivity.class.getName(), screen.getComponent().getClassName());
        // Category 9 adds order mode 1 to the detail screen intent; the -1 default would reveal a
        // missing extra.
        assertEquals(1, screen.getIntExtra(AppConstants.EXTRA_ORDER_MODE, -1));
        assertEquals("o3", screen.getStringExtra(AppConstants.EXTRA_ORDER_VIEW_UID));

        // Category 10 needs no keys beyond category, title and body.
        receive(message("10"));
        assertEquals(AccountBalanceAct.class.getName(), tap().getComponent().getClassName());
    }

    @Test
    public void unknownCategoryPostsNothingAndMissingCategoryThrows() {
        // Category 5 is not handled, so no notification with id 0 exists.
        receive(message("5"));
        assertNull(shadowOf(notificationManager).getNotification(0));
        // A map with no category must throw NumberFormatException, so the category is parsed as a
        // number with no default.
        assertThrows(NumberFormatException.class, () -> receive(new HashMap<String, String>()));
    }
}
