/*
 * Offers the languages in LANGUAGES, each named in itself, and returns the tapped one's code under
 * the LANGUAGE extra as this activity's result, so a caller must start it for a result to read the
 * choice.
 */
package com.blogspot.seldalin.loveback;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

public class Settings extends ListActivity {

	// the languages that res/ holds strings for
	final static String[] LANGUAGES = { "en", "ar" };
	final static String LANGUAGE = "language";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] names = new String[LANGUAGES.length];
		for (int i = 0; i < LANGUAGES.length; i++) {
			Locale locale = new Locale(LANGUAGES[i]);
			// Naming each locale in its own language means "ar" shows in Arabic script whatever
			// the device language is.
			names[i] = locale.getDisplayLanguage(locale);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra(LANGUAGE, LANGUAGES[position]));
		finish();
	}
}
