/*
 * Binds the manage-model fragment's title label and model list to their views by resource id, and
 * reset clears both references. Every lookup is required, so a layout missing either id fails
 * injection with the named field in the error.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class PaManageModelActivity$PaManageModelFragment$$ViewInjector<T extends PaManageModelActivity.PaManageModelFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");
        view = finder.findRequiredView(source, R.id.model_list, "field 'mModelList'");
        target.mModelList = finder.castView(view, R.id.model_list, "field 'mModelList'");
    }

    public void reset(T target) {
        target.toolbarLabelTv = null;
        target.mModelList = null;
    }
}
