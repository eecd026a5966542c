/*
 * Binds the gallery fragment's views from an inflated layout into its fields, and clears them
 * again. The pager and the page label are required lookups, so a layout lacking either one fails
 * at inject time. The bottom bar and the like, comment and grid buttons are optional lookups, so a
 * layout without them can leave those fields null; the fragment null-checks the buttons before
 * wiring clicks.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class ProductPhotoGalleryActivity$ProductPhotoGalleryFrg$$ViewInjector<T extends ProductPhotoGalleryActivity.ProductPhotoGalleryFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_pager, "field 'mImagePager'");
    target.mImagePager = finder.castView(view, R.id.image_pager, "field 'mImagePager'");
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'mPageNumTv'");
    target.mPageNumTv = finder.castView(view, R.id.toolbar_label, "field 'mPageNumTv'");
    view = finder.findOptionalView(source, R.id.photo_gallery_bottom, null);
    target.bottomRl = finder.castView(view, R.id.photo_gallery_bottom, "field 'bottomRl'");
    view = finder.findOptionalView(source, R.id.photo_like, null);
    target.photoLikeIb = finder.castView(view, R.id.photo_like, "field 'photoLikeIb'");
    view = finder.findOptionalView(source, R.id.photo_comment, null);
    target.photoCommentIb = finder.castView(view, R.id.photo_comment, "field 'photoCommentIb'");
    view = finder.findOptionalView(source, R.id.photo_grid, null);
    target.photoGridIb = finder.castView(view, R.id.photo_grid, "field 'photoGridIb'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to a discarded view
   * tree.
   */
  @Override public void reset(T target) {
    target.mImagePager = null;
    target.mPageNumTv = null;
    target.bottomRl = null;
    target.photoLikeIb = null;
    target.photoCommentIb = null;
    target.photoGridIb = null;
  }
}
