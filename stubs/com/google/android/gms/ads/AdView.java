// Stand-in for the Mobile Ads SDK's banner view, which the package registries here do not serve:
// an empty view that takes the banner's place in the layout; it shows no ad and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
