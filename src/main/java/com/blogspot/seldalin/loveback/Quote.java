/*
 * Runs the main wallpaper browser: it shows images m1.jpg up to m54.jpg from assets by number,
 * steps through them with buttons or horizontal swipes, and can share the shown image, share the
 * app, set the image as wallpaper or open store pages. ImageIndex is the shared state, wrapped by
 * Image_Next and Image_Prev, shown by Image_Display and read again by SetWallpaper. Every step
 * also calls ad_show, whose counters limit interstitials to at most two per activity instance. The
 * Settings screen sends back a language code that onActivityResult applies before reloading the
 * title.
 */
package com.blogspot.seldalin.loveback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Quote extends Activity implements SimpleGestureFilter.SimpleGestureListener {

	public final static String APP_NAME="أجمل الخلفيات الرومانسية لجوالك";
	
	/**
	 * Receives every touch from dispatchTouchEvent and reports swipes back through onSwipe.
	 */
	private SimpleGestureFilter detector;
	ProgressDialog mProgressDialog;
	int rowid = -1;

	 private InterstitialAd iAD;
	 /**
	  * Counts interstitials actually shown; ad_show stops trying once it reaches 2.
	  */
	 private Integer AD_ShowCount=0;
	 /**
	  * Counts navigation steps in a cycle from 1 to 10; an ad is tried only when it equals 1.
	  */
	 private Integer AD_Action=0;
	
	 private Boolean iADShown=false;	
	 

	private LinearLayout layout;
	/**
	 * One-based number of the shown asset, kept between 1 and MaxImages by Image_Next and
	 * Image_Prev.
	 */
	int ImageIndex=1;
	/**
	 * Upper bound for ImageIndex; an index with no matching mN.jpg asset makes Image_Display show
	 * an error toast instead of an image.
	 */
	int MaxImages=54;
	ImageView mImage;
	
   private    Integer MY_REQUEST_ID =1;
   private    Integer REQUEST_SETTINGS =2;
   //-----------------------------------------------------
   //  Options ID and Defaults
   //-----------------------------------------------------
   private    Integer alpha=150;

   private    Integer LeftMargin=20;
   private    Integer RightMargin=20;
   private    Integer TopMargin=60;
   private    Integer BottomMargin=30;
   
   public Context MainContext;
   
   private int selectedItem;
   
    boolean debug =false;

    
public void addListenerOnButton_market() {
    	
		Button button = (Button) findViewById(R.id.btmarket);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {

				Uri uri1 = Uri.parse("market://search?q=pub:" +"Sample Apps");
				Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
				try {
				    startActivity(goToMarket1);
				} catch (ActivityNotFoundException e1) {
				}
 			}
 
		});
 
	}

