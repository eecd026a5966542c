/*
 * Binds the seven views of one message list row to the matching fields of a
 * MsgListWithDeleteAdapter.ViewHolder, and clears them again. inject looks up each view by its
 * resource id in source through the finder. Each view is required to exist and is cast to its
 * field's type. The field name strings are passed along so that a failed lookup or cast can say
 * which field it was for. reset sets the same seven fields back to null.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;

public class MsgListWithDeleteAdapter$ViewHolder$$ViewInjector<T extends MsgListWithDeleteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.swipeLayout = (SwipeLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'"), R.id.swipe, "field 'swipeLayout'");
        target.deleteBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'deleteBtn'"), R.id.delete, "field 'deleteBtn'");
        target.imageBiv = (BezelImageView) finder.castView((View) finder.findRequiredView(source, R.id.msg_image, "field 'imageBiv'"), R.id.msg_image, "field 'imageBiv'");
        target.readStatusIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.msg_read_status, "field 'readStatusIv'"), R.id.msg_read_status, "field 'readStatusIv'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_title, "field 'titleTv'"), R.id.msg_title, "field 'titleTv'");
        target.descTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_desc, "field 'descTv'"), R.id.msg_desc, "field 'descTv'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_time, "field 'timeTv'"), R.id.msg_time, "field 'timeTv'");
    }

    /**
     * Undoes inject field for field, so a holder must be injected again before its views are
     * touched; any field added to inject needs a matching line here.
     */
    public void reset(T target) {
        target.swipeLayout = null;
        target.deleteBtn = null;
        target.imageBiv = null;
        target.readStatusIv = null;
        target.titleTv = null;
        target.descTv = null;
        target.timeTv = null;
    }
}
