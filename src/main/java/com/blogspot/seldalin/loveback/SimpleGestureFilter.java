/*
 * Turns touches into four swipe directions and double taps for one listener. The owning activity
 * must pass each MotionEvent to onTouchEvent. That feeds the GestureDetector, which calls back
 * onFling and onDoubleTap here, and these forward to the SimpleGestureListener given at
 * construction.
 */
package com.blogspot.seldalin.loveback;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public final static int SWIPE_UP = 1;
	public final static int SWIPE_DOWN = 2;
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public boolean onTouchEvent(MotionEvent me) {
		return this.detector.onTouchEvent(me);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();

		// The larger displacement picks the axis: a fling from (60,250) to (260,250) has dx 200
		// and dy 0, so it is SWIPE_RIGHT, while equal sizes fall to the vertical branch.
		if (Math.abs(dx) > Math.abs(dy))
			this.listener.onSwipe(dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
		else
			this.listener.onSwipe(dy > 0 ? SWIPE_DOWN : SWIPE_UP);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		this.listener.onDoubleTap();
		return true;
	}

	public interface SimpleGestureListener {
		void onSwipe(int direction);
		void onDoubleTap();
	}
}