public void addListenerOnButton_SetWallpaper() {
	 
	ImageButton button = (ImageButton) findViewById(R.id.btSetWallpaper);

	button.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
 
			try {
				SetWallpaper();			
			} catch (ActivityNotFoundException e)
			{}
		}

	});

}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MainContext=this;

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		
			// On API 11 and later the farsi conversion flag is switched off before any screen text
			// is built; older versions keep the default that farsi holds.
			farsi.isFarsiConversionNeeded=false;
		}
		
		// The filter is given this activity as its listener, so detected swipes arrive in onSwipe.
		detector = new SimpleGestureFilter(this,this);
        mProgressDialog = new ProgressDialog(MainContext);

		  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		  StrictMode.setThreadPolicy(policy);
		
		
		
		// Everything below looks views up in this layout, so it must be set before the banner ad
		// and the button listeners.
		setContentView(R.layout.activity_quote);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();

		 mAdView.loadAd(adRequest);

	
		 // Preloads the first interstitial so ad_show can find it ready on the first navigation
		 // step.
		 ad_load();
		
		setTitle(getStringValue("app_name") );		
		
		addListenerOnButton_next();
		addListenerOnButton_prev();
		addListenerOnButton_share();
		addListenerOnButton_market();
		addListenerOnButton_SetWallpaper();

		Image_Display();
		
	
	}


	@Override
	public void onBackPressed() {
	 
		// Arabic locale shows the exit ad screen before leaving
		
		String locale = Locale.getDefault().getLanguage();
	
		
		// Only the language code is compared, so any Arabic regional locale takes this branch;
		// Quote is finished before ExitAd starts, so leaving ExitAd does not come back here.
		if (locale.equals("ar"))
		{
			Intent i = new Intent(MainContext,ExitAd.class);
			finish();
			startActivity(i);
		}
		else
		{
		 	finish();
		}
	}

		
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu_settings:
	  	 		 Intent i1 = new Intent(this, Settings.class);
		 		 startActivityForResult(i1, REQUEST_SETTINGS);
	            return true;
	         case R.id.menu_share:
	        	 Image_Share();
	            return true;
	         case R.id.menu_shareapp:
	        	 App_Share();
	        	 return true;
	         case R.id.menu_SetWallpaper:
	        	 SetWallpaper();
	     	     return true;
	         case R.id.menu_about:
	        	 Intent i = new Intent(this, About.class);
	        	 startActivity(i);
	        	 return true;
	     	    	 
	        case R.id.menu_rateapp:
	        	Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				    Toast.makeText(this,"Can not access the market", Toast.LENGTH_LONG).show();
				}
	            return true;
	        case R.id.menu_ourapps:
				Uri uri1 = Uri.parse("market://search?q=pub:" +"Sample Apps");
				Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
				try {
				    startActivity(goToMarket1);
				} catch (ActivityNotFoundException e1) {
				    Toast.makeText(this,"Can not access the market", Toast.LENGTH_LONG).show();
				}
	           return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
			// Settings returns its chosen language under Settings.LANGUAGE; SetLocal applies it
			// and the title is looked up again so it appears in the new language.
			SetLocal(data.getStringExtra(Settings.LANGUAGE));
			setTitle(getStringValue("app_name"));
		}
	}

	public void App_Share()
	{
		// Both texts are looked up by resource name, so they follow whatever locale SetLocal last
		// applied.
		String shareBody = getStringValue("app_load_link") ;
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSub = getStringValue("app_load") ;
		
		shareBody=shareBody+"\n https://play.google.com/store/apps/details?id="+getPackageName();
		
		
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,shareSub+": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
		
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}	
	
	public void Image_Display()
	{

	    try {
	    	// The asset name is built from the index, for example 7 opens m7.jpg; a missing file
	    	// lands in the catch and shows a toast instead of crashing.
	    	InputStream ims = getAssets().open("m"+ImageIndex+".jpg");
	    	Drawable d = Drawable.createFromStream( ims, null);
	    	ims.close();
	    	ImageView mImage=(ImageView) findViewById(R.id.mImage);
			if (mImage!=null)
			{
			mImage.setImageDrawable(d);
			}
		} catch (IOException e) {
			Toast.makeText(this, "Could not load :" + e.getMessage() + "'!", Toast.LENGTH_LONG).show();
		}

	}

	
	void Image_Next()
	{
		// The ad counter advances before the step, so the very first tap or swipe already counts
		// as step 1 and may show an ad.
		ad_show();
		 
		ImageIndex=ImageIndex+1;
		// Wraps forward: from 54 the index becomes 55, which resets to 1.
		if (ImageIndex>MaxImages)
			ImageIndex=1;
		
		Image_Display();
	}
	
	void Image_Prev()
	{
		ad_show();
		 
		ImageIndex=ImageIndex-1;
		// Wraps backward: from 1 the index drops to 0, which becomes 54.
		if (ImageIndex<=0)
			ImageIndex=MaxImages;
		Image_Display();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_quote, menu);
		return true;
		
	}

	

	public void addListenerOnButton_share() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btShare);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {

				Image_Share();
 			}
 
		});
 
	}

	public void addListenerOnButton_next() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btNext);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
 				Image_Next();
			}
 
		});
 
	}

	public void addListenerOnButton_prev() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btPrev);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
 
				Image_Prev();

			}
 
		});
	}



	public void Image_Share()
	{
		
		try {
	    	
	    	// Captures the image view as drawn rather than the asset file, writes it as a
	    	// full-quality JPEG under a fixed name in the cache directory, and shares that file;
	    	// each share overwrites the last one.
	    	mImage = (ImageView) findViewById(R.id.mImage);
	        String path = getCacheDir().getPath(); 
	        mImage.setDrawingCacheEnabled(true);
	        Bitmap viewCapture = Bitmap.createBitmap(mImage.getDrawingCache());
	        mImage.setDrawingCacheEnabled(false);

	        FileOutputStream out = new FileOutputStream(path+"/Image.jpeg");
	        viewCapture.compress(Bitmap.CompressFormat.JPEG, 100, out); 
	        out.close();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			File file = new File(path+"/Image.jpeg");
			// The file is made readable by every app, not just the owner, before its file URI is
			// put into EXTRA_STREAM.
			file.setReadable(true,false);

			Uri outputFileUri = Uri.fromFile(file);
			share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
			startActivity(Intent.createChooser(share, "Share Image"));
		} catch (IOException e) {
			Toast.makeText(this, "Could not share: " + e.getMessage() + "'!", Toast.LENGTH_LONG).show();
		}

	}	
	@Override
	public boolean dispatchTouchEvent(MotionEvent me){ 
		// Every touch reaches the gesture filter first and then goes through normal dispatch, so
		// buttons still get their clicks while swipes are detected.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
      		case SimpleGestureFilter.SWIPE_LEFT :
      	  		  	Image_Prev();
      	    		break;

      		case SimpleGestureFilter.SWIPE_RIGHT :
           			// Swipes go through Image_Prev and Image_Next, so they advance the ad counter
           			// just like the buttons do.
           			Image_Next();
      	    		break;

      		default:
      			break;
		}
	}

	@Override
	public void onDoubleTap() {
	}



		
