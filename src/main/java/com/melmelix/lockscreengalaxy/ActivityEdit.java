/*
 * Lets the user frame a photo read from external storage as a square, circle or heart, pick its
 * border colour, and preview the result, while an ad SDK runs alongside. The choices go into the
 * private "pref" preferences file under the keys image_view, border_color and photo_set. onCreate
 * loads the same bitmap into both preview views and writes defaults. After that, each shape button
 * and the colour dialog write their own key as soon as they are used. The OK menu item adds
 * photo_set = "yes" before closing.
 */
package com.melmelix.lockscreengalaxy;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.meg7.widget.SvgImageView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ActivityEdit extends ActionBarActivity {
Button btn_circle,btn_square,btn_heart;
	Button btn_color;
	private StartAppAd startAppAd = new StartAppAd(this);

	RoundedImageView img;
	SvgImageView img_heart;
	/**
	 * Writes one string into the private "pref" file with commit(), which saves before returning.
	 * That is why colorpicker can read the value back on the very next line.
	 */
	private void SavePreferences(String key, String value) {
		   SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		   SharedPreferences.Editor editor = sharedPreferences.edit();
		   editor.putString(key, value);
		   editor.commit();
	}
	
	/**
	 * Returns the stored string, or "0" when the key is absent, so a caller that parses it as an
	 * int gets 0.
	 */
	private String getpreferences(String key) {
		   SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		   return sharedPreferences.getString(key, "0");
	}
	public void colorpicker(){
		
	// The dialog always opens on Color.BLUE, not on the stored colour. onOk stores the int as
	// decimal text, reads it back and parses it again. For example, Color.BLACK is stored as
	// "-16777216" and then applied as the border. onCancel changes nothing.
	AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
	        @Override
	        public void onOk(AmbilWarnaDialog dialog, int color) {
	            // color is the color selected by the user.
	        	SavePreferences("border_color", String.valueOf(color));
	        	String border_color = getpreferences("border_color");
	        	Log.e("border_color", getpreferences("border_color"));
	        	img.setBorderColor(Integer.valueOf(border_color));
	        }
	                
	        @Override
	        public void onCancel(AmbilWarnaDialog dialog) {
	            // cancel was selected by the user
	        }                
	    });
	
	dialog.show();
	}
	 /**
	  * The back press goes to the ad SDK first, so it can show an interstitial, and then the
	  * activity closes through super.
	  */
	 @Override
	    public void onBackPressed() {	        
	        // If an interstitial ad is ready to be shown, it will be shown.
	        startAppAd.onBackPressed();

	            super.onBackPressed();
	            Log.d("AD", "Interstitial ad was not ready to be shown.");
	    }
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		setContentView(R.layout.activityedit);
		 startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

		getSupportActionBar().setTitle("Modify Image");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		File imgFile = new  File(Environment.getExternalStorageDirectory()+"/lockscreenphoto.png" );
		img=(RoundedImageView)findViewById(R.id.img); 
		img_heart = (SvgImageView)findViewById(R.id.img_heart);
		// Every launch resets the stored shape to square and the border to black, so earlier
		// choices are overwritten before the user picks again.
		SavePreferences("image_view", "square");
		SavePreferences("border_color", String.valueOf(Color.BLACK));
		btn_circle= (Button)findViewById (R.id. btn_circle);
        btn_square= (Button)findViewById (R.id. btn_square);
        btn_heart = (Button) findViewById(R.id.btn_heart);
		// One decoded bitmap feeds both views, so switching shape never reloads the file.
		Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());					
		img.setImageBitmap(myBitmap);
		img_heart.setImageBitmap(myBitmap);
		// These settings match the "square" value just stored. The border width applies to the
		// rounded view only; the heart view gets no border.
		img.setOval(false);
		img.setBorderWidth(17.2f);
		
		btn_color = (Button) findViewById(R.id.btn_color);
	
		
		btn_color.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				colorpicker();
			}
		});
		// The heart shape is a separate SVG view. The rounded view is only hidden, so it keeps its
		// bitmap and border for when the user switches back.
		btn_heart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				img.setVisibility(View.INVISIBLE);
				img_heart.setVisibility(View.VISIBLE);
				SavePreferences("image_view", "heart");
			}
		});
		// Circle and square share the rounded view and differ only in setOval.
		btn_circle.setOnClickListener(new View.OnClickListener() {				
				
				@Override
				public void onClick(View v) {
					img.setVisibility(View.VISIBLE);
					img_heart.setVisibility(View.INVISIBLE);
					img.setOval(true);
					SavePreferences("image_view", "circle");
				}
			});
	        btn_square.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					img.setVisibility(View.VISIBLE);
					img_heart.setVisibility(View.INVISIBLE);
					img.setOval(false);
					SavePreferences("image_view", "square");
				}
			}); 			
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.edit_img, menu);
		return true;
	}
	/**
	 * Shape and colour are already saved on each click, so both exits keep them. Only action_ok
	 * also sets photo_set to "yes"; the home arrow closes without it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		
			case android.R.id.home:
				Log.e("hello", "abc");
				finish();
				return true;
				
			case R.id.action_ok:
				SavePreferences("photo_set", "yes");
				finish();							
				return true;
				
			default:			
				return super.onOptionsItemSelected(item);			
		}
	}
	
	
	
}
