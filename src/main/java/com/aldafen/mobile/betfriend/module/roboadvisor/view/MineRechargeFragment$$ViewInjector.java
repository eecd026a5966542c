/*
 * Binds the recharge fragment's view fields by id: order_list to mOrderGrid, payment_sure to
 * paymentSureBtn and go_back to goBackIb. Each view must exist in the source and is cast to its
 * field's type. reset clears all three, so the fragment no longer keeps the views.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MineRechargeFragment$$ViewInjector<T extends MineRechargeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderGrid'");
    target.mOrderGrid = finder.castView(view, R.id.order_list, "field 'mOrderGrid'");
    view = finder.findRequiredView(source, R.id.payment_sure, "field 'paymentSureBtn'");
    target.paymentSureBtn = finder.castView(view, R.id.payment_sure, "field 'paymentSureBtn'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBackIb'");
    target.goBackIb = finder.castView(view, R.id.go_back, "field 'goBackIb'");
  }

  @Override public void reset(T target) {
    target.mOrderGrid = null;
    target.paymentSureBtn = null;
    target.goBackIb = null;
  }
}
