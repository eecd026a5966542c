/*
 * Broadcast receiver for JPush intents that dispatches on the action. A new registration id is
 * uploaded to the server. A custom message is rebroadcast with BetTabActivity's
 * MESSAGE_RECEIVED_ACTION, but only while that activity is in the foreground. An opened
 * notification starts BetTabActivity with its extras turned into a model object. The two static
 * helpers upload a registration id together with the saved token and set the push alias; both only
 * log their results.
 */
package com.aldafen.mobile.betfriend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpUrls;
import com.aldafen.mobile.betfriend.model.Activity;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.model.PushMsgExtra;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.BetTabActivity;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.HashMap;
import java.util.Set;

/**
 * JPush自定义接收器：上传注册id，把自定义消息转给BetTabActivity，点开通知时打开对应详情
 * (extras的type: 1订单 2活动 3用户，type2为对应的id)
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every branch reads from the extras, so an intent without them is dropped.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "registration id: " + regId);
            // The id is sent with whatever token is saved, which is empty before a login.
            sendJPushRegisterId(context, regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息，BetTabActivity在前台时显示消息小点
            if (BetTabActivity.isForeground) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Intent msgIntent = new Intent(BetTabActivity.MESSAGE_RECEIVED_ACTION);
                msgIntent.putExtra(BetTabActivity.KEY_MESSAGE, message);
                // Extras are attached only when present, so the receiving side must allow
                // KEY_EXTRAS to be missing.
                if (!CommonUtil.isNull(extras)) {
                    msgIntent.putExtra(BetTabActivity.KEY_EXTRAS, extras);
                }
                // When BetTabActivity is not in the foreground, the message is not forwarded or
                // kept.
                context.sendBroadcast(msgIntent);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    private void openNotification(Context context, String extras) {
        Intent intent = new Intent(context, BetTabActivity.class);
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP clears any
        // activities above an existing BetTabActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!CommonUtil.isNull(extras)) {
            PushMsgExtra msgExtra = new Gson().fromJson(extras, PushMsgExtra.class);
            if (msgExtra != null) {
                intent.putExtra("type", msgExtra.type);
                // Each model carries only the id from type2. For example, type "1" gives an Order
                // whose ypid is type2, put under "order_info". Any other type opens the activity
                // with only "type" set.
                if ("1".equals(msgExtra.type)) {
                    Order order = new Order();
                    order.ypid = msgExtra.type2;
                    intent.putExtra("order_info", order);
                } else if ("2".equals(msgExtra.type)) {
                    Activity activity = new Activity();
                    activity.aid = msgExtra.type2;
                    intent.putExtra("activity_info", activity);
                } else if ("3".equals(msgExtra.type)) {
                    User user = new User();
                    user.uid = msgExtra.type2;
                    intent.putExtra("user_info", user);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * 把推送注册id发给服务器，退出登录时发""
     */
    public static void sendJPushRegisterId(Context context, String registrationId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // An empty string is sent when no token is saved.
        params.put("token", Preferences.getSharedPreString(context, "token", ""));
        params.put("jpushid", registrationId);
        // Both listeners only log, so a failed upload is not retried here.
        AgHttp.getInstance(context).httpPostJsonRequest(AgResponse.class, HttpUrls.JPUSH_SEND_REGISTER_ID,
                null, params, new Response.Listener<AgResponse>() {
                    @Override
                    public void onResponse(AgResponse response) {
                        Log.d(TAG, "upjpush status: " + (response != null ? response.status : null));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v(TAG, "upjpush error: " + error.getMessage());
                    }
                });
    }

    /**
     * 设置推送别名(用户uid)，""为取消别名
     */
    public static void jpushSetAlias(Context context, String alias) {
        // Passing the application context means the pending callback does not keep an activity
        // alive.
        JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.d(TAG, "set alias " + alias + " result: " + code);
            }
        });
    }
}
