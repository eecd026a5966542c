package com.aldafen.mobile.betfriend.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Static library version of {@link View#postOnAnimation(Runnable)}.
 */
@TargetApi(16)
public class SDK16 {
	/**
	 * View.postOnAnimation exists from API 16; callers must check the SDK level before using this.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
