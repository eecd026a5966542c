/*
 * Binds the views of the personal information screen to fields of a PersonalInfoFragment and later
 * clears them. The inject method looks up each view by its resource id in the given source, casts
 * it to the field's declared type and stores it on the target. The reset method sets the same
 * eighteen fields back to null. The two field lists must be kept in step when a view is added or
 * removed, so that reset undoes exactly what inject set.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

/**
 * The type parameter lets one binder serve PersonalInfoFragment or any subclass, since every
 * assignment reaches only fields visible through the fragment's own type.
 */
public class PersonalInfoFragment$$ViewInjector<T extends PersonalInfoFragment> implements ButterKnife.Injector<T>
{
    /**
     * The finder decides how source is searched, so this code does not depend on what kind of
     * container source is. Every lookup is required: a missing id or a view of the wrong type
     * makes the finder fail, naming the quoted field, and fields assigned before that point stay
     * set.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        // Each statement passes the id and field description twice: once for the existence check
        // in findRequiredView, and once so that castView can name the field if the cast fails.
        target.toolbarLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label,
                "field 'toolbarLabelTv'"), R.id.toolbar_label,
                "field 'toolbarLabelTv'");
        target.perImgRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.personal_image_layout,
                "field 'perImgRl'"), R.id.personal_image_layout,
                "field 'perImgRl'");
        target.perNicknameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_nickname_layout, "field 'perNicknameLl'"), R.id.personal_nickname_layout,
                "field 'perNicknameLl'");
        target.perSignatureLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_signature_layout, "field 'perSignatureLl'"), R.id.personal_signature_layout,
                "field 'perSignatureLl'");
        target.perBirthLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_birthday_layout, "field 'perBirthLl'"), R.id.personal_birthday_layout,
                "field 'perBirthLl'");
        target.perRegionLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_region_layout, "field 'perRegionLl'"), R.id.personal_region_layout,
                "field 'perRegionLl'");
        target.perSexLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_sex_layout, "field 'perSexLl'"), R.id.personal_sex_layout,
                "field 'perSexLl'");
        target.perProLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_professional_layout, "field 'perProLl'"), R.id.personal_professional_layout,
                "field 'perProLl'");
        // BezelImageView is the app's own widget, so personal_info_image must be declared in the
        // layout with that class or a subclass for this cast to succeed.
        target.perImgBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_info_image, "field 'perImgBiv'"), R.id.personal_info_image,
                "field 'perImgBiv'");
        target.perNickname = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_nickname, "field 'perNickname'"), R.id.personal_nickname,
                "field 'perNickname'");
        target.perSig = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_signature, "field 'perSig'"), R.id.personal_signature,
                "field 'perSig'");
        target.perBirth = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_birthday, "field 'perBirth'"), R.id.personal_birthday,
                "field 'perBirth'");
        target.perRegion = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_region, "field 'perRegion'"), R.id.personal_region,
                "field 'perRegion'");
        target.perSex = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_sex, "field 'perSex'"), R.id.personal_sex,
                "field 'perSex'");
        target.perPro = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_professional, "field 'perPro'"), R.id.personal_professional,
                "field 'perPro'");
        target.perPhonenum = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_phonenum, "field 'perPhonenum'"), R.id.personal_phonenum,
                "field 'perPhonenum'");
        // The product row and its label are looked up last, so a layout without
        // personal_product_layout fails here after the other sixteen fields are already bound.
        target.perProductRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_product_layout, "field 'perProductRl'"), R.id.personal_product_layout,
                "field 'perProductRl'");
        target.perProductTV = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.personal_product_label, "field 'perProductTV'"), R.id.personal_product_label,
                "field 'perProductTV'");
    }

    /**
     * Clears every field inject assigned, so the fragment no longer holds views from a layout it
     * has let go of. Calling this before inject, or twice, just leaves the fields null.
     */
    @Override
    public void reset(T target)
    {
        target.toolbarLabelTv = null;
        target.perImgRl = null;
        target.perNicknameLl = null;
        target.perSignatureLl = null;
        target.perBirthLl = null;
        target.perRegionLl = null;
        target.perSexLl = null;
        target.perProLl = null;
        target.perImgBiv = null;
        target.perNickname = null;
        target.perSig = null;
        target.perBirth = null;
        target.perRegion = null;
        target.perSex = null;
        target.perPro = null;
        target.perPhonenum = null;
        target.perProductRl = null;
        target.perProductTV = null;
    }
}
