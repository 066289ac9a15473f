/*
 * Follows one notification end to end. It is scheduled through the library, its alarm's pending
 * intent is fired by hand, and once the main looper runs, MyReceiver posts notification 111. The
 * test checks that notification's title, text, small icon and sound resource.
 */
package com.rentavik.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void firedAlarmPostsScheduledNotification() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiscellaneousLibrary.SetMyActivity(activity);
        // The singleton keeps its ID counter, so it is reset to make this notification 111.
        MiscellaneousLibrary.getInstance().ResetujNotifID();
        MiscellaneousLibrary.getInstance().Zakazi_notifikaciju("Come back!", 60);

        // Sending the operation delivers the broadcast at once; the idle runs the receiver on the
        // main looper.
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
        assertEquals("Funny Camera", shadowOf(posted).getContentTitle().toString());
        assertEquals("Come back!", shadowOf(posted).getContentText().toString());
        assertEquals(R.drawable.ic_launcher, posted.getSmallIcon().getResId());
        // The sound is an android.resource URI built from the package name and the raw resource
        // ID.
        assertEquals(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.notifikacija), posted.sound);
        // read() returns -1 only at end of stream, so this proves the raw sound resource has at
        // least one byte.
        assertTrue(activity.getResources().openRawResource(R.raw.notifikacija).read() >= 0);
    }
}
