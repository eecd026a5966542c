/*
 * Binds the four views of a model list row into a ModelListAdapter.ViewHolder by resource id, and
 * clears them again on reset.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.ModelImgRecyclerView;

public class ModelListAdapter$ViewHolder$$ViewInjector<T extends com.aldafen.mobile.betfriend.adapter.ModelListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // row, and castView fails the same way if the view has the wrong type; all four bindings
        // here are required.
        target.imageListRv = (ModelImgRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.image_list, "field 'imageListRv'"), R.id.image_list, "field 'imageListRv'");
        target.deleteBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.swipe_delete, "field 'deleteBtn'"), R.id.swipe_delete, "field 'deleteBtn'");
        target.modelNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.model_name, "field 'modelNameTv'"), R.id.model_name, "field 'modelNameTv'");
        target.modelIntroTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.model_intro, "field 'modelIntroTv'"), R.id.model_intro, "field 'modelIntroTv'");
    }

    @Override public void reset(T target) {
        // Drops every bound view reference so the holder no longer holds the row's views.
        target.imageListRv = null;
        target.deleteBtn = null;
        target.modelNameTv = null;
        target.modelIntroTv = null;
    }
}
