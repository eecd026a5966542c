/*
 * Shows the available recharge packages in a three-column grid, lets the user pick one and opens a
 * payment dialog for the pick. onCreateView binds the views, wires the grid with its layout
 * manager, spacing and adapter, and records the package reported by the adapter's click listener.
 * onActivityCreated then loads packages from the network into the list the adapter shares and arms
 * the confirm button. The back button finishes the host activity.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RechargePackageBean;
import com.aldafen.mobile.betfriend.network.BetResponce;

import java.util.ArrayList;

public class MineRechargeFragment extends BaseFragment {

    private static final String TAG = "MineRechargeFragment";
    private static final int SPAN_COUNT =3;
    @InjectView(R.id.order_list)
    RecyclerView mOrderGrid;
    @InjectView(R.id.payment_sure)
    Button paymentSureBtn;
    @InjectView(R.id.go_back)
    ImageButton goBackIb;
    MineRechargeAdapter mAdapter;
    GridLayoutManager mLayoutManager;
    /**
     * Shared by reference with the adapter: the network callback appends here and then notifies
     * the adapter.
     */
    ArrayList<RechargePackageBean.DataBean> mDataSet=new ArrayList<>();
    /**
     * Stays null until a package is clicked, which keeps the confirm button inert.
     */
    private RechargePackageBean.DataBean slectedBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine_recharge, container, false);

        ButterKnife.inject(this,view);
        goBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mOrderGrid.setHasFixedSize(true);

        mLayoutManager = new WrappableGridLayoutManager(getActivity(),SPAN_COUNT);
        // The first argument must equal SPAN_COUNT, because the decoration derives columns from
        // position % 3 while the layout manager lays out SPAN_COUNT columns. 15 is the spacing in
        // pixels, with no outer-edge spacing.
        mOrderGrid.addItemDecoration(new GridSpacingItemDecoration(3,15, false));


        mOrderGrid.setLayoutManager(mLayoutManager);
        mOrderGrid.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MineRechargeAdapter(getActivity(), mDataSet);

        mAdapter.setOnMainMenuClickListener(new MineRechargeAdapter.OnMyListItemClick() {
            @Override
            public void onMyListItemClick(RechargePackageBean.DataBean myListItem) {
                slectedBean = myListItem;
            }
        });
        mOrderGrid.setAdapter(mAdapter);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NetHepler.getInstance().requestRechargePackage(new BetResponce<RechargePackageBean>() {
            @Override
            protected void onSuccess(RechargePackageBean bean) {
                // Only status 2000 counts as success, and other statuses are ignored silently.
                // Results are appended to the list rather than replacing earlier contents.
                if(bean.getStatus() == 2000 ) {
                    mDataSet.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailed(final BaseBean bean) {
                // getActivity is null once the fragment is detached, so a late failure shows
                // nothing; otherwise the toast is posted to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,bean.getErrorMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        paymentSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a package is chosen. The package id, money and amount go
                // to the dialog as strings, and setCancelable(false) stops back presses and
                // outside touches from dismissing it.
                if(slectedBean != null) {
                    PaymentDialog paymentDialog = PaymentDialog.newInstance(0,""+slectedBean.getPackage_id(),""+slectedBean.getMoney(),""+slectedBean.getAmount());
                    paymentDialog.setCancelable(false);
                    paymentDialog.show(getFragmentManager(),"paymentDialog");
                }
            }
        });
    }


    /**
     * Gives equal-width cells in a grid where every item spans one column, splitting the spacing
     * so adjacent cells end up spacing apart. As an inner class, each instance holds a reference
     * to the fragment.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 15, left is 15, 10 and 5 and right is 5, 10 and 15
                // for columns 0 to 2. Each cell loses 20 and each inner gap is 15.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 15, left is 0, 5 and 10 and right is 10, 5 and 0.
                // Each cell loses 10, the outer edges get none and each inner gap is 15. Integer
                // division truncates when spacing is not a multiple of spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get top spacing, so the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
