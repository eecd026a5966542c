package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBuyBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.wxapi.WXPayEntryActivity;

import java.util.List;

/**
 * Confirms buying an advisor's open picks with 菠币. Shown only when the balance covers the total;
 * the server takes the coins and answers whether the purchase went through.
 */
public class PurchaseDialog extends DialogFragment {

    /**
     * Value of the "pay" field: paid with the user's 菠币 balance.
     */
    private static final int PAY_BO = 1;
    /**
     * Value of the "pay" field: 菠币 plus one 无敌券, which the dialog offers when the user has one.
     */
    private static final int PAY_INVINCIBLE = 2;

    /**
     * Restored from the arguments in onCreateDialog, so it survives the fragment being recreated.
     */
    RoboAdvisorBoBean boBean;

    /**
     * The bean travels in the arguments under "boBean", as in RechargeDialog.
     */
    public static PurchaseDialog newInstance(RoboAdvisorBoBean boBean) {
        PurchaseDialog purchaseDialog = new PurchaseDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("boBean", boBean);
        purchaseDialog.setArguments(bundle);
        return purchaseDialog;
    }

    /**
     * Called once the server has confirmed a payment or a purchase. The WeChat callback screen has
     * nothing more to show, so it is closed and the page that started the payment comes back and
     * reloads on resume; any other page (the advisor detail) is recreated, so that it reloads and
     * shows what was bought.
     */
    public static void purchaseSuccessHandle(Activity activity) {
        // A reply can land after the activity has gone or begun finishing; then nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BetToaster.showMsg(activity, "支付成功");
        if (activity instanceof WXPayEntryActivity) {
            activity.finish();
        } else {
            activity.recreate();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boBean = (RoboAdvisorBoBean) getArguments().getSerializable("boBean");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_purchase, null);
        RoboAdvisorBoBean.DataBean data = boBean.getData();
        ((TextView) view.findViewById(R.id.by_num)).setText(data.getBy_num());
        ((TextView) view.findViewById(R.id.by_name)).setText(data.getNick_name());
        ((TextView) view.findViewById(R.id.current_order)).setText("当前" + data.getBo_count() + "单");
        ((TextView) view.findViewById(R.id.total_price)).setText(data.getTotal_amount() + "菠币(不中返" + data.getRestore_amount() + "菠币)");
        ((TextView) view.findViewById(R.id.balance)).setText(data.getUser_amount() + "菠币");
        // The ticket line shows only with at least one 无敌券. The same count decides the pay type
        // sent in purchase().
        if (data.getInvincible() > 0) {
            TextView superTicketTv = (TextView) view.findViewById(R.id.super_ticket);
            superTicketTv.setVisibility(View.VISIBLE);
            superTicketTv.setText("有" + data.getInvincible() + "张无敌\u52b5，使用1张");
        }
        view.findViewById(R.id.purchase_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(v);
            }
        });
        view.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout((int) DensityUtil.dipToPixels(getActivity(), 329), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Buys all open picks of the advisor for the total shown. The button stays disabled while the
     * request runs so one tap makes one order.
     */
    private void purchase(final View button) {
        RoboAdvisorBoBean.DataBean data = boBean.getData();
        List<Integer> boLogs = data.getBo_logs();
        // Open pick ids as a comma list, e.g. [12, 15] gives "12,15". A missing list sends "".
        String boIds = boLogs == null ? "" : TextUtils.join(",", boLogs);
        // Disabled before the request and enabled again only on failure; on success the dialog
        // closes instead.
        button.setEnabled(false);
        // The total sent is the one displayed, not recomputed here. The server checks it against
        // the balance.
        NetHepler.getInstance().requestCounselBuy(data.getBy_id(), boIds, data.getTotal_amount(),
                data.getInvincible() > 0 ? PAY_INVINCIBLE : PAY_BO,
                new BetResponce<RoboAdvisorBuyBean>() {
                    @Override
                    protected void onSuccess(RoboAdvisorBuyBean bean) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (bean != null && bean.getStatus() == NetHepler.SUCCESS_INT) {
                            // The activity is taken before dismissing so purchaseSuccessHandle
                            // still gets it.
                            Activity activity = getActivity();
                            dismissAllowingStateLoss();
                            purchaseSuccessHandle(activity);
                        } else {
                            button.setEnabled(true);
                            BetToaster.showMsg(getActivity(), bean == null ? "购买失败" : bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFailed(BaseBean bean) {
                        // With no activity, neither the button nor a toast is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        button.setEnabled(true);
                        BetToaster.showMsg(getActivity(), bean.getErrorMsg());
                    }
                });
    }
}
