/*
 * Settings screen for the lock screen. It reads string flags from the private "pref"
 * SharedPreferences into its checkboxes, then writes each change back as "Yes" or "No" through
 * SavePreferences. Every read goes through getpreferences, which returns "0" for a missing key, so
 * with no saved keys only the lock-screen box starts checked. Passcode setup is a chain of two
 * dialogs: showEnterPasscodeDialog keeps the first entry in the passcode field, and
 * showEnterConfirmPasscodeDialog compares against it before anything is saved. Wallpaper, unlock
 * text, time format and colours are chosen in dialogs or other activities, and gallery results
 * return through onActivityResult.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

public class LockSetting extends Activity {
	
	/**
	 * Created in onCreate from R.raw.screen_sound, played when sound is switched on, and released
	 * in onDestroy; MediaPlayer.create can return null, hence the null checks.
	 */
	MediaPlayer mediaPlayer;
    RelativeLayout changepin;
    RelativeLayout changetimeformate;
    /**
     * Request code for the gallery wallpaper pick; onActivityResult reads a picked image path only
     * when the result carries this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    RelativeLayout changewallpaper;
    CheckBox cbchangepin;
    CheckBox cbdisablehome;
    CheckBox cblocksceen;
    CheckBox cbpin;
    CheckBox cbpictureani;
    CheckBox cbpiture;
    CheckBox cbfire;
    RelativeLayout settingtext;
    RelativeLayout lout_settingpreview;
    RelativeLayout settingshowpic,picture;
    RelativeLayout settingshowfire;
    RelativeLayout settingtime,settingdate;
    CheckBox cbsound;
    CheckBox cbvibrate;
    RelativeLayout more;
    RelativeLayout rateus;
    RelativeLayout shareapp;
    /**
     * Second passcode entry, read in the confirm dialog's Next handler.
     */
    String cpasscode = "";
    public boolean check_first1 = true;
    /**
     * First passcode entry from showEnterPasscodeDialog, kept on the instance so the confirm
     * dialog, opened after the first one closes, can compare against it.
     */
    String passcode = "";
	public static String prefname = "my_data";
	 /**
	  * Only the MEDIA_MOUNTED state counts, so read-only or removed storage gives false.
	  */
	 private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
                return true;
        return false;
	 }
	 /**
	  * Returns the fixed lockscreenphoto.png in the external storage root, creating it if absent,
	  * or null when storage is not mounted or creation throws. createNewFile returns false for an
	  * existing file, but that file is still returned, so repeated calls reuse one file.
	  */
	 private File getTempFile() {
	        File file = null;
	        if (isSDCARDMounted()) {
                file = new File(Environment.getExternalStorageDirectory(),"lockscreenphoto.png");
	        }
	        try {
	                if (file != null)
	                        file.createNewFile();
	        } catch (IOException e) {
	                file = null;
	        }
	        return file;
	 }
	 private Uri getTempUri() {
	        // Null when getTempFile is, as Uri.fromFile throws on a null File; the picker then
	        // writes no file.
	        File file = getTempFile();
	        return file == null ? null : Uri.fromFile(file);
	 }

	/**
	 * Writes to the "pref" file; commit writes synchronously, so a getpreferences call right
	 * after, as in the text dialog's log line, already sees the new value.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * A missing key yields "0", which callers treat as its own state: for "Start" it counts as on,
	 * and for "name" it selects the built-in unlock text.
	 */
	private String getpreferences( String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }
	/**
	 * One 500 ms pulse, used as a sample when vibration is switched on.
	 */
	private void vibration() {
		Vibrator v = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		v.vibrate(500);
	}
	/**
	 * Start and Stop both use an explicit intent to MyService; starting a service that is already
	 * running sends it another start request and does not create a second instance.
	 */
	public void Start() {
		startService(new Intent(LockSetting.this, MyService.class));
	}

	public void Stop() {
		stopService(new Intent(LockSetting.this, MyService.class));
	}
	
	/**
	 * Runs for every request and result code. Only a successful RESULT_LOAD_IMAGE pick with data
	 * saves a path, but the edit activity is started afterwards in all cases, including a
	 * cancelled pick and the cropped-picture request.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Asks MediaStore for the file-path column of the picked content Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // A null or empty cursor, or one without the data column, leaves the saved wallpaper.
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex != -1) {
                    String picturePath = cursor.getString(columnIndex);

                    // Stores the gallery file path and sets "imageid" to "0" in the same step.
                    SavePreferences("ImagePath", picturePath);
                    SavePreferences("imageid","0");
                }
                cursor.close();
            }
            
        }
        // The return value is discarded; the call only makes sure lockscreenphoto.png exists when
        // storage is mounted.
        getTempFile();
		// Builds the same path getTempFile uses and prints it to standard output.
		String path = Environment.getExternalStorageDirectory() + "/lockscreenphoto.png";
		System.out.println("path " + path);
        //Start Imageview Edit Activity
        Intent editPhoto = new Intent(LockSetting.this, ActivityEdit.class);
        startActivity(editPhoto);
	    
		
    }
	/**
	 * Created when the field is initialised, with this activity; onCreate loads the first ad, and
	 * each ad-showing click loads the next one.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The SDK is initialised before the layout is set and before loadAd uses it.
         StartAppSDK.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID",false);
        setContentView(R.layout.locksettingactivity);
       
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
       // Starts MyService each time this screen is created, whatever the saved "Start" flag read
       // below says.
       Start(); //call service
        
        mediaPlayer = MediaPlayer.create(LockSetting.this, R.raw.screen_sound);
		changewallpaper = (RelativeLayout) findViewById(R.id.lout_setting5);
		cblocksceen = (CheckBox) findViewById(R.id.cbonoff);
        cbpin = (CheckBox) findViewById(R.id.cbsetpasscode);      
		cbpictureani = (CheckBox) findViewById(R.id.cbospictureani);
		cbpiture = (CheckBox) findViewById(R.id.cbospicture);
		cbfire = (CheckBox) findViewById(R.id.cbofire);
		settingtext = (RelativeLayout) findViewById(R.id.lout_settingtext);
		lout_settingpreview = (RelativeLayout) findViewById(R.id.lout_settingpreview);
		settingshowpic = (RelativeLayout) findViewById(R.id.lout_settingshowpic);
		picture = (RelativeLayout) findViewById(R.id.lout_setting15);
		settingshowfire = (RelativeLayout) findViewById(R.id.lout_settingshowfire);
		settingtime = (RelativeLayout) findViewById(R.id.lout_settingtime);
		settingdate = (RelativeLayout) findViewById(R.id.lout_settingdate);
		changetimeformate = (RelativeLayout) findViewById(R.id.lout_setting8);
		changepin   = (RelativeLayout) findViewById(R.id.lout_setting4);
		cbsound 	= (CheckBox) findViewById(R.id.cbosound);
		cbvibrate   = (CheckBox) findViewById(R.id.cbovibrate);
		rateus 		= (RelativeLayout) findViewById(R.id.lout_setting12);
		shareapp    = (RelativeLayout) findViewById(R.id.lout_setting11);
		more		= (RelativeLayout) findViewById(R.id.lout_setting10);
        
        // Initial states are set before any listener is attached, so these setChecked calls save
        // nothing and start or stop nothing. "Start" counts as on when it is "Yes" or the
        // missing-key "0"; every other flag needs an explicit "Yes".
        if (getpreferences( "Start").equalsIgnoreCase("Yes") || getpreferences( "Start").equalsIgnoreCase("0"))
    		cblocksceen.setChecked(true);
    	else
    		cblocksceen.setChecked(false);
    	
    	if (getpreferences( "SetPasscode").equalsIgnoreCase("Yes"))
			cbpin.setChecked(true);
		else
			cbpin.setChecked(false);
    	
    	if (getpreferences( "Screen_Sound").equalsIgnoreCase("Yes"))
    		cbsound.setChecked(true);
    	else
    		cbsound.setChecked(false);
    	if (getpreferences( "Vibrate").equalsIgnoreCase("Yes"))
    		cbvibrate.setChecked(true);
    	else
    		cbvibrate.setChecked(false);
    	if (getpreferences( "photo_enable").equalsIgnoreCase("Yes"))
    		cbpiture.setChecked(true);
    	else
    		cbpiture.setChecked(false);
    	if (getpreferences( "firefly_enable").equalsIgnoreCase("Yes"))
    		cbfire.setChecked(true);
    	else
    		cbfire.setChecked(false);
    	if (getpreferences( "photo_fade").equalsIgnoreCase("Yes"))
    		cbpictureani.setChecked(true);
    	else
    		cbpictureani.setChecked(false);
    	
    	// Each tap shows an ad, loads the next one, then opens the unlock-text dialog.
    	settingtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
	            startAppAd.loadAd(); // load the next ad
		final Dialog dialog = new Dialog(LockSetting.this,R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog);
		final EditText edittext = (EditText) dialog.findViewById(R.id.txtFolderName);
		LinearLayout createButton = (LinearLayout) dialog.findViewById(R.id.btnCreate);
		LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.btnCancel);
		Log.e("name123",getpreferences("name"));
		// "0" here means no text has been saved yet, so the built-in prefill is used.
		if(getpreferences("name").equalsIgnoreCase("0"))
		{
			edittext.setText("> Slide to Unlock");   //textview edittext default text setting
		}
		else
		{
			edittext.setText(getpreferences("name"));   //textview edittext default text setting
		}
		createButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any text is saved as typed, including an empty one; a typed "0" makes the dialog
				// fall back to the built-in prefill next time.
				SavePreferences("name",edittext.getText().toString() ); //set name in textview edittext
				Log.e("name",getpreferences("name"));
				dialog.dismiss();
			}
		});		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});		
		dialog.show();
			}
		});
		lout_settingpreview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(LockSetting.this, MainActivity.class);
				startActivity(i);	
				
			}
		});
		// Saves the flag and starts or stops MyService in the same step, so the stored flag and
		// the service change together.
		cblocksceen.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					SavePreferences("Start", "Yes");
					Start();
				}
				else
				{
					SavePreferences("Start", "No");
					Stop();
				}	
						
			}
			
		});
		// Checking saves nothing yet; "SetPasscode" becomes "Yes" only when the confirm dialog
		// matches. Unchecking clears both the flag and the stored passcode, and it also runs when
		// a cancel handler resets the box because the saved flag is not "Yes".
		cbpin.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					showEnterPasscodeDialog();
				}	
				else
				{
					SavePreferences("SetPasscode", "No");
					SavePreferences("Passcode", "");
					Toast.makeText(getApplicationContext(), "Your Passcode has Removed",Toast.LENGTH_LONG).show();
				}
			}			
		});
		// Runs the same two-dialog chain. If the box is already checked, a cancel calls
		// setChecked(true), which fires no listener, so the old passcode stays.
		changepin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEnterPasscodeDialog();
				
			}
		});
		// Checking also plays the sound once as a sample.
		cbsound.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					SavePreferences("Screen_Sound", "Yes");
					 if (mediaPlayer != null) {
                         mediaPlayer.start();
                 }
				}
				else
					SavePreferences("Screen_Sound", "No");
			}			
		});
		// Checking also gives one vibration pulse as a sample.
		cbvibrate.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)      //vibrate
				{
					SavePreferences("Vibrate", "Yes");
					vibration();
				}	
				else
					SavePreferences("Vibrate", "No");
			}			
		});
		// The picture, fade and firefly boxes only save their flags; nothing else on this screen
		// reacts to them.
		cbpiture.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{							                       //photo use
					SavePreferences("photo_enable", "Yes");
				}	
				else
					SavePreferences("photo_enable", "No");
			}			
		});
		cbpictureani.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{							             //photo fade 
					SavePreferences("photo_fade", "Yes");
				}	
				else
					SavePreferences("photo_fade", "No");
			}			
		});
		cbfire.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{                                                  //fire fly
					SavePreferences("firefly_enable", "Yes");
				}	
				else
					SavePreferences("firefly_enable", "No");
			}			
		});
		// Opens an image picker with crop extras asking for a square 800 by 800 crop (aspect 2:2),
		// written as JPEG to the temp-file Uri. Request code 0 is not RESULT_LOAD_IMAGE, so
		// onActivityResult saves no path for this pick and only opens the edit activity.
		picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
				 Intent i;
                i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                i.putExtra("crop", "true");
                i.putExtra("scale", true);
                i.putExtra("outputX", 800);
                i.putExtra("outputY", 800);
                i.putExtra("aspectX", 2);
                i.putExtra("aspectY", 2);
                i.putExtra("noFaceDetection", true);
                i.putExtra(MediaStore.EXTRA_OUTPUT,getTempUri());
                i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
                startActivityForResult(i, 0);
            }
        });
		// Shows an ad and loads the next one before opening the wallpaper source dialog; the
		// time-format row does the same before its dialog.
		changewallpaper.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
	            startAppAd.loadAd(); // load the next ad
				setbackgroundwallpaperDialog();
				
			}
		});
		changetimeformate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAppAd.showAd(); // show the ad
	            startAppAd.loadAd(); // load the next ad
				setimeformat();
				
			}
		});
		// Time and date colours share one picker, and the string passed decides which key receives
		// the colour.
		settingtime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				colorpicker("time");
			}
		});
		settingdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				colorpicker("date");
			}
		});
		// Opens a store search for the given publisher name.
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				launchMarketList(LockSetting.this,"example_publisher");
			}
		});
		// Tries the web store page first. Only if no activity handles it does launchMarket try the
		// market scheme and then the same web page again.
		rateus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                  Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                  launchBrowser.setData(uri);
                  try {
                          startActivity(launchBrowser);
                  } catch (ActivityNotFoundException e) {
                           launchMarket(LockSetting.this, getApplicationContext().getPackageName());
                  }			
			}
		});
		// Sends a plain-text message made of a fixed sentence and the store link for this package.
		shareapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Try this application, and you will love it "+"\n https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
				
			}
		});
        
	}

	/**
	 * Three-button dialog that ignores touches outside it; each button closes it after acting.
	 * Gallery starts a pick with RESULT_LOAD_IMAGE, so the chosen path is saved in
	 * onActivityResult, and the other button opens IOSsetwallpaper.
	 */
	protected void setbackgroundwallpaperDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.setwallpaper);
		dialog.show();
		
		Button btngallerypicture = (Button) dialog.findViewById(R.id.btnGallerywallpaper);
		Button btnPicture = (Button) dialog.findViewById(R.id.btnioswallpaper);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		
		btngallerypicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				dialog.cancel();
				
			}
		});
		
		btnPicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LockSetting.this,IOSsetwallpaper.class);
				startActivity(i);
				dialog.cancel();
				
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
			
		}

	/**
	 * Radio0 saves "TimeFormat" as "Yes" and radio1 saves "No"; either one closes the dialog at
	 * once. This method does not preselect a button from the saved value.
	 */
	protected void setimeformat() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.changetimeformate);
		dialog.show();
		// Apart from picking a format, this button is the only way to close the dialog, since
		// touches outside are ignored.
		Button btnconfirm = (Button) dialog.findViewById(R.id.btnCancel);
		btnconfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		
		final RadioButton r0= (RadioButton) dialog.findViewById(R.id.radio0);
		final RadioButton r1= (RadioButton) dialog.findViewById(R.id.radio1);
		
		r0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					SavePreferences("TimeFormat", "Yes");
					// Unchecking r1 fires its listener with false, which does nothing, so only one
					// save happens per pick.
					r1.setChecked(false);
					dialog.cancel();
				}
			}
		});
		r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					SavePreferences("TimeFormat", "No");
					r0.setChecked(false);
					dialog.cancel();
				}
			}
		});
	}

	/**
	 * Second step: compares its entry with passcode ignoring case. For example, a first entry
	 * "abcd" and a confirmation "ABCD" match, and "ABCD" is the text stored. On a mismatch the
	 * field is cleared and the dialog stays open for another try.
	 */
	protected void showEnterConfirmPasscodeDialog() {
			
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.entercpasscode);
		dialog.show();
		final TextView edittext = (TextView) dialog.findViewById(R.id.txtPasscode);
		Button btncacel = (Button) dialog.findViewById(R.id.btnCalcel);
		Button btnnext = (Button) dialog.findViewById(R.id.btnNext);

		btncacel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// As in the first step, the checkbox is reset from the saved flag.
				cbpin.setChecked(getpreferences("SetPasscode").equalsIgnoreCase("Yes"));
			}
		});
		btnnext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					cpasscode = String.valueOf(edittext.getText());
					if(passcode.equalsIgnoreCase(cpasscode))
					{
						
						// The flag and the passcode are saved only here, after both entries agree.
						SavePreferences("SetPasscode", "Yes");
						SavePreferences("Passcode", cpasscode);
						dialog.cancel();
					}
					else
					{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.notmatch),Toast.LENGTH_SHORT).show();
						edittext.setError(getResources().getString(R.string.notmatch));
						edittext.setText("");
					}
			}
		});
		}
	/**
	 * First step: only the length is checked. For example, "12" gets an error and the dialog stays
	 * open, while "1234" is kept in passcode and the confirm dialog opens.
	 */
	protected void showEnterPasscodeDialog() {

		final Dialog dialog = new Dialog(LockSetting.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.enterpasscode);
		dialog.show();
		final TextView edittext = (TextView) dialog.findViewById(R.id.txtPasscode);
		Button btncacel = (Button) dialog.findViewById(R.id.btnCalcel);
		Button btnnext = (Button) dialog.findViewById(R.id.btnNext);
		btncacel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Puts the checkbox back to the saved flag, so an aborted setup does not leave the
				// box checked.
				dialog.cancel();
				if (getpreferences( "SetPasscode").equalsIgnoreCase("Yes"))
					cbpin.setChecked(true);
				else
					cbpin.setChecked(false);
				
			}
		});
		btnnext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passcode = String.valueOf(edittext.getText());

				if(passcode.length()<4)
				{
					Toast.makeText(LockSetting.this, getResources().getString(R.string.please),Toast.LENGTH_SHORT).show();
					edittext.setError(getResources().getString(R.string.please));
				}
				else
				{	
					// The confirm dialog opens before this one is cancelled; passcode already
					// holds this entry for the next step to read.
					showEnterConfirmPasscodeDialog();
					dialog.cancel();
				}
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		// The null check covers a MediaPlayer.create call that failed in onCreate.
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
		// The ad SDK gets the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
        super.onBackPressed(); 
    }

	/**
	 * Searches the store by publisher, with spaces turned into '+', so "my pub" becomes "my+pub".
	 * It tries the market scheme, then the web search page, then shows a toast; the inner catch
	 * takes any exception.
	 */
	public void launchMarketList(Context c, String packageName)
	{
	 if (packageName.indexOf(" ") != -1)
	 {
	         packageName = packageName.replace(" ", "+");
	 }
	try
	         {
	         c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + packageName)));
	         }
	         catch (android.content.ActivityNotFoundException anfe) {
	                try
	                {
	                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + packageName)));
	                }
	                catch(Exception e)
	                {
	                Toast toast=Toast.makeText(this,"unable to find market app",Toast.LENGTH_SHORT);
	                toast.show();
	                }
	        }
	}

	/**
	 * Same fallback order as launchMarketList, but it opens the details page of the given package,
	 * whose name is used unchanged.
	 */
	public void launchMarket(Context c, String packageName)
	{
		try
		         {
		c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		         }
	         catch (android.content.ActivityNotFoundException anfe) {
	                try
	                {
	                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
	                }
	                catch(Exception e)
	                {
	                Toast toast=Toast.makeText(this,"unable to find market app",Toast.LENGTH_SHORT);
	                toast.show();
	                }
	        }
	}
	
	/**
	 * Opens a colour dialog that starts at blue. OK stores the chosen int as a decimal string, so
	 * pure blue is saved as "-16776961". It goes under "time_color" for "time" and under
	 * "date_color" for any other target; cancel stores nothing.
	 */
	public void colorpicker(final String target)
	{
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(LockSetting.this, Color.BLUE,new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{
			@Override 
			public void onOk(AmbilWarnaDialog dialog, int color) {	
				if (target.equalsIgnoreCase("time"))
			    	SavePreferences("time_color",String.valueOf(color) );
				else
					SavePreferences("date_color",String.valueOf(color) );
				}
				@Override 
				public void onCancel(AmbilWarnaDialog dialog) {
			}
		});dialog.show(); 
	}
}
