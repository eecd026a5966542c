/*
 * Renders one section of a sectioned list that shows today's orders in three groups. The
 * constructor sorts the incoming UserOrders by guess status (0, 1, 2) into three item lists, and
 * keeps the count, restore amount and invincible flag of the status-0 entry. The section reports a
 * single content row. getItemViewHolder fills that row's LinearLayout with a header, one card per
 * order and a spacer for each non-empty group, always in status 0, 1, 2 order. The section header
 * only shows the title.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.UserOrders;
import com.aldafen.mobile.betfriend.util.DensityUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TodayBuySection extends StatelessSection {
    List<UserOrders> list;
    String title;

    /**
     * Copied from the status-0 entry and used only for the text of the waiting group's header.
     */
    int waitCount;
    int waitRestoreAmount;
    int waitIsInvincible;

    /**
     * Each list starts empty, so a status missing from the input renders no group. A matching
     * entry replaces the list with that entry's items.
     */
    List<UserOrders.ItemsBean> statusWaitOrders = new ArrayList<>();
    List<UserOrders.ItemsBean> statusHintOrders = new ArrayList<>();
    List<UserOrders.ItemsBean> statusMissOrders = new ArrayList<>();
    Context context;

    public TodayBuySection(Context context, String title, List<UserOrders> list) {
        super(SectionParameters.builder()
                .headerResourceId(R.layout.robo_advisor_detail_item_title)
                .itemResourceId(R.layout.robo_advisor_detail_today_buy_item)
                .build());
        this.context = context;
        this.title = title;
        this.list = list;
        // If several entries share a status, the last one wins, because each match overwrites the
        // fields.
        for (UserOrders item : list) {
            if (item.getGuess_status() == 0) {
                waitCount = item.getCount();
                waitRestoreAmount = item.getRestore_amount();
                waitIsInvincible = item.getIs_invincible();
                statusWaitOrders = item.getItems();
            } else if (item.getGuess_status() == 1) {
                statusHintOrders = item.getItems();
            } else if (item.getGuess_status() == 2) {
                statusMissOrders = item.getItems();
            }
        }
    }

    @Override
    public int getContentItemsTotal() {
        // All orders are inflated into one row rather than exposed as separate items, so the
        // library asks for exactly one item view.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The item layout's root must be a LinearLayout or this cast throws. Children are added
        // here, when the holder is created. onBindItemViewHolder adds nothing, so the row shows
        // the lists as they were at creation.
        LinearLayout container = (LinearLayout) view;
        if (statusWaitOrders.size() > 0) {
            View waitHeader =
                    LayoutInflater.from(container.getContext()).inflate(R.layout.purcharged_header_wait, container, false);
            container.addView(waitHeader);
            // Any flag other than exactly 1 shows the count and restore amount in the header text;
            // a flag of 1 clears the text.
            if (waitIsInvincible != 1) {
                ((TextView) waitHeader.findViewById(R.id.result_wait_info)).setText(waitCount + "手 不中返" + waitRestoreAmount + "菠币");
            } else {
                ((TextView) waitHeader.findViewById(R.id.result_wait_info)).setText("");
            }
            for (UserOrders.ItemsBean order : statusWaitOrders) {
                addUserOrderItem(container, order, 1);
            }
            // A blank full-width view, 21dp high, separates this group from the next. The same
            // spacer follows each group, including the last.
            LinearLayout.LayoutParams dView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dipToPixels(context, 21));

            View decorView = new View(context);
            container.addView(decorView, dView);
        }

        if (statusHintOrders.size() > 0) {
            View hintHeader =
                    LayoutInflater.from(container.getContext()).inflate(R.layout.purcharged_header_hint, container, false);
            container.addView(hintHeader);
            for (UserOrders.ItemsBean order : statusHintOrders) {
                addUserOrderItem(container, order, 2);
            }
            LinearLayout.LayoutParams dView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dipToPixels(context, 21));

            View decorView = new View(context);
            container.addView(decorView, dView);
        }

        if (statusMissOrders.size() > 0) {
            View missHeader =
                    LayoutInflater.from(container.getContext()).inflate(R.layout.purcharged_header_miss, container, false);
            container.addView(missHeader);
            ((TextView) missHeader.findViewById(R.id.result_miss_info)).setText("");
            for (UserOrders.ItemsBean order : statusMissOrders) {
                addUserOrderItem(container, order, 3);
            }
            LinearLayout.LayoutParams dView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dipToPixels(context, 21));

            View decorView = new View(context);
            container.addView(decorView, dView);
        }

        return new ItemViewHolder(view);
    }

    /**
     * Inflates one order card, appends it to the container and fills its fields. mode picks the
     * card overlay: 1 leaves the default, 2 uses the hint drawable, 3 the miss drawable.
     */
    private void addUserOrderItem(LinearLayout container, UserOrders.ItemsBean order, int mode) {
        View v =
                LayoutInflater.from(container.getContext()).inflate(R.layout.robo_advisor_detail_purcharged_item, container, false);
        container.addView(v);

        CardView cardView = (CardView) v.findViewById(R.id.purcharged_item_card_view);

        TextView gameTime, gameName, odds, baseMoney;
        ImageView teamOneImg, teamTwoImg;
        TextView teamOne, teamTwo;
        TextView guessName;
        gameTime = (TextView) v.findViewById(R.id.game_time);
        gameName = (TextView) v.findViewById(R.id.game_name);
        baseMoney = (TextView) v.findViewById(R.id.base_money);

        teamOneImg = (ImageView) v.findViewById(R.id.game_team_one_img);
        teamOne = (TextView) v.findViewById(R.id.game_team_one);

        teamTwoImg = (ImageView) v.findViewById(R.id.game_team_two_img);
        teamTwo = (TextView) v.findViewById(R.id.game_team_two);

        guessName = (TextView) v.findViewById(R.id.guess_name);
        odds = (TextView) v.findViewById(R.id.odds);

        String date = "";
        // A begin time of zero or less leaves the time text blank.
        if (order.getGame_begin() <= 0) {
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // game_begin is in seconds, so it is scaled by 1000 to milliseconds, e.g. 1500 s
            // becomes 1,500,000 ms. It is printed as month-day hour:minute in the Asia/Shanghai
            // zone whatever the device zone is.
            date = sdf.format(new Date(order.getGame_begin() * 1000L));
        }

        gameTime.setText(date);
        gameName.setText(order.getMatch_name());
        // Team icons load asynchronously through Glide, while the team names are set at once.
        Glide.with(context).load(order.getGame_info().getShow_icon_a()).into(teamOneImg);
        teamOne.setText(order.getGame_info().getShow_name_a());

        Glide.with(context).load(order.getGame_info().getShow_icon_b()).into(teamTwoImg);
        teamTwo.setText(order.getGame_info().getShow_name_b());
        guessName.setText(order.getGuess_name());
        // The odds value goes through Float.valueOf before formatting and is appended to the guess
        // item name after two spaces.
        odds.setText(order.getGuess_item_name() + "  " + RoboAdvisorIncomeAdapter.numerFormater(Float.valueOf(order.getOdds()).floatValue()));
        baseMoney.setText(order.getBasic_capital_rate() + "%基础本金");
        switch (mode) {
            case 1:
                break;
            case 2:
                cardView.setForeground(context.getResources().getDrawable(R.drawable.bg_guess_hint));
                break;
            case 3:
                cardView.setForeground(context.getResources().getDrawable(R.drawable.bg_guess_miss));
                break;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.advisor_detail_item_title);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout userOrderLl;

        ItemViewHolder(View view) {
            super(view);

            userOrderLl = (LinearLayout) view.findViewById(R.id.user_order_layout);
        }
    }
}
