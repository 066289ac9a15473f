/*
 * Runs the library's main calls in the order an engine would and prints each result instead of
 * asserting. The activity is handed over with SetMyActivity before getInstance is called, as in
 * the tests. The run goes through versions and language, a toast, the loader and its auto-hide,
 * then a scheduled notification. The notification's alarm is fired by hand and its posted
 * notification is read back. Last comes a share with a printing reward callback.
 */
package com.rentavik.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralbefen.helper.SocialNetworksHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Plays the game engine's part, and no more: the engine's activity hands itself to the library and
 * calls it. Robolectric is the Android host. Not part of the test run; the README starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiscellaneousLibrary.SetMyActivity(activity);
        MiscellaneousLibrary lib = MiscellaneousLibrary.getInstance();

        System.out.println("version: " + lib.GetCurrentVersionCode() + " / " + lib.GetCurrentVersionName());
        System.out.println("language: " + lib.ReturnDeviceLocalizationTwoLetterCode()
                + " / " + lib.ReturnDeviceLocalizationFullNameOnSerbianOldGames());

        lib.ToastMessage("Hello from the engine");
        // The toast is posted to the main looper, so it must be run before its text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        lib.ShowLoader();
        System.out.println("loader showing: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Two seconds is when the loader hides itself, so this line should print false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("loader showing after 2 s: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());

        lib.Zakazi_notifikaciju("Come back!", 60);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Sends the alarm's pending intent now rather than waiting 60 s. The idle then runs the
        // receiver, which posts notification 111, the first ID the library hands out.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(111);
        System.out.println("notification 111: " + shadowOf(posted).getContentTitle()
                + " / " + shadowOf(posted).getContentText());

        SocialNetworksHelper helper = new SocialNetworksHelper(activity);
        helper.setCallBack(reward -> System.out.println("reward: " + reward));
        helper.CallShareGameDefaultImage("My Game");
        Intent share = shadowOf(activity).getNextStartedActivity();
        System.out.println("share: " + share.getAction() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM)
                + " \"" + share.getStringExtra(Intent.EXTRA_TEXT) + "\"");
        // The reward is paid 500 ms after resume, so this idle is just long enough for the
        // callback to print it.
        helper.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
