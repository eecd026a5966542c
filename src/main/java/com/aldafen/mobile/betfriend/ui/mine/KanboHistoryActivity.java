/*
 * Lists the user's purchase history page by page. Pull-to-refresh is off; the first page is
 * requested from onCreate and each later one from load-more. The page counter and the load-more
 * switch are shared between the request callback and the listener. Together they stop further
 * requests once a short or empty page arrives.
 */
package com.aldafen.mobile.betfriend.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.mine.KanboBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.ui.game.holders.GameItemDecoration;
import com.aldafen.mobile.betfriend.ui.mine.adapter.KanboHistoryAdapter;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.views.WrapLinearLayoutManager;

import java.util.List;

/**
 * 看菠记录: the user's purchase history, one page at a time, more pages on load-more.
 */
public class KanboHistoryActivity extends BaseActivity implements OnLoadmoreListener {

    /**
     * Next page to ask for. It starts at 1 and only goes up after a non-empty page arrives, so a
     * failed or empty reply asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size sent with each request. It is also the threshold for deciding whether more pages
     * may exist.
     */
    private int pageSize = 10;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView rvKanboHistory;
    private KanboHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanbo_history);
        initView();
        sendRequest();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.me_kanbo_history);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rvKanboHistory = (RecyclerView) findViewById(R.id.rv_kanbo_history);
        // Only load-more is enabled; the list never reloads from the top while this screen is
        // open.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnLoadmoreListener(this);
        rvKanboHistory.setLayoutManager(new WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvKanboHistory.addItemDecoration(new GameItemDecoration(this));
        adapter = new KanboHistoryAdapter(this);
        rvKanboHistory.setAdapter(adapter);
    }

    private void sendRequest() {
        // The page number and size are sent as strings.
        NetHepler.getInstance().requestKanboHistory(page + "", pageSize + "", new BetResponce<KanboBean>(this) {
            @Override
            protected void onSuccess(KanboBean bean) {
                // Skips the update when the reply arrives after the screen has begun closing.
                if (isFinishing()) {
                    return;
                }
                // Ends the load-more spinner before any early return, so it never stays spinning.
                srlRefresh.finishLoadmore();
                List<KanboBean.DataBeanX.DataBean> list =
                        bean == null || bean.getData() == null ? null : bean.getData().getData();
                // A short or empty page is the last one.
                if (CommonUtil.isListEmpty(list)) {
                    srlRefresh.setEnableLoadmore(false);
                    return;
                }
                // Hands the page to the adapter.
                adapter.setmDatas(list);
                page++;
                // A full page of 10 keeps load-more on; a page of 7 switches it off.
                srlRefresh.setEnableLoadmore(list.size() >= pageSize);
            }

            @Override
            protected void onFailed(BaseBean bean) {
                // The page counter stays the same, so the next load-more retries the page that
                // failed.
                srlRefresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        sendRequest();
    }
}
