/*
 * Binds the three text fields of a recharge ViewHolder by id. For each field, inject requires the
 * view to exist in the source, reporting the named field if it does not, and then casts and
 * assigns it. reset sets all three back to null, so the holder no longer keeps those views.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class MineRechargeAdapter$ViewHolder$$ViewInjector<T extends MineRechargeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bo_money, "field 'boMoneyTv'");
    target.boMoneyTv = finder.castView(view, R.id.bo_money, "field 'boMoneyTv'");
    view = finder.findRequiredView(source, R.id.bo_desc, "field 'boDescTv'");
    target.boDescTv = finder.castView(view, R.id.bo_desc, "field 'boDescTv'");
    view = finder.findRequiredView(source, R.id.real_money, "field 'realMoneyTv'");
    target.realMoneyTv = finder.castView(view, R.id.real_money, "field 'realMoneyTv'");
  }

  @Override public void reset(T target) {
    target.boMoneyTv = null;
    target.boDescTv = null;
    target.realMoneyTv = null;
  }
}
