/*
 * Shows a schedule list that mixes section titles and game rows in one RecyclerView, based on the
 * ArrayList of GameListItemBean it is handed. getItemViewType returns each bean's own type, and
 * onCreateViewHolder turns type 200 into a title holder and every other value into a game holder.
 * onBindViewHolder then fills the view for each holder kind, and clicks on game rows go to an
 * optional ItemClickCallBack with the row position and game id.
 */
package com.aldafen.mobile.betfriend.ui.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameListItemBean;
import com.aldafen.mobile.betfriend.ui.game.holders.GameListHolder;
import com.aldafen.mobile.betfriend.ui.game.holders.GameListTitleHolder;
import com.aldafen.mobile.betfriend.ui.home.holders.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class GameScheduleAdapter extends RecyclerView.Adapter< BaseHolder >
	{

	/**
	 * Public and stored by reference; callers must notify the adapter after changing it.
	 */
	public ArrayList< GameListItemBean > datas = null;

	/**
	 * Taken from the first bound holder's view and reused for colours and Glide.
	 */
	private Context context;

	private ItemClickCallBack clickCallBack;

	public void setClickCallBack( ItemClickCallBack callBack )
		{
		clickCallBack = callBack;
		}

	public GameScheduleAdapter( ArrayList< GameListItemBean > list )
		{
		datas = list;
		}


	@ Override
	public BaseHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
		// 200 must match the type the title beans report through getType.
		if ( viewType == 200 )  //标题类型
			{
			View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.game_schedule_item_title, parent, false );
			return new GameListTitleHolder( view );
			}
		else
			{
			View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.game_schedule_item, parent, false );
			return new GameListHolder( view );
			}
		}

	@ SuppressLint("SetTextI18n")
	@ Override
	public void onBindViewHolder( BaseHolder holder, final int position )
		{
		final GameListItemBean baseListBean = datas.get( position );
		// Bound rows always have views, so the cached context is set before any colour lookup
		// below.
		if ( context == null )
			context = holder.itemView.getContext();

		if ( holder instanceof GameListTitleHolder )
			{
			GameListTitleHolder titleHolder = (GameListTitleHolder) holder;

			// Scheme 0 gives the starting icon in red, 1 the live icon in blue, and any other
			// value the finished icon in gray.
			if ( baseListBean.getGameScheme() == 0 )
				{  //即将开始
				titleHolder.imgGameIcon.setImageResource( R.drawable.game_icon_starting );
				titleHolder.tvGameTitle.setText( baseListBean.getTitleContent() );
				titleHolder.tvGameTitle.setTextColor( context.getResources().getColor( R.color.color_FF5B5B ) );
				}
			else if ( baseListBean.getGameScheme() == 1 )
				{  //直播中
				titleHolder.imgGameIcon.setImageResource( R.drawable.game_icon_start );
				titleHolder.tvGameTitle.setText( baseListBean.getTitleContent() );
				titleHolder.tvGameTitle.setTextColor( context.getResources().getColor( R.color.color_3196FE ) );
				}
			else
				{  //历史赛事
				titleHolder.imgGameIcon.setImageResource( R.drawable.game_icon_over );
				titleHolder.tvGameTitle.setText( baseListBean.getTitleContent() );
				titleHolder.tvGameTitle.setTextColor( context.getResources().getColor( R.color.color_7F829A ) );
				}
			}

		if ( holder instanceof GameListHolder )
			{
			GameListHolder gameHolder = (GameListHolder) holder;
			Glide.with( context ).load( baseListBean.getGame_icon() ).into( gameHolder.imgGameIcon );  //比赛类型
			Glide.with( context ).load( baseListBean.getShow_icon_a() ).into( gameHolder.imgGameOne );  //队伍头像A
			Glide.with( context ).load( baseListBean.getShow_icon_b() ).into( gameHolder.imgGameTwo );  //队伍头像B
			// The best-of count is prefixed, so getNum() of 3 shows "BO3".
			gameHolder.tvGameType.setText( "BO" + baseListBean.getNum() );
			gameHolder.tvGameName.setText( baseListBean.getMatch_name() );
			gameHolder.tvGameOne.setText( baseListBean.getShow_name_a() );
			gameHolder.tvGameTwo.setText( baseListBean.getShow_name_b() );

			// Text and colour are reset before the status branch because holders are recycled.
			gameHolder.tvGameScheme.setText( "" );
			gameHolder.tvGameScheme.setTextColor( context.getResources().getColor( R.color.color_7F829A ) );

			// Every branch sets the visibility of both the start-time block and the score, so a
			// reused view never keeps another row's layout. Status 0 shows the start time, 1 shows
			// "进行中" in red, and anything else shows "已结束".
			if ( baseListBean.getGame_status() == 0 ) //使用的0，1，2
				{  //未开始
				gameHolder.tvGameScheme.setText( "" );
				gameHolder.llGameNoStart.setVisibility( View.VISIBLE );
				gameHolder.tvGameStartTime.setText( baseListBean.getBegin_time() + "" );
				gameHolder.tvGameScore.setVisibility( View.GONE );
				gameHolder.tvGameScore.setTextColor( context.getResources().getColor( R.color.color_FFFFFF ) );
				}
			else if ( baseListBean.getGame_status() == 1 )
				{  //直播中
				gameHolder.tvGameScheme.setText( "进行中" );
				gameHolder.tvGameScheme.setTextColor( context.getResources().getColor( R.color.color_FF5B5B ) );
				gameHolder.llGameNoStart.setVisibility( View.GONE );
				gameHolder.tvGameScore.setTextColor( context.getResources().getColor( R.color.color_55F4A7 ) );
				gameHolder.tvGameScore.setVisibility( View.VISIBLE );
				}
			else
				{  //已结束
				gameHolder.tvGameScheme.setText( "已结束" );
				gameHolder.tvGameScheme.setTextColor( context.getResources().getColor( R.color.color_7F829A ) );
				gameHolder.llGameNoStart.setVisibility( View.GONE );
				gameHolder.tvGameScore.setVisibility( View.VISIBLE );
				gameHolder.tvGameScore.setTextColor( context.getResources().getColor( R.color.color_55F4A7 ) );
				}

			// Set for every status, even when hidden, as in "2 : 1".
			gameHolder.tvGameScore.setText( baseListBean.getScore_a() + " : " + baseListBean.getScore_b() );
			// The listener captures the position from this bind along with the game id; a null
			// callback makes clicks do nothing.
			holder.itemView.setOnClickListener( new View.OnClickListener()
			{
				@ Override
				public void onClick( View v )
					{
					if ( clickCallBack != null )
						clickCallBack.onItemClick( position, baseListBean.getGame_id() );
					}
			} );
			}
		}

	/**
	 * Implemented by the screen hosting the list to open a game.
	 */
	public interface ItemClickCallBack
	{
		void onItemClick( int position, int gameId );
	}

	@ Override
	public void onBindViewHolder( BaseHolder holder, int position, List< Object > payloads )
		{
		// The superclass forwards to the two-argument bind, so payloads never give a partial
		// update.
		super.onBindViewHolder( holder, position, payloads );
		}

	@ Override
	public int getItemViewType( int position )
		{
		// Must be called only for positions inside datas.
		return datas.get( position ).getType();
		}

	@ Override
	public int getItemCount()
		{
		return datas == null ? 0 : datas.size();
		}


	}
