/*
 * Gives a RecyclerView one row per TeamBean.DataBeanX.DataBean in the list it is given, each
 * inflated from item_game_tape_info into a GameInfoHolder through the caller's Activity. The list
 * is stored rather than copied, so later changes to it show after the caller notifies the adapter.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.TeamBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameInfoHolder;

import java.util.List;

public class GameInfoRecyclerAdapter extends RecyclerView.Adapter< GameInfoHolder >
	{
	private Activity activity;
	private List < TeamBean.DataBeanX.DataBean > mDatas;

	private int MATCH_TIEM = 130;

	public GameInfoRecyclerAdapter( List < TeamBean.DataBeanX.DataBean > mDatas, Activity activity )
		{
		this.mDatas = mDatas;
		this.activity = activity;
		}

	@ Override
	public void onBindViewHolder( GameInfoHolder holder, int position )
		{
		// TODO: 数据绑定
		TeamBean.DataBeanX.DataBean content = mDatas.get( position );

		}

	@ Override
	public int getItemCount()
		{
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
		}

	@ Override
	public GameInfoHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
		View view = LayoutInflater.from( activity ).inflate( R.layout.item_game_tape_info, parent, false );
		return new GameInfoHolder( view );
		}
	}
