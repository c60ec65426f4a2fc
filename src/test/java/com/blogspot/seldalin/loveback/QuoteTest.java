/*
 * Drives the Quote activity under Robolectric. It checks browsing with wrap between 1 and 54 by
 * buttons and swipes, sharing and setting the shown image, the market, share, about and settings
 * actions, the interstitial count, and leaving in each language. Each test gets a fresh activity
 * from start. The helpers match images by the pixel at (1,1) of asset m<number>.jpg and take
 * started intents from the activity's shadow, which hands each out once, in order.
 */
package com.blogspot.seldalin.loveback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	static final String STORE = "\n https://play.google.com/store/apps/details?id=com.blogspot.seldalin.loveback";
	static final Uri OUR_APPS = Uri.parse("market://search?q=pub:Sample Apps");

	private Quote quote;

	@Before
	public void start() {
		// setup runs the lifecycle through resume and visible, so views and listeners exist before
		// any click.
		quote = Robolectric.buildActivity(Quote.class).setup().get();
	}

	private void click(int id) {
		quote.findViewById(id).performClick();
	}

	private void menu(int id) {
		// The shadow delivers the item to the activity's menu handling without opening a menu.
		shadowOf(quote).clickMenuItem(id);
	}

	private int wallpaper(int number) throws IOException {
		try (InputStream in = quote.getAssets().open("m" + number + ".jpg")) {
			// One pixel stands for the image, so images that agree at (1,1) count as the same.
			return BitmapFactory.decodeStream(in).getPixel(1, 1);
		}
	}

	// streams the AssetManager holds open; others' leaked streams may close meanwhile, by finalizer
	private int openAssets() throws ReflectiveOperationException {
		// The field is private, so it is read by reflection; tests compare with <=, since the
		// count may fall but must not rise.
		Field refs = AssetManager.class.getDeclaredField("mNumRefs");
		refs.setAccessible(true);
		return refs.getInt(quote.getAssets());
	}

	private int shown() {
		ImageView image = quote.findViewById(R.id.mImage);
		// The cast fails if the ImageView holds anything but a BitmapDrawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
	}

	private static Intent sent(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing goes through a chooser that wraps the real ACTION_SEND intent under
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(quote).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the very intent that was started, so it sees the caller's
		// extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void swipe(float fromX, float fromY, float toX, float toY) {
		// All events share one down time; the halfway move and 10 ms steps give the detector a
		// velocity, so the up can count as a fling.
		long t = SystemClock.uptimeMillis();
		quote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		quote.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		quote.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void nextAndPreviousWrapAround() throws Exception {
		int open = openAssets();
		click(R.id.btNext);
		assertTrue(openAssets() <= open);
		assertEquals(wallpaper(2), shown());
		// Two steps back from 2 pass 1 and wrap to 54; one step forward from 54 wraps to 1.
		click(R.id.btPrev);
		click(R.id.btPrev);
		assertEquals(wallpaper(54), shown());
		click(R.id.btNext);
		assertEquals(wallpaper(1), shown());
	}

	@Test
	public void sidewaysSwipeBrowsesAndTapOrDownSwipeDoesNot() throws IOException {
		// A tap in place gives no fling, and a downward drag gives SWIPE_DOWN, which must not
		// browse, so image 1 stays.
		swipe(160, 250, 160, 250);
		swipe(160, 150, 160, 350);
		assertEquals(wallpaper(1), shown());
		swipe(60, 250, 260, 250);
		assertEquals(wallpaper(2), shown());
		// Two right-to-left swipes from 2 pass 1 and wrap to 54.
		swipe(260, 250, 60, 250);
		swipe(260, 250, 60, 250);
		assertEquals(wallpaper(54), shown());
	}

	@Test
	public void shareSendsTheShownImageAsJpeg() throws IOException {
		click(R.id.btNext);
		click(R.id.btShare);
		Intent send = sent(quote);
		File file = new File(quote.getCacheDir(), "Image.jpeg");
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(wallpaper(2), BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
		// No open descriptor of this process may resolve to the shared file, so the activity must
		// close it after writing.
		for (File open : new File("/proc/self/fd").listFiles())
			assertNotEquals(file.getCanonicalPath(), open.getCanonicalPath());
	}

	@Test
	public void setWallpaperSetsTheShownImage() throws Exception {
		click(R.id.btNext);
		// Counted after Next, so only the wallpaper step is measured.
		int open = openAssets();
		click(R.id.btSetWallpaper);
		assertTrue(openAssets() <= open);
		WallpaperManager manager = WallpaperManager.getInstance(quote);
		assertEquals(wallpaper(2), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
		assertEquals(quote.getString(R.string.wallpaper_is_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAppSendsTheStoreLink() {
		menu(R.id.menu_shareapp);
		Intent send = sent(quote);
		assertEquals("text/plain", send.getType());
		assertEquals(quote.getString(R.string.app_load_link) + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAppOpensTheMarketOrToasts() {
		menu(R.id.menu_rateapp);
		assertEquals(Uri.parse("market://details?id=com.blogspot.seldalin.loveback"), shadowOf(quote).getNextStartedActivity().getData());
		// After this, starting an intent that no activity resolves throws, so the second rating
		// attempt must end in the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu(R.id.menu_rateapp);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ourAppsOpensThePublisherSearch() {
		click(R.id.btmarket);
		assertEquals(OUR_APPS, shadowOf(quote).getNextStartedActivity().getData());
		menu(R.id.menu_ourapps);
		assertEquals(OUR_APPS, shadowOf(quote).getNextStartedActivity().getData());
	}

	@Test
	public void interstitialShowsOnFirstAndEleventhBrowseOnly() throws Exception {
		Field shows = Quote.class.getDeclaredField("AD_ShowCount");
		shows.setAccessible(true);
		// The count after each Next: 1 from the first click through the tenth, 2 from the eleventh
		// through the twenty-first.
		int[] expected = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		for (int count : expected) {
			click(R.id.btNext);
			assertEquals(count, shows.get(quote));
		}
	}

	@Test
	public void aboutShowsTheSiteAsALink() {
		menu(R.id.menu_about);
		TextView web = next(About.class).findViewById(R.id.txweb);
		assertEquals("SampleApps.example", web.getText().toString());
		URLSpan[] links = ((Spanned) web.getText()).getSpans(0, web.length(), URLSpan.class);
		assertEquals("http://SampleApps.example", links[0].getURL());
		// The shadow typeface records the asset path it was made from as its family name.
		assertEquals("fonts/DejaVuSans.ttf", shadowOf(web.getTypeface()).getFontDescription().getFamilyName());
	}

	/**
	 * Results do not pass between activities here on their own, so the request is peeked before
	 * next consumes it and the child's result is fed back by receiveResult; null backs out without
	 * picking.
	 */
	private void settings(Integer language) {
		menu(R.id.menu_settings);
		Intent request = shadowOf(quote).peekNextStartedActivity();
		Settings settings = next(Settings.class);
		if (language == null)
			settings.onBackPressed();
		else
			shadowOf(settings.getListView()).performItemClick(language);
		assertTrue(settings.isFinishing());
		shadowOf(quote).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
	}

	@Test
	public void settingsChangesTheLanguage() {
		// Index 1 is "ar"; the title stays APP_NAME, and backing out changes nothing.
		settings(1);
		assertEquals(Quote.APP_NAME, quote.getTitle());
		settings(null);
		assertEquals(Quote.APP_NAME, quote.getTitle());
		quote.onBackPressed();
		// Back in Arabic opens ExitAd; taking that intent here leaves the next one for settings.
		next(ExitAd.class);
		// Index 0 is "en", which switches the title to English.
		settings(0);
		assertEquals("Most Beautiful Romantic Wallpapers", quote.getTitle());
	}

	@Test
	public void backInEnglishOnlyFinishes() {
		quote.onBackPressed();
		assertTrue(quote.isFinishing());
		assertNull(shadowOf(quote).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "ar")
	public void backInArabicOpensTheExitScreenThatSharesOpensOurAppsAndLeaves() {
		quote.onBackPressed();
		assertTrue(quote.isFinishing());
		ExitAd exit = next(ExitAd.class);
		exit.findViewById(R.id.btn_shareapp).performClick();
		Intent send = sent(exit);
		assertEquals("text/plain", send.getType());
		assertEquals("حمل برنامج أجمل الخلفيات الرومانسية لجوالك: ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("  حمل برنامج أجمل الخلفيات الرومانسية لجوالك على جوالك على الرابط التالي" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
		exit.findViewById(R.id.btn_load).performClick();
		assertEquals(OUR_APPS, shadowOf(exit).getNextStartedActivity().getData());
		exit.findViewById(R.id.btn_later).performClick();
		assertTrue(exit.isFinishing());
	}
}
