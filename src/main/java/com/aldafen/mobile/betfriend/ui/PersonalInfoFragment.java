/*
 * Shows and edits the current user's profile: initView fills the screen from stored preferences,
 * onClick opens an editor activity, a picker dialog or the photo dialog for each row, and
 * onActivityResult and the two nested dialog fragments bring the chosen values back. Nickname,
 * signature and profession are written to preferences straight from the editor's result, with no
 * request from here. Avatar, birthday, city and sex go through modifyInfo, which posts one field
 * with the stored token. The shared field type records which field is pending, so onResponse can
 * apply the new value to the screen and preferences once the server reports success. An avatar is
 * first uploaded by UploadProfileImgTask, and the URL it returns is then sent the same way.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.citylist.CitylistActivity;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.ui.widget.NumberPickerDialog;
import com.aldafen.mobile.betfriend.ui.widget.ObtainPhotoDialog;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener,Response.Listener<AgResponse>,Response.ErrorListener{
    private static final String TAG = "PersonalInfoFrag";
    /**
     * Field codes passed to modifyInfo and kept in type; they pick the request parameter name and
     * which branch of onResponse applies the change.
     */
    public static final int TYPE_UNKNOW = -1;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_BIRTHDAY = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_SEX = 3;

    /**
     * Request codes for the editor and city list activities; they stay apart from 100 to 102,
     * which onActivityResult handles as the photo steps.
     */
    private static final int REQ_NAME = 1002;//姓名
    private static final int REQ_SIG = 1003;//签名
    private static final int REQ_PRO = 1004;//职业
    private static final int REQ_REGION = 1005;//地区
    /**
     * Field awaiting the server's answer; it is set just before each modifyInfo call and read in
     * onResponse, so it holds the last request made.
     */
    private int type;
    /**
     * Values shown on screen. After initView, profileSex holds the display label and
     * profileBirthday the formatted label. The sex picker then sets profileSex to the code "1" or
     * "2", and the date picker sets profileBirthday to a yyyy-MM-dd string.
     */
    String profileImg = "";
    String profileName = "";
    String profileCity = "";
    String profilePro = "";
    String profileSex = "";
    String profileBirthday = "";
    String profileSignature = "";
    String profilePhoneNum = "";
    String cityId = "";
    private String perProductTitle = "";

    @InjectView(R.id.personal_image_layout)
    RelativeLayout perImgRl;
    @InjectView(R.id.personal_nickname_layout)
    LinearLayout perNicknameLl;
    @InjectView(R.id.personal_signature_layout)
    LinearLayout perSignatureLl;
    @InjectView(R.id.personal_birthday_layout)
    LinearLayout perBirthLl;
    @InjectView(R.id.personal_region_layout)
    LinearLayout perRegionLl;
    @InjectView(R.id.personal_sex_layout)
    LinearLayout perSexLl;
    @InjectView(R.id.personal_professional_layout)
    LinearLayout perProLl;
    @InjectView(R.id.personal_info_image)
    BezelImageView perImgBiv;
    @InjectView(R.id.personal_nickname)
    TextView perNickname;
    @InjectView(R.id.personal_signature)
    TextView perSig;
    @InjectView(R.id.personal_birthday)
    TextView perBirth;
    @InjectView(R.id.personal_region)
    TextView perRegion;
    @InjectView(R.id.personal_sex)
    TextView perSex;
    @InjectView(R.id.personal_professional)
    TextView perPro;
    @InjectView(R.id.personal_phonenum)
    TextView perPhonenum;
    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    @InjectView(R.id.personal_product_layout)
    RelativeLayout perProductRl;
    @InjectView(R.id.personal_product_label)
    TextView perProductTV;

    /**
     * Created in onCreateView with this fragment as listener; onActivityResult uses its camera
     * file Uri and its crop and save helpers.
     */
    ObtainPhotoDialog obtainPhotoDialog;
    /**
     * Local path of the saved cropped image; the file is deleted after the server accepts the new
     * icon.
     */
    private String photoPath;
    File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Views must be injected here before initView runs in onActivityCreated, because it
        // touches all of them.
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

            toolbarLabelTv.setText("个人资料");
        }
        // Created before any click can reach onClick, which shows it for both avatar targets.
        obtainPhotoDialog = ObtainPhotoDialog.createObtainPhotoDialog(getActivity(), this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, since initView reads preferences through getActivity.
        initView();
    }

    private void initView() {
        perImgRl.setOnClickListener(this);
        perNicknameLl.setOnClickListener(this);
        perSignatureLl.setOnClickListener(this);
        perBirthLl.setOnClickListener(this);
        perRegionLl.setOnClickListener(this);
        perSexLl.setOnClickListener(this);
        perProLl.setOnClickListener(this);
        perImgBiv.setOnClickListener(this);
        perProductRl.setOnClickListener(this);

        // Loads the stored avatar URL through the shared image loader, using the default icon both
        // while loading and on error; an empty value shows the default directly.
        String icon = Preferences.getSharedPreString(getActivity(), "icon", "");
        if (icon != null && !"".equals(icon)) {
            ImageLoader.ImageListener listener = ImageLoader
                    .getImageListener(perImgBiv, R.drawable.user_icon_default,
                            R.drawable.user_icon_default);
            AgHttp.getInstance(getActivity()).getImageLoader().get(icon, listener);
        } else {
            perImgBiv.setImageResource(R.drawable.user_icon_default);
        }
        profileName = Preferences.getSharedPreString(getActivity(), "username", "");
        profileCity = Preferences.getSharedPreString(getActivity(), "city", "");
        profilePro = Preferences.getSharedPreString(getActivity(), "profession", "");
        profileSignature = Preferences.getSharedPreString(getActivity(), "sign", "");
        profilePhoneNum = Preferences.getSharedPreString(getActivity(), "mobile", "");
        String sex = Preferences.getSharedPreString(getActivity(), "sex", "");
        String birth = Preferences.getSharedPreString(getActivity(), "birth", "");
        // Stored sex codes 2 and 1 map to the two labels; any other number leaves profileSex
        // empty.
        if (sex != null && !"".equals(sex)) {
            if (2 == Integer.valueOf(sex)) {
                profileSex = "女";
            } else if (1 == Integer.valueOf(sex)) {
                profileSex = "男";
            }

        }
        // Stored birth is yyyy-MM-dd and is shown in year-month-day form, e.g. 1990-05-03 becomes
        // 1990年05月03日. An empty or unparsable value throws ParseException, which is caught and
        // leaves profileBirthday empty.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birth);
            profileBirthday = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        perNickname.setText(profileName);
        perSig.setText(profileSignature);
        perBirth.setText(profileBirthday);
        perRegion.setText(profileCity);
        perSex.setText(profileSex);
        perPro.setText(profilePro);
        perPhonenum.setText(profilePhoneNum);
        // User type 1 gets one label for the works row and every other type gets the other; the
        // same label becomes the title of the grid screen.
        if (UserManagerUtil.getUserType(getActivity()) == 1) {
            perProductTitle = "形象照";
            perProductTV.setText(perProductTitle);
        } else {
            perProductTitle = "代表作";
            perProductTV.setText(perProductTitle);
        }

    }

    @Override
    public void onClick(View view) {
        // Each row either starts an activity for result, whose answer arrives in onActivityResult
        // under the matching request code, or shows a dialog that reports back to this fragment.
        switch (view.getId()) {
            case R.id.personal_nickname_layout:
                // The type extra 0, 1 or 2 tells the shared editor which field it edits, and
                // content passes the current value to prefill it.
                Intent nameIntent = new Intent(getActivity(), ProfileModifyActivity.class);
                nameIntent.putExtra("title", "修改昵称");
                nameIntent.putExtra("type", 0);
                nameIntent.putExtra("content", profileName);
                startActivityForResult(nameIntent, REQ_NAME);
                break;
            case R.id.personal_signature_layout:
                Intent sigIntent = new Intent(getActivity(), ProfileModifyActivity.class);
                sigIntent.putExtra("title", "修改签名");
                sigIntent.putExtra("type", 1);
                sigIntent.putExtra("content", profileSignature);
                startActivityForResult(sigIntent, REQ_SIG);
                break;
            case R.id.personal_birthday_layout:
                // The dialog fragment keeps this fragment as its target, so the chosen date
                // reaches modifyInfo.
                DialogFragment datePickerFragment = new DatePickerFragment(this);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                datePickerFragment.show(fm, "DatePicker");
                break;
            case R.id.personal_region_layout:
                Intent intentCity = new Intent(getActivity(), CitylistActivity.class);
                startActivityForResult(intentCity, REQ_REGION);
                break;
            case R.id.personal_sex_layout:
                // Index 0 is preselected; NumberPickerFragment.onValueSet maps the picked index to
                // the server sex code.
                DialogFragment numberPickerFragment = new NumberPickerFragment(this, 0,
                        new String[]{"男", "女"});
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                numberPickerFragment.show(fragmentManager, "NumberPicker");
                break;
            case R.id.personal_professional_layout:
                Intent proIntent = new Intent(getActivity(), ProfileModifyActivity.class);
                proIntent.putExtra("title", "修改职业");
                proIntent.putExtra("type", 2);
                proIntent.putExtra("content", profilePro);
                startActivityForResult(proIntent, REQ_PRO);
                break;
            case R.id.personal_image_layout:
                obtainPhotoDialog.show();
                break;
            case R.id.personal_info_image:
                obtainPhotoDialog.show();
                break;
            case R.id.personal_product_layout:
                // Started without a result, so nothing on this screen changes when it returns.
                Intent perProductIntent = new Intent(getActivity(), PersonProductGridActivity.class);
                perProductIntent.putExtra("title", perProductTitle);
                startActivity(perProductIntent);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Photo steps: 100 passes the Uri in data to startPhotoZoom. 101 does the same with
            // the file behind the dialog's cameraFileUri, but only when the camera reported
            // RESULT_OK. 102 saves the returned image locally and uploads it.
            case 100:
                if (data != null)
                    obtainPhotoDialog.startPhotoZoom(data.getData());

                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Kept in cameraFile so onResponse can delete the camera file once the icon is
                    // accepted.
                    cameraFile = new File((obtainPhotoDialog.cameraFileUri.getPath()));
                    obtainPhotoDialog.startPhotoZoom(Uri.fromFile(cameraFile));
                }

                break;
            case 102:

                if (data != null) {
                    photoPath = obtainPhotoDialog.saveImage2Local(data);
                    // The network and path checks come before the upload; either failure shows a
                    // toast and returns here, leaving the saved file in place.
                    if (!NetworkManager.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (CommonUtil.isNull(photoPath)) {
                        Toast.makeText(getActivity(), R.string.photo_file_exception, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CommonUtil.isNull(photoPath)) {
                        // The upload runs off the main thread and continues in onPostExecute.
                        UploadProfileImgTask task= new UploadProfileImgTask();
                        task.execute(photoPath);
                    }
                }
                break;
            // Nickname, signature and profession arrive as modify_content and are shown and stored
            // at once; a null data changes nothing.
            case REQ_NAME:
                if (data != null) {
                    profileName = data.getStringExtra("modify_content");
                    perNickname.setText(profileName);
                    Preferences.storeSharedPreString(getActivity(), "username", profileName);
                }
                break;
            case REQ_REGION:
                if (data != null) {
                    // The city name, not cityId, is what modifyInfo sends; the screen and
                    // preferences update only when onResponse sees success.
                    cityId = data.getStringExtra("cityId");
                    profileCity = data.getStringExtra("cityName");
                    type = TYPE_LOCATION;
                    modifyInfo(TYPE_LOCATION, profileCity);
                }
                break;
            case REQ_SIG:
                if (data != null) {
                    profileSignature = data.getStringExtra("modify_content");
                    perSig.setText(profileSignature);
                    Preferences.storeSharedPreString(getActivity(), "sign", profileSignature);
                }
                break;
            case REQ_PRO:
                if (data != null) {
                    profilePro = data.getStringExtra("modify_content");
                    perPro.setText(profilePro);
                    Preferences.storeSharedPreString(getActivity(), "profession", profilePro);
                }
                break;
        }
    }

    /**
     * Uploads the image at the given path and returns its remote Uri; a thrown exception yields
     * null, and onPostExecute then does nothing and shows no message.
     */
    public class UploadProfileImgTask extends AsyncTask<String, Void, Uri> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Uri doInBackground(String... params) {

            Uri url = null;
            try {
                url = UploadUtil.uploadPic(0, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return url;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            // Runs on the main thread; profileImg keeps the URL so onResponse can store it under
            // icon.
            if (uri != null) {
                profileImg = uri.toString();
                type = TYPE_IMAGE;
                modifyInfo(type, uri.toString());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Does nothing when detached, so no progress is shown then. It sends the stored token plus one
     * parameter chosen by type (icon, birth, city or sex); an unknown type sends only the token.
     */
    private void modifyInfo(int type, String param) {
        if (getActivity() != null) {
            showProgress();
            Map<String, String> params = new HashMap<>();
            String token = Preferences.getSharedPreString(getActivity(), "token", "");
            params.put("token", token);
            switch (type) {
                case TYPE_IMAGE:
                    params.put("icon", param);
                    break;
                case TYPE_BIRTHDAY:
                    params.put("birth", param);
                    break;
                case TYPE_LOCATION:
                    params.put("city", param);
                    break;
                case TYPE_SEX:
                    params.put("sex", param);
                    break;
                default:
                    break;
            }

            // Both listeners are this fragment, so every request ends in onResponse or
            // onErrorResponse, and each of them dismisses the progress shown above.
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/upother", null, params, this, this);
        }
    }


    /**
     * Only hides progress: the screen and preferences keep the old value, while the profile field
     * set before the request already holds the new one.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
    }

    /**
     * status is parsed as an integer: 0 shows the server message, 1 and 2 both count as success
     * and apply the change named by type, and other values do nothing.
     */
    @Override
    public void onResponse(AgResponse response) {
        dismissProgress();
        if (response != null) {
            switch (Integer.valueOf(response.status)) {
                case 0:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                case 2:
                    switch (type) {
                        case TYPE_IMAGE:
                            if (getActivity() != null) {

                                // Stores the new URL and reloads it into the avatar, then deletes
                                // the camera file and the cropped copy.
                                Preferences.storeSharedPreString(getActivity(), "icon", profileImg);
                                String icon = Preferences.getSharedPreString(getActivity(), "icon", "");
                                if (icon != null && !"".equals(icon)) {
                                    ImageLoader.ImageListener listener = ImageLoader
                                            .getImageListener(perImgBiv, R.drawable.user_icon_default,
                                                    R.drawable.user_icon_default);
                                    AgHttp.getInstance(getActivity()).getImageLoader().get(icon, listener);
                                } else {
                                    perImgBiv.setImageResource(R.drawable.user_icon_default);
                                }
                                if (cameraFile != null)
                                    cameraFile.delete();
                                new File(photoPath).delete();
                            }
                            break;
                        case TYPE_BIRTHDAY:
                            if (getActivity() != null) {

                                // profileBirthday here holds the yyyy-MM-dd string set by the date
                                // picker, so the row and the birth preference get that form;
                                // initView reformats it the next time it runs.
                                perBirth.setText(profileBirthday);
                                Preferences.storeSharedPreString(getActivity(), "birth", profileBirthday);
                            }
                            break;
                        case TYPE_LOCATION:
                            if (getActivity() != null) {

                                perRegion.setText(profileCity);
                                Preferences.storeSharedPreString(getActivity(), "city", profileCity);
                            }
                            break;
                        case TYPE_SEX:
                            if (getActivity() != null) {
                                // profileSex holds the code set by the picker: 1 and 2 choose the
                                // label, and the code itself is stored under sex, in the form
                                // initView reads.
                                String sex = "男";
                                if (profileSex != null && !"".equals(profileSex)) {
                                    if (2 == Integer.valueOf(profileSex)) {
                                        sex = "女";
                                    } else if (1 == Integer.valueOf(profileSex)) {
                                        sex = "男";
                                    }
                                }

                                perSex.setText(sex);
                                Preferences.storeSharedPreString(getActivity(), "sex", profileSex);
                            }
                            break;
                    }

                    break;

            }
        }
    }


    /**
     * Sex picker dialog; its arguments and target fragment carry its state, so the no-argument
     * constructor used on recreation still works.
     */
    public static class NumberPickerFragment extends DialogFragment implements NumberPickerDialog.OnValueSetListener {
        private int defalutValue;
        private String[] displayValues;
        private PersonalInfoFragment frg;
        /**
         * Set by the cancel button so that a later onValueSet is ignored.
         */
        private boolean fired = false;

        public NumberPickerFragment() {

        }

        public NumberPickerFragment(PersonalInfoFragment frg, int defalutValue, String[] displayValues) {
            this.defalutValue = defalutValue;
            this.displayValues = displayValues;
            this.frg = frg;
            Bundle args = new Bundle();
            args.putInt("defalutValue", defalutValue);
            args.putStringArray("displayValues", displayValues);
            setArguments(args);
            // The target fragment lets onCreateDialog find the owning fragment again after
            // recreation.
            setTargetFragment(frg, 0);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A dialog recreated by the system gets its values and screen back from what was saved.
            defalutValue = getArguments().getInt("defalutValue");
            displayValues = getArguments().getStringArray("displayValues");
            frg = (PersonalInfoFragment) getTargetFragment();

            NumberPickerDialog npDialog = new NumberPickerDialog(getActivity(), this, defalutValue, displayValues);
            npDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    fired = true;
                }
            });
            return npDialog;
        }

        @Override
        public void onValueSet(NumberPicker picker, int newValue) {
            // Index 0 becomes code 1 and index 1 becomes code 2, so picking the second entry sends
            // sex=2. type is set first so that onResponse updates the sex row.
            if (!fired) {
                frg.type = TYPE_SEX;
                switch (newValue) {
                    case 0:
                        frg.profileSex = "1";
                        frg.modifyInfo(TYPE_SEX, "1");
                        break;
                    case 1:
                        frg.profileSex = "2";
                        frg.modifyInfo(TYPE_SEX, "2");
                        break;
                }
            }
        }
    }

    /**
     * Birthday picker that opens at today's date and sends a valid choice through the target
     * fragment's modifyInfo.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private PersonalInfoFragment frg;
        /**
         * Blocks any further onDateSet after cancel or after the first date has been handled.
         */
        private boolean fired = false;

        public DatePickerFragment() {

        }

        public DatePickerFragment(PersonalInfoFragment frg) {
            this.frg = frg;
            setTargetFragment(frg, 0);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Re-read from the target so that a recreated dialog still reaches the owning
            // fragment.
            frg = (PersonalInfoFragment) getTargetFragment();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    fired = true;
                }
            });
            return dateDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (!fired) {
                // month is zero-based in both DatePicker and GregorianCalendar, so 3 May 1990
                // arrives as (1990, 4, 3) and formats as 1990-05-03. The date at midnight must be
                // before now, so today passes and any later date shows date_error.
                GregorianCalendar birthday = new GregorianCalendar(year, month, day);
                if (birthday.before(Calendar.getInstance())) {
                    Date date = birthday.getTime();
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    frg.profileBirthday = strDate;
                    frg.type = TYPE_BIRTHDAY;
                    frg.modifyInfo(TYPE_BIRTHDAY, strDate);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.date_error), Toast.LENGTH_SHORT).show();

                }
                // Set even after the error toast, so the dialog acts on one date at most.
                fired = true;
            }

        }
    }

}
