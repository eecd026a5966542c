/*
 * Binds the comment fragment's toolbar label and comment list from a view tree: inject finds each
 * required view by id and casts it into the matching fragment field, and reset nulls both fields
 * so the fragment no longer holds the views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProductCommentActivity$ProductCommentFrg$$ViewInjector<T extends ProductCommentActivity.ProductCommentFrg> implements ButterKnife.Injector<T> {
  /**
   * The quoted field name passed with each id is the description ButterKnife reports if that view
   * is absent or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.comment_list, "field 'mCommentList'");
  }

  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.mCommentList = null;
  }
}
