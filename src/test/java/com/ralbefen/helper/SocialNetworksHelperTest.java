/*
 * Robolectric tests that drive SocialNetworksHelper through a fresh Activity and check what it
 * starts and what rewards it pays. Each test calls a share or follow method, reads the started
 * intent back from the activity's shadow, and collects rewards through the callback into the
 * rewards list. Rewards come only after onResume, so resumeAndWait resumes the helper and then
 * advances the paused main looper's clock to run the delayed payout. setUp must clear
 * FileProvider's root cache before it builds the activity and helper.
 */
package com.ralbefen.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ralbefen.helper.SocialNetworksHelper.TypeOfReward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworksHelperTest {

    private Activity activity;
    private SocialNetworksHelper helper;
    /**
     * The callback appends each reward in arrival order; JUnit builds a new instance per test, so
     * the list always starts empty.
     */
    private final List<TypeOfReward> rewards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider caches each authority's roots statically, but Robolectric gives every test a new
        // files dir: clear the cache so the roots follow it, as they would on one device.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it needs setAccessible and is read with a null
        // receiver.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new SocialNetworksHelper(activity);
        helper.setCallBack(rewards::add);
    }

    /**
     * Stands in for the user coming back from the share screen. Only tasks whose delay falls
     * within millis run, which lets tests probe the exact payout time.
     */
    private void resumeAndWait(long millis) {
        helper.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Checks shared by both default-image paths. Each call pops one started intent, so a test must
     * call it once per share. The image written to files/temp_image_folder is exposed through the
     * temp_images path of the provider authority, and must decode to 128 pixels wide.
     */
    private Intent sharedImage() {
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("My Game http://links.example/share", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.selfiecamera.photoeffects.fileProvider/temp_images/image.jpg", uri.toString());
        File image = new File(activity.getFilesDir(), "temp_image_folder/image.jpg");
        assertEquals(128, BitmapFactory.decodeFile(image.getPath()).getWidth());
        return share;
    }

    @Test
    public void sharesFeaturedImage() {
        helper.CallShareGameDefaultImage("My Game");
        // Only the general share is checked for a subject; the Twitter case checks the target
        // package instead.
        assertEquals("Check out this app", sharedImage().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sharesFeaturedImageToTwitter() {
        helper.CallTweetShareDefaultImage("My Game");
        assertEquals("com.twitter.android", sharedImage().getPackage());
    }

    @Test
    public void opensVkPage() {
        helper.CallFollowVK();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://social.example/studio", view.getDataString());
    }

    @Test
    public void rewardComesOnceHalfASecondAfterResume() {
        helper.CallShareGameDefaultImage("My Game");
        // 499 ms gives nothing and 1 ms more gives exactly one reward, so the payout is due at 500
        // ms. The later 1000 ms resume adds none, so one share pays once.
        resumeAndWait(499);
        assertTrue(rewards.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(TypeOfReward.ShareGameDefault), rewards);
        resumeAndWait(1000);
        assertEquals(1, rewards.size());
    }

    @Test
    public void noRewardWhenTwitterIsNotInstalled() {
        // With checkActivities on, starting an intent for a package that isn't installed throws
        // instead of being recorded. The test expects nothing to escape from the call and no
        // reward after resume.
        shadowOf(activity.getApplication()).checkActivities(true);
        helper.CallTweetShareDefaultImage("My Game");
        resumeAndWait(1000);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void noRewardWithoutShare() {
        resumeAndWait(1000);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void eachShareRewardsItsOwnType() {
        helper.CallTweetShareDefaultImage("My Game");
        resumeAndWait(500);
        helper.CallFollowVK();
        resumeAndWait(500);
        // Each resume pays the type of the call made just before it, in call order.
        assertEquals(List.of(TypeOfReward.ShareGameTweet, TypeOfReward.ShareGameVK), rewards);
    }
}
