/*
 * Binds three views from a MessageFragment's inflated layout into its fields by resource id, and
 * clears those fields again on reset.
 */
package com.aldafen.mobile.betfriend.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MessageFragment$$ViewInjector<T extends MessageFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;

        // findRequiredView throws when the id is not found instead of returning null. The quoted
        // field name labels that failure's message, and castView checks that the found view has
        // the expected type.
        view = (View) finder.findRequiredView(source, R.id.toolbar_label, "field 'toolbarLabelTv'");
        target.toolbarLabelTv = (TextView) finder.castView(view, R.id.toolbar_label, "field 'toolbarLabelTv'");

        view = (View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyTv'");
        target.mEmptyTv = (TextView) finder.castView(view, android.R.id.empty, "field 'mEmptyTv'");

        view = (View) finder.findRequiredView(source, R.id.message_list, "field 'mMsgList'");
        target.mMsgList = (RecyclerView) finder.castView(view, R.id.message_list, "field 'mMsgList'");
    }

    @Override
    public void reset(T target)
    {
        // Dropping the references lets the views be released once the fragment's view is gone.
        target.toolbarLabelTv = null;
        target.mEmptyTv = null;
        target.mMsgList = null;
    }
}
