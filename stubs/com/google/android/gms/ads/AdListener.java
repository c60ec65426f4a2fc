// Stand-in for the Mobile Ads SDK's ad listener, which the package registries here do not serve.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
