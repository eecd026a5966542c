/*
 * Draws the given letters stacked evenly down the view and reports the letter under the finger
 * while it is pressed or dragged. The touched letter stays highlighted until the finger lifts or
 * the gesture is cancelled. The owner supplies the letters with setAlphas and listens for changes.
 */
package com.aldafen.mobile.betfriend.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 
  * @ClassName: QuickAlphabeticBar
  * @Description: 城市列表右侧的字母快速索引条
 */
public class QuickAlphabeticBar extends View {

	public interface OnTouchingAlphaChangedListener {
		void onTouchingAlphaChanged(String s);
	}

	private String[] alphas = new String[0];

	/**
	 * Index of the highlighted letter, or -1 when no letter is touched.
	 */
	private int choose = -1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnTouchingAlphaChangedListener onTouchingAlphaChangedListener;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlphas(String[] alphas) {
		this.alphas = alphas != null ? alphas : new String[0];
		invalidate();
	}

	public void setOnTouchingAlphaChangedListener(OnTouchingAlphaChangedListener listener) {
		onTouchingAlphaChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (alphas.length == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / alphas.length;
		// Text size is 80% of the smaller of one slot's height and the view width, so the letters
		// fit both ways. For example, 26 letters in 520 px give 20 px slots and 16 px text on a
		// wide bar.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < alphas.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			// Centres the text vertically in its slot. Ascent is negative, so subtracting half of
			// descent plus ascent moves the baseline down to the middle.
			float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(alphas[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (alphas.length == 0) {
			return super.onTouchEvent(event);
		}
		// Maps the touch Y to a slot. At 130 px in a 520 px bar with 26 letters, 130/520*26 = 6.5,
		// which truncates to 6, the seventh letter.
		int index = (int) (event.getY() / getHeight() * alphas.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The listener fires only when the slot changes and lies inside the bar, so
				// dragging within one letter or past either end sends nothing.
				if (index != choose && index >= 0 && index < alphas.length) {
					choose = index;
					if (onTouchingAlphaChangedListener != null) {
						onTouchingAlphaChangedListener.onTouchingAlphaChanged(alphas[index]);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				invalidate();
				break;
		}
		// Returning true keeps the move and up events of this gesture coming to the bar.
		return true;
	}
}
