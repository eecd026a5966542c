/*
 * Shows one coin package's amount and price and offers two payment routes, WeChat and Alipay.
 * newInstance packs the package values into the fragment arguments, and onCreateDialog copies them
 * into fields that payByWechat and payByAli later send to the server through NetHepler. Each route
 * asks for an order and, on a usable reply, hands it off and closes the dialog; on any bad reply
 * the dialog stays open and shows a toast. The reply callbacks first check getActivity(), because
 * a reply can arrive after the fragment has left its activity.
 */
package com.aldafen.mobile.betfriend.module.roboadvisor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldafen.mobile.betfriend.Config;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.robo.PaymentAliBean;
import com.aldafen.mobile.betfriend.netanddate.robo.WechatPaymentBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.pageroute.BetIntent;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.DensityUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Pays for one 菠币 package with WeChat or Alipay. The app only hands the order to the payment
 * service: coins are credited by the server once that service confirms the payment, never here.
 * A WeChat result comes back to WXPayEntryActivity with the advisor id (0 for a plain recharge) as
 * extData.
 */
public class PaymentDialog extends DialogFragment {

    /**
     * Values of the "pay_type" field.
     */
    private static final String PAY_TYPE_WECHAT = "wechat";
    private static final String PAY_TYPE_ALI = "alipay";

    /**
     * Read back in the WeChat path only, where it becomes the request's extData; the Alipay path
     * does not send it.
     */
    private int byId;
    private String packageId;
    /**
     * money is shown as the price and sent with both orders; amount is only shown.
     */
    private String money;
    private String amount;

    /**
     * The values travel in the arguments bundle so they survive the fragment being recreated; the
     * keys written here must match the ones read in onCreateDialog.
     */
    public static PaymentDialog newInstance(int byId, String packageId, String money, String amount) {
        PaymentDialog paymentDialog = new PaymentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("by_id", byId);
        bundle.putString("package_id", packageId);
        bundle.putString("money", money);
        bundle.putString("amount", amount);
        paymentDialog.setArguments(bundle);
        return paymentDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are filled here, before any click listener can fire, because both pay methods
        // read them rather than the bundle.
        byId = getArguments().getInt("by_id");
        packageId = getArguments().getString("package_id");
        money = getArguments().getString("money");
        amount = getArguments().getString("amount");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog takes the view through setView below.
        View view = inflater.inflate(R.layout.dialog_payment, null);
        ((TextView) view.findViewById(R.id.payment_amount)).setText(amount + "菠币");
        ((TextView) view.findViewById(R.id.payment_money)).setText(money + "元");
        view.findViewById(R.id.payment_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByWechat();
            }
        });
        view.findViewById(R.id.payment_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByAli();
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
        // The window exists only once the dialog has been created, so the width is fixed here: 329
        // dp converted to pixels, with the height following the content.
        getDialog().getWindow().setLayout((int) DensityUtil.dipToPixels(getActivity(), 329), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks the server for a WeChat order and hands it to the WeChat app. Nothing is paid until
     * WeChat reports success to WXPayEntryActivity.
     */
    private void payByWechat() {
        // The client IP is looked up at the moment the request is built, so it reflects the
        // network the device is on when the user taps.
        NetHepler.getInstance().requestWechatPayment(packageId, money, PAY_TYPE_WECHAT, "", getLocalIp(),
                new BetResponce<WechatPaymentBean>() {
                    @Override
                    protected void onSuccess(WechatPaymentBean bean) {
                        // Without an activity there is no context for the toast or for the WeChat
                        // API, so a late reply is dropped silently.
                        if (getActivity() == null) {
                            return;
                        }
                        // A null bean, a status other than SUCCESS_INT, or missing data all stop
                        // here; the server's message is shown when there is a bean, otherwise a
                        // generic failure text.
                        if (bean == null || bean.getStatus() != NetHepler.SUCCESS_INT || bean.getData() == null) {
                            BetToaster.showMsg(getActivity(), bean == null ? "支付失败" : bean.getMessage());
                            return;
                        }
                        WechatPaymentBean.DataBean data = bean.getData();
                        // The API object is created and registered with the configured app id
                        // before sendReq, so the request goes out under that id.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Config.WECHATPAY_APP_ID);
                        api.registerApp(Config.WECHATPAY_APP_ID);
                        PayReq req = new PayReq();
                        // Each "" + prefix turns the reply field into a String; a null field
                        // becomes the text "null".
                        req.appId = "" + data.getAppid();
                        req.partnerId = "" + data.getPartnerid();
                        req.prepayId = "" + data.getPrepayid();
                        req.packageValue = "" + data.getPackageX();
                        req.nonceStr = "" + data.getNoncestr();
                        req.timeStamp = "" + data.getTimestamp();
                        req.sign = "" + data.getSign();
                        // Read back by WXPayEntryActivity to continue the advisor purchase.
                        req.extData = String.valueOf(byId);
                        // sendReq returns true only when the request was handed to WeChat; on
                        // false the dialog stays open so the user can try again or pick Alipay.
                        if (api.sendReq(req)) {
                            dismissAllowingStateLoss();
                        } else {
                            BetToaster.showMsg(getActivity(), "支付失败");
                        }
                    }

                    @Override
                    protected void onFailed(BaseBean bean) {
                        // Failure replies only show their message while the fragment is still
                        // attached.
                        if (getActivity() != null) {
                            BetToaster.showMsg(getActivity(), bean.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Asks the server for an Alipay order page and opens it in the web view, which hands the
     * payment to Alipay. The server credits the coins when Alipay notifies it; the pages that show
     * a balance reload it on resume.
     */
    private void payByAli() {
        // Unlike the WeChat order, this request carries no client IP.
        NetHepler.getInstance().requestAliPayment(packageId, money, PAY_TYPE_ALI, "",
                new BetResponce<PaymentAliBean>() {
                    @Override
                    protected void onSuccess(PaymentAliBean bean) {
                        if (getActivity() == null) {
                            return;
                        }
                        // TextUtils.isEmpty treats both null and "" as missing, so an empty order
                        // page URL counts as a failure.
                        if (bean == null || bean.getStatus() != NetHepler.SUCCESS_INT || TextUtils.isEmpty(bean.getData())) {
                            BetToaster.showMsg(getActivity(), bean == null ? "支付失败" : bean.getMessage());
                            return;
                        }
                        // The web view is opened before dismissing because getActivity() would
                        // return null once the fragment is gone.
                        new BetIntent(getActivity()).toWebView(bean.getData());
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFailed(BaseBean bean) {
                        if (getActivity() != null) {
                            BetToaster.showMsg(getActivity(), bean.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * The device's IPv4 address, sent as client_ip for the WeChat order; empty if there is none.
     */
    private static String getLocalIp() {
        try {
            // Walks every interface and each of its addresses in enumeration order and returns the
            // first non-loopback IPv4 one; IPv6 addresses are skipped, and with several active
            // networks the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while enumerating falls through to the empty string below.
            e.printStackTrace();
        }
        return "";
    }
}
