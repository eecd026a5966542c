/*
 * Binds MeFragment's profile header views, its row of profile action texts and its product list
 * from an inflated view tree. Each view is found by id with a required lookup, then cast to the
 * field's declared type. The quoted field name is passed along so a failed lookup or cast can name
 * the field. reset sets the same fields back to null, so the fragment must not touch them
 * afterwards until inject runs again.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
  /**
   * The order of these lookups does not matter. Each one stands alone and writes a single field on
   * target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rootContainerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_container, "field 'rootContainerLl'"), R.id.root_container, "field 'rootContainerLl'");
    target.profileSettingIb = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.profile_setting, "field 'profileSettingIb'"), R.id.profile_setting, "field 'profileSettingIb'");
    target.backgroundImgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.background_img, "field 'backgroundImgIv'"), R.id.background_img, "field 'backgroundImgIv'");
    // profile_image is cast to the custom BezelImageView type, so the layout must declare that
    // view class for this id.
    target.profileImgBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.profile_image, "field 'profileImgBiv'"), R.id.profile_image, "field 'profileImgBiv'");
    target.profileNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_name, "field 'profileNameTv'"), R.id.profile_name, "field 'profileNameTv'");
    target.profileCityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_city, "field 'profileCityTv'"), R.id.profile_city, "field 'profileCityTv'");
    target.profileTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_type, "field 'profileTypeTv'"), R.id.profile_type, "field 'profileTypeTv'");
    target.profileSexTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_sex, "field 'profileSexTv'"), R.id.profile_sex, "field 'profileSexTv'");
    target.profileAgeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_age, "field 'profileAgeTv'"), R.id.profile_age, "field 'profileAgeTv'");
    target.profileSignatureTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_signature, "field 'profileSignatureTv'"), R.id.profile_signature, "field 'profileSignatureTv'");
    target.profileOrderTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_order, "field 'profileOrderTv'"), R.id.profile_order, "field 'profileOrderTv'");
    target.profileActivityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_activity, "field 'profileActivityTv'"), R.id.profile_activity, "field 'profileActivityTv'");
    target.profileLikeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_like, "field 'profileLikeTv'"), R.id.profile_like, "field 'profileLikeTv'");
    target.profileAttrTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_attr, "field 'profileAttrTv'"), R.id.profile_attr, "field 'profileAttrTv'");
    // The RecyclerView is only bound here. Its layout manager, decoration and adapter are attached
    // later in MeFragment.onActivityCreated.
    target.productListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.product_list, "field 'productListRv'"), R.id.product_list, "field 'productListRv'");
  }

  /**
   * All fifteen fields set in inject are cleared, one line per binding, so any field added there
   * needs a matching line here.
   */
  @Override public void reset(T target) {
    target.rootContainerLl = null;
    target.profileSettingIb = null;
    target.backgroundImgIv = null;
    target.profileImgBiv = null;
    target.profileNameTv = null;
    target.profileCityTv = null;
    target.profileTypeTv = null;
    target.profileSexTv = null;
    target.profileAgeTv = null;
    target.profileSignatureTv = null;
    target.profileOrderTv = null;
    target.profileActivityTv = null;
    target.profileLikeTv = null;
    target.profileAttrTv = null;
    target.productListRv = null;
  }
}
