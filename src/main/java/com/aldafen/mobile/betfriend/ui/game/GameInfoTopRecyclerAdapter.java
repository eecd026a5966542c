/*
 * Gives a RecyclerView one row per string, inflated from item_game_tape_info_top into a
 * GameInfoTopHolder and showing the string in its tvInfoTop text view. The caller's list is stored
 * as is and a null list means zero rows.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.game.holders.GameInfoTopHolder;

import java.util.List;

public class GameInfoTopRecyclerAdapter extends RecyclerView.Adapter< GameInfoTopHolder >
	{
	private Activity activity;
	private List < String > mDatas;

	private int MATCH_TIEM = 130;

	public GameInfoTopRecyclerAdapter( List < String > mDatas, Activity activity )
		{
		this.mDatas = mDatas;
		this.activity = activity;
		}

	@ Override
	public void onBindViewHolder( GameInfoTopHolder holder, int position )
		{
		String name = mDatas.get( position );
		// Text is set on every bind, so a recycled row never keeps the previous string.
		holder.tvInfoTop.setText( name );

		}

	@ Override
	public int getItemCount()
		{
		return mDatas == null ? 0 : mDatas.size();
		}

	@ Override
	public GameInfoTopHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
		View view = LayoutInflater.from( activity ).inflate( R.layout.item_game_tape_info_top, parent, false );
		return new GameInfoTopHolder( view );
		}
	}
