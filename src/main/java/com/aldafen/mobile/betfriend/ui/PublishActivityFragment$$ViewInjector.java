/*
 * Binds eighteen views of the publish form to fields of a PublishActivityFragment and later clears
 * them, following the Butter Knife injector contract. inject looks up each view by resource id
 * through the supplied Finder, casts it to the widget type the field expects and stores it on the
 * target. reset sets those same eighteen fields back to null. Fragment code can read the fields
 * only after inject has run, and after reset they stay null until the next inject.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

/**
 * The bound T extends PublishActivityFragment lets this injector serve subclasses too. Because the
 * fields are assigned directly from this class, none of them can be private in the target.
 */
public class PublishActivityFragment$$ViewInjector<T extends PublishActivityFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup and holds each result only until it is cast
        // and stored.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, and
        // the quoted description names the field in that error. castView takes the same id and
        // description so a wrong widget type is reported against the same field.
        view = (View) finder.findRequiredView(source, R.id.get_more_detail, "field 'mGetMoreDetailBtn'");
        target.mGetMoreDetailBtn = (Button) finder.castView(view, R.id.get_more_detail, "field 'mGetMoreDetailBtn'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = (TextView) finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        view = (View) finder.findRequiredView(source, R.id.more, "field 'mMoreRl'");
        target.mMoreRl = (RelativeLayout) finder.castView(view, R.id.more, "field 'mMoreRl'");
        view = (View) finder.findRequiredView(source, R.id.add_spec_image, "field 'addSpecImgIb'");
        target.addSpecImgIb = (ImageButton) finder.castView(view, R.id.add_spec_image, "field 'addSpecImgIb'");
        view = (View) finder.findRequiredView(source, R.id.theme, "field 'themeEt'");
        target.themeEt = (EditText) finder.castView(view, R.id.theme, "field 'themeEt'");
        view = (View) finder.findRequiredView(source, R.id.date_time, "field 'dateTimeLl'");
        target.dateTimeLl = (LinearLayout) finder.castView(view, R.id.date_time, "field 'dateTimeLl'");
        view = (View) finder.findRequiredView(source, R.id.date, "field 'dateTv'");
        target.dateTv = (TextView) finder.castView(view, R.id.date, "field 'dateTv'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'timeTv'");
        target.timeTv = (TextView) finder.castView(view, R.id.time, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.location_select, "field 'locationSelectBtn'");
        target.locationSelectBtn = (ImageButton) finder.castView(view, R.id.location_select, "field 'locationSelectBtn'");
        view = (View) finder.findRequiredView(source, R.id.location, "field 'locationTv'");
        target.locationTv = (TextView) finder.castView(view, R.id.location, "field 'locationTv'");
        // The field name buggetEt must match the target's declaration exactly, since it is
        // assigned by name here and in reset.
        view = (View) finder.findRequiredView(source, R.id.budget, "field 'buggetEt'");
        target.buggetEt = (EditText) finder.castView(view, R.id.budget, "field 'buggetEt'");
        view = (View) finder.findRequiredView(source, R.id.duration_item, "field 'durationLl'");
        target.durationLl = (LinearLayout) finder.castView(view, R.id.duration_item, "field 'durationLl'");
        view = (View) finder.findRequiredView(source, R.id.duration, "field 'durationTv'");
        // The cast is to EditText, so the view with id duration must be an EditText or a subclass
        // of it, or castView fails; the same holds for suggestNumTv below.
        target.durationTv = (EditText) finder.castView(view, R.id.duration, "field 'durationTv'");
        view = (View) finder.findRequiredView(source, R.id.model_item, "field 'modelLl'");
        target.modelLl = (LinearLayout) finder.castView(view, R.id.model_item, "field 'modelLl'");
        view = (View) finder.findRequiredView(source, R.id.model, "field 'modelTv'");
        target.modelTv = (TextView) finder.castView(view, R.id.model, "field 'modelTv'");
        view = (View) finder.findRequiredView(source, R.id.suggest_num_item, "field 'suggestNumLl'");
        target.suggestNumLl = (LinearLayout) finder.castView(view, R.id.suggest_num_item, "field 'suggestNumLl'");
        view = (View) finder.findRequiredView(source, R.id.suggest_num, "field 'suggestNumTv'");
        target.suggestNumTv = (EditText) finder.castView(view, R.id.suggest_num, "field 'suggestNumTv'");
        view = (View) finder.findRequiredView(source, R.id.other_req_item, "field 'mOtherReqLl'");
        target.mOtherReqLl = (LinearLayout) finder.castView(view, R.id.other_req_item, "field 'mOtherReqLl'");
    }

    /**
     * Only the target's references are dropped; the views themselves are left untouched. The
     * fields cleared here must stay in step with those set in inject, or a field added only there
     * would keep a stale view after reset.
     */
    @Override 
    public void reset(T target) {
        target.mGetMoreDetailBtn = null;
        target.toolbarLabelTv = null;
        target.mMoreRl = null;
        target.addSpecImgIb = null;
        target.themeEt = null;
        target.dateTimeLl = null;
        target.dateTv = null;
        target.timeTv = null;
        target.locationSelectBtn = null;
        target.locationTv = null;
        target.buggetEt = null;
        target.durationLl = null;
        target.durationTv = null;
        target.modelLl = null;
        target.modelTv = null;
        target.suggestNumLl = null;
        target.suggestNumTv = null;
        target.mOtherReqLl = null;
    }
}
