package com.aldafen.mobile.betfriend;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.aldafen.mobile.betfriend.baidu.MyLocationListener;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of all fragments. Subclasses hand over their inflated root with setRootView; the base
 * then finds the toolbar and the swipe-refresh layout in it, drives load-more on lists, shows a
 * progress dialog, and owns the http client, the comment SDK and the Baidu location client.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until setRootView is called. getActionBarToolbar returns null then, and
     * trySetupSwipeRefresh must only be called after it.
     */
    private View mRootView;
    private ProgressDialog mProgressDialog;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set while a page request runs, so load-more does not start a second one.
     */
    protected boolean isLoading;
    /**
     * Pages are counted from 1.
     */
    protected int currentPage = 1;

    protected HttpApi httpApi;
    protected CyanSdk mCyanSdk;

    public LocationClient mLocationClient;
    /**
     * Set by setLocationOption. startRequestLocation starts the client only when the option was
     * applied.
     */
    private boolean mLocationInit;
    /**
     * [0] latitude, [1] longitude of the last location; null until one arrives.
     */
    public double[] mCurrentGeoPoint;
    protected String mCurrentProvince;
    protected String mCurrentCity;
    protected String mCurrentPlaceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens add their menu items (confirm, save, add) in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        // Both are taken from the attached activity, so subclasses can use them from their own
        // onCreate on.
        httpApi = AgHttp.getInstance(getActivity());
        mCyanSdk = CyanSdk.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only initBaiduLocation makes the client, so fragments that never locate skip this.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    protected void setRootView(View root) {
        mRootView = root;
    }

    /**
     * Makes the toolbar of the root view the action bar of the activity. The screens write their
     * title into their own label, so the action bar title is hidden.
     */
    protected Toolbar getActionBarToolbar() {
        if (mRootView == null) {
            return null;
        }
        // A layout without a view with id toolbar leaves the action bar unchanged and gets null.
        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The host must be an AppCompatActivity, or this cast throws.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        return toolbar;
    }

    /**
     * Same as getActionBarToolbar, with the given text shown as the action bar title.
     */
    protected Toolbar getActionBarToolbar(String title) {
        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Turned back on because getActionBarToolbar() above hid the title.
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(title);
            }
        }
        return toolbar;
    }

    protected Toolbar getActionBarToolbar(int titleRes) {
        return getActionBarToolbar(getString(titleRes));
    }

    /**
     * Lets the menu show the icons of its items, including those in the overflow.
     */
    protected void setMenuIconVisible(Menu menu) {
        try {
            // setOptionalIconsVisible is not public on the menu class, hence reflection. A menu
            // class without it throws, and then the icons stay hidden and only the stack trace is
            // printed.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        showProgress("");
    }

    public void showProgress(String message) {
        if (mProgressDialog == null) {
            // One dialog is made on first use and then reused for later calls.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Finds the swipe-refresh layout in the root view. Whether the list may be pulled is asked
     * from canSwipeRefreshChildScrollUp.
     */
    protected void trySetupSwipeRefresh() {
        // Must run after setRootView. A layout without swipe_container leaves mSwipeRefreshLayout
        // null, which the other helpers check for.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_container);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                    return canSwipeRefreshChildScrollUp();
                }
            });
        }
    }

    /**
     * Stops pull-to-refresh while, for example, a pager is being dragged.
     */
    protected void enableDisableSwipeRefresh(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * True when the content can still scroll up, so a pull scrolls it instead of refreshing.
     */
    public boolean canSwipeRefreshChildScrollUp() {
        // By default a pull always refreshes. Subclasses with scrolling content override this.
        return false;
    }

    /**
     * Calls loadMore when a list is scrolled down to its last item.
     */
    protected void listLoadMoreInit(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. loadMore fires on every such scroll event
                // while the last item is visible, so implementations check isLoading.
                if (dy <= 0) {
                    return;
                }
                // The list must use a LinearLayoutManager, or this cast throws.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 items the last index is 19, so loadMore fires once item 19 is visible.
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Drops the null loading row that a load-more appended at the end of a list without a header;
     * returns whether there was one.
     */
    protected static boolean removeLoadingRow(List<?> data, RecyclerView.Adapter<?> adapter) {
        // An empty list gives -1 and returns false without touching the adapter.
        int last = data.size() - 1;
        if (last < 0 || data.get(last) != null) {
            return false;
        }
        // Removed before notifying, so the adapter sees the shorter list when told position last
        // is gone.
        data.remove(last);
        adapter.notifyItemRemoved(last);
        return true;
    }

    /**
     * Calls loadMore when a grid is scrolled down to its last row.
     */
    protected void gridLoadMoreInit(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0) {
                    return;
                }
                GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                // Any item of the last row counts. With 3 spans and 20 items, positions 17 to 19
                // trigger it.
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - lm.getSpanCount()) {
                    loadMore();
                }
            }
        });
    }

    /**
     * For a list laid out in reverse (newest at the bottom): calls loadMore when it is scrolled up
     * to its oldest item.
     */
    protected void reverseListLoadMoreInit(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In a reversed layout the highest position sits at the top, so only upward
                // scrolls (negative dy) are checked.
                if (dy >= 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Called at the end of a list set up with one of the load-more helpers.
     */
    public void loadMore() {
    }

    /**
     * Called by a parent that refreshes its pages.
     */
    public void onFragmentRefresh() {
    }

    protected void initBaiduLocation() {
        // Must be called before startRequestLocation. Without it, that method only shows the
        // option_baidu_location toast.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener(new MyLocationListener.HandleReceiveLocation() {
            @Override
            public void handleLocation(BDLocation location) {
                // Null locations are dropped, so the mCurrent* fields keep their last values.
                if (location == null) {
                    return;
                }
                mCurrentGeoPoint = new double[]{location.getLatitude(), location.getLongitude()};
                mCurrentProvince = location.getProvince();
                mCurrentCity = location.getCity();
                mCurrentPlaceName = location.getAddrStr();
                // Called only after all four fields are set.
                onObtainLocation();
            }
        }));
    }

    protected void startRequestLocation() {
        // The option is applied on every start. Any exception while applying it clears
        // mLocationInit, so a toast is shown instead of starting.
        setLocationOption();
        if (mLocationClient == null || !mLocationInit) {
            Toast.makeText(getActivity(), R.string.option_baidu_location, Toast.LENGTH_SHORT).show();
            return;
        }
        mLocationClient.start();
    }

    /**
     * Asks the given client for a new location; it is started first if it is not running.
     */
    protected void requestLocatin(LocationClient client) {
        if (client == null) {
            return;
        }
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    private void setLocationOption() {
        try {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Coordinates come in Baidu's bd09ll system, so mCurrentGeoPoint holds bd09ll latitude
            // and longitude.
            option.setCoorType("bd09ll");
            // The address gives the province, city and place name.
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
            mLocationInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLocationInit = false;
        }
    }

    /**
     * Called when a location has arrived and the mCurrent* fields hold it.
     */
    public void onObtainLocation() {
    }

    protected boolean isLogin() {
        return UserService.getInstance().isLogin();
    }

    protected void login(UserService.LoginCallBack callBack) {
        UserService.getInstance().login(callBack, getActivity());
    }
}
