/*
 * Shows the match analysis list, one item_home_project row per MatchBean entry, with rank, game
 * icon and name, team and game counts, an explosion rate and its comparison. setmDatas appends and
 * notifies, and clear empties and notifies, so replacing the contents takes clear followed by
 * setmDatas. Binding colors the comparison and picks an up, flat or down icon from its sign.
 */
package com.aldafen.mobile.betfriend.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.market.MatchBean;
import com.aldafen.mobile.betfriend.ui.home.holders.ProjectHolder;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.NumParserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取赛事分析列表的适配器
 *
 */

public class ProjectRecyclerAdapter extends RecyclerView.Adapter<ProjectHolder> {

    //持有的上下文对象
    private Activity activity;

    //实际数据列表
    private List<MatchBean.DataBeanX.DataBean> mDatas = new ArrayList<>();

    private int MATCH_TIEM = 130;

    public ProjectRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectHolder projectHolder, int i) {

        // The row number is the position plus one, and rows appended by setmDatas continue the
        // count.
        MatchBean.DataBeanX.DataBean dataBeanX = mDatas.get(i);

        // 编号
        projectHolder.tvProjectItemNo.setText(String.valueOf(i + 1));

        // Glide加载后台返回的图片
        Glide.with(activity).load(dataBeanX.getGame_icon()).into(projectHolder.imgProjectItemTeam);

        projectHolder.tvProjectItemTeamName.setText(dataBeanX.getGame_name());

        // Concatenating with an empty string hands setText a String, so it never receives a bare
        // int, which TextView would read as a resource id.
        projectHolder.tvProjectItemTeam.setText(dataBeanX.getTeam_num() + "");

        projectHolder.tvProjectItemTeamNum.setText(dataBeanX.getGame_num() + "");

        projectHolder.tvProjectItemBurstRate.setText(dataBeanX.getExplosion_rate_compare());

        // The scaled rate stays a float and goes to parserFloagFormatNo0 instead of being cast to
        // int, so no int truncation happens here.
        float explosionRate = NumParserUtil.parserFloagFormat(dataBeanX.getExplosion_rate()) * 100;
        projectHolder.tvProjectItemBurstRate.setText(NumParserUtil.parserFloagFormatNo0(explosionRate) + "%");

        float explosionRateCompare = NumParserUtil.parserFloagFormat(dataBeanX.getExplosion_rate_compare()) * 100;
        // Only a positive comparison gets a plus sign; a negative one carries its own minus. Each
        // branch sets the text, color and arrow, so a recycled row is fully overwritten.
        if(explosionRateCompare > 0) {
            projectHolder.tvProjectItemBurstRateFloating.setTextColor(activity.getResources().getColor(R.color.color_FF5B5B));
            projectHolder.imgProjectItemBurstRate.setImageResource(R.drawable.home_up_icon);
            projectHolder.tvProjectItemBurstRateFloating.setText("+" + NumParserUtil.parserFloagFormatNo0(explosionRateCompare) + "%");
        }else if(explosionRateCompare == 0){
            projectHolder.tvProjectItemBurstRateFloating.setTextColor(activity.getResources().getColor(R.color.color_7F829A));
            projectHolder.imgProjectItemBurstRate.setImageResource(R.drawable.img_home_normal);
            projectHolder.tvProjectItemBurstRateFloating.setText(NumParserUtil.parserFloagFormatNo0(explosionRateCompare) + "%");
        }else {
            projectHolder.tvProjectItemBurstRateFloating.setTextColor(activity.getResources().getColor(R.color.color_55F4A7));
            projectHolder.imgProjectItemBurstRate.setImageResource(R.drawable.home_down_icon);
            projectHolder.tvProjectItemBurstRateFloating.setText(NumParserUtil.parserFloagFormatNo0(explosionRateCompare) + "%");
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public ProjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_project, parent, false);
        ProjectHolder projectHolder = new ProjectHolder(view);
        projectHolder.initParams(activity);

        return projectHolder;
    }

    /**
     * Null or empty lists are ignored without a refresh; otherwise the items are appended after
     * the current ones.
     */
    public void setmDatas(List<MatchBean.DataBeanX.DataBean> dataBeanList) {
        if(dataBeanList != null && !CommonUtil.isListEmpty(dataBeanList)) {
            this.mDatas.addAll(dataBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is emptied and the view is notified, so it is redrawn at once.
     */
    public void clear() {
        // Skipping when the list is already empty avoids a needless full redraw.
        if (!CommonUtil.isListEmpty(mDatas)) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }
}
