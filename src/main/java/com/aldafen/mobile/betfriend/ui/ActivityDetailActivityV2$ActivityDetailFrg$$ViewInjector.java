/*
 * Binds every @InjectView field of ActivityDetailFrg to its view, and clears them again. inject
 * asks the ButterKnife Finder to find each layout id inside the given source. It requires the view
 * to be present, casts it to the field's declared widget type and assigns it straight onto the
 * target fragment. reset sets the same fields back to null. The two methods mirror each other, so
 * a field added to or removed from the fragment has to change in both, under the same id as its
 * annotation.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.ResizableImageView;

/**
 * Bound to ActivityDetailFrg and its subclasses so the fields can be written directly. Those
 * fields have package access, which works only because this class sits in the same package as the
 * fragment.
 */
public class ActivityDetailActivityV2$ActivityDetailFrg$$ViewInjector<T extends ActivityDetailActivityV2.ActivityDetailFrg> implements ButterKnife.Injector<T> {
    /**
     * Runs once per inflated layout; the fragment calls ButterKnife.inject(this, view), so source
     * is the fragment's root view. findRequiredView throws when an id is missing from that view,
     * and castView throws when the view is of another class. Either one ends the call with every
     * later field unset. The quoted field description is used only in those error messages.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The first lookup goes through the local view variable; the remaining lines nest the same
        // two calls inline, with the same result.
        view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = (TextView) finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.descContent = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.desc_content, "field 'descContent'"), R.id.desc_content, "field 'descContent'");
        // act_img_layout is bound as a FrameLayout and is the click target the fragment uses to
        // open the image gallery, separate from the image view inside it.
        target.actImgLl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_img_layout, "field 'actImgLl'"), R.id.act_img_layout, "field 'actImgLl'");
        target.activityImageRiv = (ResizableImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_image, "field 'activityImageRiv'"), R.id.activity_image, "field 'activityImageRiv'");
        target.activityTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_title, "field 'activityTitleTv'"), R.id.activity_title, "field 'activityTitleTv'");
        target.activityPayDescTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_desc, "field 'activityPayDescTv'"), R.id.pay_desc, "field 'activityPayDescTv'");
        target.activityTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_time, "field 'activityTimeTv'"), R.id.activity_time, "field 'activityTimeTv'");
        target.activityLocationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_location, "field 'activityLocationTv'"), R.id.activity_location, "field 'activityLocationTv'");
        target.activityLimitNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_limit_num, "field 'activityLimitNumTv'"), R.id.activity_limit_num, "field 'activityLimitNumTv'");
        target.actFinishTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.act_finish, "field 'actFinishTv'"), R.id.act_finish, "field 'actFinishTv'");
        target.actLocationLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_location, "field 'actLocationLl'"), R.id.act_location, "field 'actLocationLl'");
        target.publishInfoRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.publish_info, "field 'publishInfoRl'"), R.id.publish_info, "field 'publishInfoRl'");
        // The publisher header area and its avatar are bound separately because the fragment
        // registers both as click targets that open the same publisher page.
        target.publisherImageBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.info_image, "field 'publisherImageBiv'"), R.id.info_image, "field 'publisherImageBiv'");
        target.publisherNicknameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_nickname, "field 'publisherNicknameTv'"), R.id.info_nickname, "field 'publisherNicknameTv'");
        target.publishCityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_city, "field 'publishCityTv'"), R.id.info_city, "field 'publishCityTv'");
        target.publishProTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_profession, "field 'publishProTv'"), R.id.info_profession, "field 'publishProTv'");
        target.publisheSexTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_sex, "field 'publisheSexTv'"), R.id.info_sex, "field 'publisheSexTv'");
        target.publishAgeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_age, "field 'publishAgeTv'"), R.id.info_age, "field 'publishAgeTv'");
        target.publishRolesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_roles, "field 'publishRolesTv'"), R.id.info_roles, "field 'publishRolesTv'");
        target.actModelLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_model, "field 'actModelLl'"), R.id.act_model, "field 'actModelLl'");
        // Five fixed slots for model avatars. The fragment fills at most this many, so showing a
        // sixth would need a new id here, a line in reset and a field in the fragment.
        target.actModelOneBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.model_one, "field 'actModelOneBiv'"), R.id.model_one, "field 'actModelOneBiv'");
        target.actModeTwoBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.model_two, "field 'actModeTwoBiv'"), R.id.model_two, "field 'actModeTwoBiv'");
        target.actModeThreeBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.model_three, "field 'actModeThreeBiv'"), R.id.model_three, "field 'actModeThreeBiv'");
        target.actModeFourBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.model_four, "field 'actModeFourBiv'"), R.id.model_four, "field 'actModeFourBiv'");
        target.actModeFiveBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.model_five, "field 'actModeFiveBiv'"), R.id.model_five, "field 'actModeFiveBiv'");
        target.actApplyDivideIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_divide, "field 'actApplyDivideIv'"), R.id.apply_divide, "field 'actApplyDivideIv'");
        target.actApplylNagLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.apply_layout_nag, "field 'actApplylNagLl'"), R.id.apply_layout_nag, "field 'actApplylNagLl'");
        target.actApplyNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.apply_num, "field 'actApplyNumTv'"), R.id.apply_num, "field 'actApplyNumTv'");
        target.actApplylLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.apply_layout, "field 'actApplylLl'"), R.id.apply_layout, "field 'actApplylLl'");
        // Seven fixed applicant avatar slots. The fragment maps slot one to list index 0, slot two
        // to index 1, and so on up to index 6.
        target.actApplyOneBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_one, "field 'actApplyOneBiv'"), R.id.apply_one, "field 'actApplyOneBiv'");
        target.actApplyTwoBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_two, "field 'actApplyTwoBiv'"), R.id.apply_two, "field 'actApplyTwoBiv'");
        target.actApplyThreeBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_three, "field 'actApplyThreeBiv'"), R.id.apply_three, "field 'actApplyThreeBiv'");
        target.actApplyFourBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_four, "field 'actApplyFourBiv'"), R.id.apply_four, "field 'actApplyFourBiv'");
        target.actApplyFiveBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_five, "field 'actApplyFiveBiv'"), R.id.apply_five, "field 'actApplyFiveBiv'");
        target.actApplySixBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_six, "field 'actApplySixBiv'"), R.id.apply_six, "field 'actApplySixBiv'");
        // The id apply_serven and the field actApplyServenBiv must match the layout and the
        // fragment exactly as spelled; renaming only one side breaks the lookup here or the
        // compile.
        target.actApplyServenBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_serven, "field 'actApplyServenBiv'"), R.id.apply_serven, "field 'actApplyServenBiv'");
        target.uploadedProductLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.uploaded_product, "field 'uploadedProductLl'"), R.id.uploaded_product, "field 'uploadedProductLl'");
        target.uploadedProductLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.uploaded_product_label, "field 'uploadedProductLabel'"), R.id.uploaded_product_label, "field 'uploadedProductLabel'");
        // Bound last; the fragment's onClick routes the act_apply id to the login screen or to the
        // sign-up request.
        target.actApplyBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.act_apply, "field 'actApplyBtn'"), R.id.act_apply, "field 'actApplyBtn'");
    }

    /**
     * Undoes inject field for field so the fragment stops holding views of a layout that is gone.
     * Any fragment code that still reads these fields afterwards, such as a network callback
     * arriving late, finds null.
     */
    @Override public void reset(T target) {
        target.toolbarLabelTv = null;
        target.descContent = null;
        target.actImgLl = null;
        target.activityImageRiv = null;
        target.activityTitleTv = null;
        target.activityPayDescTv = null;
        target.activityTimeTv = null;
        target.activityLocationTv = null;
        target.activityLimitNumTv = null;
        target.actFinishTv = null;
        target.actLocationLl = null;
        target.publishInfoRl = null;
        target.publisherImageBiv = null;
        target.publisherNicknameTv = null;
        target.publishCityTv = null;
        target.publishProTv = null;
        target.publisheSexTv = null;
        target.publishAgeTv = null;
        target.publishRolesTv = null;
        target.actModelLl = null;
        target.actModelOneBiv = null;
        target.actModeTwoBiv = null;
        target.actModeThreeBiv = null;
        target.actModeFourBiv = null;
        target.actModeFiveBiv = null;
        target.actApplyDivideIv = null;
        target.actApplylNagLl = null;
        target.actApplyNumTv = null;
        target.actApplylLl = null;
        target.actApplyOneBiv = null;
        target.actApplyTwoBiv = null;
        target.actApplyThreeBiv = null;
        target.actApplyFourBiv = null;
        target.actApplyFiveBiv = null;
        target.actApplySixBiv = null;
        target.actApplyServenBiv = null;
        // The upload-count row and its label are cleared like every other field; this list has to
        // stay the same set as the one in inject.
        target.uploadedProductLl = null;
        target.uploadedProductLabel = null;
        target.actApplyBtn = null;
    }
}
