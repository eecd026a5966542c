/*
 * Wires the product-detail fragment's view fields to the views of its inflated layout using
 * ButterKnife. `inject` looks up each view by resource id in `source` and casts it to the field's
 * declared type. `reset` sets the same thirty fields back to null. `inject` must run before any
 * code reads these fields. In the fragment, `ButterKnife.inject(this, rootView)` is called right
 * after inflation, so `source` is the fragment's root view and the finder searches inside it.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

/**
 * The type parameter is bounded by `ProductDetailFrg`, so the same injector can fill that fragment
 * or any subclass of it. It only touches the package-visible fields declared there, which is why
 * those fields cannot be private.
 */
public class ProductDetailActivity$ProductDetailFrg$$ViewInjector<T extends ProductDetailActivity.ProductDetailFrg> implements ButterKnife.Injector<T> {
  /**
   * Each field gets two steps. `findRequiredView` locates the view by id, then `castView` converts
   * it to the field's type. The `"field '...'"` text goes into the exception either call raises,
   * so a missing id or a wrong widget type in the layout names the field that failed. Fields
   * assigned before the failing pair stay set and later ones stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The label is bound here, and `onCreateView` sets its text only after this injection has run.
    // If `toolbar_label` were absent from the layout, injection would stop at this first lookup.
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentViewLl'");
    target.commentViewLl = finder.castView(view, R.id.comment_view, "field 'commentViewLl'");
    view = finder.findRequiredView(source, R.id.publisher_info, "field 'publisherInfoRl'");
    target.publisherInfoRl = finder.castView(view, R.id.publisher_info, "field 'publisherInfoRl'");
    view = finder.findRequiredView(source, R.id.publisher_image, "field 'publisherImageBiv'");
    target.publisherImageBiv = finder.castView(view, R.id.publisher_image, "field 'publisherImageBiv'");
    view = finder.findRequiredView(source, R.id.publisher_nicke_name, "field 'publisherNameTv'");
    target.publisherNameTv = finder.castView(view, R.id.publisher_nicke_name, "field 'publisherNameTv'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publisherTimeTv'");
    target.publisherTimeTv = finder.castView(view, R.id.publish_time, "field 'publisherTimeTv'");
    view = finder.findRequiredView(source, R.id.product_cover, "field 'productCoverFri'");
    target.productCoverFri = finder.castView(view, R.id.product_cover, "field 'productCoverFri'");
    view = finder.findRequiredView(source, R.id.product_num, "field 'productNumTv'");
    target.productNumTv = finder.castView(view, R.id.product_num, "field 'productNumTv'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'productTitleTv'");
    target.productTitleTv = finder.castView(view, R.id.product_title, "field 'productTitleTv'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'productDescTv'");
    target.productDescTv = finder.castView(view, R.id.product_desc, "field 'productDescTv'");
    view = finder.findRequiredView(source, R.id.product_look_num, "field 'productLookNumTv'");
    target.productLookNumTv = finder.castView(view, R.id.product_look_num, "field 'productLookNumTv'");
    view = finder.findRequiredView(source, R.id.do_like, "field 'doLikeIb'");
    target.doLikeIb = finder.castView(view, R.id.do_like, "field 'doLikeIb'");
    view = finder.findRequiredView(source, R.id.product_like_num, "field 'productLikeNumTv'");
    target.productLikeNumTv = finder.castView(view, R.id.product_like_num, "field 'productLikeNumTv'");
    view = finder.findRequiredView(source, R.id.do_share, "field 'doShareIb'");
    target.doShareIb = finder.castView(view, R.id.do_share, "field 'doShareIb'");
    view = finder.findRequiredView(source, R.id.detail_comment_num, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.detail_comment_num, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.do_product_contact, "field 'doContactTv'");
    target.doContactTv = finder.castView(view, R.id.do_product_contact, "field 'doContactTv'");
    // `doDivideView` is declared as a plain `View`, so the found view is assigned directly with no
    // `castView` step. `onResponse` toggles its visibility together with the contact button.
    view = finder.findRequiredView(source, R.id.do_divide, "field 'doDivideView'");
    target.doDivideView = view;
    view = finder.findRequiredView(source, R.id.do_product_comment, "field 'doCommentTv'");
    target.doCommentTv = finder.castView(view, R.id.do_product_comment, "field 'doCommentTv'");
    // The `one_` and `two_` groups bind the same six widgets for the first and second comment
    // rows, which `loadCyanInfo` fills from the first two loaded comments.
    view = finder.findRequiredView(source, R.id.one_comment_layout, "field 'oneCommentRl'");
    target.oneCommentRl = finder.castView(view, R.id.one_comment_layout, "field 'oneCommentRl'");
    view = finder.findRequiredView(source, R.id.one_comment_publish_img, "field 'onePublishImgBiv'");
    target.onePublishImgBiv = finder.castView(view, R.id.one_comment_publish_img, "field 'onePublishImgBiv'");
    view = finder.findRequiredView(source, R.id.one_commment_publish_nickname, "field 'onePublishNicknameTv'");
    target.onePublishNicknameTv = finder.castView(view, R.id.one_commment_publish_nickname, "field 'onePublishNicknameTv'");
    view = finder.findRequiredView(source, R.id.one_comment_content, "field 'oneCotentTv'");
    target.oneCotentTv = finder.castView(view, R.id.one_comment_content, "field 'oneCotentTv'");
    view = finder.findRequiredView(source, R.id.one_comment_time, "field 'oneCommentTimeTv'");
    target.oneCommentTimeTv = finder.castView(view, R.id.one_comment_time, "field 'oneCommentTimeTv'");
    view = finder.findRequiredView(source, R.id.one_do_comment, "field 'oneDoCommentIb'");
    target.oneDoCommentIb = finder.castView(view, R.id.one_do_comment, "field 'oneDoCommentIb'");
    view = finder.findRequiredView(source, R.id.two_comment_layout, "field 'twoCommentRl'");
    target.twoCommentRl = finder.castView(view, R.id.two_comment_layout, "field 'twoCommentRl'");
    view = finder.findRequiredView(source, R.id.two_comment_publish_img, "field 'twoPublishImgBiv'");
    target.twoPublishImgBiv = finder.castView(view, R.id.two_comment_publish_img, "field 'twoPublishImgBiv'");
    view = finder.findRequiredView(source, R.id.two_commment_publish_nickname, "field 'twoPublishNicknameTv'");
    target.twoPublishNicknameTv = finder.castView(view, R.id.two_commment_publish_nickname, "field 'twoPublishNicknameTv'");
    view = finder.findRequiredView(source, R.id.two_comment_content, "field 'twoCotentTv'");
    target.twoCotentTv = finder.castView(view, R.id.two_comment_content, "field 'twoCotentTv'");
    view = finder.findRequiredView(source, R.id.two_comment_time, "field 'twoCommentTimeTv'");
    target.twoCommentTimeTv = finder.castView(view, R.id.two_comment_time, "field 'twoCommentTimeTv'");
    view = finder.findRequiredView(source, R.id.two_do_comment, "field 'twoDoCommentIb'");
    target.twoDoCommentIb = finder.castView(view, R.id.two_do_comment, "field 'twoDoCommentIb'");
  }

  /**
   * Clears exactly the fields `inject` assigns, in the same order, so the target keeps no
   * references to the views afterwards. Code that reads these fields after a reset would get null.
   */
  @Override public void reset(T target) {
    target.toolbarLabelTv = null;
    target.commentViewLl = null;
    target.publisherInfoRl = null;
    target.publisherImageBiv = null;
    target.publisherNameTv = null;
    target.publisherTimeTv = null;
    target.productCoverFri = null;
    target.productNumTv = null;
    target.productTitleTv = null;
    target.productDescTv = null;
    target.productLookNumTv = null;
    target.doLikeIb = null;
    target.productLikeNumTv = null;
    target.doShareIb = null;
    target.commentNumTv = null;
    target.doContactTv = null;
    target.doDivideView = null;
    target.doCommentTv = null;
    target.oneCommentRl = null;
    target.onePublishImgBiv = null;
    target.onePublishNicknameTv = null;
    target.oneCotentTv = null;
    target.oneCommentTimeTv = null;
    target.oneDoCommentIb = null;
    target.twoCommentRl = null;
    target.twoPublishImgBiv = null;
    target.twoPublishNicknameTv = null;
    target.twoCotentTv = null;
    target.twoCommentTimeTv = null;
    target.twoDoCommentIb = null;
  }
}
