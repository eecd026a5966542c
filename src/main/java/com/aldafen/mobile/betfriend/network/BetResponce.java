/*
 * Turns an OkHttp response into a typed bean and passes it to subclass callbacks on the thread
 * behind NetHepler's handler. The bean class is the type argument a subclass gives BetResponce,
 * and Gson parses the whole body into it. The constructors that take an activity show a loading
 * indicator at once, and success dismisses it before onSuccess runs. Network errors, empty bodies
 * and parse failures all end in onFailedThis and onFailed.
 */
package com.aldafen.mobile.betfriend.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.netanddate.NetHepler;
import com.aldafen.mobile.betfriend.netanddate.market.BaseBean;
import com.aldafen.mobile.betfriend.util.BetLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BetResponce<T extends BaseBean> implements Callback {
    private String msg = "正在加载";
    private BaseActivity activity;

    public BetResponce() {
    }

    public BetResponce(BaseActivity activity) {
        this.activity = activity;
        NetHepler.getInstance().showLoading(activity, msg);
    }

    /**
     * This is an ordinary void method, so it runs only when called on an existing instance. It
     * swaps in a new activity and message and shows the loading indicator again.
     */
    public void BetResponce(BaseActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
        NetHepler.getInstance().showLoading(activity, msg);
    }

    protected abstract void onSuccess(T resultDate);

    protected abstract void onFailed(BaseBean baseBean);

    protected void onSuccessThis(T resultDate) {
        NetHepler.getInstance().dismissLoading(activity);
        onSuccess(resultDate);
    }

    /**
     * Posted through the handler because OkHttp calls back on its worker thread. failToast also
     * dismisses the loading indicator.
     */
    protected void onFailedThis(final BaseBean baseBean) {
        NetHepler.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                NetHepler.getInstance().failToast(activity);
                BetResponce.this.onFailed(baseBean);
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BaseBean date = new BaseBean();
        date.setErrorMsg("数据异常");
        onFailedThis(date);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean succeed = false;
        if (response != null && response.body() != null) {
            try {
                String dataStr = response.body().string();
                BetLog.i("BetResponce-dataStr: ", dataStr);
                if (!TextUtils.isEmpty(dataStr)) {
                    // This works only when the runtime class directly extends BetResponce with a
                    // concrete type argument, e.g. an anonymous new
                    // BetResponce<SomeBean>(activity){...}. Otherwise the cast throws, the catch
                    // below logs it, and the call ends in onFailed.
                    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    final T data = new Gson().fromJson(dataStr, type);
                    NetHepler.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BetResponce.this.onSuccessThis(data);
                        }
                    });
                    // This is set only after the post, so an exception thrown later by onSuccess
                    // on the handler thread never reaches this catch or triggers onFailed.
                    succeed = true;
                }
            } catch (Exception e) {
                BetLog.e("BetResponce-error: ", e.getMessage());
            }
        }
        if (!succeed) {
            BaseBean date = new BaseBean();
            date.setErrorMsg("没数据");
            onFailedThis(date);
        }
    }

    private  T createData() {
        Class<T> mDataClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return mDataClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
