/*
 * Shows a portrait-locked about screen whose single text view uses the typeface from
 * farsi.GetFarsiFont and holds a web address, passed through farsi.Convert, that Linkify turns
 * into a link.
 */
package com.blogspot.seldalin.loveback;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	

		TextView t = (TextView) findViewById(R.id.txweb);
		Typeface tf = farsi.GetFarsiFont(this);
		t.setTypeface(tf);
		String text = "SampleApps.example";
		text=farsi.Convert(text);
		 t.setText(text);

		  // the pattern has to match the displayed text for the link to appear
		  Pattern pattern = Pattern.compile("SampleApps.example");
		  Linkify.addLinks(t, pattern, "http://");

			 
	}

}
