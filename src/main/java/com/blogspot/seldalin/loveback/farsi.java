/*
 * Joins Arabic letters and reorders them right to left with ICU while the shared static flag is
 * on, and loads a bundled font that has the joined glyphs.
 */
package com.blogspot.seldalin.loveback;

import android.content.Context;
import android.graphics.Typeface;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

public class farsi {

	// Systems before Android 3.0 neither join Arabic letters nor lay them out right to left
	public static boolean isFarsiConversionNeeded = true;

	public static String Convert(String text) {
		if (!isFarsiConversionNeeded)
			return text;
		try {
			String shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
			return new Bidi(shaped, Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT).writeReordered(Bidi.DO_MIRRORING);
		} catch (ArabicShapingException e) {
			// A shaping failure gives back the input unchanged, not reordered.
			return text;
		}
	}

	public static Typeface GetFarsiFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
	}
}
