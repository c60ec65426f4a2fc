/*
 * Shows an exit screen with three image buttons, all wired in onCreate: one shares a store link to
 * this app through a chooser, one opens the store search for the publisher's apps, and one just
 * closes the screen. Quote opens it from onBackPressed after finishing itself, so closing this
 * screen does not return to Quote.
 */
package com.blogspot.seldalin.loveback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

public class ExitAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_ad);
	
		// The listeners are attached after setContentView because findViewById looks the buttons
		// up in that layout and returns null before it is set.
		addListenerOnButton_shareapp();
		addListenerOnButton_load();
		addListenerOnButton_later();
		
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_exit_ad, menu);
		return true;
	}



	public void addListenerOnButton_shareapp() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btn_shareapp);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
 
				App_Share();				
			}
 
		});
 
	}

	public void addListenerOnButton_later() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btn_later);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
 				finish();				
			}
 
		});
 
	}

	public void addListenerOnButton_load() {
		 
		ImageButton button = (ImageButton) findViewById(R.id.btn_load);
 
		button.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
				// Only a store app handles the market: scheme; without one, startActivity throws
				// ActivityNotFoundException, which is caught so the tap does nothing.
				Uri uri1 = Uri.parse("market://search?q=pub:" +"Sample Apps");
				Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
				try {
				    startActivity(goToMarket1);
				} catch (ActivityNotFoundException e1) {
				}			
			}
 
		});
 
	}



	public void App_Share()
	{
		String shareBody = "  حمل برنامج أجمل الخلفيات الرومانسية لجوالك على جوالك على الرابط التالي" ;
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSub = "حمل برنامج أجمل الخلفيات الرومانسية لجوالك" ;
		
		shareBody= farsi.Convert(shareBody);
		shareSub= farsi.Convert(shareSub);
		
		// The store link is appended after farsi.Convert has run, so only the Arabic text goes
		// through the conversion and the URL built from this package name stays as it is.
		shareBody=shareBody+"\n https://play.google.com/store/apps/details?id="+getPackageName();
		
		
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,shareSub+": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
		
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}	
}