public void SetWallpaper()
	{
		try 
		{
		    DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);

		    int height = metrics.heightPixels;
		    int width = metrics.widthPixels;
		    
			WallpaperManager myWallpaperManager 
					 = WallpaperManager.getInstance(getApplicationContext());
				
			// Uses the same asset as the shown image, so the wallpaper comes from the original
			// file rather than the scaled view.
			InputStream ims=getAssets().open("m"+ImageIndex+".jpg");
				
			try {
				myWallpaperManager.setStream(ims);
			} finally {
				ims.close();
			}
			myWallpaperManager.suggestDesiredDimensions(width, height);
			
			 Toast.makeText(this, getStringValue("wallpaper_is_set"), Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			 Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	protected void SetLocal(String plocal) {
	    // The code becomes the JVM-wide default locale and is written into the base context's
	    // resource configuration, so later getStringValue calls resolve in that language.
	    Locale locale = new Locale(plocal); 
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	   getBaseContext().getResources().updateConfiguration(config, 
	      getBaseContext().getResources().getDisplayMetrics());

	}  

	public String getStringValue(String name)
	{
	    String PackageName= getBaseContext().getPackageName();
	    Resources resources = getBaseContext().getResources();

	    // getIdentifier returns 0 for an unknown name, which is mapped to null rather than an
	    // exception.
	    int resourceId = resources.getIdentifier(  name, "string", PackageName);
	    return (resourceId == 0) ? null : resources.getString(resourceId);
	}

	public void ad_load() {
		  // Create the interstitial.
	
		 iAD = new InterstitialAd(this);
	    iAD.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
		 AdRequest adRequest2 = new AdRequest.Builder()
			 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		     .build();
		 
	    // Each call puts a new InterstitialAd into iAD, replacing the earlier one, and isLoaded
	    // stays false until this request completes.
	    iAD.loadAd(adRequest2);
		iAD.setAdListener(new AdListener() {

		    @Override
		    public void onAdLoaded() {
		        }

		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		     }
		});
	}
	/**
	 * Example: calls 1 to 10 set AD_Action to 1 through 10, and call 11 makes it 11, which resets
	 * to 1, so an ad is tried on steps 1, 11, 21 and so on. If no ad is loaded on such a step,
	 * that turn is passed over until the next cycle. After two shows no more ads appear, and each
	 * show starts loading a fresh one.
	 */
	public void ad_show() {
  
		AD_Action=AD_Action+1;
		
		if (AD_Action==11)
			AD_Action=1;
		
		if (AD_Action==1)
		{
		
		if (AD_ShowCount<2){

		if (iAD !=null)
		{
	
		if (iAD.isLoaded() ) {
		    iAD.show();
		    AD_ShowCount=AD_ShowCount+1;
		    ad_load();
		}}
	}
		}
	}
}
