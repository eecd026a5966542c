/*
 * Binds the four ImageView fields of a PublishFragment: for each button id, inject looks the view
 * up in the source as a required view, casts it and stores it in the matching field; reset clears
 * all four fields to null.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishFragment$$ViewInjector<T extends PublishFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are filled in this order, one id at a time, and each id must be present in the
    // inflated layout because the lookup is a required one.
    view = finder.findRequiredView(source, R.id.cameraman_publish_order, "field 'cameramanPOrderBtn'");
    target.cameramanPOrderBtn = finder.castView(view, R.id.cameraman_publish_order, "field 'cameramanPOrderBtn'");
    view = finder.findRequiredView(source, R.id.cameraman_publish_activity, "field 'cameramanPActivityBtn'");
    target.cameramanPActivityBtn = finder.castView(view, R.id.cameraman_publish_activity, "field 'cameramanPActivityBtn'");
    view = finder.findRequiredView(source, R.id.user_publish_order, "field 'userPOrderBtn'");
    target.userPOrderBtn = finder.castView(view, R.id.user_publish_order, "field 'userPOrderBtn'");
    view = finder.findRequiredView(source, R.id.user_publish_realtime, "field 'userPRealTimeBtn'");
    target.userPRealTimeBtn = finder.castView(view, R.id.user_publish_realtime, "field 'userPRealTimeBtn'");
  }

  @Override public void reset(T target) {
    target.cameramanPOrderBtn = null;
    target.cameramanPActivityBtn = null;
    target.userPOrderBtn = null;
    target.userPRealTimeBtn = null;
  }
}
