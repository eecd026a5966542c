/*
 * Binds the publish-order fragment's view fields to views in its inflated layout, and clears them
 * again. inject looks up each id through ButterKnife's Finder and casts the result to the field's
 * declared type. reset nulls the same fields, so the fragment stops holding views once its layout
 * is gone. Required lookups fail when their id is missing. Optional lookups pass a null
 * description and leave the field null instead, which is why the fragment null-checks those fields
 * before use.
 */
package com.aldafen.mobile.betfriend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PublishOrderFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.PublishOrderFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: locate the view by id in source, then cast it to the field's type.
   * The quoted "field '…'" text names the field in any error the Finder raises, so a broken layout
   * id can be traced to its field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_more_detail, "field 'mGetMoreDetailBtn'");
    target.mGetMoreDetailBtn = finder.castView(view, R.id.get_more_detail, "field 'mGetMoreDetailBtn'");
    view = finder.findRequiredView(source, R.id.more_hint, "field 'moreHintTv'");
    target.moreHintTv = finder.castView(view, R.id.more_hint, "field 'moreHintTv'");
    view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
    target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMoreRl'");
    target.mMoreRl = finder.castView(view, R.id.more, "field 'mMoreRl'");
    view = finder.findRequiredView(source, R.id.location_select, "field 'locationSelectBtn'");
    target.locationSelectBtn = finder.castView(view, R.id.location_select, "field 'locationSelectBtn'");
    view = finder.findRequiredView(source, R.id.location, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.location, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.add_spec_image, "field 'addSpecImgIb'");
    target.addSpecImgIb = finder.castView(view, R.id.add_spec_image, "field 'addSpecImgIb'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTimeLl'");
    target.dateTimeLl = finder.castView(view, R.id.date_time, "field 'dateTimeLl'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.duration_item, "field 'durationLl'");
    target.durationLl = finder.castView(view, R.id.duration_item, "field 'durationLl'");
    view = finder.findRequiredView(source, R.id.duration, "field 'durationTv'");
    target.durationTv = finder.castView(view, R.id.duration, "field 'durationTv'");
    // The next seven lookups are optional, so a layout without these ids leaves appointmentLl,
    // refinementLl, suggestNumLl, appointmentTv, isProvideFilmSt, refinementTv and suggestNumTv
    // null rather than failing injection.
    view = finder.findOptionalView(source, R.id.appointment_item, null);
    target.appointmentLl = finder.castView(view, R.id.appointment_item, "field 'appointmentLl'");
    view = finder.findOptionalView(source, R.id.refinement_item, null);
    target.refinementLl = finder.castView(view, R.id.refinement_item, "field 'refinementLl'");
    view = finder.findOptionalView(source, R.id.suggest_num_item, null);
    target.suggestNumLl = finder.castView(view, R.id.suggest_num_item, "field 'suggestNumLl'");
    view = finder.findOptionalView(source, R.id.appointment, null);
    target.appointmentTv = finder.castView(view, R.id.appointment, "field 'appointmentTv'");
    view = finder.findOptionalView(source, R.id.is_provide_film, null);
    target.isProvideFilmSt = finder.castView(view, R.id.is_provide_film, "field 'isProvideFilmSt'");
    view = finder.findOptionalView(source, R.id.refinement, null);
    target.refinementTv = finder.castView(view, R.id.refinement, "field 'refinementTv'");
    view = finder.findOptionalView(source, R.id.suggest_num, null);
    target.suggestNumTv = finder.castView(view, R.id.suggest_num, "field 'suggestNumTv'");
    // Lookups go back to required here; the other-requirements row, theme and budget must exist in
    // every layout this fragment inflates.
    view = finder.findRequiredView(source, R.id.other_req_item, "field 'mOtherReqLl'");
    target.mOtherReqLl = finder.castView(view, R.id.other_req_item, "field 'mOtherReqLl'");
    view = finder.findRequiredView(source, R.id.theme, "field 'themeEt'");
    target.themeEt = finder.castView(view, R.id.theme, "field 'themeEt'");
    view = finder.findRequiredView(source, R.id.budget, "field 'budgetEt'");
    target.budgetEt = finder.castView(view, R.id.budget, "field 'budgetEt'");
  }

  /**
   * Sets to null each of the 22 fields that inject assigns, with the optional ones included. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mGetMoreDetailBtn = null;
    target.moreHintTv = null;
    target.toolbarLabelTv = null;
    target.mMoreRl = null;
    target.locationSelectBtn = null;
    target.locationTv = null;
    target.addSpecImgIb = null;
    target.dateTimeLl = null;
    target.dateTv = null;
    target.timeTv = null;
    target.durationLl = null;
    target.durationTv = null;
    target.appointmentLl = null;
    target.refinementLl = null;
    target.suggestNumLl = null;
    target.appointmentTv = null;
    target.isProvideFilmSt = null;
    target.refinementTv = null;
    target.suggestNumTv = null;
    target.mOtherReqLl = null;
    target.themeEt = null;
    target.budgetEt = null;
  }
}
