/*
 * Fills the fragment's toolbar label, tag cloud and text field from an inflated hierarchy and
 * empties them again. inject resolves each id through findRequiredView, which reports the quoted
 * field description when the id is missing, and casts the view to the field's type. reset nulls
 * the same three fields so no view stays referenced after it.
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
public class PublishOrderThemeActivity$PublishOrderThemeFragment$$ViewInjector<T extends PublishOrderThemeActivity.PublishOrderThemeFragment> implements ButterKnife.Injector<T> {
  
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      target.toolbarLabelTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
      target.mOrderTagView = finder.castView((View) finder.findRequiredView(source, R.id.order_themes, "field 'mOrderTagView'"), R.id.order_themes, "field 'mOrderTagView'");
      target.mOrderCustomThemeEt = finder.castView((View) finder.findRequiredView(source, R.id.custom_theme, "field 'mOrderCustomThemeEt'"), R.id.custom_theme, "field 'mOrderCustomThemeEt'");
  }
  
  @Override
  public void reset(T target) {
      // Keep this list in step with inject; a field missing here would keep holding its view.
      target.toolbarLabelTv = null;
      target.mOrderTagView = null;
      target.mOrderCustomThemeEt = null;
  }
}
