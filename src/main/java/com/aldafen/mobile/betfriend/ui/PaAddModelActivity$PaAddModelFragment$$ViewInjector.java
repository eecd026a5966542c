/*
 * Binds the five view fields of the add-model fragment to views in an inflated layout, and clears
 * them again. inject looks up each view by resource id and casts it to the field's type, while
 * reset sets the same fields to null so the fragment no longer holds the views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PaAddModelActivity$PaAddModelFragment$$ViewInjector<T extends PaAddModelActivity.PaAddModelFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout that lacks any of these ids fails here with the quoted
     * field name in the message instead of leaving a field null.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        view = finder.findRequiredView(source, R.id.add_spec_image, "field 'addSpecImgBtn'");
        target.addSpecImgBtn = finder.castView(view, R.id.add_spec_image, "field 'addSpecImgBtn'");
        view = finder.findRequiredView(source, R.id.img_list, "field 'imgListRv'");
        target.imgListRv = finder.castView(view, R.id.img_list, "field 'imgListRv'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameEt'");
        target.nameEt = finder.castView(view, R.id.name, "field 'nameEt'");
        view = finder.findRequiredView(source, R.id.intro, "field 'introEt'");
        target.introEt = finder.castView(view, R.id.intro, "field 'introEt'");
    }

    public void reset(T target) {
        target.toolbarLabelTv = null;
        target.addSpecImgBtn = null;
        target.imgListRv = null;
        target.nameEt = null;
        target.introEt = null;
    }
}
