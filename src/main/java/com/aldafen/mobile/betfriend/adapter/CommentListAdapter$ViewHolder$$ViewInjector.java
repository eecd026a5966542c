/*
 * Connects a comment row holder to its layout. inject looks up five required views by id, casts
 * each to the type of its holder field and assigns it, and reset nulls the same five fields. A
 * missing id fails in findRequiredView, a view of the wrong type fails in castView, and each
 * message names the field.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class CommentListAdapter$ViewHolder$$ViewInjector<T extends CommentListAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {

@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_publish_img, "field 'publishImgBiv'");
    target.publishImgBiv = (BezelImageView) finder.castView(view, R.id.comment_publish_img, "field 'publishImgBiv'");
    view = finder.findRequiredView(source, R.id.commment_publish_nickname, "field 'publishNicknameTv'");
    target.publishNicknameTv = (TextView) finder.castView(view, R.id.commment_publish_nickname, "field 'publishNicknameTv'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'cotentTv'");
    target.cotentTv = (TextView) finder.castView(view, R.id.comment_content, "field 'cotentTv'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTimeTv'");
    target.commentTimeTv = (TextView) finder.castView(view, R.id.comment_time, "field 'commentTimeTv'");
    // The reply button must be bound here before the holder constructor attaches its click
    // listener to it.
    view = finder.findRequiredView(source, R.id.do_comment, "field 'doCommentIb'");
    target.doCommentIb = (ImageButton) finder.castView(view, R.id.do_comment, "field 'doCommentIb'");
  }

  /**
   * Mirrors inject, so the holder drops every view reference.
   */
  @Override public void reset(T target) {
    target.publishImgBiv = null;
    target.publishNicknameTv = null;
    target.cotentTv = null;
    target.commentTimeTv = null;
    target.doCommentIb = null;
  }
}
