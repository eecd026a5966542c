/*
 * ButterKnife binding for the schedule fragment: inject finds the required list view in the source
 * and stores it in the target's mRecyclerView field, and reset sets that field back to null.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.view.View;

import butterknife.ButterKnife;

import com.aldafen.mobile.betfriend.R;

public class GameScheduleFragment$$ViewInjector<T extends com.aldafen.mobile.betfriend.ui.game.GameScheduleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_schedule_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.game_schedule_list, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
