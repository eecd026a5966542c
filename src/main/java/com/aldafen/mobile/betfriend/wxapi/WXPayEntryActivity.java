/*
 * Handles WeChat Pay results that the WeChat SDK delivers to this activity, both when it is
 * created and when a new intent arrives. onResp acts only on pay-type responses. Code 0 turns
 * extData into a trade number, then either fetches order details from the server to show a
 * recharge or purchase dialog, or runs the purchase-success handling when that number is zero.
 * Codes -1 and -2 show a fixed-size failure dialog. The api field is created in onCreate and
 * reused by onNewIntent.
 */
package com.aldafen.mobile.betfriend.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldafen.mobile.betfriend.Config;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.PurchaseDialog;
import com.aldafen.mobile.betfriend.module.roboadvisor.view.RechargeDialog;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.util.DensityUtil;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, Config.WECHATPAY_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newer result rather
        // than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Responses of other types, and error codes other than 0, -1 and -2, are ignored without
        // any message to the user.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // 付款成功
                paymentSuccessHandler(((PayResp)resp).extData);
            } else if (-1 == resp.errCode) {
                // 付款失败，请重新支付
                paymentFailedHandler();
            }
            //resp.errCode == -2:用户取消
            else if (-2 == resp.errCode) {
                // 付款失败，请重新支付
                paymentFailedHandler();
            }
        }

    }

    public void paymentSuccessHandler(String extData){
        // Integer.valueOf throws NumberFormatException for null or non-numeric extData, and
        // nothing here catches it.
        int tradeNo = Integer.valueOf(extData);
       if(tradeNo != 0){

           NetHepler.getInstance().requestCounselBo(tradeNo, new BetResponce<RoboAdvisorBoBean>() {
               @Override
               protected void onSuccess(final RoboAdvisorBoBean serverData) {
                   // Only status 2000 leads to a dialog; any other status shows nothing.
                   if(serverData.getStatus() == 2000){
                       // Balance decides the dialog: a user amount of 50 against a total of 80
                       // opens the recharge dialog, while 80 against 80 opens the purchase dialog.
                       if (serverData.getData().getUser_amount() < serverData.getData().getTotal_amount()){
                           RechargeDialog rechargeDialog = RechargeDialog.newInstance(serverData);
                           // Not cancelable, so the user can only leave through the dialog's own
                           // controls.
                           rechargeDialog.setCancelable(false);
                           rechargeDialog.show(getSupportFragmentManager(), "rechargeDialog");
                       } else {

                           PurchaseDialog purchaseDialog = PurchaseDialog.newInstance(serverData);
                           purchaseDialog.setCancelable(false);
                           purchaseDialog.show(getSupportFragmentManager(), "purchaseDialog");
                       }
                   }
               }

               @Override
               protected void onFailed(final BaseBean baseBean) {
                   // Posting through runOnUiThread shows the toast on the main thread whichever
                   // thread calls onFailed.
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(WXPayEntryActivity.this, baseBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                       }
                   });
               }
           });
       } else {
           // A trade number of zero skips the server lookup entirely.
           PurchaseDialog.purchaseSuccessHandle(this);
       }
    }

    public void paymentFailedHandler(){
        LayoutInflater inflater =
                (LayoutInflater) getSystemService( this.LAYOUT_INFLATER_SERVICE );
        View layout = inflater.inflate(R.layout.dialog_payment_failed,   null);
        final android.support.v7.app.AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(layout)
                .create();
        alertDialog.show();
        // The size is set after show(), fixing the window at 329 by 196 dp converted to pixels for
        // this device's density.
        alertDialog.getWindow().setLayout(
                (int) DensityUtil.dipToPixels(this,329), (int) DensityUtil.dipToPixels(this,196));
    }

}
