/*
 * Builds and sends a photo-appointment order. The user picks images, a location, a date and time,
 * and optional extra requirements through child activities and dialogs. On confirm, the images are
 * checked, validate() runs, and UploadTask uploads each image off the UI thread. Its onPostExecute
 * passes the resulting URIs to submitOrder, which posts the form with the response going to
 * onResponse or onErrorResponse. The isPublishing flag, shared by all these steps, stops a second
 * upload while one is running. cancelPublish, called on stop and on back, cancels both the task
 * and the pending request. The date dialog opens the time dialog, and both write their picks back
 * into this fragment's date and time fields.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.baidu.PositionSelectActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.widget.LoginDialog;
import com.aldafen.mobile.betfriend.ui.widget.NumberPickerDialog;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;
import com.aldafen.mobile.betfriend.util.ValidateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布预约订单
 */
public class PublishOrderFragment extends BaseFragment implements
		View.OnClickListener, Response.Listener<AgResponse>,
		Response.ErrorListener {
	private static final String TAG = "PublishOrderFrg";

	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the image, location
	 * and other-requirements results apart only by these values, so they must stay distinct.
	 */
	public static final int GALLERY = 100;
	public static final int LOCATION = 101;
	public static final int REQ = 102;
	// View
	@InjectView(R.id.get_more_detail)
	Button mGetMoreDetailBtn;
	@InjectView(R.id.more_hint)
	TextView moreHintTv;
	@InjectView(R.id.toolbar_label)
	TextView toolbarLabelTv;
	@InjectView(R.id.more)
	RelativeLayout mMoreRl;
	@InjectView(R.id.location_select)
	ImageButton locationSelectBtn;
	@InjectView(R.id.location)
	TextView locationTv;
	@InjectView(R.id.add_spec_image)
	ImageButton addSpecImgIb;
	@InjectView(R.id.date_time)
	LinearLayout dateTimeLl;
	@InjectView(R.id.date)
	TextView dateTv;
	@InjectView(R.id.time)
	TextView timeTv;
	@InjectView(R.id.duration_item)
	LinearLayout durationLl;
	@InjectView(R.id.duration)
	EditText durationTv;
	@InjectView(R.id.appointment_item)
	@Optional
	LinearLayout appointmentLl;
	@InjectView(R.id.refinement_item)
	@Optional
	LinearLayout refinementLl;
	@InjectView(R.id.suggest_num_item)
	@Optional
	LinearLayout suggestNumLl;
	@InjectView(R.id.appointment)
	@Optional
	EditText appointmentTv;
	@InjectView(R.id.is_provide_film)
	@Optional
	Switch isProvideFilmSt;
	@InjectView(R.id.refinement)
	@Optional
	EditText refinementTv;
	@InjectView(R.id.suggest_num)
	@Optional
	EditText suggestNumTv;

	// 其他要求
	@InjectView(R.id.other_req_item)
	LinearLayout mOtherReqLl;

	@InjectView(R.id.theme)
	EditText themeEt;
	@InjectView(R.id.budget)
	EditText budgetEt;

	/**
	 * date ("yyyy-MM-dd") and time ("HH:mm") start empty, so validate fails until both pickers
	 * have succeeded; submitOrder joins them with a space into starttime.
	 */
	private String date = "";
	private String time = "";
	/**
	 * Holds the raw value picked for the duration item, without the "小时" suffix that the view
	 * shows.
	 */
	private String duration = "";
	private String mSelectedCity;
	private String mSelectedProvince;
	/**
	 * Filled either from the current location fix in onObtainLocation or from the position picker
	 * result, whichever arrives last.
	 */
	private double mSelectedGeoPoint[];
	private String mSelectedPlaceName;

	/**
	 * Read from the hosting activity's intent; when set, the order is sent with optype "3" and
	 * this id as tuid, otherwise with optype "1".
	 */
	String cameramanId;
	UploadTask uploadTask;
	Uri mReqAudioUri;
	String mReqText;
	AlertDialog mPubSuccessDialog;
	int mAudioduration;
	/**
	 * Image paths returned by the picker; confirm does nothing but toast until this holds at least
	 * one path.
	 */
	ArrayList<String> mSelectedPaths;

	/**
	 * Guards against a second upload while one is running; cleared by cancelPublish and when the
	 * upload or the request ends.
	 */
	public boolean isPublishing = false;
	/**
	 * Picked date parts stored by DatePickerFragment (month is 0–11) so that TimePickerFragment
	 * can build the full moment and reject past times.
	 */
	int year = 0;
	int month = 0;
	int day = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cameramanId = getActivity().getIntent().getStringExtra("cameraman_id");
		View rootView = null;
		// Types 0 and 1 inflate the user layout and type 3 the cameraman layout; type 0 also shows
		// the login dialog over it.
		int userType = UserManagerUtil.getUserType(getActivity());
		switch (userType) {
		case 0:
			LoginDialog.getInstance(getActivity()).show();
			rootView = inflater.inflate(
					R.layout.fragment_publish_order_user_v2, container, false);
			break;
		case 1:
			rootView = inflater.inflate(
					R.layout.fragment_publish_order_user_v2, container, false);
			break;
		case 3:
			rootView = inflater.inflate(
					R.layout.fragment_publish_order_cameraman_v2, container,
					false);
			break;
		}
		// Injection must run before toolbarLabelTv is touched below and before initView sets
		// listeners on the bound views.
		ButterKnife.inject(this, rootView);
		setRootView(rootView);
		Toolbar toolbar = getActionBarToolbar();
		if (toolbar != null) {
			toolbar.setNavigationIcon(R.drawable.ic_up);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			toolbarLabelTv.setText("预约拍照");
		}

		// Location setup comes before the request; the fix arrives later through onObtainLocation.
		initBaiduLocation();
		startRequestLocation();
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		setMenuIconVisible(menu);
		inflater.inflate(R.menu.menu_com_confrim, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.confrim:
			// The image check runs first, so validate (and its messages) runs only when images are
			// chosen; if either check fails, the image toast is shown.
			if (mSelectedPaths != null && mSelectedPaths.size() > 0 && validate()) {
				// The flag is set right after execute. It is cleared when the upload fails, on any
				// response or error, when there is no network in submitOrder, and in
				// cancelPublish.
				if (!isPublishing) {
					uploadTask = new UploadTask();
					uploadTask.execute(mSelectedPaths
							.toArray(new String[0]));
					isPublishing = true;
				}
			} else {
				Toast.makeText(getActivity(), "选取上传图片", Toast.LENGTH_SHORT)
						.show();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// Runs from onActivityCreated, after onCreateView has injected the views, so the required
		// views are non-null here.
		mGetMoreDetailBtn.setOnClickListener(this);
		mOtherReqLl.setOnClickListener(this);
		locationSelectBtn.setOnClickListener(this);
		locationTv.setOnClickListener(this);
		addSpecImgIb.setOnClickListener(this);
		dateTimeLl.setOnClickListener(this);
		durationLl.setOnClickListener(this);
		// Optional rows exist only in some layouts, so listeners are attached only when the view
		// was found.
		if (appointmentLl != null) {
			appointmentLl.setOnClickListener(this);
		}
		if (refinementLl != null) {
			refinementLl.setOnClickListener(this);
		}
		if (suggestNumLl != null) {
			suggestNumLl.setOnClickListener(this);
		}
	}

	@Override
	public void onObtainLocation() {
		// The fix is copied only when the view is bound and a place name exists; the selected
		// fields then follow the device position until a picker result replaces them.
		if (locationTv != null && mCurrentPlaceName != null) {
			locationTv.setText(mCurrentPlaceName);
			mSelectedGeoPoint = mCurrentGeoPoint;
			mSelectedPlaceName = mCurrentPlaceName;
			mSelectedProvince = mCurrentProvince;
			mSelectedCity = mCurrentCity;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_more_detail:
			mGetMoreDetailBtn.setVisibility(View.GONE);
			moreHintTv.setVisibility(View.GONE);
			mMoreRl.setVisibility(View.VISIBLE);
			break;
		case R.id.location:
		case R.id.location_select:
			// The picker opens only after a location fix exists, and it starts from the current
			// position and name.
			if (mCurrentGeoPoint != null) {
				Intent intent = new Intent(getActivity(),
						PositionSelectActivity.class);
				intent.putExtra("location_info",
						mCurrentGeoPoint);
				intent.putExtra("location_name",
						mCurrentPlaceName);
				startActivityForResult(intent, LOCATION);
			}
			break;
		case R.id.add_spec_image:
			Intent intent = new Intent(getActivity(), PickPictureActivity.class);
			startActivityForResult(intent, GALLERY);
			break;
		case R.id.other_req_item:
			Intent reqIntent = new Intent(getActivity(),
					PublishOtherReqActivity.class);
			reqIntent.putExtra("is_publish_order", true);
			startActivityForResult(reqIntent, REQ);
			break;
		case R.id.date_time:
			// Only the date dialog opens here; on a valid date it opens the time dialog itself, so
			// both values are set in that order.
			DatePickerFragment dateFragment = new DatePickerFragment(this);
			dateFragment.show(getActivity().getSupportFragmentManager(),
					"DatePicker");
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only when data is non-null; a null intent leaves the earlier choices in
		// place.
		if (requestCode == GALLERY) {
			if (data != null) {
				mSelectedPaths = data.getStringArrayListExtra("seleted_image_paths");
				if(mSelectedPaths != null && mSelectedPaths.size() > 0) {
					// The first chosen image is loaded into the add button through Glide, as a
					// preview of the selection.
					Glide.with(getActivity())
							.load(mSelectedPaths.get(0))
							.into(addSpecImgIb);
				}
			}
		}
		if (requestCode == LOCATION) {
			if (data != null) {
				mSelectedGeoPoint = data
						.getDoubleArrayExtra("position_latlng");
				mSelectedPlaceName = data
						.getStringExtra("position_name");
				mSelectedProvince = data
						.getStringExtra("position_province");
				mSelectedCity = data
						.getStringExtra("position_city");
				locationTv.setText(mSelectedPlaceName);
			}
		}
		if (requestCode == REQ) {
			if (data != null) {
				// Results from the other-requirements screen; the audio duration defaults to 0
				// when the extra is absent.
				mReqAudioUri = (Uri) data.getParcelableExtra("req_audio");
				mReqText = data.getStringExtra("req_text");
				mAudioduration = data.getIntExtra("req_audio_duration", 0);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns false at the first failing check. Each check passes its message to ValidateUtil; the
	 * theme is checked before the time.
	 */
	private boolean validate() {
		if (!ValidateUtil.validateNotNull(getActivity(),
				themeEt.getText().toString(), "主题不能为空")) {
			return false;
		}
		// An empty string is checked when either the date or the time is unset.
		if (!ValidateUtil.validateNotNull(getActivity(),
				CommonUtil.isNull(date) || CommonUtil.isNull(time) ? "" : date + " " + time,
				"时间不能为空")) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the POST form from the fields gathered so far and sends it. Optional keys (province,
	 * city, price, ord, file, lat/lng, address) are added only when their source is non-empty.
	 * Keys read from optional views are added only when that view exists in the layout.
	 */
	private void submitOrder(ArrayList<Uri> uriList) {
		if (getActivity() == null || getActivity() == null) {
			return;
		}
		// When offline, the progress started by UploadTask is dismissed and the flag is cleared
		// here, because no response callback will run.
		if(!NetworkManager.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
			dismissProgress();
			isPublishing = false;
			return;
		}
		if (getActivity() == null) {
			return;
		} else {
			if (httpApi == null) {
				httpApi = AgHttp.getInstance(getActivity());
			}
			Map<String, String> params = new HashMap<String, String>();
			// Credentials come from shared preferences and default to empty strings when absent.
			params.put("token",
					Preferences.getSharedPreString(getActivity(), "token", ""));
			params.put("type",
					Preferences.getSharedPreString(getActivity(), "role", ""));
			params.put("uid",
					Preferences.getSharedPreString(getActivity(), "uid", ""));

			if (CommonUtil.isNull(cameramanId)) {
				params.put("optype", "1"); // 一键下单
			} else {
				params.put("optype", "3");
				params.put("tuid", cameramanId);
			}
			params.put("title", themeEt.getText().toString());
			params.put("starttime", date + " " + time);
			if (!CommonUtil.isNull(mSelectedProvince)) {
				params.put("province", mSelectedProvince);
			}
			if (!CommonUtil.isNull(mSelectedCity)) {
				params.put("city", mSelectedCity);
			}
			if (!CommonUtil.isNull(budgetEt.getText().toString())) {
				params.put("price", budgetEt.getText().toString());
			}
			if (!CommonUtil.isNull(mReqText)) {
				params.put("ord", mReqText);
			}
			if (mReqAudioUri != null) {
				params.put("file", mReqAudioUri.toString());
				params.put("file_duration", String.valueOf(mAudioduration));
			}
			if (mSelectedGeoPoint != null && mSelectedGeoPoint.length >= 2) {
				// 坐标数组为 [纬度, 经度]
				params.put("lng", String.valueOf(mSelectedGeoPoint[1]));
				params.put("lat", String.valueOf(mSelectedGeoPoint[0]));
			}
			if (!CommonUtil.isNull(mSelectedPlaceName)) {
				params.put("address", mSelectedPlaceName);
			}
			// These are sent as the raw text of their views, so a value set by
			// NumberPickerFragment includes its unit suffix, such as "3小时".
			if(durationTv != null) {
				params.put("longtime", durationTv.getText().toString());
			}
			if(appointmentTv != null) {
				params.put("yuyue", appointmentTv.getText().toString());
			}
			if(isProvideFilmSt != null) {
				// A checked switch sends "0" and an unchecked switch sends "1".
				params.put("is_dipian", 
					isProvideFilmSt.isChecked() ? "0" : "1");// 是否提供底片
			}
			if(refinementTv != null) {
				params.put("zhangshu", refinementTv.getText().toString());
			}
			
			// Joins the uploaded URIs, each followed by a comma; two URIs a and b give "a,b,".
			StringBuffer ypimgs = new StringBuffer();
			for(Uri uri : uriList) {
				ypimgs.append(uri.toString() + ",");
			}
			params.put("ypimgs", ypimgs.toString());
			
			
			// This fragment is both the success and the error listener; cancelPublish and
			// onCancelled cancel the request by this same URL string.
			httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/ypadd",
					null, params, this, this);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// isPublishing is cleared after a network error, so confirm can be tapped again.
		dismissProgress();
		isPublishing = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen cancels any running upload and pending request and re-enables
		// confirm.
		cancelPublish();
	}

	public void onBackKeyDown(int keyCode, KeyEvent event) {
		cancelPublish();
	}
	
	/**
	 * Safe to call when nothing is running: each cancel is guarded, and the flag is cleared in
	 * every case.
	 */
	public void cancelPublish() {
		if(uploadTask != null && !uploadTask.isCancelled()) {
			uploadTask.cancel(true);
		}
		if(httpApi != null) {
			httpApi.cancelRequest("http://203.0.113.10:808/aapi/ypadd");
		}
		isPublishing = false;
	}

	@Override
	public void onResponse(AgResponse response) {
		dismissProgress();
		// Cleared before the status is checked, so confirm works again whatever the response says.
		isPublishing = false;
		if (response == null || CommonUtil.isNull(response.status)) {
			return;
		}
		// The status is parsed as an integer. 0 shows the server message; 1 and 2 show the success
		// dialog for user types 1 and 3 and the login dialog for any other type; other values do
		// nothing.
		switch (Integer.valueOf(response.status)) {
		case 0:
			if (getActivity() != null) {
				Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 1:
		case 2:
			if (getActivity() != null) {
				int userType = UserManagerUtil.getUserType(getActivity());
				switch (userType) {
				case 1:
					showPubSuccessDialog();
					break;
				case 3:
					showPubSuccessDialog();
					break;
				default:
					// 检查是否登录
					LoginDialog.getInstance(getActivity()).show();
					break;
				}
			}
			break;
		}
	}

	private void showPubSuccessDialog() {
		// Confirming the dialog finishes the hosting activity, which ends the publish flow.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// 放入布局
		builder.setView(
				getActivity().getLayoutInflater().inflate(
						R.layout.dialog_publish_success, null)).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				});
		mPubSuccessDialog = builder.create();
		mPubSuccessDialog.show();
	}
	
	private void dismissPubSuccessDialog() {
		if(mPubSuccessDialog != null) {
			mPubSuccessDialog.cancel();
		}
	}

	/**
	 * 将 assets 中的 simple.jpg 复制到输出图片文件
	 */
	private File assetFile(Context context) throws Exception {
		// The output file comes from getActivity(), while the assets come from the context
		// argument. The copy runs in 8 KB chunks until read returns -1.
		File file = FileManagerUtil.getOutputPicFile(getActivity());
		AssetManager asset = context.getResources().getAssets();
		InputStream is = asset.open("simple.jpg");
		OutputStream os = new FileOutputStream(file);
		byte[] buf = new byte[8192];
		int read;
		while ((read = is.read(buf, 0, buf.length)) != -1) {
			os.write(buf, 0, read);
		}
		os.close();
		is.close();
		return file;
	}

	/**
	 * Date dialog tied to a PublishOrderFragment. fired makes it act at most once: it is set on
	 * cancel, on a rejected date and after a successful pick, and any later onDateSet call then
	 * returns at once.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		private PublishOrderFragment frg;
		private boolean fired = false;

		/**
		 * Android needs a public no-argument constructor to recreate a DialogFragment; this one
		 * leaves frg null.
		 */
		public DatePickerFragment() {

		}

		public DatePickerFragment(PublishOrderFragment frg) {
			this.frg = frg;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(getActivity(),
					this, year, month, day);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Marks the dialog as handled, so a later onDateSet call makes no
							// change.
							fired = true;
						}
					});

			// Create a new instance of DatePickerDialog and return it
			return dialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			if (fired) {
				return;
			}
			// Both calendars are built at midnight, so only the day counts. A day before today
			// gives after false and equals false and is rejected; today itself is accepted.
			Calendar date = new GregorianCalendar(year, month, day);

			GregorianCalendar today = new GregorianCalendar(Calendar
					.getInstance().get(Calendar.YEAR), Calendar.getInstance()
					.get(Calendar.MONTH), Calendar.getInstance().get(
					Calendar.DAY_OF_MONTH));
			if (!date.after(today) && !date.equals(today)) {
				Toast.makeText(getActivity(),
						getString(R.string.date_expiration), Toast.LENGTH_SHORT).show();
				fired = true;
				return;
			}
			Date dateConverted = date.getTime();

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Writes the formatted date and its parts straight into the owning fragment's fields;
			// these are what TimePickerFragment and validate read.
			frg.date = format.format(dateConverted);
			frg.dateTv.setText(frg.date);
			frg.year = year;
			frg.month = month; // 注意，默认的月份是0~11
			frg.day = day;

			// 打开时间选择框
			TimePickerFragment timeFragment = new TimePickerFragment(frg);
			timeFragment.show(getActivity().getSupportFragmentManager(),
					"TimePicker");
			fired = true;
		}
	}

	/**
	 * Time dialog paired with DatePickerFragment. Its cancel button does not set fired, and a
	 * rejected time also leaves fired false.
	 */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {
		private PublishOrderFragment frg;
		private boolean fired = false;

		public TimePickerFragment() {

		}

		public TimePickerFragment(PublishOrderFragment frg) {
			this.frg = frg;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) { // Use the
																	// current
																	// time as
																	// the
																	// default
																	// values
																	// for the
																	// picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			TimePickerDialog dialog = new TimePickerDialog(getActivity(),
					this, hour, minute, DateFormat.is24HourFormat(getActivity()));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			return dialog;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (fired) {
				return;
			}
			Calendar timeNow = Calendar.getInstance();

			// Combines the stored date with the picked hour and minute into one moment, then
			// compares it to now. For example, with today's date stored and the clock at 10:00, a
			// pick of 09:30 is before now and is rejected.
			GregorianCalendar date = new GregorianCalendar(frg.year, frg.month,
					frg.day, hourOfDay, minute);

			// A pick is rejected when no date is stored or the moment is not in the future.
			// Inside, a moment still in the future means the date was missing, so the "choose a
			// date" toast shows; otherwise the "time expired" message shows.
			if (CommonUtil.isNull(frg.date) || !date.after(timeNow) && !date.equals(timeNow)) {
				if (date.after(timeNow) || date.equals(timeNow)) {
					Toast.makeText(getActivity(), "请选择日期", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.time_expiration),
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			Calendar calendar = Calendar.getInstance();
			int nowYear = calendar.get(Calendar.YEAR);
			int nowMonth = calendar.get(Calendar.MONTH); // 注意，默认的月份是0~11
			int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Today's date here is only a carrier for formatting; the HH:mm result depends only on
			// hourOfDay and minute.
			GregorianCalendar time = new GregorianCalendar(nowYear, nowMonth,
					nowDay, hourOfDay, minute);
			Date timeConverted = time.getTime();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			frg.time = format.format(timeConverted);
			frg.timeTv.setText(frg.time);
			fired = true;
		}
	}
	
	/**
	 * Number dialog that writes the chosen display value into the view whose id is displayTvTag,
	 * adding a unit suffix. For the duration item it also stores the raw value in frg.duration.
	 * fired is set only by cancel, so repeated value sets are all applied, and an id that matches
	 * no case changes nothing.
	 */
	public static class NumberPickerFragment extends DialogFragment implements
			NumberPickerDialog.OnValueSetListener {
		private PublishOrderFragment frg;
		private boolean fired = false;
		
		private int displayTvTag;
		private int defalutValue;
		private String[] displayValues;

		public NumberPickerFragment() {

		}

		/**
		 * @param displayValues 显示的内容
		 * @param displayTvTag 显示选择结果的控件 id
		 */
		public NumberPickerFragment(PublishOrderFragment frg,
				int defalutValue, String[] displayValues, int displayTvTag) {
			this.frg = frg;
			this.defalutValue = defalutValue;
			this.displayValues = displayValues;
			this.displayTvTag = displayTvTag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) { 
			 

			// Create a new instance of NumberPicker and return it
			NumberPickerDialog dialog = new NumberPickerDialog(getActivity(), this, defalutValue, displayValues);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							fired = true;
						}
					});
			return dialog;
		}

		@Override
		public void onValueSet(NumberPicker picker, int position) {
			if (fired) {
				return;
			}
			switch(displayTvTag) {
			case R.id.suggest_num:
				// position indexes displayValues, so it must fall within the array that was passed
				// to the dialog.
				frg.suggestNumTv.setText(displayValues[position] + "人");
				break;
			case R.id.duration:
				frg.duration = displayValues[position];
				frg.durationTv.setText(displayValues[position] + "小时");
				break;
			case R.id.refinement:
				frg.refinementTv.setText(displayValues[position] + "张");
				break;
			case R.id.appointment:
				frg.appointmentTv.setText(displayValues[position] + "天");
				break;
			}
		 
		}
	}
	
	
	/**
	 * Uploads the picked images one by one on a background thread. An image that returns null or
	 * throws is skipped, so with three paths and one failure submitOrder gets two URIs. An empty
	 * result counts as total failure.
	 */
	public class UploadTask extends AsyncTask<String, Void, ArrayList<Uri>> {
		ArrayList<Uri> resultUrls = new ArrayList<Uri>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground; the progress shown here is dismissed by
			// submitOrder's offline path, a response, an error, a failed upload or onCancelled.
			showProgress();
		}

		@Override
		protected ArrayList<Uri> doInBackground(String... paths) {
			for (int i = 0; i < paths.length; i++) {
				try {
					Uri uri = UploadUtil.uploadPic(2, paths[i]);
					if (uri != null) {
						resultUrls.add(uri);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return resultUrls;
		}

		@Override
		protected void onPostExecute(ArrayList<Uri> resultUris) {
			super.onPostExecute(resultUris);
			// Any successful upload is enough to continue; the order is sent with only the URIs
			// that made it.
			if(resultUris != null && resultUris.size() > 0) {
				submitOrder(resultUris);
			} else {
				dismissProgress();
				isPublishing = false;
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		 
		}
		

			@Override
			protected void onCancelled() {
				super.onCancelled();
				dismissProgress();
				if(httpApi != null) {
					httpApi.cancelRequest("http://203.0.113.10:808/aapi/ypadd");
				}
			}
		}
}
