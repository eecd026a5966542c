/*
 * Binds the eight views of the settings screen to fields of a SettingFragment, and clears them
 * again. inject looks up each view by id in the given source with findRequiredView and then casts
 * it with castView to the field's type. reset sets the same eight fields back to null, so the
 * target must not touch them after reset until inject runs again.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup and cast carries a string naming the target field, which ButterKnife puts into
     * its error message when a required id is absent or the view has the wrong type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        view = finder.findRequiredView(source, R.id.personal_info_layout, "field 'presonalInfoRl'");
        target.presonalInfoRl = finder.castView(view, R.id.personal_info_layout, "field 'presonalInfoRl'");
        view = finder.findRequiredView(source, R.id.push_message_layout, "field 'pushMsgLl'");
        target.pushMsgLl = finder.castView(view, R.id.push_message_layout, "field 'pushMsgLl'");
        view = finder.findRequiredView(source, R.id.version_update_layout, "field 'verUpdateLl'");
        target.verUpdateLl = finder.castView(view, R.id.version_update_layout, "field 'verUpdateLl'");
        view = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLl'");
        target.feedbackLl = finder.castView(view, R.id.feedback_layout, "field 'feedbackLl'");
        view = finder.findRequiredView(source, R.id.logout_layout, "field 'logoutLl'");
        target.logoutLl = finder.castView(view, R.id.logout_layout, "field 'logoutLl'");
        view = finder.findRequiredView(source, R.id.personal_info_image, "field 'personalImgBiv'");
        target.personalImgBiv = finder.castView(view, R.id.personal_info_image, "field 'personalImgBiv'");
        view = finder.findRequiredView(source, R.id.profile_current_version, "field 'currentVersionTv'");
        target.currentVersionTv = finder.castView(view, R.id.profile_current_version, "field 'currentVersionTv'");
    }

    /**
     * Clears every field that inject filled, which drops the fragment's references to the old view
     * tree.
     */
    @Override
    public void reset(T target) {
        target.toolbarLabelTv = null;
        target.presonalInfoRl = null;
        target.pushMsgLl = null;
        target.verUpdateLl = null;
        target.feedbackLl = null;
        target.logoutLl = null;
        target.personalImgBiv = null;
        target.currentVersionTv = null;
    }
}
