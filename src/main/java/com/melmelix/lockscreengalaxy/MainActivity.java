/*
 * Runs a lock screen that shows a background image, the carrier name and the battery state, with a
 * two-page pager: page 0 is a four-digit passcode keypad and page 1 is a clock slider, which is
 * shown first. Settings come from the "pref" shared preferences through getpreferences, which
 * returns "0" for a missing key, so many checks treat "0" as unset. The two inner fragments write
 * into the activity's view fields and share its passcode string, so FeelDot can only draw after
 * the keypad page has built its views. The activity finishes on a swipe to page 0 when no passcode
 * is set, or when four entered digits match the stored "Passcode". The battery receiver is
 * registered in onCreate and the time receiver by the slider page, and onDestroy unregisters both.
 */
package com.melmelix.lockscreengalaxy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.SvgImageView;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends FragmentActivity {
	/**
	 * Action of the dialer that the keypad's emergency label starts; it is launched with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private static final String ACTION_EMERGENCY_DIAL = "com.android.phone.EmergencyDialer.DIAL";
	/**
	 * View fields are filled by onCreate or by one of the two page fragments; the keypad ones stay
	 * null until Passcode.onCreateView runs, and the clock ones until SliderFragment.onCreateView
	 * runs.
	 */
	TextView txt_enter_password,txt_battery,txt_mobilenetwork,txt_emergency,txt_delete,txt_day,txt_AMPM,txt_time;
	ShimmerTextView txt_slidetounlock;
	ImageView imgpass1,imgpass2,imgpass3,imgpass4,img_battery;
	AudioManager audio_mngr;
	float BackLightValue = 0.5f;
	String pass;
	Vibrator vibrator;
	Shimmer shimmer;
	Typeface clock,clock1;
	ImageView img_background,btn_camera;
	/**
	 * Set by the slider page when it registers its minute-tick receiver, so that onDestroy can
	 * unregister the same object.
	 */
	BroadcastReceiver timeReceiver;
	RoundedImageView img_photo;
	SvgImageView img_photo_heart;
	RelativeLayout lout_lock_bg,lnum0,lnum1,lnum2,lnum3,lnum4,lnum5,lnum6,lnum7,lnum8,lnum9;
	Animation animFadeIn ; 
	ProgressDialog progress;
	ViewPager myPager;
	ViewPagerAdapter adapter;

	/**
	 * Created and handed this activity before anything else in onCreate is set up.
	 */
	private HomeKeyLocker mHomeKeyLocker;

	// Frees each unlock sound's player once it has played.
	private final MediaPlayer.OnCompletionListener releaseSound = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};


	
	/**
	 * The empty body swallows the back key, so it cannot dismiss the lock screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mHomeKeyLocker = new HomeKeyLocker();
		mHomeKeyLocker.lock(this);


		// With "firefly_enable" set to "Yes", this emits up to 100 confeti2 particles, each living
		// 10000 ms, at 8 per second from emiter_bottom. Each particle scales from 0 to 0.7 over
		// its first 2000 ms and fades from alpha 355 to 0 between 1000 ms and 5000 ms. A small
		// acceleration at angle 90 draws them downward.
		if(getpreferences("firefly_enable").equalsIgnoreCase("Yes"))
		{
			ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.confeti2, 10000);
			ps.setSpeedModuleAndAngleRange(0f, 0.5f, 5, 0);
			ps.setRotationSpeed(244);
			ps.setAcceleration(0.00005f, 90);
			ps.setFadeOut(2000);
			ps.setInitialRotationRange(0, 360);
			ps.addModifier(new ScaleModifier(0f, 0.7f, 0, 2000));
			ps.addModifier(new AlphaModifier(355, 0, 1000, 5000));

			ps.emit(findViewById(R.id.emiter_bottom), 8);
		}

		// clock is used for the time text and clock1 for the other labels; the fragments read both
		// fields, so they must be loaded here first.
		clock = Typeface.createFromAsset(getAssets(), "iosmain.otf");
		clock1 = Typeface.createFromAsset(getAssets(), "iossubmain.otf");
		img_background = (ImageView) findViewById(R.id.img_background);
		img_battery = (ImageView) findViewById(R.id.img_battery);
		txt_mobilenetwork = (TextView) findViewById(R.id.txt_mobilenetwork);
		txt_battery = (TextView) findViewById(R.id.txt_battery);
		TelephonyManager manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Shows the carrier name reported by TelephonyManager.
		txt_mobilenetwork.setText(manager.getNetworkOperatorName());
		txt_mobilenetwork.setTypeface(clock1);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
		// at once and the battery icon is filled right away.
		this.registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		txt_battery.setTypeface(clock1);
		// Background choice: "imageid" holds a drawable resource id as a decimal string, and "0"
		// (also the missing-key value) means none. Otherwise "ImagePath" is used, and a path of
		// "0" falls back to drawable a10.
		if(!getpreferences("imageid").equalsIgnoreCase("0"))
		{ 
			// Integer.parseInt throws NumberFormatException unless the stored value is a decimal
			// integer.
			int image_id =Integer.parseInt(getpreferences("imageid"));
			Log.e("abc",image_id+"");
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(image_id)).getBitmap();
			img_background.setImageBitmap(bit);
		}
		else
		{ 
			// An empty "ImagePath" leaves imagepath null, which goes on to the decodeFile branch.
			String imagepath = null;
			if(!getpreferences("ImagePath").equalsIgnoreCase(""))
			{
				imagepath=getpreferences("ImagePath");
			}
			Log.e("", "Image Path - " + imagepath);
			// A missing "ImagePath" key reads as "0" and lands here.
			if("0".equals(imagepath))
			{
				Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.a10)).getBitmap();
				img_background.setImageBitmap(bit);
			}
			else{
				// BitmapFactory.decodeFile returns null when the file cannot be decoded, and the
				// background is then left empty.
				Bitmap bImage = BitmapFactory.decodeFile(imagepath);

				img_background.setImageBitmap(bImage);
			}
		}

		myPager = (ViewPager) findViewById(R.id.view_pager);

		audio_mngr = (AudioManager)  getBaseContext().getSystemService(AUDIO_SERVICE);

		// MyService is started each time the lock screen is created.
		Intent serviceIntent = new Intent(this, MyService.class);
		startService(serviceIntent);

		// The adapter puts the keypad at position 0 and the slider at position 1.
		// setCurrentItem(1) opens on the slider, so the keypad is reached by paging back.
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(1);
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swiping to the passcode page unlocks at once when no passcode is set
				if(position==0)
				{
					// "NO" or a missing key ("0") means no passcode. Passcode.onCreateView uses
					// the negated form of this test to hide the keypad, so the two must stay in
					// step.
					if(getpreferences("SetPasscode").equalsIgnoreCase("NO") || getpreferences("SetPasscode").equalsIgnoreCase("0") )
					{
						if(getpreferences("Screen_Sound").equalsIgnoreCase("Yes"))

						{
							// MediaPlayer.create returns null when it cannot build a player, hence
							// the check; releaseSound frees the player when playback ends.
							MediaPlayer song = MediaPlayer.create(MainActivity.this,R.raw.screen_sound);
							if(song != null)
							{
								song.setOnCompletionListener(releaseSound);
								song.start();
							}
						}
						MainActivity.this.finish();
					}
				}


			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Saves no state: the pages are inner fragments, which the fragment manager cannot make
	 * again on its own, so a re-created lock screen builds its pages afresh.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Unregisters both receivers. This relies on the slider page having set and registered
	 * timeReceiver, because unregisterReceiver throws IllegalArgumentException for a receiver that
	 * is not registered.
	 */
	@Override
	public void onDestroy() {
		this.unregisterReceiver(this.batteryInfoReceiver);
		unregisterReceiver(timeReceiver);
		super.onDestroy();    

	}
	/**
	 * A fixed two-page adapter whose pages are created on demand by getItem.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			if (position== 0) { 
				// Both fragments are inner classes, so they are built through this activity
				// instance and read its fields and preferences directly; newInstance is called on
				// one new instance to get another.
				return new Passcode().newInstance();
			}

			return new SliderFragment().newInstance();
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	/**
	 * Builds the slider page: a shimmering label, the time and date kept current by a minute-tick
	 * receiver, and an optional framed photo. Lint's ValidFragment check is suppressed because the
	 * class is inner and non-static.
	 */
	@SuppressLint("ValidFragment")
	public class SliderFragment extends Fragment {

		public SliderFragment newInstance(){
			return new SliderFragment();
		}

		public SliderFragment() {

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {


			/* inflate the layout */
			View lview = inflater.inflate(R.layout.slider,null);
			// These assignments go into activity fields, which the time receiver below updates
			// later.
			txt_slidetounlock = (ShimmerTextView) lview.findViewById(R.id.txt_slidetounlock); 
			txt_time = (TextView) lview.findViewById(R.id.txt_time);
			txt_day = (TextView) lview.findViewById(R.id.txt_day);
			txt_AMPM = (TextView) lview.findViewById(R.id.txtAmPM);
			img_photo = (RoundedImageView) lview.findViewById(R.id.img_photo);
			img_photo_heart = (SvgImageView) lview.findViewById(R.id.img_photo_heart);
			shimmer = new Shimmer();

			txt_slidetounlock.setTypeface(clock1);
			// "name" holds custom label text; when it is missing ("0"), the slide_unlock_label
			// string is used.
			if(getpreferences("name").equalsIgnoreCase("0"))
			{
				txt_slidetounlock.setText(getResources().getString(R.string.slide_unlock_label));
			}
			else
			{
				txt_slidetounlock.setText(getpreferences("name"));
			}
			// Shimmer animates a light sweep across the label.
			shimmer.start(txt_slidetounlock);

			Log.e("name12345",getpreferences("time_color")); 

			// Colours are stored as the decimal string of a signed ARGB int. For example,
			// "-16777216" parses through Integer.valueOf to 0xFF000000, which is opaque black. "0"
			// means unset, and the layout's colour is kept.
			if(!getpreferences("time_color").equals("0"))
			{
				String color = getpreferences("time_color");
				txt_AMPM.setTextColor(Integer.valueOf(color));
				txt_time.setTextColor(Integer.valueOf(color));
			}

			if(!getpreferences("date_color").equals("0"))
			{
				String color1 = getpreferences("date_color");
				txt_day.setTextColor(Integer.valueOf(color1));
			}

			// The photo is read from lockscreenphoto.png at the root of external storage. It is
			// decoded even when the photo is disabled, and myBitmap is null if the file is
			// missing.
			File imgFile = new File( Environment.getExternalStorageDirectory()
					+ "/lockscreenphoto.png");

			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// Both "photo_enable" and "photo_set" must be yes, in any letter case.
			if(getpreferences("photo_enable").equalsIgnoreCase("Yes") && getpreferences("photo_set").equalsIgnoreCase("yes")){
				String color2 = getpreferences("border_color");
				Log.e("border_color", getpreferences("border_color"));
				Log.e("radius", getpreferences("radius"));
				img_photo.setImageBitmap(myBitmap);
				img_photo_heart.setImageBitmap(myBitmap);
				img_photo.setBorderWidth(17.2f);
				// "circle" shows the rounded view as an oval, and "heart" shows the SVG view
				// instead. Any other value leaves the visibility set by the layout.
				if(getpreferences("image_view").equalsIgnoreCase("circle"))
				{
					img_photo.setVisibility(View.VISIBLE);
					img_photo_heart.setVisibility(View.INVISIBLE);
					img_photo.setOval(true);
				}
				// A missing "border_color" reads as "0", which parses to 0x00000000, a fully
				// transparent border.
				img_photo.setBorderColor(Integer.valueOf(color2));
				if(getpreferences("image_view").equalsIgnoreCase("heart"))
				{
					img_photo.setVisibility(View.INVISIBLE);
					img_photo_heart.setVisibility(View.VISIBLE);
				}
				// The fade-in is started only on img_photo, not on the heart view.
				if(getpreferences("photo_fade").equalsIgnoreCase("Yes"))
				{
					animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
					img_photo.startAnimation(animFadeIn);
				}
			}


			// ACTION_TIME_TICK arrives once per minute and can only be received by a receiver
			// registered in code, so this one is registered from the fragment and refreshes the
			// time and date on each tick.
			BroadcastReceiver br = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent i) {
					if (i.getAction().equals(Intent.ACTION_TIME_TICK)) {
						final Calendar m = Calendar.getInstance();
						// The number appended after the month name.
						final String dayOfMonth = String.valueOf(m.get(Calendar.DAY_OF_MONTH));
						txt_time.setTypeface(clock);
						txt_day.setTypeface(clock1);
						Date currentTime = new Date();
						// Under "h:mm", 14:05 shows as "2:05", and the "a" pattern gives the
						// locale's AM/PM marker, for example "PM".
						SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
						String time = sdf.format(currentTime);
						SimpleDateFormat sdf1 = new SimpleDateFormat("a");
						String time1 = sdf1.format(currentTime);
						txt_AMPM.setText(time1);
						txt_time.setText(time);


						// "Yes" gives a 12-hour clock with an AM/PM marker. "No" gives "H:mm",
						// hours 0 to 23 (five past midnight shows as 0:05). Any other value keeps
						// the "h:mm" text set just above.
						if(getpreferences("TimeFormat").equalsIgnoreCase("Yes"))
						{
							Date currentTime1 = new Date();
							SimpleDateFormat sdf11 = new SimpleDateFormat("h:mm");
							String time11 = sdf11.format(currentTime1);
							SimpleDateFormat sdf12 = new SimpleDateFormat("a");
							String time12 = sdf12.format(currentTime1);
							txt_AMPM.setText(time12);
							txt_time.setText(time11);
						}
						if(getpreferences("TimeFormat").equalsIgnoreCase("No"))
						{
							Date currentTime2 = new Date();
							SimpleDateFormat sdf13 = new SimpleDateFormat("H:mm");
							String time13 = sdf13.format(currentTime2);
							txt_AMPM.setText("");
							txt_time.setText(time13);
						}
						// Four or more M letters give the full month name, and "EEEE" gives the
						// full weekday. The line reads as weekday, comma, month and day, and the
						// day number is not zero-padded, so day 5 shows as "5".
						SimpleDateFormat dateFormat = new SimpleDateFormat("MMMMMMMMM");
						String monthName = dateFormat.format(m.getTime());

						SimpleDateFormat dateFormat1 = new SimpleDateFormat("EEEE");
						Date today = new Date();
						String dayName = dateFormat1.format(today);
						txt_day.setText(dayName+", "+ monthName+" "+dayOfMonth);
					}
				}
			};

			// The field is set before registering so that onDestroy can unregister this same
			// receiver.
			MainActivity.this.timeReceiver = br;
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			MainActivity.this.registerReceiver(br, filter);
			// The same formatting as in the receiver runs once here so the clock is filled
			// straight away instead of waiting up to a minute for the first tick.
			Calendar c = Calendar.getInstance();
			final String dayOfMonth = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			txt_time.setTypeface(clock);
			txt_day.setTypeface(clock1);
			Date currentTime = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
			String time = sdf.format(currentTime);
			SimpleDateFormat sdf1 = new SimpleDateFormat("a");
			String time1 = sdf1.format(currentTime);
			txt_AMPM.setText(time1);
			txt_time.setText(time);


			if(getpreferences("TimeFormat").equalsIgnoreCase("Yes"))
			{
				Date currentTime1 = new Date();
				SimpleDateFormat sdf11 = new SimpleDateFormat("h:mm");
				String time11 = sdf11.format(currentTime1);
				SimpleDateFormat sdf12 = new SimpleDateFormat("a");
				String time12 = sdf12.format(currentTime1);
				txt_AMPM.setText(time12);
				txt_time.setText(time11);
			}
			if(getpreferences("TimeFormat").equalsIgnoreCase("No"))
			{
				Date currentTime2 = new Date();
				SimpleDateFormat sdf13 = new SimpleDateFormat("H:mm");
				String time13 = sdf13.format(currentTime2);
				txt_AMPM.setText("");
				txt_time.setText(time13);
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMMMMMMMM");
			String monthName = dateFormat.format(c.getTime());

			SimpleDateFormat dateFormat1 = new SimpleDateFormat("EEEE");
			Date today = new Date();
			String dayName = dateFormat1.format(today);
			txt_day.setText(dayName+", "+ monthName+" "+dayOfMonth);

			// Stores onsound = true in the "dovui" preferences each time this page builds its
			// view.
			addStateSound(MainActivity.this,true);
			return lview;
		}
	}



	/**
	 * Draws the four passcode dots for the current entry length. Length 0 resets all four to
	 * openpass. Length n fills only dot n with feelpass and relies on earlier calls having filled
	 * dots 1 to n-1. At length 4 the entry is checked: with a stored "1234" and taps 1, 2, 3, 4,
	 * the fourth call matches, plays the optional sound, clears the entry and finishes. A mismatch
	 * shakes shakelayout, optionally vibrates and clears the entry.
	 */
	private void FeelDot(String passcode)
	{
		Log.e("abc",passcode.length()+"");
		if(passcode.length()==0)
		{
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.openpass)).getBitmap();
			imgpass1.setImageBitmap(bit);
			imgpass2.setImageBitmap(bit);
			imgpass3.setImageBitmap(bit);
			imgpass4.setImageBitmap(bit);
		}
		if(passcode.length()==1)
		{
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.feelpass)).getBitmap();
			Log.e("abc","abc");
			imgpass1.setImageBitmap(bit);
		}
		if(passcode.length()==2)
		{
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.feelpass)).getBitmap();
			imgpass2.setImageBitmap(bit);
		}
		if(passcode.length()==3)
		{
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.feelpass)).getBitmap();
			imgpass3.setImageBitmap(bit);
		}
		if(passcode.length()==4)
		{
			Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.feelpass)).getBitmap();
			imgpass4.setImageBitmap(bit);

			// Compares the passcode field, not the argument, against the stored "Passcode",
			// ignoring case; callers pass that same field.
			if(this.passcode.equalsIgnoreCase(getpreferences("Passcode")))
			{
				if(getpreferences("Screen_Sound").equalsIgnoreCase("Yes"))
				{
					MediaPlayer song = MediaPlayer.create(MainActivity.this,R.raw.screen_sound);
					if(song != null)
					{
						song.setOnCompletionListener(releaseSound);
						song.start();
					}
				}
				// The entry is cleared and the dots redrawn empty before finishing.
				this.passcode ="";
				FeelDot(this.passcode);
				this.finish();
			}
			else
			{				


				// Any exception from the animation or the vibrator is swallowed. The entry is
				// reset inside the try block, so an earlier throw leaves the four digits in place.
				try{
					Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
					findViewById(R.id.shakelayout).startAnimation(shake);
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

						// Vibrate for 200 milliseconds
						v.vibrate(200);

					}

					this.passcode ="";
					FeelDot(this.passcode);
				}
				catch(Exception ex)
				{

				}
			}	


		}
	}
	/**
	 * Digits typed on the keypad are collected here as characters, shared between the Passcode
	 * fragment's click handlers and FeelDot.
	 */
	String passcode = "";
	List<String> data = new ArrayList<String>();
	List<String> data1 = new ArrayList<String>();

	/**
	 * Builds the keypad page: ten digit keys, an emergency label and a delete label, all writing
	 * into activity fields.
	 */
	@SuppressLint("ValidFragment")
	public class Passcode extends Fragment {

		public Passcode newInstance(){
			return new Passcode();
		}

		public Passcode() {

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {


			/* inflate the layout */
			View lview = inflater.inflate(R.layout.passcode,null);

			// The keypad is shown only when a passcode is set. Otherwise the page is GONE, and
			// selecting it unlocks through onPageSelected.
			if(!getpreferences("SetPasscode").equalsIgnoreCase("NO") && !getpreferences("SetPasscode").equalsIgnoreCase("0"))                 {
				lview.setVisibility(View.VISIBLE);

			}
			else
			{
				lview.setVisibility(View.GONE);
			}

			lnum1 = (RelativeLayout) lview.findViewById(R.id.lnum1); 
			lnum2 = (RelativeLayout) lview.findViewById(R.id.lnum2);
			lnum3 = (RelativeLayout) lview.findViewById(R.id.lnum3);
			lnum4 = (RelativeLayout) lview.findViewById(R.id.lnum4);
			lnum5 = (RelativeLayout) lview.findViewById(R.id.lnum5);
			lnum6 = (RelativeLayout) lview.findViewById(R.id.lnum6);
			lnum7 = (RelativeLayout) lview.findViewById(R.id.lnum7);
			lnum8 = (RelativeLayout) lview.findViewById(R.id.lnum8);
			lnum9 = (RelativeLayout) lview.findViewById(R.id.lnum9);
			lnum0 = (RelativeLayout) lview.findViewById(R.id.lnum0);
			imgpass1 = (ImageView) lview.findViewById(R.id.imgpass1);
			imgpass2 = (ImageView) lview.findViewById(R.id.imgpass2);
			imgpass3 = (ImageView) lview.findViewById(R.id.imgpass3);
			imgpass4 = (ImageView) lview.findViewById(R.id.imgpass4);
			txt_enter_password = (TextView) lview.findViewById(R.id.txt_enter_password); 
			txt_emergency = (TextView) lview.findViewById(R.id.txt_emergency);
			txt_delete = (TextView) lview.findViewById(R.id.txt_delete);
			txt_enter_password.setTypeface(clock1);
			txt_emergency.setTypeface(clock1);
			txt_delete.setTypeface(clock1);
			// The vibrator is fetched once and used for 50 ms taps by every key on this page.
			vibrator=(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			txt_emergency.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					// Starts the emergency dialer action, then gives the optional 50 ms vibration.
					Intent intent = new Intent(ACTION_EMERGENCY_DIAL);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					startActivity(intent);
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}
				}
			});

			txt_delete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					// Delete clears the whole entry, not just the last digit, and resets all four
					// dots.
					passcode ="";
					FeelDot(passcode);  
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}
				}
			});


			lnum1.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					// Each digit key appends its digit. FeelDot runs only while the length is 4 or
					// less; at 4 it either unlocks or clears the entry, so the next tap starts
					// again at length 1. Only this key trims the string, and digits contain no
					// spaces.
					passcode = passcode + "1";

					if(passcode.length()<=4)
					{
						FeelDot(passcode.trim());
					}

					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});


			lnum2.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "2";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum3.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					passcode = passcode + "3";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}

					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum4.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "4";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum5.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "5";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum6.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "6";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum7.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "7";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum8.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "8";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum9.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "9";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			lnum0.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					passcode = passcode + "0";
					if(passcode.length()<=4)
					{
						FeelDot(passcode);
					}
					if(getpreferences("Vibrate").equalsIgnoreCase("Yes"))
					{
						vibrator.vibrate(50);
					}

				}
			});

			return lview;
		}
	}




	/**
	 * Writes a string into the same "pref" file that getpreferences reads; commit writes
	 * synchronously.
	 */
	private void SavePreferences(String key, String value) { 
		SharedPreferences sharedPreferences = getSharedPreferences( "pref", MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putString(key, value);
		editor.commit(); 
	}

	/**
	 * A missing key returns "0", which is why "0" means unset throughout this activity.
	 */
	private String getpreferences(String key)
	{ 
		SharedPreferences sharedPreferences = getSharedPreferences("pref",MODE_PRIVATE); 
		return sharedPreferences.getString(key, "0");
	}


	/**
	 * Static, so any Context can call it; it writes the boolean under key "onsound" in the "dovui"
	 * preferences, not in "pref".
	 */
	public static void addStateSound(Context context, boolean onsound)   
	{  
		//SharedPreferences存储数据  
		SharedPreferences sp = context.getSharedPreferences("dovui", Context.MODE_PRIVATE);  
		//获取编辑器  
		SharedPreferences.Editor editor = sp.edit();  
		//存储bool类型  
		editor.putBoolean("onsound", onsound);  
		//提交  
		editor.commit();  
	}  


	/**
	 * Sets the battery icon and text from each ACTION_BATTERY_CHANGED broadcast. EXTRA_PLUGGED is
	 * 0 when on battery. Unplugged levels below 25 use battery1, 25 to 49 use battery2, 50 to 74
	 * use battery3, and 75 or more use battery4; any plugged source shows battery_charging. For
	 * example, level 60 unplugged shows battery3 and "60%". The text is the raw EXTRA_LEVEL value
	 * followed by a percent sign.
	 */
	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int isPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			if(isPlugged==0){

				if(level<25){
					Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.battery1)).getBitmap();
					img_battery.setImageBitmap(bit);
					txt_battery.setText(level+"%");
				}
				else if(level>=25 && level<50){
					Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.battery2)).getBitmap();
					img_battery.setImageBitmap(bit);
					txt_battery.setText(level+"%");
				}
				else if(level>=50 && level<75){
					Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.battery3)).getBitmap();
					img_battery.setImageBitmap(bit);
					txt_battery.setText(level+"%");
				}
				else{
					Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.battery4)).getBitmap();
					img_battery.setImageBitmap(bit);
					txt_battery.setText(level+"%");
				}
			}
			else{
				Bitmap bit = ((BitmapDrawable)getResources().getDrawable(R.drawable.battery_charging)).getBitmap();
				img_battery.setImageBitmap(bit);
				txt_battery.setText(level+"%");
			}
		}
	};

}
