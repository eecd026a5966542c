/*
 * Collects the last profile details of a new account and submits the registration: avatar,
 * nickname, city and extra pictures. The activity only hosts UserManUserInfoFrg, which reads phone
 * number, password, role and an optional third-party user from the launching intent. The city
 * comes from a location lookup or a city list, and the avatar comes through a zoom and save
 * sequence in onActivityResult. Pressing finish first uploads any new avatar and selected pictures
 * in UploadProfileImgTask, then register sends every field in one request. A successful status
 * stores the user, registers push and the mCyanSdk account, and opens TabActivity.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.citylist.CitylistActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.receiver.JPushReceiver;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.ObtainPhotoDialog;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserManUserInfoV2Activity extends BaseActivity {

    /**
     * Role codes are read from the role_type extra and sent as the role parameter; they also pick
     * the screen title and the upload texts.
     */
    public static final int ROLE_USER = 1;
    public static final int ROLE_CAMERAMAN = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	FragmentManager fm = getSupportFragmentManager();
    	Fragment userManUserInfoFrg = fm.findFragmentById(android.R.id.content);
    	// Only adds the fragment when none is already in the content container. After recreation
    	// the FragmentManager restores the existing one, and adding again would stack a second
    	// copy.
    	if (userManUserInfoFrg == null) {
    		userManUserInfoFrg = new UserManUserInfoFrg();
    		fm.beginTransaction().add(android.R.id.content, userManUserInfoFrg).commit();
    	}
    }

    /**
     * The fragment is its own click listener and its own Volley success and error listener for the
     * request sent in register.
     */
    @SuppressWarnings("ResourceType")
	public static class UserManUserInfoFrg extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<User>>, Response.ErrorListener{
        private static final String TAG = "UserManUserInfoFrg";
        
        public static final int GALLERY = 600;
        public static final int REQ_CITY = 601;

		@InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        
        @InjectView(R.id.info_img)
        BezelImageView infoImgIv;
        @InjectView(R.id.reg_nickename)
        EditText infoNicknameEt;
        @InjectView(R.id.reg_city_layout)
        LinearLayout infoCityLl;
        @InjectView(R.id.reg_city)
        TextView infoCityTv;
        @InjectView(R.id.up_img_label)
        TextView uploadImgLabelTv;
        @InjectView(R.id.up_img)
        ImageButton uploadImgIb;
        @InjectView(R.id.upload_image_hint)
        TextView uploadImageHintTv;
        @InjectView(R.id.finish)
        Button finishBtn;
        
        ObtainPhotoDialog obtainPhotoDialog;
        /**
         * mSelectedPaths holds local paths returned by the picture picker. mUploadedPicPaths
         * collects the remote URLs of those that uploaded; it is filled in the background task and
         * read by register.
         */
        ArrayList<String> mSelectedPaths;
        ArrayList<String> mUploadedPicPaths = new ArrayList<String>();
        
        private int userRoles;
        private String phoneNum;
        private String password;
        /**
         * Local path of the saved avatar, set in onActivityResult; a non-empty value triggers an
         * avatar upload when finish is pressed.
         */
        private String photoPath;
        /**
         * City sent with the registration, set by the location callback or by the city list
         * result, whichever arrives last.
         */
        private String mSelectedCity;
        /**
         * Third-party account passed in as the userinfo extra. When present it prefills the form,
         * supplies a fallback icon and adds its uid to the request.
         */
        private User thirdUser;
        
        UploadProfileImgTask task;
        @Override
        public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	// httpApi is an inherited field, created only when not already set, so an existing
        	// instance is reused.
        	if (httpApi == null) {
    			httpApi = AgHttp.getInstance(getActivity());
    		}
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // role_type defaults to ROLE_USER when the extra is missing. phoneNum and password
            // stay null if absent and go into the request parameters as they are.
            userRoles = getActivity().getIntent().getIntExtra("role_type", ROLE_USER);
            phoneNum = getActivity().getIntent().getStringExtra("phoneNum");
            password = getActivity().getIntent().getStringExtra("password");
            thirdUser  = getActivity().getIntent().getParcelableExtra("userinfo");
        	View rootView = inflater.inflate(R.layout.fragment_userman_userinfo_v2,
                    container, false);
            ButterKnife.inject(this, rootView);
            setRootView(rootView);
            Toolbar actionbarToolbar = getActionBarToolbar();
            if (actionbarToolbar != null) {
                actionbarToolbar.setNavigationIcon(R.drawable.ic_up);
                actionbarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	getActivity().finish();
                    }
                });
                // The title and upload texts are only set when the toolbar exists. A role other
                // than ROLE_USER or ROLE_CAMERAMAN keeps the default title and the layout's own
                // upload texts.
                String title = "基本资料";
                if (userRoles == ROLE_USER) {
                    title = "用户资料";
                    uploadImgLabelTv.setText(getString(R.string.upload_image_user_label));
                    uploadImageHintTv.setText(getString(R.string.upload_image_hint_user));
                } else if (userRoles == ROLE_CAMERAMAN) {
                    title = "摄影师资料";
                    uploadImgLabelTv.setText(getString(R.string.upload_image_camearman_label));
                    uploadImageHintTv.setText(getString(R.string.upload_image_hint_cameraman));
                }
                toolbarLabelTv.setText(title);
            }
            // Created with this fragment as its second argument; onActivityResult later calls its
            // startPhotoZoom and saveImage2Local.
            obtainPhotoDialog = ObtainPhotoDialog.createObtainPhotoDialog(getActivity(), this);
            return rootView;
        }
        
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
        	super.onActivityCreated(savedInstanceState);
        	if (thirdUser != null) {
        		// A null or empty icon falls back to the default drawable. Otherwise the Volley
        		// ImageLoader fetches the URL and shows user_icon_default both while loading and
        		// on error.
        		if (thirdUser.icon != null && !"".equals(thirdUser.icon)) {
        			ImageLoader.ImageListener il = ImageLoader.getImageListener(infoImgIv, R.drawable.user_icon_default, R.drawable.user_icon_default);
    				AgHttp.getInstance(getActivity()).getImageLoader().get(thirdUser.icon, il);
        		} else {
        			infoImgIv.setImageResource(R.drawable.user_icon_default);
        		}
        		// Because the nickname is prefilled, register sends the third-party username
        		// unless the user edits or clears the field.
        		infoNicknameEt.setText(thirdUser.username);
        	}
        	finishBtn.setOnClickListener(this);
        	infoImgIv.setOnClickListener(this);
        	infoCityLl.setOnClickListener(this);
        	uploadImgIb.setOnClickListener(this);
        	// The location lookup starts after the listeners are set; its result arrives through
        	// onObtainLocation.
        	initBaiduLocation();
        	startRequestLocation();
        }
        
        

        @Override
        public void onObtainLocation() {
        	// Skips the update when the views are already released or no city was found. A result
        	// that passes overwrites any city already chosen from the list.
        	if (infoCityTv != null && mCurrentCity != null) {
        		mSelectedCity = mCurrentCity;
        		infoCityTv.setText(mCurrentCity);
        	}
        }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.info_img:
				obtainPhotoDialog.show();
				break;
			case R.id.reg_city_layout:
				Intent reqCityIntent = new Intent(getActivity(), CitylistActivity.class);
				startActivityForResult(reqCityIntent, REQ_CITY);
				break;
			case R.id.up_img:
				Intent pickIntent = new Intent(getActivity(), PickPictureActivity.class);
			    pickIntent.putExtra("is_user_info", true);
			    startActivityForResult(pickIntent, GALLERY);
				break;
			case R.id.finish:
                // Progress stays visible until onResponse or onErrorResponse dismisses it.
                showProgress();
                // 查看是否有新的个人头像
				if (!CommonUtil.isNull(photoPath) || (mSelectedPaths != null && mSelectedPaths.size() > 0)) {
					// The task runs when there is a new avatar or at least one selected picture.
					// photoPath may be empty here, and then only the pictures are uploaded.
					task = new UploadProfileImgTask();
					task.execute(photoPath);
				} else {
                    // With nothing to upload, a third-party user's own icon URL is sent as the
                    // avatar, otherwise no icon at all.
                    if (thirdUser != null) {
                        register(thirdUser.icon != null ? Uri.parse(thirdUser.icon) : null);
                    } else {
                        register(null);
                    }
				}
				break;
			}
		}

		private void register(Uri profileImgUrl) {
            // The cast only carries the generic type for the request call. At runtime it is the
            // plain AgResponse class, and User.class is passed separately as the data type.
            Class<AgResponse<User>> clazz= (Class<AgResponse<User>>) new AgResponse<User>().getClass();
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phoneNum);
            params.put("pwd", password);
            params.put("role", String.valueOf(userRoles));
            // Optional values are added only when present: icon when non-null, username and city
            // when CommonUtil.isNull returns false.
            if (profileImgUrl != null) {
                params.put("icon", profileImgUrl.toString());
            }
            String userName = infoNicknameEt.getText().toString();
            if (!CommonUtil.isNull(userName)) {
                params.put("username", userName);
            }
            if (!CommonUtil.isNull(mSelectedCity)) {
                params.put("city", mSelectedCity);
            }
            if (mUploadedPicPaths != null && mUploadedPicPaths.size() > 0) {
                // Joins the uploaded picture URLs with a trailing comma; for example [a.jpg,
                // b.jpg] gives "a.jpg,b.jpg,".
                StringBuffer sb = new StringBuffer();
                for (String path : mUploadedPicPaths) {
                    sb.append(path).append(",");
                }
                params.put("zp", sb.toString());
            }
            
            // 设置第三方注册信息的id
            if (thirdUser != null) {
                params.put("uid", thirdUser.uid);
            }
            
            // Sent through httpGetJsonRequest with the parameters map; this fragment receives both
            // the parsed response and any error.
            httpApi.httpGetJsonRequest(clazz, "http://203.0.113.10:808/aapi/reg", null, params, this, this, User.class);
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// Only hides progress; the form keeps its contents so finish can be pressed again.
			dismissProgress();
		}

		@Override
		public void onResponse(AgResponse<User> response) {
		    dismissProgress();
		    if (response != null) {
		        // status is a string parsed to an int. Codes other than 0, 1 and 2 do nothing
		        // beyond hiding progress.
		        switch (Integer.valueOf(response.status)) {
                // Status 0 shows the server message and leaves the user on this screen.
                case 0:
                	// The getActivity() checks skip UI work when the response arrives after the
                	// fragment has detached.
                	if (getActivity() != null)
                		Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    break;
                // Status 1 has no break. After saving the user, setting the mCyanSdk account and
                // sending the JPush registration id and alias, it falls through to status 2, which
                // opens TabActivity with from_login set and closes this screen.
                case 1:
                    // 登录成功
                	if (getActivity() != null) {
                		User user = response.data;
                        Preferences.storeSharedPreUser(getActivity(), user);
                        cyanLogin(user);
                        JPushReceiver.sendJPushRegisterId(getActivity(), JPushInterface.getRegistrationID(getActivity()));
                        JPushReceiver.jpushSetAlias(getActivity(), user.uid);
                    }
                case 2:
                    if (getActivity() != null) {
                    	Intent homeIntent = new Intent(getActivity(), TabActivity.class);
                        homeIntent.putExtra("from_login", true);
                        startActivity(homeIntent);
                        getActivity().finish();
                    }
                    break;
                }
		    }
		}
		
		private void cyanLogin(User user) {
			AccountInfo info = new AccountInfo();
			// Maps uid, username and icon onto the account info. Both callbacks are empty, so a
			// failure is ignored and the flow continues.
			info.isv_refer_id = user.uid;
	        info.nickname = user.username;
	        info.img_url = user.icon;
	        mCyanSdk.setAccountInfo(info, new CallBack() {
				@Override
				public void success() {}
				@Override
				public void error(CyanException e) {}
	        });
		}
		
		/**
		 * Uploads run off the main thread. resultUrl is the avatar URL; it stays null when no
		 * avatar path is given or its upload throws.
		 */
		public class UploadProfileImgTask extends AsyncTask<String, Void, Uri> {
			Uri resultUrl;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Uri doInBackground(String... paths) {
				if (!CommonUtil.isNull(paths[0])) {
					try {
						// The first argument to uploadPic is 0 for the avatar and 1 for each extra
						// picture.
						resultUrl = UploadUtil.uploadPic(0, paths[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (mSelectedPaths != null && mSelectedPaths.size() > 0) {
					for (String path : mSelectedPaths) {
						// Each picture is tried on its own. A failure or a null URL skips only
						// that picture, so mUploadedPicPaths may hold fewer entries than
						// mSelectedPaths.
						try {
							Uri uri = UploadUtil.uploadPic(1, path);
							if (uri != null) {
								mUploadedPicPaths.add(uri.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return resultUrl;
			}
			
			@Override
			protected void onPostExecute(Uri result) {
				super.onPostExecute(result);
				// If the avatar upload produced nothing, a third-party icon is used instead,
				// matching the no-upload path in onClick.
				if (result == null && thirdUser != null && thirdUser.icon != null) {
					result = Uri.parse(thirdUser.icon);
				}
				// Runs on the main thread, so register can read the EditText and send the request.
				register(result);
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// cancel(true) may interrupt the upload. A cancelled AsyncTask skips onPostExecute, so
			// no registration is sent after the fragment is destroyed.
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
		}
		
        @Override  
        public void onActivityResult(int requestCode, int resultCode, Intent data) {  
            // Codes 100 to 102 break out to the super call at the end. The nested switch handles
            // the rest and returns after its own super call, so the parent sees each result
            // exactly once.
            switch (requestCode) { 
            // 如果是直接从相册获取  
            case 100:  
                if (data != null) {  
                    obtainPhotoDialog.startPhotoZoom(data.getData());  
                }  
                break;  
            // 如果是调用相机拍照时  
            case 101:  
                // The photo is read from camera_obtain_photo.jpg in FileManagerUtil's picture
                // directory rather than from data, so only the result code is checked.
                if (resultCode == Activity.RESULT_OK) {  
                    File temp = new File(FileManagerUtil
                            .getPicPath(getActivity()), 
                            "camera_obtain_photo.jpg");  
                    obtainPhotoDialog.startPhotoZoom(Uri.fromFile(temp));  
                }  
                break;  
            // 取得裁剪后的图片  
            case 102:  
                if (data != null) {  
                    // photoPath is set before the network check. The saved avatar is still
                    // uploaded at finish even when only the network error toast is shown here.
                    photoPath = obtainPhotoDialog.saveImage2Local(data);
                    if(NetworkManager.isNetworkConnected(getActivity())) {  
                        if(CommonUtil.isNull(photoPath)) {  
                            Toast.makeText(getActivity(), 
                                    R.string.photo_file_exception, 
                                    Toast.LENGTH_SHORT).show();  
                        } else {  
                            infoImgIv.setImageDrawable(
                                    Drawable.createFromPath(photoPath));
                        }  
                    } else {  
                        Toast.makeText(getActivity(),
                                R.string.network_error,
                                Toast.LENGTH_SHORT).show();  
                    }  
                }  
                break;  
            default:  
                switch (requestCode) {
                case GALLERY:
                	if (data != null) {
                		// The picker's selection replaces any earlier one; only the first picture
                		// is previewed on the upload button.
                		mSelectedPaths = data.getStringArrayListExtra(
                				"seleted_image_paths");
                		if (mSelectedPaths != null && mSelectedPaths.size() > 0) {
                			Glide.with(getActivity()).load(mSelectedPaths.get(0)).into(uploadImgIb);
                		}
                	}
                	super.onActivityResult(requestCode, resultCode, data);
                	return;
                case REQ_CITY:
                	if (data != null) {
                		// A city picked from the list replaces the located one.
                		mSelectedCity = data.getStringExtra("cityName");
                		infoCityTv.setText(mSelectedCity);
                	}
                	super.onActivityResult(requestCode, resultCode, data);
                	return;
                default:
                	super.onActivityResult(requestCode, resultCode, data);
                	return;
                }
            }  
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
