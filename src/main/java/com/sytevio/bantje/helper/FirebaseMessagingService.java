/*
 * Turns each incoming Firebase data message into a system notification whose tap opens a screen
 * chosen by the numeric category entry. onMessageReceived hands the data map to showNotification.
 * For categories 0, 4, 6, 7, 9 and 10 it builds an Intent with that screen's extras and wraps it
 * in a PendingIntent. It then registers channel JGJK on API 26 and later and posts under
 * notification id 0. Category 0 also calls getTopActivity and broadcasts the message's parties
 * when the conversation screen is in front; any other category posts nothing.
 */
package com.sytevio.bantje.helper;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.sytevio.bantje.R;
import com.sytevio.bantje.act.act.AccountBalanceAct;
import com.sytevio.bantje.act.itm.ItmVActivity;
import com.sytevio.bantje.act.itm.itdca;
import com.sytevio.bantje.act.msg.MessageConversationActivity;
import com.sytevio.bantje.act.ord.OrderCancelActivity;
import com.sytevio.bantje.act.ord.OrderDetailActivity;

import java.util.List;
import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Each branch passes title and message straight from the map to the builder, so a missing key
     * gives empty content rather than an error. builder is assigned only inside a branch, and when
     * no branch matches nothing is built or posted.
     */
    private void showNotification(final Map<String, String> data) {
        // Integer.parseInt throws NumberFormatException when category is absent or not a plain
        // decimal integer, which ends handling before any notification. Surrounding spaces also
        // fail, while "07" parses to 7 and reaches the category 7 branch.
        int category = Integer.parseInt(data.get("category"));
        NotificationManager notificationManager;
        Notification.Builder builder = null;
        if (category == 0) {
            String title = data.get("title");
            String body = data.get("message");
            // from_type and to_type are parsed like category, so a missing or non-numeric value
            // throws here. The two uid strings may be null and are forwarded as null extras.
            int fromType = Integer.parseInt(data.get("from_type"));
            String fromViewUid = data.get("from_view_uid");
            int toType = Integer.parseInt(data.get("to_type"));
            String toViewUid = data.get("to_view_uid");
            // These four values go on this tap Intent and again on the broadcast below, so both
            // paths give the conversation screen the same data.
            Intent send = new Intent(this, MessageConversationActivity.class);
            // Extra
            send.putExtra(AppConstants.EXTRA_TO_TYPE, toType);
            send.putExtra(AppConstants.EXTRA_TO_VIEW_UID, toViewUid);
            send.putExtra(AppConstants.EXTRA_FROM_VIEW_UID, fromViewUid);
            send.putExtra(AppConstants.EXTRA_FROM_TYPE, fromType);
            // FLAG_ACTIVITY_CLEAR_TOP: if the target already runs in the task, the activities
            // above it are finished and it comes forward, instead of a second copy being stacked
            // on top.
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every branch uses request code 0, and PendingIntent matching ignores extras.
            // FLAG_UPDATE_CURRENT therefore reuses an existing PendingIntent for the same activity
            // and overwrites its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Older versions take the else branch
            // and set sound, priority and defaults on the builder alone.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not reset its importance, lights
                // or vibration. These settings therefore take effect only when JGJK is first
                // created on a device; later calls can change only its name and description.
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                // Category 0 takes its light colour from AppConstants.getThemeColor, and the other
                // branches use the colorPrimary resource. Whichever branch first creates the
                // channel sets the colour that sticks.
                notificationChannel.setLightColor(AppConstants.getThemeColor(this));
                // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000, that is,
                // two one-second pulses.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                // From API 26 the channel's importance decides how prominent the notification is,
                // so setPriority matters only on older versions. setAutoCancel removes the
                // notification once it is tapped.
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                // This else branch already means an API level below 26, so the call runs only on
                // API 21 through 25.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            // Every category posts with id 0, so a new notification replaces whatever this service
            // showed before rather than stacking.
            notificationManager.notify(0, builder.build());
            // The notification is already posted at this point; the broadcast is an added signal
            // and does not replace it.
            ComponentName cn = getTopActivity();
            if (cn != null) {
                // Compares the top activity's fully qualified class name, so the broadcast fires
                // only when the conversation screen itself is in front.
                if (cn.getClassName().equals(MessageConversationActivity.class.getName())) {
                    // Sent as an ordinary broadcast carrying the same four values as the tap
                    // Intent, for any receiver registered for ACTION_NEW_MESSAGE.
                    Intent i = new Intent(AppConstants.ACTION_NEW_MESSAGE);
                    i.putExtra(AppConstants.EXTRA_TO_TYPE, toType);
                    i.putExtra(AppConstants.EXTRA_TO_VIEW_UID, toViewUid);
                    i.putExtra(AppConstants.EXTRA_FROM_VIEW_UID, fromViewUid);
                    i.putExtra(AppConstants.EXTRA_FROM_TYPE, fromType);
                    sendBroadcast(i);
                }
            }
        } else if (category == 4) {
            // Category 4 is an order update. view_uid carries the order's id and becomes
            // EXTRA_ORDER_VIEW_UID on whichever order screen is picked below.
            String title = data.get("title");
            String body = data.get("message");
            String orderViewUid = data.get("view_uid");
            Intent send;
            // Only the exact string "1" selects OrderCancelActivity. A missing value or any other
            // value falls to OrderDetailActivity.
            if (data.get("order_status") != null && data.get("order_status").equals("1")) {
                send = new Intent(this, OrderCancelActivity.class);
            } else {
                send = new Intent(this, OrderDetailActivity.class);
            }
            // Both order screens get this single extra and no mode extra.
            send.putExtra(AppConstants.EXTRA_ORDER_VIEW_UID, orderViewUid);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                // Unlike category 0, the light colour comes from the colorPrimary colour resource.
                notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            // The shared id 0 means an order notification replaces an earlier one of any category,
            // chat included.
            notificationManager.notify(0, builder.build());
        } else if (category == 6) {
            // Category 6 carries both a list uid and an item uid, and both are handed to itdca.
            String title = data.get("title");
            String body = data.get("message");
            String itemViewUid = data.get("view_uid");
            String listViewUid = data.get("list_view_uid");
            Intent send = new Intent(this, itdca.class);
            // Extra
            send.putExtra(AppConstants.EXTRA_LIST_VIEW_UID, listViewUid);
            send.putExtra(AppConstants.EXTRA_ITEM_VIEW_UID, itemViewUid);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            notificationManager.notify(0, builder.build());
        } else if (category == 7) {
            String title = data.get("title");
            String body = data.get("message");
            String itemViewUid = data.get("view_uid");
            // Category 7 opens ItmVActivity with one extra: the message's view_uid, stored under
            // EXTRA_LIST_VIEW_UID.
            Intent send = new Intent(this, ItmVActivity.class);
            // Extra
            send.putExtra(AppConstants.EXTRA_LIST_VIEW_UID, itemViewUid);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            notificationManager.notify(0, builder.build());
        } else if (category == 9) {
            String title = data.get("title");
            String body = data.get("message");
            String orderViewUid = data.get("view_uid");
            // Category 9 also opens OrderDetailActivity but adds EXTRA_ORDER_MODE 1, which
            // category 4's non-cancel path does not set.
            Intent send = new Intent(this, OrderDetailActivity.class);
            send.putExtra(AppConstants.EXTRA_ORDER_MODE, 1);
            send.putExtra(AppConstants.EXTRA_ORDER_VIEW_UID, orderViewUid);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This matches category 4's OrderDetailActivity PendingIntent (same activity, request
            // code 0). Whichever of the two posts last therefore decides the extras, including
            // whether EXTRA_ORDER_MODE is present.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            notificationManager.notify(0, builder.build());
        } else if (category == 10) {
            String title = data.get("title");
            String body = data.get("message");
            // Category 10 needs no ids: it opens AccountBalanceAct with no extras, showing only
            // the message's title and text.
            Intent send = new Intent(this, AccountBalanceAct.class);
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, send,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("JGJK",
                        "JGJK Name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("JGJK Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "JGJK")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
            } else {
                //assign to the deprecated constructor.
                builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.drawable.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setVibrate(new long[0]);
                }
            }
            // An account-balance notice posted here replaces any chat or order notification from
            // this service still on screen.
            notificationManager.notify(0, builder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read, so every entry that showNotification needs, category
        // above all, must be present there as a string.
        final Map<String, String> data = remoteMessage.getData();
        showNotification(data);
    }

    /**
     * Returns the top activity of the first task listed, or null when the list is empty. From API
     * 23 it uses getAppTasks, whose task info carries topActivity only from that level; earlier
     * versions ask getRunningTasks for the single most recent task.
     */
    public ComponentName getTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            // An empty list leaves cn null, and the caller then skips the broadcast.
            if (tasks.size() > 0) {
                cn = tasks.get(0).getTaskInfo().topActivity;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                cn = runningTaskInfos.get(0).topActivity;
            }
        }
        return cn;
    }
}
