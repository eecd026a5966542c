/*
 * Binds the fragment's three view fields from an inflated hierarchy and clears them again. inject
 * looks up each id with findRequiredView, which reports the quoted field description if the id is
 * absent, then casts the view to the field's declared type. reset sets the same three fields back
 * to null so the fragment stops holding the views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.aldafen.mobile.betfriend.R;

/**
 * ButterKnife utility class
 */
public class PublishOrderOtherActivity$PublishOrderThemeFragment$$ViewInjector<T extends PublishOrderOtherActivity.PublishOrderThemeFragment> implements ButterKnife.Injector<T> {
  
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
      target.mOrderTagView = finder.castView((View) finder.findRequiredView(source, R.id.order_themes, "field 'mOrderTagView'"), R.id.order_themes, "field 'mOrderTagView'");
      target.mOrderCustomThemeEt = finder.castView((View) finder.findRequiredView(source, R.id.custom_theme, "field 'mOrderCustomThemeEt'"), R.id.custom_theme, "field 'mOrderCustomThemeEt'");
  }
  
  @Override
  public void reset(T target) {
      // Must match inject field for field; any field left out here would keep its view after
      // reset.
      target.toolbarLabelTv = null;
      target.mOrderTagView = null;
      target.mOrderCustomThemeEt = null;
  }
}
