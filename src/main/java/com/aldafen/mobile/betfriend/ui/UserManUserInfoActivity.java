/*
 * Collects a new account's nickname, role and optional profile photo, then registers the account
 * with the server. The host activity adds the fragment only once. The fragment reads the phone
 * number and password from the launching intent and wires up its views. When finish is pressed, it
 * either uploads the chosen photo on a background task and then registers with the returned URI,
 * or registers straight away. A successful response stores the user, sets the comment-SDK account
 * and push registration, and opens the tab screen. `photoPath` and `userRoles` are the state
 * shared by the photo results, the role buttons and registration.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.ui.widget.ObtainPhotoDialog;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserManUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity already has its fragment restored into `android.R.id.content`, so
        // this check stops a second copy from being stacked on top.
        if (fm.findFragmentById(android.R.id.content) == null) {
            UserManUserInfoFrg userInfoFrg = new UserManUserInfoFrg();
            fm.beginTransaction().add(android.R.id.content, userInfoFrg).commit();
        }
    }

    public static class UserManUserInfoFrg extends BaseFragment implements View.OnClickListener, RadioGroup
            .OnCheckedChangeListener, Response.Listener<AgResponse<User>>, Response.ErrorListener {
        private static final String TAG = UserManUserInfoFrg.class.getSimpleName();
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.info_img)
        ImageView infoImgIv;
        @InjectView(R.id.info_roles)
        RadioGroup rolesRg;
        /**
         * Sent as the "role" parameter. It starts as `ROLE_USER` and changes only when
         * `onCheckedChanged` sees one of its two known radio ids.
         */
        private int userRoles = 1;
        private static final int ROLE_USER = 1;
        private static final int ROLE_CAMERAMAN = 3;
        @InjectView(R.id.info_nickname)
        EditText infoNicknameEt;
        @InjectView(R.id.finish)
        Button finishBtn;
        ObtainPhotoDialog obtainPhotoDialog;
        /**
         * Set by the crop result in `onActivityResult`. A non-empty value makes finish upload the
         * image before registering.
         */
        private String photoPath;
        private String phoneNum;
        private String password;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // `httpApi` is inherited, and it is only created here when no instance has been set
            // yet.
            if (httpApi == null) {
                httpApi = AgHttp.getInstance(getActivity());
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
                savedInstanceState) {
            // Both values come from the launching intent's extras and are passed unchanged into
            // the registration request.
            phoneNum = getActivity().getIntent().getStringExtra("phoneNum");
            password = getActivity().getIntent().getStringExtra("password");
            View view = inflater.inflate(R.layout.fragment_userman_userinfo, container, false);
            // Injection must happen before any annotated field is used, and `onActivityCreated`
            // relies on this having run first.
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("基本资料");
            }
            // The dialog is built with this fragment; its zoom and save steps are later driven
            // from `onActivityResult`.
            obtainPhotoDialog = ObtainPhotoDialog.createObtainPhotoDialog(getActivity(), this);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Listeners are attached here because the views were injected in `onCreateView`, which
            // runs before this callback.
            finishBtn.setOnClickListener(this);
            rolesRg.setOnCheckedChangeListener(this);
            infoImgIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.finish:
                    // The progress indicator is hidden only in `onResponse` or `onErrorResponse`,
                    // so both branches below must end in a registration request.
                    showProgress();
                    if (!CommonUtil.isNull(photoPath)) {
                        // The upload runs off the main thread, and its `onPostExecute` calls
                        // `register` with the URI. If the upload threw, that URI is null, so
                        // registration still proceeds, just without an icon.
                        new UploadProfileImgTask().execute(photoPath);
                    } else {
                        register(null);
                    }
                    break;
                case R.id.info_img:
                    obtainPhotoDialog.show();
                    break;
                default:
                    break;
            }
        }

        private void register(Uri imgUri2Upload) {
            // The generic type is erased here, so `User.class` is passed separately as the last
            // argument for parsing the data part.
            Class responseClass = new AgResponse<User>().getClass();
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phoneNum);
            params.put("pwd", password);
            // The role is sent as a string, for example `ROLE_CAMERAMAN` becomes "3".
            params.put("role", String.valueOf(userRoles));
            String nickname = infoNicknameEt.getText().toString();
            // An empty nickname is left out entirely, so the request carries no "username" key.
            if (!CommonUtil.isNull(nickname)) {
                params.put("username", nickname);
            }
            if (imgUri2Upload != null) {
                params.put("icon", imgUri2Upload.toString());
            }
            httpApi.httpGetJsonRequest(responseClass, "http://203.0.113.10:808/aapi/reg", null, params, this, this, User
                    .class);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the progress indicator is hidden, with no message, and the user can press
            // finish again.
            dismissProgress();
        }

        @Override
        public void onResponse(AgResponse<User> response) {
            dismissProgress();
            if (response != null) {
                // The status is parsed as an integer. For 0 the server's message is shown and the
                // screen stays. For 1 the user is stored, then execution continues without a break
                // into the 2 branch. For 2 the app only navigates. Any other value does nothing.
                switch (Integer.valueOf(response.status)) {
                    case 0:
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                        return;
                    case 1:
                        // 写入用户信息
                        User user = response.data;
                        Preferences.storeSharedPreUser(getActivity(), user);
                        cyanLogin(user);
                        // 发送registerId到服务器
                        String registerId = JPushInterface.getRegistrationID(getActivity());
                        JPushReceiver.sendJPushRegisterId(getActivity(), registerId);
                        // 设置alias
                        JPushReceiver.jpushSetAlias(getActivity(), user.uid);
                    // Also reached from the 1 branch, so a newly registered user ends on
                    // `TabActivity` with "from_login" set, just as for status 2.
                    case 2:
                        // 进入应用首页
                        Intent i = new Intent(getActivity(), TabActivity.class);
                        i.putExtra("from_login", true);
                        startActivity(i);
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        }

        private void cyanLogin(User user) {
            AccountInfo info = new AccountInfo();
            info.isv_refer_id = user.uid;
            info.nickname = user.username;
            info.img_url = user.icon;
            // Both callbacks are empty, so a failure to set the account is silent and does not
            // hold up navigation.
            mCyanSdk.setAccountInfo(info, new CallBack() {
                @Override
                public void success() {
                }

                @Override
                public void error(CyanException e) {
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // Only null data is checked here, not the result code; the returned data
                        // URI goes straight to zooming.
                        obtainPhotoDialog.startPhotoZoom(data.getData());
                    }
                    break;
                case 101:
                    // This branch reads no intent data, only a fixed file in the picture folder,
                    // so `RESULT_OK` is the sole sign that the file was written.
                    if (resultCode == android.app.Activity.RESULT_OK) {
                        File tempFile = new File(FileManagerUtil.getPicPath(getActivity()), "camera_obtain_photo.jpg");
                        obtainPhotoDialog.startPhotoZoom(Uri.fromFile(tempFile));
                    }
                    break;
                case 102:
                    if (data != null) {
                        // `photoPath` is assigned before the network check. When offline, the
                        // error toast appears but the saved path is kept, and a later finish will
                        // still try to upload it.
                        photoPath = obtainPhotoDialog.saveImage2Local(data);
                        if (NetworkManager.isNetworkConnected(getActivity())) {
                            if (!CommonUtil.isNull(photoPath)) {
                                infoImgIv.setImageDrawable(Drawable.createFromPath(photoPath));
                            } else {
                                Toast.makeText(getActivity(), R.string.photo_file_exception, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
            // The superclass handler runs for every request code, after the cases above.
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.user:
                    userRoles = ROLE_USER;
                    break;
                case R.id.camearman:
                    userRoles = ROLE_CAMERAMAN;
                    break;
                // Any unknown id leaves the previously chosen role in place.
                default:
                    break;
            }
        }

        public class UploadProfileImgTask extends AsyncTask<String, Void, Uri> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Uri doInBackground(String... params) {
                try {
                    // Only the first path is uploaded, with 0 as the first argument. Any exception
                    // becomes a null result instead of failing the task.
                    return UploadUtil.uploadPic(0, params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Uri uri) {
                super.onPostExecute(uri);
                // This runs on the main thread after the upload, so `register` can safely read the
                // nickname field and start the request.
                register(uri);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }
    }

}
