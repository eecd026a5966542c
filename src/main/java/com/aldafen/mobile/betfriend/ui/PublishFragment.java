/*
 * Builds the Publish tab, showing only the publish buttons that fit the signed-in user's type and
 * opening the matching publish screen when one is tapped. A user who is not logged in gets the
 * login screen started instead. When the host activity implements Callbacks, the fragment reports
 * its attach, view creation and detach to it and reads the previously selected tab from it,
 * falling back to "0".
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.util.UserManagerUtil;

/**
 * 底部Tab：发布
 */
public class PublishFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "PublishFragment";

    @InjectView(R.id.cameraman_publish_order)
    ImageView cameramanPOrderBtn;
    @InjectView(R.id.cameraman_publish_activity)
    ImageView cameramanPActivityBtn;
    @InjectView(R.id.user_publish_order)
    ImageView userPOrderBtn;
    @InjectView(R.id.user_publish_realtime)
    ImageView userPRealTimeBtn;

    /**
     * Host activity as Callbacks, captured in onCreate; null when the host does not implement the
     * interface.
     */
    private Callbacks mCallbacks;

    /**
     * Last selected tab id from the host; after onActivityCreated it is never null or empty, since
     * "0" replaces any missing value.
     */
    String previousTab = "0";

    public PublishFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCallbacks = getCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish, container, false);

        ButterKnife.inject(this, rootView);

        setRootView(rootView);

        Toolbar toolbar = getActionBarToolbar("发布");
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Case 0 opens login but still returns the layout with its default visibility; 1 shows
        // only userPOrderBtn; 3 shows both cameraman buttons; any other type, such as 2, keeps the
        // layout defaults. userPRealTimeBtn is hidden in both handled cases.
        int userType = UserManagerUtil.getUserType(getActivity());
        switch (userType) {
            case 0:  //未登录跳转到登录页面
                Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                startActivity(intent);

                break;
            case 1:   //普通用户
                cameramanPActivityBtn.setVisibility(View.GONE);
                cameramanPOrderBtn.setVisibility(View.GONE);
                userPOrderBtn.setVisibility(View.VISIBLE);
                userPRealTimeBtn.setVisibility(View.GONE);
                break;
            case 3: //摄影师
                cameramanPActivityBtn.setVisibility(View.VISIBLE);
                cameramanPOrderBtn.setVisibility(View.VISIBLE);
                userPOrderBtn.setVisibility(View.GONE);
                userPRealTimeBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mCallbacks != null) {
            previousTab = mCallbacks.getPreviousTab();
            // The string "null" counts as missing, along with null and ""; all three become tab
            // "0".
            if (previousTab == null || "".equals(previousTab) || "null".equals(previousTab)) {
                previousTab = "0";
            }
        } else
            Log.d(TAG, "No callbacks to set previous tab id.");

        // Listeners are attached here, after onCreateView has injected the views; onClick then
        // routes each tap by view id.
        cameramanPActivityBtn.setOnClickListener(this);
        cameramanPOrderBtn.setOnClickListener(this);
        userPOrderBtn.setOnClickListener(this);
        userPRealTimeBtn.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lifecycle notice goes to the activity only if it implements Callbacks, tested each
        // time rather than through mCallbacks.
        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).onFragmentViewCreated(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).onFragmentAttached(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).onFragmentDetached(this);
        }
    }

    /**
     * A callback interface the hosting activity can implement to respond to
     * fragment events.
     */
    public static interface Callbacks {

        /**
         * Called from onAttach, onViewCreated and onDetach respectively, each passing this
         * fragment.
         */
        void onFragmentAttached(BaseFragment fragment);

        void onFragmentViewCreated(BaseFragment fragment);

        void onFragmentDetached(BaseFragment fragment);

        /**
         * 获取上一个选中的tab
         */
        String getPreviousTab();

    }

    /**
     * Returns the hosting activity as Callbacks, or null if it does not implement them.
     */
    private Callbacks getCallbacks() {

        // The instanceof test alone already rejects a null activity; a host without Callbacks
        // yields null, which onActivityCreated handles by logging.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Callbacks) {
            return (Callbacks) activity;
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both order buttons, cameraman and user, open the same PublishOrderActivity.
            case R.id.cameraman_publish_order:
            case R.id.user_publish_order:
                Intent orderIntent = new Intent(getActivity(), PublishOrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.cameraman_publish_activity:
                Intent activityIntent = new Intent(getActivity(), PublishActivityActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.user_publish_realtime:
                Intent realtimIntent = new Intent(getActivity(), PublishRealTimeActivity.class);
                startActivity(realtimIntent);
                break;
        }
    }
}
