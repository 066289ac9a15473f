/*
 * Launches share or view intents from an Activity and, when the user returns, grants a reward
 * through a callback after a short delay. Each Call method records a pending reward type, and
 * onResume turns that type into one delayed Handler post and then clears it, so the host Activity
 * must forward its own onResume here. The two image shares write the same bundled drawable to one
 * JPEG file under the app files directory and expose it through a FileProvider URI, so each call
 * overwrites the last image.
 */
package com.ralbefen.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selfiecamera.photoeffects.R;

import java.io.File;
import java.io.FileOutputStream;

public class SocialNetworksHelper  {


    /**
     * May stay null; the delayed runnable then fires and does nothing. It is read when the
     * runnable runs, so setting it after scheduling still takes effect.
     */
    public CallBackInterface callBackInterface;

    public void setCallBack(CallBackInterface callBack){
        callBackInterface = callBack;
    }

    // Reward timer and ID
    private TypeOfReward currentTypeOfReward = TypeOfReward.None; //default.
    /**
     * Hold the single queued reward post so a later schedule can cancel it first.
     */
    Handler rewardHandler = null;
    Runnable rewardRunnable = null;
    private Activity appMainActivity = null;

    /**
     * Clearing to None means a second onResume with no new share schedules nothing.
     */
    private void ResetTempVariable(){
        currentTypeOfReward = TypeOfReward.None; //default.
    }


    public enum TypeOfReward {
        None,ShareGameDefault, ShareGameTweet, ShareGameVK
    }

    public SocialNetworksHelper(Activity observedActivity){
        appMainActivity = observedActivity;
    }

    public interface CallBackInterface {
        void GetReward(TypeOfReward reward);
    }

    /**
     * Cancels before nulling, so at most one reward runnable is ever queued.
     */
    private void UnscheduleUnlock() {
        if (rewardHandler != null && rewardRunnable != null) {
            rewardHandler.removeCallbacks(rewardRunnable);
        }
        rewardHandler = null;
        rewardRunnable = null;
    }

    /**
     * The type is captured in the runnable because onResume clears currentTypeOfReward right after
     * this call.
     */
    private void ScheduleUnlock(final TypeOfReward finalTypeOfReward) {
        UnscheduleUnlock();
        rewardRunnable = new Runnable() {
            @Override
            public void run() {

                if (callBackInterface != null)
                    callBackInterface.GetReward(finalTypeOfReward);
            }
        };
        // The no-argument Handler binds to the calling thread's Looper, here the thread running
        // onResume.
        rewardHandler = new Handler();
        // With the 500 ms value, the callback runs half a second after the user returns.
        rewardHandler.postDelayed(rewardRunnable, SocialNetworksValues.timeToWaitForReward);

    }

    /**
     * Example: after CallTweetShareDefaultImage sets ShareGameTweet, this resume queues a
     * ShareGameTweet reward and resets to None.
     */
    public void onResume() {
        if (currentTypeOfReward != TypeOfReward.None) {
            ScheduleUnlock(currentTypeOfReward);
        }
        ResetTempVariable();
    }


    public void CallShareGameDefaultImage(String data) {
        Intent share;

        try {
            // Set before the work below so the catch can undo it if any step throws.
            currentTypeOfReward = TypeOfReward.ShareGameDefault;

            // Extract Resource Asset into Files Directory
            Bitmap bm = BitmapFactory.decodeResource(appMainActivity.getResources(), R.drawable.featured_image);

            String folder = appMainActivity.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + "temp_image_folder";
            File fFolder = new File(folder);
            fFolder.mkdirs();
            File f = new File(fFolder, "image.jpg");
            share = new Intent(Intent.ACTION_SEND);

            FileOutputStream out = new FileOutputStream(f);
            // Quality 100 keeps full JPEG quality; the file is flushed and closed before its URI
            // is handed out.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The bitmap is no longer needed once written to the file.
            bm.recycle();
            System.gc();
            Log.i("Unity", "CallShareGameDefaultImage");

            // Set up the intent
            share.setType("image/*");
            // The authority must match a FileProvider in the manifest whose paths cover this
            // folder, or this throws and the share and its reward are skipped.
            Uri bmpUri = FileProvider.getUriForFile(appMainActivity, "com.selfiecamera.photoeffects.fileProvider",f);
            share.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.putExtra(Intent.EXTRA_TEXT, generateTextForShare(data));
            appMainActivity.startActivity(share);
        } catch (Exception ex) {
            // Nothing was shared, so the next resume grants no reward.
            ResetTempVariable();
        }
    }
    public void CallTweetShareDefaultImage(String data) {
        Intent tweetIntent;

        try {
            currentTypeOfReward = TypeOfReward.ShareGameTweet;

            // Extract Resource Asset into Files Directory
            Bitmap bm = BitmapFactory.decodeResource(appMainActivity.getResources(), R.drawable.featured_image);

            String folder = appMainActivity.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + "temp_image_folder";
            File fFolder = new File(folder);
            fFolder.mkdirs();
            File f = new File(fFolder, "image.jpg");
            tweetIntent = new Intent(Intent.ACTION_SEND);

            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            bm.recycle();
            System.gc();
            Log.i("Unity", "CallTweetShareDefaultImage");

            // Set up the intent
            tweetIntent.setType("image/*");
            Uri bmpUri = FileProvider.getUriForFile(appMainActivity, "com.selfiecamera.photoeffects.fileProvider",f);
            tweetIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
            tweetIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, generateTextForShare(data));
            // Limits the intent to that app; if it is not installed, startActivity throws and the
            // catch drops the pending reward.
            tweetIntent.setPackage("com.twitter.android");
            appMainActivity.startActivity(tweetIntent);
        } catch (Exception ex) {
            // Nothing was shared, so the next resume grants no reward.
            ResetTempVariable();
        }
    }
    public void CallFollowVK(  ) {

        // Unlike the image shares, a startActivity failure is not caught here, so it reaches the
        // caller and the pending type stays set.
        currentTypeOfReward = TypeOfReward.ShareGameVK;

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(SocialNetworksValues.VK_url));
        appMainActivity.startActivity(i);

    }




    private String generateTextForShare(String appName) {
        return new StringBuilder(140)
                .append(appName)
                .append(" ")
                .append(SocialNetworksValues.hiperURL)
                .toString();
    }

}
