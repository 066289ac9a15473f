/*
 * Robolectric tests for the MiscellaneousLibrary singleton, bound in setUp to a new activity
 * through SetMyActivity before getInstance. The singleton outlives each test, so setUp resets the
 * notification ID counter, and one test clears a leftover loader by reflection. Started intents
 * are read from the activity's shadow, and toasts and dialogs from Robolectric's shadows after
 * idling the main looper. Alarms are read from ShadowAlarmManager. Picture tests write real JPEG
 * files into the shared Pictures directory with chosen modification times to control which file
 * counts as newest.
 */
package com.rentavik.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MiscellaneousLibraryTest {

    private Activity activity;
    private MiscellaneousLibrary lib;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiscellaneousLibrary.SetMyActivity(activity);
        lib = MiscellaneousLibrary.getInstance();
        // Makes the next notification ID 111 in every test, whatever earlier tests scheduled.
        lib.ResetujNotifID();
    }

    /**
     * idle(0) runs tasks already posted without moving the clock; larger values also run delayed
     * tasks due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void movesAppToBackground() {
        lib.MoveAppToBackground("");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void copiesTextToClipboardWithToast() {
        lib.CopyTextToClipboard("device info");
        idle(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("device info", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellsWhetherPackageIsInstalled() {
        assertTrue(lib.IsPackageInstalled(activity.getPackageName()));
        assertFalse(lib.IsPackageInstalled("com.example.not.installed"));
    }

    @Test
    public void reportsVersionFromManifest() {
        assertEquals(1, lib.GetCurrentVersionCode());
        assertEquals("1.0", lib.GetCurrentVersionName());
    }

    @Test
    public void tellsWhetherNetworkIsConnected() {
        assertTrue(lib.IsNetworkAvailable());
        // A null active network models no connection, and the method must then answer false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(lib.IsNetworkAvailable());
    }

    @Test
    public void reportsMusicVolume() {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals(7, lib.ReturnVolumeLevel());
    }

    @Test
    public void reportsLanguageInEnglishByDefault() {
        assertEquals("en", lib.ReturnDeviceLocalizationTwoLetterCode());
        assertEquals("English", lib.ReturnDeviceLocalizationFullNameOnSerbianOldGames());
    }

    @Test
    @Config(qualifiers = "sr")
    public void reportsSerbianOnSerbianDevice() {
        assertEquals("sr", lib.ReturnDeviceLocalizationTwoLetterCode());
        assertEquals("Serbian", lib.ReturnDeviceLocalizationFullNameOnSerbianOldGames());
    }

    @Test
    public void threeLetterLanguageGivesEn() {
        // A three-letter language code has no two-letter form here, and the method falls back to
        // "en".
        Locale.setDefault(new Locale("haw"));
        assertEquals("en", lib.ReturnDeviceLocalizationTwoLetterCode());
    }

    @Test
    public void loaderShowsAndHidesItselfAfterTwoSeconds() {
        lib.ShowLoader();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please wait...", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getView() instanceof ProgressBar);
        // Still showing at 1999 ms and gone 1 ms later, so the auto-hide is due at exactly 2000
        // ms.
        idle(1999);
        assertTrue(dialog.isShowing());
        idle(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondLoaderDismissesTheFirst() {
        lib.ShowLoader();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        lib.ShowLoader();
        lib.HideLoader();
        // After two shows and one hide the first dialog must not be left showing, even though the
        // library's dialog reference was replaced by the second show.
        assertFalse(first.isShowing());
    }

    @Test
    public void hideLoaderBeforeShowDoesNothing() throws Exception {
        // The singleton outlives each test: clear a loader that an earlier test showed.
        Field loader = MiscellaneousLibrary.class.getDeclaredField("mAlertDialog");
        loader.setAccessible(true);
        loader.set(lib, null);
        lib.HideLoader();
        // A null latest dialog means this test created none, so HideLoader with no loader neither
        // builds one nor fails.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void showsToastFromAnyThread() throws Exception {
        // Runs the call off the main thread. After join, idle(0) runs whatever the library posted
        // to the main looper, which is where the toast appears.
        Thread engine = new Thread(() -> lib.ToastMessage("from engine"));
        engine.start();
        engine.join();
        idle(0);
        assertEquals("from engine", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsOpensEmailChooserWithDeviceInfo() {
        lib.ContactUS("Feedback", "support@example.com");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model"));
    }

    @Test
    public void opensAdsSettings() {
        lib.OpenGoogleAdsSettings();
        assertEquals("com.google.android.gms.settings.ADS_PRIVACY", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void opensAppSettingsWithItsRequestCode() {
        lib.OpenSettingsExternalStorage();
        lib.OpenSettingsMicrophone();
        lib.OpenSettingsCamera();
        // The three calls start app-details settings with request codes 2000 to 2002; the loop
        // reads them back from 2002 down, each aimed at this package.
        for (int code = 2002; code >= 2000; code--) {
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(code, started.requestCode);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
            assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        }
    }

    /**
     * The content is always a JPEG-compressed blank bitmap, even when the name ends in .png or
     * .txt. Only the name and folder decide whether the library picks the file up.
     */
    private static File picture(String relative, int width, int height, long modified) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time, not the write order, decides which picture is newest.
        file.setLastModified(modified);
        return file;
    }

    private void assertThumbnailSize(int width, int height) {
        // The returned path is the thumbnail the library writes as mythumb.jpg, not the source
        // picture.
        String path = lib.GetZadnjiFajlSrediIPosaljiPoruku();
        assertTrue(path.endsWith("/mythumb.jpg"));
        Bitmap thumb = BitmapFactory.decodeFile(path);
        assertEquals(width, thumb.getWidth());
        assertEquals(height, thumb.getHeight());
    }

    @Test
    public void makesThumbnailOfNewestPicture() throws Exception {
        picture("camera/photo.jpg", 600, 400, 1_000_000L);
        // The longer side goes to 256 and the other scales with it: 400 × 256 / 600 = 170.67, kept
        // as 170.
        assertThumbnailSize(256, 170);
    }

    @Test
    public void newestPictureSkipsDotFoldersAndOtherFiles() throws Exception {
        picture("a/old.jpg", 10, 10, 1_000_000L);
        File newest = picture("b/c/new.png", 10, 10, 3_000_000L);
        picture(".thumbnails/newer.jpg", 10, 10, 5_000_000L);
        picture("notes.txt", 10, 10, 6_000_000L);
        // b/c/new.png is the answer though .thumbnails/newer.jpg and notes.txt are newer: dot
        // folders and non-image names are skipped, and subfolders are searched.
        assertEquals(newest.getAbsolutePath(), lib.VratiZadnjiFajlIzKamere());
    }

    @Test
    public void thumbnailTurnsByExifOrientation() throws Exception {
        File photo = picture("photo.jpg", 600, 400, 1_000_000L);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // ROTATE_90 swaps the sides of the 600 × 400 case, giving 170 × 256.
        assertThumbnailSize(170, 256);
    }

    @Test
    public void smallPictureKeepsItsDecodedSize() throws Exception {
        picture("small.jpg", 400, 300, 1_000_000L);
        // 200 × 150 is half of 400 × 300 on each side and stays below the 256 the large case is
        // scaled to.
        assertThumbnailSize(200, 150);
    }

    @Test
    public void noPictureGivesEmptyPath() {
        // With no picture at all the method returns an empty string, not null.
        assertEquals("", lib.GetZadnjiFajlSrediIPosaljiPoruku());
    }

    @Test
    public void picksImageWithRequestCode100() {
        lib.OdaberiSliku();
        // Runs anything the call posted to the main looper before the started intent is read.
        idle(0);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
    }

    @Test
    public void savesImageIntoGalleryFolderAndScansIt() throws Exception {
        File source = new File(activity.getCacheDir(), "edited.jpg");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        // The file keeps its name and is copied under Pictures/MyFolder, and that saved path, not
        // the source, goes to the media scanner.
        lib.OsveziGaleriju(source.getAbsolutePath(), "MyFolder");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyFolder/edited.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
    }

    /** Reports each scan as done on another thread, as the media scanner's binder thread does. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanDoneOnBinderThread {
        /**
         * join makes the callback finish before scanFile returns, so its off-thread effects are in
         * place when the test idles. Only paths[0] is reported.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) throws InterruptedException {
            Thread binder = new Thread(() -> callback.onScanCompleted(paths[0], null));
            binder.start();
            binder.join();
        }
    }

    @Test
    @Config(shadows = ShadowScanDoneOnBinderThread.class)
    public void toastsImageSavedWhenScanEndsOnAnotherThread() throws Exception {
        File source = new File(activity.getCacheDir(), "edited.jpg");
        Files.write(source.toPath(), new byte[]{1});
        lib.OsveziGaleriju(source.getAbsolutePath(), "MyFolder");
        // The completion callback ran off the main thread, so the toast it posted runs only on
        // this idle.
        idle(0);
        assertEquals("Image Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schedulesNotificationAlarmAfterDelay() {
        long before = System.currentTimeMillis();
        lib.Zakazi_notifikaciju("Come back!", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger lies between before + 60 000 ms and now + 60 000 ms: 60 s of delay becomes
        // milliseconds added to wall-clock time.
        assertTrue(alarm.triggerAtTime >= before + 60_000L && alarm.triggerAtTime <= System.currentTimeMillis() + 60_000L);
    }

    @Test
    public void longDelayIsSetThirtyDaysAhead() {
        long before = System.currentTimeMillis();
        // 2 592 000 s is 30 days, or 2 592 000 000 ms, which is above the int maximum of 2 147 483
        // 647, hence the long literal. Only the lower bound is checked.
        lib.Zakazi_notifikaciju("Come back!", 2592000);
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime >= before + 2_592_000_000L);
    }

    @Test
    public void notificationIdsCountFrom111AndReset() {
        // a and b get 111 and 112; after the reset c gets 111 again, so the scheduled IDs are just
        // {111, 112}.
        lib.Notifikacija_("a", 60);
        lib.Notifikacija_("b", 60);
        lib.ResetujNotifID();
        lib.Notifikacija_("c", 60);
        assertEquals(Set.of(111, 112), scheduledIds());
    }

    private Set<Integer> scheduledIds() {
        Set<Integer> ids = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Each alarm's ID is read back from the MyReceiver.ID_KEY extra of its saved intent,
            // with -1 if it is missing.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra(MyReceiver.ID_KEY, -1));
        }
        return ids;
    }

    @Test
    public void deletingNotificationRemovesAlarmAndShownOne() throws Exception {
        lib.Zakazi_notifikaciju("shown", 60);
        // 111 is fired and shown, while 112 stays a pending alarm. Deleting both must clear the
        // shown notification and cancel the alarm.
        alarms().getNextScheduledAlarm().operation.send();
        idle(0);
        lib.Zakazi_notifikaciju("pending", 60);
        assertEquals(1, notifications().getActiveNotifications().length);
        lib.izbrisiNotifikaciju(111);
        lib.izbrisiNotifikaciju(112);
        assertEquals(0, notifications().getActiveNotifications().length);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void cancelAllRemoves111To113() {
        // The four calls take IDs 111 to 114; cancelling all removes only 111 to 113, so 114's
        // alarm survives.
        for (int i = 0; i < 4; i++) {
            lib.Zakazi_notifikaciju("n" + i, 60);
        }
        lib.Otkazi_sve_notifikacije();
        assertEquals(Set.of(114), scheduledIds());
    }
}
