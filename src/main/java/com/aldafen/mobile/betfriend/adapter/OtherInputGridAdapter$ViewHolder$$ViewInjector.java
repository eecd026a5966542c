/*
 * Finds the R.id.other_input view in a grid item, casts it to ImageView and stores it in
 * otherInputIb for the holder's bind and click code. reset clears that reference.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class OtherInputGridAdapter$ViewHolder$$ViewInjector<T extends OtherInputGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_input, "field 'otherInputIb'");
    target.otherInputIb = (ImageView) finder.castView(view, R.id.other_input, "field 'otherInputIb'");
  }

  @Override public void reset(T target) {
    target.otherInputIb = null;
  }
}
