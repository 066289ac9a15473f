/*
 * Gives a host activity device, settings, media and notification helpers through one singleton
 * that acts on the static activityInstance, so SetMyActivity must run before most methods are
 * called. The camera path starts at VratiZadnjiFajlIzKamere, which collects images under the
 * public Pictures folder with listimagesFirstLevel and sorts them with OrderFilesByDateModified.
 * ObradiZadnjuSliku then rotates and shrinks the newest image into a thumbnail in the app data
 * folder. Notifications are alarms that broadcast to MyReceiver, and their ids come from the
 * shared counter id_notifikacije.
 */
package com.rentavik.mylibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MiscellaneousLibrary {


	private static final String LOGTAG = "MiscellaneousHelper";

	/**
	 * Static and shared by every caller. It stays null until SetMyActivity runs, and the singleton
	 * holds no activity of its own.
	 */
	public static Activity activityInstance;
	/**
	 * Created eagerly when the class loads, and the private constructor keeps this the only
	 * instance.
	 */
	private static final MiscellaneousLibrary ourInstance = new  MiscellaneousLibrary();

	public static void SetMyActivity(Activity instance)
	{
		Log.i(LOGTAG, "SetMyActivity CAlled");
		activityInstance = instance;
	}

	public static  MiscellaneousLibrary getInstance() {
		return ourInstance;
	}

	private  MiscellaneousLibrary() {

	}

	/**
	 * moveTaskToBack(true) sends the whole task back even when this activity is not its root. Any
	 * exception, including one from a null activityInstance, is swallowed.
	 */
	public void MoveAppToBackground(String callWhat)
	{

		try {
			activityInstance.moveTaskToBack(true);
		} catch (Exception e) {
		}
	}

	public void CopyTextToClipboard(String text)
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activityInstance.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip carries the label "deviceInfo" whatever the text is, and the toast after it is
		// posted through ToastMessage.
		android.content.ClipData clip = android.content.ClipData.newPlainText("deviceInfo", text);
		clipboard.setPrimaryClip(clip);

		this.ToastMessage("Copied To Clipboard");
	}

	/**
	 * A found package gives true, and NameNotFoundException is mapped to false.
	 */
	public boolean IsPackageInstalled(String packagename)
	{

		PackageManager pm = activityInstance.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

			return true;

		} catch (NameNotFoundException e) {
			return false;
		}
	}


	/**
	 * Returns -1 when the app's own package info can't be read.
	 */
	public int GetCurrentVersionCode(){
		PackageInfo pInfo = null;
		int versionCode = -1;
		try {
			pInfo = activityInstance.getPackageManager().getPackageInfo(activityInstance.getPackageName(), 0);
			versionCode = pInfo.versionCode;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Uses the string "-1" as the not-found value, matching GetCurrentVersionCode.
	 */
	public String GetCurrentVersionName(){
		PackageInfo pInfo = null;
		String versionName = "-1";
		try {
			pInfo = activityInstance.getPackageManager().getPackageInfo(activityInstance.getPackageName(), 0);
			versionName = pInfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public boolean IsNetworkAvailable () {
		ConnectivityManager connectivityManager = (ConnectivityManager)activityInstance.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives false rather than an exception.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	public int ReturnVolumeLevel()
	{
		AudioManager audioManager = (AudioManager) this.activityInstance.getSystemService(Context.AUDIO_SERVICE);
		// The value is the music stream's volume index in that stream's own range, not a
		// percentage.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public String ReturnDeviceLocalizationTwoLetterCode()
	{
		String ret = java.util.Locale.getDefault().getLanguage();
		// Three-letter language codes fall back to "en", so "fil" becomes "en" while "sr" is kept.
		if(ret.length()>2)
		{
			ret = "en";
		}

		return ret;
	}
	public String ReturnDeviceLocalizationFullNameOnSerbianOldGames()
	{

		// Reads the string resource jezik, which the platform resolves for the current device
		// locale.
		return this.activityInstance.getString(R.string.jezik);

	}

	/* Loading FUnctions */
	private AlertDialog mAlertDialog;

	/**
	 * Creates the dialog directly, so call it on the UI thread. Each call dismisses and replaces
	 * mAlertDialog, and the dialog hides itself after 2000 ms.
	 */
	public void ShowLoader()
	{
		// Dismisses any earlier dialog first, so repeated calls don't leave an old one showing.
		HideLoader();

		mAlertDialog = new AlertDialog.Builder(this.activityInstance).create();
		// Not cancelable, so the back key can't close it. Only HideLoader or the timer below can.
		mAlertDialog.setCancelable(false);

		mAlertDialog.setTitle(R.string.please_wait_title);		
		LayoutInflater inflater = this.activityInstance.getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.view_loading, null);
		mAlertDialog.setView(dialogLayout);
		mAlertDialog.show();

		// The runnable is posted to the main looper and hides whatever mAlertDialog holds after
		// 2000 ms, which may be a newer dialog from a later call.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() 
		{
			public void run() {
				HideLoader();
			}
		}, 2000);

	}


	public void HideLoader()
	{
		if(mAlertDialog!=null)
		{
			// Only dismisses the dialog. The field keeps its reference, so later calls dismiss the
			// same dialog again.
			mAlertDialog.dismiss();
		}
	}

	/* END Loading FUnctions */


	public void ToastMessage(final String msg)
	{

		// Posting to the UI thread lets callers use this from any thread, and the application
		// context keeps the toast off the activity window.
		this.activityInstance.runOnUiThread(
				new Runnable() {
					public void run() {
						Toast.makeText(activityInstance.getApplicationContext(), msg, Toast.LENGTH_LONG).show();		
					}
				});		
	}

	/**
	 * Builds a memory and device text and offers it through an email chooser. Any failure is
	 * swallowed.
	 */
	public void ContactUS(String subject, String recipients)
	{
		try
		{
			// Memory info
			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) activityInstance.getSystemService(Activity.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			// Bytes are divided by 1048576 (2^20) with truncation, so 1610612736 bytes gives 1536.
			long availableMegs = mi.availMem / 1048576L;   		
			long totalMegs = 0;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				// totalMem exists only from API 16, so below that totalMegs stays 0 and its line
				// is left out.
				totalMegs = mi.totalMem / 1048576L;  		
			}

			// Device Info
			String debugInfo = "\nDebug-info:";
			debugInfo = debugInfo + "\n - Device Model: "+android.os.Build.MANUFACTURER +"  Name: "+android.os.Build.MODEL +" ("+ android.os.Build.PRODUCT + ")";
			// Shows the SDK level number, for example 30, not a release name.
			debugInfo = debugInfo + "\n - Operating System: " + android.os.Build.VERSION.SDK_INT;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				debugInfo = debugInfo + "\n - Total Space: " + String.valueOf(totalMegs);  
			}
			debugInfo = debugInfo + "\n - Free Space: " + String.valueOf(availableMegs);  

			Intent mEmail = new Intent(Intent.ACTION_SEND);
			mEmail.setType("text/email");
			mEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});
			mEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
			mEmail.putExtra(Intent.EXTRA_TEXT, debugInfo);
			// The chooser lets the user pick an app. If none can handle the intent, the exception
			// lands in the empty catch.
			this.activityInstance.startActivity(Intent.createChooser(mEmail, "Send email..."));

		}catch(Exception ex)
		{
		}


	}

	public void OpenGoogleAdsSettings()
	{
		try
		{
			// Starts an action given by name only. When no app handles it, startActivity throws
			// and the catch ignores it.
			Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
			this.activityInstance.startActivity(intent);

		}catch (Exception ex)
		{
		}
	}

	/**
	 * Base request code. The microphone and camera variants use 2001 and 2002, so onActivityResult
	 * can tell apart three requests that open the same app-details screen.
	 */
	static final int OPEN_SETTINGS_EXTERNAL_STORAGE = 2000;

	public void OpenSettingsExternalStorage()
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activityInstance.getPackageName()));

		intent.addCategory(Intent.CATEGORY_DEFAULT);
		this.activityInstance.startActivityForResult(intent, OPEN_SETTINGS_EXTERNAL_STORAGE);
	}

	public void OpenSettingsMicrophone()
	{

		final int OPEN_SETTINGS_MICROPHONE = OPEN_SETTINGS_EXTERNAL_STORAGE + 1 ;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activityInstance.getPackageName()));

		intent.addCategory(Intent.CATEGORY_DEFAULT);
		this.activityInstance.startActivityForResult(intent, OPEN_SETTINGS_MICROPHONE);
	}

	public void OpenSettingsCamera()
	{

		final int OPEN_SETTINGS_CAMERA = OPEN_SETTINGS_EXTERNAL_STORAGE + 2;

		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activityInstance.getPackageName()));

		intent.addCategory(Intent.CATEGORY_DEFAULT);
		this.activityInstance.startActivityForResult(intent, OPEN_SETTINGS_CAMERA);
	}

	/**
	 * Returns the thumbnail path for the newest image, or "" when no image is found or processing
	 * fails.
	 */
	public String GetZadnjiFajlSrediIPosaljiPoruku()
	{
		String path  = "";
		try
		{
			// Dohvati zadnji fajl iz kamere
			path = this.VratiZadnjiFajlIzKamere();
		}
		catch (Exception ex)
		{

		}

		// Sredi zadnji fajl i posalji unity

		Log.i("Unity", "putanja zadnje slike iz kamere je : ");
		Log.i("Unity", path);


		// VratiZadnjiFajlIzKamere returns "" on any error, so this check also covers failures.
		if (path.equals(""))
		{
			return "";

		}
		else
		{

			try
			{
				return this.ObradiZadnjuSliku(path);

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				return "";

			}

		}


	}


	private static final int REQ_CODE_PICK_IMAGE = 100;



	/**
	 * Starts the picker on the UI thread. The result comes back in the activity's onActivityResult
	 * with request code 100.
	 */
	public void OdaberiSliku()
	{
		activityInstance.runOnUiThread(new Runnable(){
			@Override
			public void run() {

				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				activityInstance.startActivityForResult(intent,REQ_CODE_PICK_IMAGE);        			
			}
		});
	}

	/**
	 * After the descending sort, index 0 is the image with the latest lastModified. An empty
	 * folder or any error leaves "".
	 */
	public String VratiZadnjiFajlIzKamere()
	{
		String fullPath = "";

		try
		{
			ArrayList<File> imageFiles = new ArrayList<File>();
			listimagesFirstLevel(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), imageFiles);

			// uradi order funkciju
			ArrayList<File> orderedFiles = this.OrderFilesByDateModified(imageFiles);
			if(!orderedFiles.isEmpty())
			{
				// uzmi prvi element, to je poslednje izmenjena slika
				File lastAdded = orderedFiles.get(0);
				fullPath = lastAdded.getAbsolutePath();
			}
		}
		catch(Exception ex)
		{

		}
		return fullPath;

	}

	// Sorts newest first
	class Pair implements Comparable {
		/**
		 * lastModified is read once in the constructor, so the sort compares cached times instead
		 * of querying the file system on every comparison.
		 */
		public long t;
		public File f;

		public Pair(File file) {
			f = file;
			t = file.lastModified();
		}

		public int compareTo(Object o) {
			long u = ((Pair) o).t;
			// The order is reversed: t=200 against u=100 gives -1, so the newer file sorts first.
			return t > u ? -1 : t == u ? 0 : 1;
		}
	};

	/**
	 * Returns a new list and leaves the input untouched. Arrays.sort on objects is stable, so
	 * files with equal times keep their input order.
	 */
	public ArrayList<File> OrderFilesByDateModified(ArrayList<File> fileUlazni)
	{
		ArrayList<File> filesIzlazni = new ArrayList<File>();
		Pair[] pairs = new Pair[fileUlazni.size()];
		for (int i = 0; i < fileUlazni.size(); i++)
			pairs[i] = new Pair(fileUlazni.get(i));
		java.util.Arrays.sort(pairs);


		for (int i = 0; i < fileUlazni.size(); i++)
			filesIzlazni.add(pairs[i].f);

		return filesIzlazni;
	}


	/**
	 * Recurses into every subfolder whose name does not start with a dot, adding matching files to
	 * the caller's list.
	 */
	public void listimagesFirstLevel(String directoryName, ArrayList<File> files) {
		File directory = new File(directoryName);           
		// get all the files from a directory
		File[] fList = directory.listFiles();
		for (File file : fList) {
			if (file.isFile()) {
				String fileName = file.getName();
				// Matches with contains, not endsWith, so "a.jpg.bak" is included, while mixed
				// case such as ".Jpg" is not.
				if((fileName.contains(".png") || fileName.contains(".PNG")|| fileName.contains(".JPG")|| fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".JPEG")))
				{
					files.add(file);
				}

			} else if (file.isDirectory()) {

				if(!file.getName().startsWith("."))
				{
					listimagesFirstLevel(file.getAbsolutePath(), files);                    	
				}
			}
		}
	}

	public void copy(File src, File dst) throws IOException {
		// try-with-resources closes both streams even when the transfer throws. An existing dst is
		// overwritten.
		try (FileInputStream inStream = new FileInputStream(src);
				FileOutputStream outStream = new FileOutputStream(dst)) {
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
	}


	/**
	 * Copies the file under its own name into Pictures/folder, then asks the media scanner to
	 * index it so galleries list it. An IOException is swallowed and no toast appears.
	 */
	public void OsveziGaleriju(final String path,final String folder) {

		File file = new File(path);
		String fileName = file.getName();
		File path_file = null;
		File storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File myDir = new File(storagePath, folder);
		if(!myDir.exists())
		{
			// mkdirs also creates any missing parent folders.
			myDir.mkdirs();
		}
		path_file = new File(myDir.getAbsolutePath() + File.separator + fileName);

		try {
			this.copy(file, path_file);


			MediaScannerConnection.scanFile(this.activityInstance,
					new String[] {path_file.toString()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
							// Called on a binder thread: the toast needs the UI thread's looper.
							activityInstance.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(activityInstance, "Image Saved!", Toast.LENGTH_SHORT).show();
								}
							});
						}
					});

		} catch (IOException e) {
		}
	}

	private String ObradiZadnjuSliku(String putanjaSlike) throws FileNotFoundException
	{
		try
		{
			Bitmap bitmap = null;
			Bitmap finalSlika = null;


			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			// Decoding at sample size 2 halves each side, so 4000x3000 decodes to 2000x1500 at a
			// quarter of the memory.
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(putanjaSlike, options);

			int angleDegrees =0;
			try {

				ExifInterface exif = new ExifInterface(putanjaSlike);
				// A missing tag defaults to 1 (normal), and flip orientations also leave the angle
				// at 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					angleDegrees = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					angleDegrees = 180;
				}
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					angleDegrees = 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// w and h are taken before rotation, which is why the branches below swap the target
			// sides for 90 and 270.
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix mtx = new Matrix();
			mtx.setRotate(angleDegrees);
			Bitmap rotatedBitmap =  Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);

			// thumbnail size limit
			int nh = 256;
			int nw = 256;

			if (w <= nw && h <= nh) {
				// An image no larger than 256x256 on both sides is copied without scaling.
				finalSlika = Bitmap.createBitmap(rotatedBitmap,0,0,rotatedBitmap.getWidth(),rotatedBitmap.getHeight());
			} else if(w>=h){
				// A 90/270 rotation swaps the rotated bitmap's sides, so the target sizes swap
				// too. For example, w=2000, h=1500 at 90 gives deltaY=256*1500/2000=192 and an
				// output of 192x256. Without rotation the output is 256x192.
				if (angleDegrees == 90 || angleDegrees == 270){
					float deltaY = (float) nw * h / w;
					finalSlika = Bitmap.createScaledBitmap(rotatedBitmap, (int)deltaY, nw, false);

				}else{
					float deltaY = (float) nw * h / w;
					finalSlika = Bitmap.createScaledBitmap(rotatedBitmap, nw, (int)deltaY, false);
				}


			}
			else if(h>w){


				if (angleDegrees == 90 || angleDegrees == 270){
					// Same for tall images: w=1500, h=2000 gives deltaX=192. At 90/270 the output
					// is 256x192, otherwise 192x256.
					float deltaX = (float) nh * w / h;
					finalSlika = Bitmap.createScaledBitmap(rotatedBitmap, nh, (int)deltaX, false);
				}
				else{
					float deltaX = (float) nh * w / h;
					finalSlika = Bitmap.createScaledBitmap(rotatedBitmap, (int)deltaX, nh, false);
				}

			}

			// upisi obradjenu sliku u fajl i vrati putanju

			PackageManager m = this.activityInstance.getPackageManager();
			String s = this.activityInstance.getPackageName();
			PackageInfo p = null;
			try {
				p = m.getPackageInfo(s, 0);
				// If the package can't be found, s keeps the package name, and the file path below
				// is built from it.
				s = p.applicationInfo.dataDir;
			} catch (NameNotFoundException e) {
				Log.w("yourtag", "Error Package name not found ", e);


			}




			// Uses a fixed file name, so each call overwrites the previous thumbnail.
			File imagefilepath = new File(s + "/mythumb.jpg");

			// kreiraj fajl tipa bitmap
			try {
				FileOutputStream fout = new FileOutputStream(imagefilepath);

				finalSlika.compress(Bitmap.CompressFormat.JPEG, 90, fout);
				// The two intermediate bitmaps are recycled only after compress has written
				// finalSlika.
				rotatedBitmap.recycle();
				bitmap.recycle();
				fout.flush();
				fout.close();




			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return s + "/mythumb.jpg";

		}catch(Exception ex)
		{
			// Also catches a failed decode: decodeFile returns null, getWidth then throws, and the
			// result is "".
			return "";
		}
	}




	/*** NOTIFIKACIJE ***/
	private int id_notifikacije = 111;

	public void ResetujNotifID()
	{
		// Restores the start value, so the next scheduled notification reuses id 111.
		this.id_notifikacije = 111;
	}

	public void Zakazi_notifikaciju(String body, int LazniSaatKojiTrebaDaIstekneZaSekunde)
	{
		this.Notifikacija_(body,  LazniSaatKojiTrebaDaIstekneZaSekunde);
	}

	public void Otkazi_sve_notifikacije()
	{
		Log.i("Unity", "Eclipse -> fj-a Otkazi_sve_notifikacije sa parametrima : ");

		// Cancels only ids 111 to 113, the first three ids handed out after start or
		// ResetujNotifID.
		izbrisiNotifikaciju(111);
		izbrisiNotifikaciju(112);
		izbrisiNotifikaciju(113);
		return;

	}

	public void izbrisiNotifikaciju(int idNotifikacija)
	{
		NotificationManager notificationManager = (NotificationManager) this.activityInstance.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels both the pending alarm and any notification already shown with the same id.
		this.CancelNotification(idNotifikacija);
		notificationManager.cancel(idNotifikacija); 
	}


	public void CancelNotification(int id_) 
	{
		AlarmManager alarmManager = (AlarmManager) this.activityInstance.getApplicationContext().getSystemService(Context.ALARM_SERVICE); 
		Intent myIntent = new Intent(this.activityInstance, MyReceiver.class);
		// PendingIntent matching uses the component and request code but not extras, so this
		// rebuilt intent matches the one Notifikacija_ created for the same id.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				this.activityInstance, id_, myIntent, PendingIntent.FLAG_IMMUTABLE);
		pendingIntent.cancel();
		alarmManager.cancel(pendingIntent);
	} 	



	public void Notifikacija_(String body, int startDelayInSeconds ) 
	{

		Intent myIntent = new Intent(this.activityInstance, MyReceiver.class);
		myIntent.putExtra(MyReceiver.SUBJECT_KEY, body );
		myIntent.putExtra(MyReceiver.ID_KEY, this.id_notifikacije);
		AlarmManager alarmManager = (AlarmManager) this.activityInstance.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				this.activityInstance, this.id_notifikacije, myIntent,  PendingIntent.FLAG_IMMUTABLE);
		// Delay is multiplied in long milliseconds, so long delays do not overflow. 60 gives
		// 60000 ms. RTC_WAKEUP wakes the device at that wall-clock time.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (startDelayInSeconds * 1000L), pendingIntent);
		// Incrementing after scheduling gives the next call a new request code. Reusing one would
		// return the existing PendingIntent with its old extras.
		this.id_notifikacije ++;

	}

	/*** END NOTIFS ***/
}
