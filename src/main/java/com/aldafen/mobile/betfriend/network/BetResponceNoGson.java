/*
 * Follows the same response flow as BetResponce, but the caller supplies a BaseJsonBean that fills
 * itself from an org.json JSONObject. That same instance is handed to onSuccess. Every outcome is
 * posted to NetHepler's handler, so onSuccess, onFailed and the fail toast run on that handler's
 * thread rather than on OkHttp's worker thread. Loading is shown in each constructor and is
 * dismissed by onSuccessThis.
 */
package com.aldafen.mobile.betfriend.network;

import android.text.TextUtils;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.netanddate.market.BaseJsonBean;
import com.aldafen.mobile.betfriend.util.BetLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class BetResponceNoGson implements Callback {
    private String msg = "正在加载";
    private BaseActivity activity;

    /**
     * parseData fills this in place on OkHttp's worker thread, and it is then passed unchanged to
     * onSuccess on the handler thread.
     */
    private BaseJsonBean baseJsonBean;

    public BetResponceNoGson(BaseJsonBean baseJsonBean) {
        this.baseJsonBean = baseJsonBean;
        // activity has not been assigned yet, so showLoading receives null here.
        NetHepler.getInstance().showLoading(activity, msg);
    }

    public BetResponceNoGson(BaseJsonBean baseJsonBean, BaseActivity activity) {
        this.baseJsonBean = baseJsonBean;
        this.activity = activity;
        NetHepler.getInstance().showLoading(activity, msg);
    }

    public BetResponceNoGson(BaseJsonBean baseJsonBean, BaseActivity activity, String msg) {
        this.baseJsonBean = baseJsonBean;
        this.activity = activity;
        this.msg = msg;
        NetHepler.getInstance().showLoading(activity, msg);
    }


    protected abstract void onSuccess(BaseJsonBean resultDate);

    protected abstract void onFailed(BaseBean baseBean);

    protected void onSuccessThis(BaseJsonBean resultDate) {
        NetHepler.getInstance().dismissLoading(activity);
        onSuccess(resultDate);
    }

    /**
     * Runs on whatever thread calls it. onFailure and onResponse both post it to the handler.
     */
    protected void onFailedThis(final BaseBean baseBean) {
        NetHepler.getInstance().failToast(activity);
        onFailed(baseBean);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // This branch covers a network-level IOException. Its message differs from the no-data
        // case below, so onFailed can tell the two apart.
        BaseBean date = new BaseBean();
        date.setErrorMsg("数据异常");
        NetHepler.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                BetResponceNoGson.this.onFailedThis(date);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean succeed = false;
        if (response != null && response.body() != null) {
            try {
                String dataStr = response.body().string();
                BetLog.i("BetResponce-dataStr: ", dataStr);
                // A null bean is treated like an empty body: nothing is parsed and the call ends
                // in onFailed.
                if (!TextUtils.isEmpty(dataStr) && this.baseJsonBean!=null) {
                    // new JSONObject throws if the body is not a JSON object, for example a
                    // top-level array. The catch logs it and succeed stays false.
                    baseJsonBean.parseData(new JSONObject(dataStr));
                    NetHepler.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BetResponceNoGson.this.onSuccessThis(baseJsonBean);
                        }
                    });
                    // This is set after the post, so exceptions thrown later by onSuccess on the
                    // handler thread are not caught here.
                    succeed = true;
                }
            } catch (Exception e) {
                BetLog.e("BetResponce-error: ", e.getMessage());
            }
        }
        if (!succeed) {
            BaseBean date = new BaseBean();
            date.setErrorMsg("没数据");
            NetHepler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    BetResponceNoGson.this.onFailedThis(date);
                }
            });

        }
    }

}
