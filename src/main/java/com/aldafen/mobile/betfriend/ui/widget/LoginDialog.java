/*
 * Builds, but does not show, an alert asking the user to log in. Its negative button opens
 * UserManLoginActivity from the given context. The positive button's listener is empty, so that
 * button only dismisses the dialog, as any AlertDialog button does.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;

public class LoginDialog {
    public static AlertDialog getInstance(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("用户登录")
                .setMessage("账号尚未登录，请先登录")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //跳转登陆页

                        // The anonymous listener captures context, which works because the
                        // parameter is never reassigned.
                        Intent intent = new Intent(context, UserManLoginActivity.class);
                        context.startActivity(intent);
                    }
                });
        return builder.create();
    }
}
