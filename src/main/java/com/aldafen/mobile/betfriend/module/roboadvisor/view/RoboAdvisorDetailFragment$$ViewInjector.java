/*
 * Binds the views of RoboAdvisorDetailFragment's layout to its fields, and clears them again.
 * inject looks up fourteen ids in the source through the ButterKnife Finder, casts each view to
 * the field's declared widget type and assigns it to the target. reset sets the same fourteen
 * fields back to null. The description string passed with each id, such as "field
 * 'mRecyclerView'", names the field in the error raised when an id is absent or its view has
 * another type. The ids and fields here must match the fragment's @InjectView fields.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.aldafen.mobile.betfriend.R;

public class RoboAdvisorDetailFragment$$ViewInjector<T extends RoboAdvisorDetailFragment> implements ButterKnife.Injector<T> {
    /**
     * Reached through ButterKnife.inject(this, view) in the fragment's onCreateView, with source
     * being the inflated root. Every lookup is required, so a layout missing any one of these ids
     * fails the whole injection rather than leaving that field null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_record_list, "field 'mRecyclerView'");
        target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.history_record_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.go_back, "field 'goBackIb'");
        target.goBackIb = (ImageButton) finder.castView(view, R.id.go_back, "field 'goBackIb'");
        view = finder.findRequiredView(source, R.id.bottom_win, "field 'bottomWinRl'");
        target.bottomWinRl = (RelativeLayout) finder.castView(view, R.id.bottom_win, "field 'bottomWinRl'");
        view = finder.findRequiredView(source, R.id.today_bo_num, "field 'todayBoNumTv'");
        target.todayBoNumTv = (TextView) finder.castView(view, R.id.today_bo_num, "field 'todayBoNumTv'");
        view = finder.findRequiredView(source, R.id.is_continu_win, "field 'isContinuWinTv'");
        target.isContinuWinTv = (TextView) finder.castView(view, R.id.is_continu_win, "field 'isContinuWinTv'");
        view = finder.findRequiredView(source, R.id.bo_num, "field 'boNumTv'");
        target.boNumTv = (TextView) finder.castView(view, R.id.bo_num, "field 'boNumTv'");
        view = finder.findRequiredView(source, R.id.return_hint, "field 'returnHintTv'");
        target.returnHintTv = (TextView) finder.castView(view, R.id.return_hint, "field 'returnHintTv'");
        view = finder.findRequiredView(source, R.id.visible_bo, "field 'visibleBoBtn'");
        target.visibleBoBtn = (Button) finder.castView(view, R.id.visible_bo, "field 'visibleBoBtn'");
        view = finder.findRequiredView(source, R.id.bottom_has_order, "field 'bottomHasOrderRl'");
        target.bottomHasOrderRl = (RelativeLayout) finder.castView(view, R.id.bottom_has_order, "field 'bottomHasOrderRl'");
        view = finder.findRequiredView(source, R.id.has_bo_today_num, "field 'hasBoTodayNum'");
        target.hasBoTodayNum = (TextView) finder.castView(view, R.id.has_bo_today_num, "field 'hasBoTodayNum'");
        view = finder.findRequiredView(source, R.id.has_bo_num, "field 'hasBoNumTv'");
        target.hasBoNumTv = (TextView) finder.castView(view, R.id.has_bo_num, "field 'hasBoNumTv'");
        view = finder.findRequiredView(source, R.id.need_payment_bo, "field 'needPaymentBo'");
        target.needPaymentBo = (TextView) finder.castView(view, R.id.need_payment_bo, "field 'needPaymentBo'");
        view = finder.findRequiredView(source, R.id.contiun_visible_bo, "field 'contiunVisibleBoBtn'");
        target.contiunVisibleBoBtn = (Button) finder.castView(view, R.id.contiun_visible_bo, "field 'contiunVisibleBoBtn'");
        view = finder.findRequiredView(source, R.id.bottom_purchased, "field 'bottomPurchasedRl'");
        target.bottomPurchasedRl = (RelativeLayout) finder.castView(view, R.id.bottom_purchased, "field 'bottomPurchasedRl'");
    }

    /**
     * Drops every reference that inject set. Any use of these fields after this needs a new inject
     * first.
     */
    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.goBackIb = null;
        target.bottomWinRl = null;
        target.todayBoNumTv = null;
        target.isContinuWinTv = null;
        target.boNumTv = null;
        target.returnHintTv = null;
        target.visibleBoBtn = null;
        target.bottomHasOrderRl = null;
        target.hasBoTodayNum = null;
        target.hasBoNumTv = null;
        target.needPaymentBo = null;
        target.contiunVisibleBoBtn = null;
        target.bottomPurchasedRl = null;
    }
}
