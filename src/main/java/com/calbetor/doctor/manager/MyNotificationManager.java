/*
 * Posts a status-bar notification that opens MainActivity when tapped and disappears once tapped.
 * One Notification object and one NotificationManager are kept in static fields and reused by
 * every call, so each call rewrites the shared notification before posting it under the caller's
 * id.
 */
package com.calbetor.doctor.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calbetor.doctor.R;
import com.calbetor.doctor.ui.MainActivity;

public class MyNotificationManager {
    /**
     * Shared across calls; each call changes this same object before posting it.
     */
    private static Notification notification = null;
    private static NotificationManager nManager = null;

    public static void notifys(Context context, int id, String alert,
                               String content) {
        if (notification == null) {
            notification = new Notification();
        }
        notification.icon = R.drawable.appicon;
        notification.when = System.currentTimeMillis();
        // Flags are OR-ed into the reused object, so bits set on earlier calls stay set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;

        if (nManager == null) {
            nManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intents = new Intent(context, MainActivity.class);
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 are used on every call, so each notification gets a
        // PendingIntent for the same MainActivity intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intents,
                0);
        notification.setLatestEventInfo(context, alert, content, pIntent);
        // Posting with an id already shown replaces that notification; a new id adds another.
        nManager.notify(id, notification);
    }

}
