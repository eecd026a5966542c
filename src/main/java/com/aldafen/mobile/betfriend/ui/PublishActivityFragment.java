/*
 * Builds a screen for publishing an event. A form collects a title, a start date and time, a
 * place, a budget, a duration, a headcount, extra requirements and optional sub-models, each
 * gathered from child activities or picker dialogs whose results land in fields of the fragment.
 * Confirming from the menu validates the title and time, then an UploadTask uploads the chosen
 * images and each model's images off the main thread. On success, submitActivity packs the fields
 * into a form map and posts it through AgHttp, and the fragment itself receives the reply. Leaving
 * the screen cancels both the upload and the post.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.baidu.PositionSelectActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.ActivityModel;
import com.aldafen.mobile.betfriend.model.ActivityModelImg;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.PublishActivityModel;
import com.aldafen.mobile.betfriend.model.PublishActivityModelImg;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.widget.NumberPickerDialog;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class PublishActivityFragment extends BaseFragment implements View.OnClickListener,
        Response.Listener<AgResponse>, Response.ErrorListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which child screen returned.
     */
    public static final int GALLERY = 100;
    public static final int LOCATION = 101;
    public static final int REQ = 102;
    public static final int MODEL = 103;
    private static final String TAG = "PublishActivityFrg";
    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    @InjectView(R.id.get_more_detail)
    Button mGetMoreDetailBtn;
    @InjectView(R.id.more)
    RelativeLayout mMoreRl;
    @InjectView(R.id.add_spec_image)
    ImageButton addSpecImgIb;
    @InjectView(R.id.theme)
    EditText themeEt;
    @InjectView(R.id.date_time)
    LinearLayout dateTimeLl;
    @InjectView(R.id.date)
    TextView dateTv;
    @InjectView(R.id.time)
    TextView timeTv;
    @InjectView(R.id.location_select)
    ImageButton locationSelectBtn;
    @InjectView(R.id.location)
    TextView locationTv;
    @InjectView(R.id.budget)
    EditText buggetEt;
    @InjectView(R.id.duration_item)
    LinearLayout durationLl;
    @InjectView(R.id.duration)
    EditText durationTv;
    @InjectView(R.id.model_item)
    LinearLayout modelLl;
    @InjectView(R.id.model)
    TextView modelTv;
    @InjectView(R.id.suggest_num_item)
    LinearLayout suggestNumLl;
    @InjectView(R.id.suggest_num)
    EditText suggestNumTv;
    @InjectView(R.id.other_req_item)
    LinearLayout mOtherReqLl;
    /**
     * Province and city of the place to submit, filled either from the automatic location fix in
     * onObtainLocation or from the position picker result, and sent only when non-empty.
     */
    private String mSelectedProvince;
    private String mSelectedCity;


    AlertDialog mPubSuccessDialog;

    /**
     * Extra requirements returned by the other-requirements screen: text, an audio Uri and its
     * duration, sent as ord, file and file_duration.
     */
    String mReqText;
    Uri mReqAudioUri;
    int mAudioduration;

    /**
     * Local paths of the images picked in the gallery screen; null until a pick returns data. The
     * first one is previewed on the add-image button and all of them are uploaded before
     * submitting.
     */
    ArrayList<String> mSelectedPaths;
    UploadTask uploadTask;

    /**
     * Chosen point with latitude at index 0 and longitude at index 1, as read back in
     * submitActivity.
     */
    private double[] mSelectedGeoPoint;
    private String mSelectedPlaceName;

    /**
     * Models edited in the model screen; UploadTask rebuilds upModels from these on its worker
     * thread, replacing image paths with uploaded URLs, and submitActivity reads upModels
     * afterwards.
     */
    ArrayList<ActivityModel> mModels = new ArrayList<ActivityModel>();
    ArrayList<PublishActivityModel> upModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_publish_activity_v2, container, false);
        ButterKnife.inject(this, v);
        setRootView(v);

        Toolbar toolbar = getActionBarToolbar();
        if (null != toolbar) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            toolbarLabelTv.setText("发布活动");
        }
        // Location lookup starts as soon as the view exists; the result arrives later through
        // onObtainLocation.
        initBaiduLocation();
        startRequestLocation();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has injected the views they are set on.
        initView();
    }

    private void initView() {
        mGetMoreDetailBtn.setOnClickListener(this);
        addSpecImgIb.setOnClickListener(this);
        dateTimeLl.setOnClickListener(this);
        locationSelectBtn.setOnClickListener(this);
        durationLl.setOnClickListener(this);
        modelLl.setOnClickListener(this);
        suggestNumLl.setOnClickListener(this);
        mOtherReqLl.setOnClickListener(this);
    }

    @Override
    public void onObtainLocation() {
        // Runs when the base class reports a location. It applies only if the view is still bound
        // and a place name exists, and then overwrites the selected point, name, province and city
        // with the current ones.
        if (locationTv != null && null != mCurrentPlaceName) {
            locationTv.setText(mCurrentPlaceName);
            mSelectedGeoPoint = mCurrentGeoPoint;
            mSelectedPlaceName = mCurrentPlaceName;
            mSelectedProvince = mCurrentProvince;
            mSelectedCity = mCurrentCity;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setMenuIconVisible(menu);
        inflater.inflate(R.menu.menu_com_confrim, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.confrim) {
            return super.onOptionsItemSelected(item);
        } else {
            // Upload starts only when at least one image is picked and validate passes; with no
            // image, validate is never reached because of the short-circuit. In every other case a
            // toast asks the user to pick images to upload.
            if (mSelectedPaths != null && mSelectedPaths.size() > 0 && validate()) {
                uploadTask = new UploadTask();
                uploadTask.execute(mSelectedPaths.toArray(new String[0]));
            } else {
                Toast.makeText(getActivity(), "选取上传图片", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    /**
     * Both checks go through ValidateUtil with a message each, and the title check short-circuits
     * the second. The time check passes an empty string unless both date and time are set, so a
     * date picked without a time still fails.
     */
    private boolean validate() {
        return (ValidateUtil.validateNotNull(getActivity(), themeEt.getText().toString(), "主题不能为空") && ValidateUtil
                .validateNotNull(getActivity(), CommonUtil.isNull(date) || CommonUtil.isNull(time) ? "" : date + " " + time, "时间不能为空"));
    }

    /**
     * Called from UploadTask.onPostExecute with the URLs that uploaded; builds the form map sent
     * to the server. Optional fields are added only when non-empty, so the server receives only
     * the keys the user filled in.
     */
    private void submitActivity(ArrayList<Uri> relativeLocalPaths) {
        if (!NetworkManager.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            // The HTTP helper is created lazily on first submit; onStop and onBackKeyDown check it
            // for null because it may not exist yet.
            if (null == httpApi)
                httpApi = AgHttp.getInstance(getActivity());

            HashMap<String, String> map = new HashMap<String, String>();
            // Token and role come from shared preferences with empty defaults.
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            String role_id = Preferences.getSharedPreString(getActivity(), "role", "");
            map.put("token", token);
            map.put("type", role_id);
            map.put("title", themeEt.getText().toString());
            // Date and time are joined with a space, giving the form yyyy-MM-dd HH:mm from the
            // pickers' output formats.
            map.put("starttime", date + " " + time);

            if (!CommonUtil.isNull(mSelectedProvince)) {
                map.put("province", mSelectedProvince);
            }
            if (!CommonUtil.isNull(mSelectedCity)) {
                map.put("city", mSelectedCity);
            }
            if (!CommonUtil.isNull(buggetEt.getText().toString())) {
                map.put("price", buggetEt.getText().toString());
            }
            if (!CommonUtil.isNull(durationTv.getText().toString())) {
                map.put("longtime", durationTv.getText().toString());
            }
            if (!CommonUtil.isNull(mReqText)) {
                map.put("ord", mReqText);
            }
            if (null != mReqAudioUri) {
                map.put("file", mReqAudioUri.toString());
                map.put("file_duration", String.valueOf(mAudioduration));
            }
            // The length check guards index 1; lng is taken from index 1 and lat from index 0.
            if (mSelectedGeoPoint != null && mSelectedGeoPoint.length >= 2) {
                map.put("lng", String.valueOf(mSelectedGeoPoint[1]));
                map.put("lat", String.valueOf(mSelectedGeoPoint[0]));
            }
            if (!CommonUtil.isNull(mSelectedPlaceName)) {
                map.put("address", mSelectedPlaceName);
            }

            // is_mode is 1, with the models serialized to JSON under mt, or 2 when there are no
            // models. The check is on mModels but the JSON comes from upModels, which UploadTask
            // builds from the same list before this call.
            if (mModels != null && mModels.size() > 0) {
                map.put("is_mode", "1");
                map.put("mt", new Gson().toJson(upModels));
            } else {
                map.put("is_mode", "2");
            }

            // Each uploaded image URL is wrapped in a PublishActivityModelImg, and the whole list
            // is sent as one JSON string under the key as written.
            ArrayList<PublishActivityModelImg> list = new ArrayList<PublishActivityModelImg>();
            for (Uri url : relativeLocalPaths) {
                PublishActivityModelImg img = new PublishActivityModelImg();
                img.img = url.toString();
                list.add(img);
            }
            map.put("img_team1.png", new Gson().toJson(list));
            // Headcount defaults to 0 when the field is empty; when filled by the number picker,
            // the text carries the unit suffix appended there.
            map.put("num", CommonUtil.isNull(suggestNumTv.getText().toString()) ? "0" : suggestNumTv.getText()
                    .toString());
            String url = "http://203.0.113.10:808/aapi/activeadd";
            // This fragment is both the success and the error listener, so the reply lands in
            // onResponse or onErrorResponse.
            httpApi.httpPostJsonRequest(AgResponse.class, url, null, map, this, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
    }

    @Override
    public void onResponse(AgResponse response) {
        dismissProgress();
        if (null != response) {
            // Status 0 shows the server message, and 1 and 2 both count as success. Any other
            // value is ignored once the progress has closed.
            switch (Integer.valueOf(response.status)) {
                case 0:
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                case 2:
                    showPubSuccessDialog();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each handled row opens either a child activity with its own request code or the date
        // dialog.
        switch (v.getId()) {
            case R.id.get_more_detail:
                // Reveals the optional fields block and hides the button; nothing here shows the
                // button again.
                mGetMoreDetailBtn.setVisibility(View.GONE);
                mMoreRl.setVisibility(View.VISIBLE);
                break;
            case R.id.date_time:
                // The date dialog chains into the time dialog once a valid date is chosen.
                new DatePickerFragment(this).show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.add_spec_image:
                startActivityForResult(new Intent(getActivity(), PickPictureActivity.class), GALLERY);
                break;
            case R.id.location_select:
                // The position picker opens only after a location fix exists, seeded with the
                // current point and name; before that the tap does nothing.
                if (null != mCurrentGeoPoint) {
                    Intent i = new Intent(getActivity(), PositionSelectActivity.class);
                    i.putExtra("location_info", mCurrentGeoPoint);
                    i.putExtra("location_name", mCurrentPlaceName);
                    startActivityForResult(i, LOCATION);
                }
                break;
            case R.id.other_req_item:
                startActivityForResult(new Intent(getActivity(), PublishOtherReqActivity.class), REQ);
                break;
            case R.id.model_item:
                Intent i = new Intent(getActivity(), PaManageModelActivity.class);
                // The current models are passed so the model screen edits the existing list rather
                // than starting empty.
                i.putExtra("models", mModels);
                startActivityForResult(i, MODEL);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each case acts only when data is non-null, so a child that
        // returns no intent leaves the fields unchanged.
        switch (requestCode) {
            case GALLERY:
                if (data != null) {
                    // Replaces the previous selection outright; only the first path is previewed.
                    mSelectedPaths = data.getStringArrayListExtra("seleted_image_paths");
                    if (mSelectedPaths != null && mSelectedPaths.size() > 0) {
                        Glide.with(getActivity()).load(mSelectedPaths.get(0)).into(addSpecImgIb);
                    }
                }
                break;
            case LOCATION:
                if (null != data) {
                    mSelectedGeoPoint = data.getDoubleArrayExtra("position_latlng");
                    mSelectedPlaceName = data.getStringExtra("position_name");
                    mSelectedProvince = data.getStringExtra("position_province");
                    mSelectedCity = data.getStringExtra("position_city");
                    locationTv.setText(mSelectedPlaceName);
                }
                break;
            case REQ:
                if (data != null) {
                    mReqAudioUri = data.getParcelableExtra("req_audio");
                    mReqText = data.getStringExtra("req_text");
                    mAudioduration = data.getIntExtra("req_audio_duration", 0);
                }
                break;
            case MODEL:
                if (data != null) {
                    // Replaces the list with whatever came back, which may be null. The model
                    // row's hint, showing the model count, is updated only for a non-empty list.
                    mModels = data.getParcelableArrayListExtra("model_info");
                    if (mModels != null && mModels.size() > 0) {
                        for (ActivityModel m : mModels) {
                            Log.v(TAG, "model name ===" + m.name);
                            Log.v(TAG, "model intro ===" + m.des);
                            Log.v(TAG, "model urls ===" + m.modelimg.size());
                        }
                        modelTv.setText(String.format(getString(R.string.model_hint), mModels.size()));
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != uploadTask && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
        if (null != httpApi) {
            httpApi.cancelRequest("http://203.0.113.10:808/aapi/activeadd");
        }
    }

    /**
     * Same cancellation as onStop, for a back key forwarded from the hosting activity.
     */
    public void onBackKeyDown(int keyCode, KeyEvent event) {
        if (null != uploadTask && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
        if (null != httpApi) {
            httpApi.cancelRequest("http://203.0.113.10:808/aapi/activeadd");
        }
    }

    /**
     * The success dialog's only button finishes the hosting activity.
     */
    private void showPubSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_publish_success, null))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                });
        mPubSuccessDialog = builder.create();
        mPubSuccessDialog.show();
    }

    /**
     * Date dialog that sets the publishing fragment as its target. The constructor taking the
     * fragment is used when opening it; the empty one is there for the framework to recreate it.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Set by Cancel, or after the first handled date, so later listener calls from the same
         * dialog are ignored.
         */
        private boolean fired = false;
        private PublishActivityFragment frg;

        public DatePickerFragment() {
        }

        public DatePickerFragment(PublishActivityFragment frg) {
            this.frg = frg;
            setTargetFragment(frg, 0);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the target back because after recreation the no-argument constructor leaves
            // frg null.
            frg = (PublishActivityFragment) getTargetFragment();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog d = new DatePickerDialog(getActivity(), this, year, month, day);
            d.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fired = true;
                }
            });
            return d;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Compares whole days, since both calendars carry only year, month and day. Picking
            // the current day gives equal calendars and proceeds to the time dialog; any earlier
            // day shows the expiry toast.
            if (!fired) {
                GregorianCalendar selectedDate = new GregorianCalendar(year, month, day);
                GregorianCalendar today = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar
                        .getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                if (selectedDate.after(today) || selectedDate.equals(today)) {
                    Date date = selectedDate.getTime();
                    SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
                    String outDateSt = out.format(date);
                    // Stores the formatted date and the raw parts on the fragment; month is
                    // zero-based as the picker delivers it, and onTimeSet rebuilds the chosen
                    // moment from these parts.
                    frg.date = outDateSt;
                    frg.dateTv.setText(outDateSt);
                    frg.year = year;
                    frg.month = month;
                    frg.day = day;
                    new TimePickerFragment(frg).show(getActivity().getSupportFragmentManager(), "TimePicker");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.date_expiration), Toast.LENGTH_SHORT).show();
                }
                // Set even when the date was rejected, so this dialog never acts twice.
                fired = true;
            }
        }
    }

    /**
     * Formatted picker results, empty until set; validate and submitActivity read date and time.
     */
    private String date = "";
    private String time = "";
    private String duration = "";

    /**
     * Time dialog opened from DatePickerFragment after a date is accepted; it writes the chosen
     * time back to the same fragment.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        private PublishActivityFragment frg;
        private boolean fired = false;

        public TimePickerFragment() {
        }

        public TimePickerFragment(PublishActivityFragment frg) {
            this.frg = frg;
            setTargetFragment(frg, 0);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            frg = (PublishActivityFragment) getTargetFragment();
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            TimePickerDialog d = new TimePickerDialog(getActivity(), this, hour, minute, DateFormat
                    .is24HourFormat(getActivity()));
            d.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fired = true;
                }
            });
            return d;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (!fired) {
                Calendar currentTime = Calendar.getInstance();
                // Builds the chosen moment from the stored date parts plus the picked hour and
                // minute, with zero seconds; currentTime keeps its seconds.
                GregorianCalendar selectedTime = new GregorianCalendar(frg.year, frg.month, frg.day, hourOfDay,
                        minute);
                // Rejects when no date is stored or the chosen moment is not after now. A moment
                // at or after now can reach the inner branch only through the missing-date case,
                // which asks for a date; otherwise the time has passed. Example: chosen day is
                // today, now is 14:30:20, picking 14:30 gives 14:30:00, which is before now, so
                // the expired toast shows.
                if (CommonUtil.isNull(frg.date) || !selectedTime.after(currentTime) && !selectedTime
                        .equals(currentTime)) {
                    if (selectedTime.after(currentTime) || selectedTime.equals(currentTime)) {
                        Toast.makeText(getActivity(), "请选择日期", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.time_expiration), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only hour and minute are formatted, so today's date here just carries them.
                    // fired is set only on success, so a rejected time leaves the listener active.
                    Calendar today = Calendar.getInstance();
                    GregorianCalendar now = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar
                            .MONTH), today.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
                    Date date = now.getTime();
                    SimpleDateFormat out = new SimpleDateFormat("HH:mm");
                    String outDateSt = out.format(date);
                    frg.time = outDateSt;
                    frg.timeTv.setText(outDateSt);
                    fired = true;
                }
            }
        }
    }

    /**
     * Number picker dialog that writes the chosen entry, with a unit suffix, into the duration or
     * headcount field chosen by displayTvTag; frg comes only from the constructor argument.
     */
    public static class NumberPickerFragment extends DialogFragment implements NumberPickerDialog.OnValueSetListener {
        private String[] displayValues;
        private int defalutValue;
        private int displayTvTag;
        private PublishActivityFragment frg;
        private boolean fired = false;

        public NumberPickerFragment() {
        }

        public NumberPickerFragment(PublishActivityFragment frg, int dv, String[] displayValues, int displayTvTag) {
            this.frg = frg;
            this.defalutValue = dv;
            this.displayValues = displayValues;
            this.displayTvTag = displayTvTag;
        }

        @Override
        public void onValueSet(NumberPicker picker, int newVal) {
            if (!fired) {
                // newVal indexes displayValues directly, so it must lie within the array; ids
                // other than the two cases write nothing.
                switch (displayTvTag) {
                    case R.id.duration:
                        frg.durationTv.setText(this.displayValues[newVal] + "小时");
                        break;
                    case R.id.suggest_num:
                        frg.suggestNumTv.setText(this.displayValues[newVal] + "人");
                        break;
                }
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // defalutValue is the starting value; Cancel sets fired, which stops onValueSet from
            // writing.
            NumberPickerDialog picker = new NumberPickerDialog(getActivity(), this, defalutValue, displayValues);
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fired = true;
                }
            });
            return picker;
        }
    }

    /**
     * Raw date parts set by onDateSet and read by onTimeSet. They stay 0 until a date is accepted,
     * and date stays empty until then, which onTimeSet checks first.
     */
    int year = 0, month = 0, day = 0;

    /**
     * Non-static inner class: it reads mModels, writes upModels and calls the fragment's progress
     * and submit methods.
     */
    public class UploadTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        /**
         * Collects uploaded URLs across the loop below.
         */
        ArrayList<Uri> resultUrls = new ArrayList<Uri>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected ArrayList<Uri> doInBackground(String... params) {
            // Paths are uploaded in order, and a null result or an exception skips that image. The
            // returned list can therefore be shorter than the input, and only an empty list stops
            // the submit.
            for (int i = 0; i < params.length; i++) {
                try {
                    Uri url = UploadUtil.uploadPic(3, params[i]);
                    if (null != url) {
                        resultUrls.add(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Model images are uploaded in the same background pass. Each model keeps its name and
            // description and gets only the images that uploaded, possibly none.
            if (mModels != null && mModels.size() > 0) {
                upModels = new ArrayList<>();
                for (ActivityModel model : mModels) {
                    PublishActivityModel upModel = new PublishActivityModel();
                    ArrayList<ActivityModelImg> imgs = new ArrayList<>();
                    if (model.modelimg != null && model.modelimg.size() > 0) {
                        for (int i = 0; i < model.modelimg.size(); i++) {
                            try {
                                Uri url = UploadUtil.uploadPic(3, model.modelimg.get(i).img);
                                if (null != url) {
                                    ActivityModelImg img = new ActivityModelImg();
                                    img.img = url.toString();
                                    imgs.add(img);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    upModel.name = model.name;
                    upModel.des = model.des;
                    upModel.img = imgs;
                    upModels.add(upModel);
                }
            }

            return resultUrls;
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> result) {
            super.onPostExecute(result);
            // Runs on the main thread, so submitActivity can touch views; with no uploaded image
            // nothing is posted and only the progress closes.
            if (result != null && result.size() > 0) {
                submitActivity(result);
            } else {
                dismissProgress();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissProgress();
        }
    }
}
