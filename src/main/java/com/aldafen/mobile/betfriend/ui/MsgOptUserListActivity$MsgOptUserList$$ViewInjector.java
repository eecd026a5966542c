/*
 * Binds the list, empty-text and toolbar-label views of the nested MsgOptUserList fragment by id,
 * and clears them again. inject fills the fields from the inflated tree, and reset sets each field
 * to null so the fragment no longer holds those views.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MsgOptUserListActivity$MsgOptUserList$$ViewInjector<T extends MsgOptUserListActivity.MsgOptUserList> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
        // These are required lookups. A missing id or a wrong view type makes ButterKnife fail and
        // name the quoted field.
        target.mMsgOptList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.message_opt_list, "field 'mMsgOptList'"), R.id.message_opt_list, "field 'mMsgOptList'");
        target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'"), android.R.id.empty, "field 'mEmptyTv'");
        target.toolbarLabelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'"), R.id.toolbar_label, "field 'toolbarLabelTv'");
    }

    @Override
    public void reset(final T target) {
        target.mMsgOptList = null;
        target.mEmptyTv = null;
        target.toolbarLabelTv = null;
    }
}
