/*
 * Main screen of the app: it starts the ad SDK and plays a looping confetti particle effect. It
 * also wires four buttons: one opens LockSetting, one shares a store link by text, and two open
 * store pages. Back-key handling decides whether to show a one-time rating prompt. The flag
 * check_first1 is kept in the "my_data" preferences file, and accepting the prompt clears it. The
 * launchMarket helpers try the market: scheme first and fall back to a web store address when no
 * app handles it. If both fail, they show a toast.
 */
package com.melmelix.lockscreengalaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class ActivityMain extends Activity {

	Button btn_setting, btn_share, btn_more, btn_rate;
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		setContentView(R.layout.main);
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
		btn_more = (Button) findViewById(R.id.btn_more);
		btn_setting = (Button) findViewById(R.id.btn_setting);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_rate = (Button) findViewById(R.id.btn_rate);
		
		 // Up to 100 confetti particles from confeti2 live 10000 ms each and are emitted from
		 // emiter_bottom at 8 per second. They get a small speed, a slow pull at 90 degrees (down
		 // the screen), random starting rotation, and a scale from 0 to 0.7 over the first 2000
		 // ms. The alpha modifier fades them to 0 between 1000 and 5000 ms.
		 ParticleSystem confets_left = new ParticleSystem(this, 100, R.drawable.confeti2, 10000);
		 confets_left.setSpeedModuleAndAngleRange(0f, 0.5f, 5, 0).setRotationSpeed(244)
		 .setAcceleration(0.00005f, 90).setFadeOut(2000)
         .setInitialRotationRange(0, 360)
		 .addModifier(new ScaleModifier(0f, 0.7f, 0, 2000))
		 .addModifier(new AlphaModifier(355, 0x00, 1000, 5000))
		 .emit(findViewById(R.id.emiter_bottom), 8);
		 
		btn_setting.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(ActivityMain.this, LockSetting.class);
				startActivity(intent);

			}
		});
		 
		// Builds a plain-text ACTION_SEND with the app name as subject and a store link derived
		// from this package name; the system lets the user pick the receiving app.
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				final String appPackageName = getPackageName();
				final String appname = getResources().getString(R.string.app_name);
				String message="New "+ appname+" on GOOGLE PLAY Download Now \n "+appname+" \n https://play.google.com/store/apps/details?id=" + appPackageName;
	
				Intent shareint = new Intent(android.content.Intent.ACTION_SEND);
	
				shareint.setType("text/plain");
	
				// Add data to the intent, the receiving app will decide what to
	
				// do with it.
	
				shareint.putExtra(Intent.EXTRA_SUBJECT, appname);
	
				shareint.putExtra(Intent.EXTRA_TEXT, message);
	
				startActivity(shareint);
	
			}
	
		});
		// Opens the developer's store page as a web link, handled by whatever app accepts
		// ACTION_VIEW for it.
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		 
		            try {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
		                                    .parse("https://play.google.com/store/apps/developer?id=sampledev&hl=en")));
		            } catch (ActivityNotFoundException e) {
		                    startActivity(new Intent(
		                                    Intent.ACTION_VIEW,
		                                    Uri.parse("https://play.google.com/store/apps/developer?id=sampledev&hl=en")));

		            }
		    }
		});			
		// Opens this app's web store page, with the address built from the running package name.
		btn_rate.setOnClickListener(new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {

    	            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
    	                            + getApplicationContext().getPackageName());
    	            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	            try {
    	                    startActivity(goToMarket);
    	            } catch (ActivityNotFoundException e) {
    	                    startActivity(new Intent(
    	                                    Intent.ACTION_VIEW,
    	                                    Uri.parse("http://play.google.com/store/apps/details?id="
    	                                                    + getApplicationContext()
    	                                                                    .getPackageName())));
    	            }
    	    }
		});
		}
		 /**
		  * Spaces in the publisher name become '+' for the search query, so "My Studio" is sent as
		  * "pub:My+Studio". The store app's market: scheme is tried first. If no activity handles
		  * it, the web search address is tried, and if that also throws, a toast is shown instead
		  * of crashing.
		  */
		 public void launchMarketList(Context context, String pub) {
		     if (pub.indexOf(" ") != -1) {
		             pub = pub.replace(" ", "+");
		     }
		     try {
		             context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
		                             .parse("market://search?q=pub:" + pub)));
		     } catch (ActivityNotFoundException anf) {
		             try {
		                     context.startActivity(new Intent(
		                                     Intent.ACTION_VIEW,
		                                     Uri.parse("http://play.google.com/store/search?q=pub:"
		                                                     + pub)));
		             } catch (Exception e) {
		                     Toast.makeText(ActivityMain.this,
		                                     "unable to find market app", Toast.LENGTH_SHORT).show();
		             }
		     }
		 }

		 /**
		  * Uses the same market: then web then toast fallback, but for one package's details page.
		  */
		 public void launchMarket(Context context, String pkg_name) {
		     try {
		             context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
		                             .parse("market://details?id=" + pkg_name)));
		     } catch (ActivityNotFoundException anf) {
		             try {
		                     context.startActivity(new Intent(
		                                     Intent.ACTION_VIEW,
		                                     Uri.parse("http://play.google.com/store/apps/details?id="
		                                                     + pkg_name)));
		             } catch (Exception e) {
		                     Toast.makeText(ActivityMain.this,
		                                     "unable to find market app", Toast.LENGTH_SHORT).show();
		             }
		     }
		 }

		 /**
		  * Opens this app's own store listing.
		  */
		 public void launchMarket(Context context) {
		     launchMarket(context, context.getPackageName());
		 }


		/**
		 * Caches the last value read from preferences. It starts as true, which means "still ask".
		 */
		public boolean check_first1 = true;
		/**
		 * Name of the preferences file shared by savingPreferences1 and restoringPreferences1.
		 */
		public static String prefname = "my_data";
		/**
		 * The back key is consumed here by returning true, and every other key goes to super. When
		 * the flag is true (never rated, or the read threw), the rating dialog is shown and the
		 * activity stays open until a button is pressed. When the flag is false, the ad SDK gets
		 * the back press and the activity closes normally.
		 */
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	           
	            try{
	                check_first1 = restoringPreferences1();
	            }
	            catch (Exception e)
	            {
	                check_first1 = true;
	            }
	           
	            if(check_first1)
	            {
	                AlertDialog.Builder alert = new AlertDialog.Builder(this);
	             
	                alert.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
	                // Accepting opens the store listing, stores false so later back presses skip
	                // the dialog, and closes the screen.
	                alert.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), new DialogInterface.OnClickListener() {
	                     
	                    @Override
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                       
	                        launchMarket(ActivityMain.this);
	                        savingPreferences1();
	                        finish();
	                    }
	                });
	             
	                // Declining leaves the flag as it is, so the dialog appears again on the next
	                // back press.
	                alert.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel),  new DialogInterface.OnClickListener() {
	                     
	                    @Override
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                        
	                    	startAppAd.onBackPressed();
	                        finish();
	                    }
	                });
	                // Dismissing the dialog without a button leaves the activity open and the flag
	                // unchanged.
	                alert.setCancelable(true);
	                alert.show();
	            }
	            else
	            {
	            	startAppAd.onBackPressed();
	                super.onBackPressed();
	            }
	             
	            return true;
	        }
	         
	        return super.onKeyDown(keyCode, event);
	    }
		

	           
	    /**
	     * commit() saves before returning, so the flag is in place even though finish() follows
	     * right away.
	     */
	    public void savingPreferences1() {
	        SharedPreferences pre = getSharedPreferences(prefname, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = pre.edit();
	        editor.putBoolean("check_first1", false);
	        editor.commit();
	    }

	            
	    /**
	     * A missing key reads as true, so the prompt shows on every back press until the user
	     * accepts once.
	     */
	    public boolean restoringPreferences1() {
	        SharedPreferences pre = getSharedPreferences(prefname, MODE_PRIVATE);
	        return pre.getBoolean("check_first1", true);
	    }
}
