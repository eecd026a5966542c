/*
 * Shows a three-column grid of the device's JPEG and PNG images and either returns or uploads the
 * ones the user selects. The activity only hosts the fragment. The fragment reads three mode flags
 * from the launching intent and loads image paths off the main thread with LoadDataTask each time
 * it resumes, refilling the list it gave the adapter. The confirm button either hands the selected
 * paths back as the activity result or, in upload mode, chains UploadTask (background file
 * uploads) into uploadPersonProduct (a POST of the returned URIs). onStop cancels both tasks.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.PickPictureAdapter;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择图片
 */
public class PickPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment is added only when none is in the content container, so a recreated activity
        // reuses the restored fragment instead of stacking a second one.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new PickPictureFragment();
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }

    }

    /**
     * Holds the grid, handles the confirm button itself and serves as the Volley error listener
     * for the upload request.
     */
    public static class PickPictureFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener {

        private final static String TAG = "PickPictureFragment";

        private static final int SPAN_COUNT = 3;

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.sure)
        Button toolbarSureBtn;
        @InjectView(R.id.photo_grid)
        RecyclerView photoGridRv;

        PickPictureAdapter mAdapter;

        /**
         * Passed to the adapter in initView; LoadDataTask clears and refills this same list before
         * calling notifyDataSetChanged.
         */
        ArrayList<String> mImageInfo = new ArrayList<>();
        GridLayoutManager mImageLayoutManager;

        /**
         * Latest load and upload tasks, kept so onStop can cancel them.
         */
        LoadDataTask task;
        UploadTask uploadTask;
        /**
         * Mode flags read from the launching intent in onCreateView. isPersonProduct takes
         * precedence over isUserInfo in onClick, and isChat and isUserInfo are also handed to the
         * adapter.
         */
        boolean isChat = false;
        boolean isUserInfo = false;
        boolean isPersonProduct = false;//是否上传作品

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            isChat = getActivity().getIntent().getBooleanExtra("is_chat", false);
            isUserInfo = getActivity().getIntent().getBooleanExtra("is_user_info",false);
            isPersonProduct = getActivity().getIntent().getBooleanExtra("is_person_product", false);
            View view = inflater.inflate(R.layout.fragment_pick_picture, container, false);
            // Injection has to happen before anything touches toolbarLabelTv or the other bound
            // fields.
            ButterKnife.inject(this, view);

            setRootView(view);

            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                // The label is set only when the base class supplies a toolbar.
                toolbarLabelTv.setText("相册");
            }
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Runs after onCreateView has bound the views. On first creation the adapter starts
            // with an empty mImageInfo.
            initView();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloads on every resume, so images added while the screen was in the background
            // appear when the user returns. Each call starts a fresh LoadDataTask and overwrites
            // the task field.
            initImageDataSet();
        }

        private void initView() {
            photoGridRv.setHasFixedSize(true);
            // SPAN_COUNT columns; DivideItemDecoration reads the span count back from this
            // manager.
            mImageLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
            photoGridRv.setLayoutManager(mImageLayoutManager);
            photoGridRv.setItemAnimator(new DefaultItemAnimator());
            photoGridRv.addItemDecoration(new DivideItemDecoration());

            mAdapter = new PickPictureAdapter(getActivity(), mImageInfo, toolbarSureBtn,isChat,isUserInfo);
            photoGridRv.setAdapter(mAdapter);

            toolbarSureBtn.setOnClickListener(this);
        }

        private void initImageDataSet() {
            task = new LoadDataTask();
            task.execute();
        }

        @Override
        public void onClick(View v) {
            // There are three modes in priority order. Upload mode needs at least one selection
            // and otherwise does nothing. User-info mode needs at least three selections. The
            // default mode needs at least one. Both returning modes put the selection in the
            // result intent and finish.
            if (v.getId() == R.id.sure) {
                if (isPersonProduct) {
                    if (mAdapter.getSelectedItem() != null && mAdapter.getSelectedItem().size() > 0) {
                        uploadTask = new UploadTask();
                        String[] strings = mAdapter.getSelectedItem().toArray(new String[mAdapter.getSelectedItem().size()]);
                        // The upload continues in UploadTask and then uploadPersonProduct, and the
                        // progress shown in onPreExecute is dismissed by whichever step ends the
                        // chain.
                        uploadTask.execute(strings);
                    }
                } else if(isUserInfo){
                    if(mAdapter.getSelectedItem() != null && mAdapter.getSelectedItem().size() >= 3){
                        Intent intent = new Intent();
                        intent.putExtra("seleted_image_paths",mAdapter.getSelectedItem());
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }else{
                        Toast.makeText(getActivity(),getString(R.string.user_info_pic_limit),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mAdapter.getSelectedItem() != null && mAdapter.getSelectedItem().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("seleted_image_paths",mAdapter.getSelectedItem());
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.user_info_pic_not_null), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Handles a failed upload request. The progress is dismissed first, and the toast is
            // skipped if the fragment is already detached.
            Log.v(PickPictureFragment.TAG,"onErrorResponse"+error.getMessage());
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStop() {
            super.onStop();

            // Cancelling with interrupt makes an unfinished UploadTask end in onCancelled, which
            // dismisses the progress, instead of reaching uploadPersonProduct.
            if(task != null && !task.isCancelled()){
                task.cancel(true);
            }

            if(uploadTask != null && !uploadTask.isCancelled()){
                uploadTask.cancel(true);
            }
        }

        /**
         * Queries MediaStore for external JPEG and PNG images, newest modification first, and
         * collects each file path from the DATA column.
         */
        public class LoadDataTask extends AsyncTask<String, Void, ArrayList<String>> {
            @Override
            protected ArrayList<String> doInBackground(String... params) {
                ArrayList<String> paths = new ArrayList<>();
                // Returns an empty list when the fragment is detached, which onPostExecute treats
                // as nothing to show.
                if (getActivity() == null) {
                    return paths;
                }
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getActivity().getContentResolver();
                Cursor cursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                // A null cursor or zero rows yields an empty list; any non-null cursor is closed.
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA));
                            paths.add(path);
                        }
                    }
                    cursor.close();
                }

                return paths;
            }

            @Override
            protected void onPostExecute(ArrayList<String> paths) {
                super.onPostExecute(paths);
                if (paths == null) return;
                // An empty result leaves the current grid as it is rather than clearing it.
                if (paths.size() > 0) {
                    mImageInfo.clear();
                    mImageInfo.addAll(paths);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

        /**
         * Gives each cell half of a 2dp divider on every side, so two neighbours add up to one
         * full divider, and widens the top of the first row and the bottom of the last row to the
         * full width.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int dividerSize = 2;
                // Converts 2dp to pixels for the screen density: at density 3.0 this is 6px, so
                // halfOffset is 3px.
                int offsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, view.getResources().getDisplayMetrics());
                int halfOffset = offsetPx / 2;

                // The item count comes from the fragment's data list, not the RecyclerView state.
                int adapterItemCount = mImageInfo.size();
                int pos = parent.getChildPosition(view);
                int spanCount = getTotalSpan(view,parent);

                // Column in the grid: with 3 spans, position 7 falls in column 1.
                int column = pos % spanCount;

                // A layout manager that is neither grid type gives -1, and the cell's outRect is
                // left unchanged.
                if (spanCount < 1) return;

                outRect.top = halfOffset;
                outRect.bottom = halfOffset;
                outRect.left = halfOffset;
                outRect.right = halfOffset;

                // The first row gets the full divider above it.
                if (isTopEdge(pos, spanCount)) {
                    outRect.top = offsetPx;
                }

                if (isLeftEdge(column, spanCount)) {
                    outRect.left = halfOffset;
                }

                if (isRightEdge(column, spanCount)) {
                    outRect.right = halfOffset;
                }

                // With 7 items and 3 spans, 7 / 3 * 3 = 6, so only position 6, the lone cell of
                // the last row, gets the full bottom gap.
                if (isBottomEdge(pos, adapterItemCount, spanCount)) {
                    outRect.bottom = offsetPx;
                }
            }

            /**
             * Returns the span count of a grid or staggered grid manager, otherwise -1.
             */
            protected int getTotalSpan(View view,RecyclerView parent) {
                RecyclerView.LayoutManager mgr = parent.getLayoutManager();
                if (mgr instanceof GridLayoutManager) {
                    return ((GridLayoutManager) mgr).getSpanCount();
                } else if (mgr instanceof StaggeredGridLayoutManager) {
                    return ((StaggeredGridLayoutManager) mgr).getSpanCount();
                }
                return -1;
            }

            protected boolean isLeftEdge(int pos, int spanCount) {
                return pos == 0;
            }

            protected boolean isRightEdge(int pos, int spanCount) {
                return pos == spanCount - 1;
            }

            /**
             * True for positions in the first row, for example 0 to 2 with 3 spans.
             */
            protected boolean isTopEdge(int pos, int spanCount) {
                return pos < spanCount;
            }

            /**
             * True for items at or after the last multiple of spanCount below the item count,
             * using integer division.
             */
            protected boolean isBottomEdge(int pos, int adapterItemCount, int spanCount) {
                return pos >= adapterItemCount / spanCount * spanCount;
            }
        }

        /**
         * 上传作品
         */
        private void uploadPersonProduct(ArrayList<Uri> uris) {
            // Joins the uploaded image URIs into one comma-separated string with a trailing comma
            // and posts it with the stored token. Two URIs a and b give "a,b,", and a null list
            // posts an empty string.
            StringBuffer buffer = new StringBuffer();
            if(uris != null){
                for(Uri u : uris){
                    buffer.append(u.toString());
                    buffer.append(",");
                }
            }

            HashMap<String,String> params = new HashMap<>();
            // The token comes from shared preferences and defaults to an empty string when none is
            // stored.
            params.put("token",Preferences.getSharedPreString(getActivity(),"token",""));
            params.put("zp",buffer.toString());
            httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/addzp", null, params, new Response.Listener<AgResponse>() {
                @Override
                public void onResponse(AgResponse agResponse) {
                    dismissProgress();
                    // The progress is dismissed before this check, so it closes even when the
                    // fragment is gone.
                    if (agResponse == null || getActivity() == null) return;
                    // Status 0 shows the server's message and keeps the screen open. Statuses 1
                    // and 2 both count as success and close the activity. Any other value only
                    // dismisses the progress.
                    switch (Integer.valueOf(agResponse.status)) {
                        case 0:
                            Toast.makeText(getActivity(), agResponse.msg, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                        case 2:
                            Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                            break;
                    }
                }
            },PickPictureFragment.this);
        }

        /**
         * Uploads the selected files one at a time in the background and collects the URI returned
         * for each.
         */
        public class UploadTask extends AsyncTask<String, Void, ArrayList<Uri>> {
            /**
             * Filled in doInBackground and returned as the task result.
             */
            ArrayList<Uri> resultUrls = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("正在上传...");
            }

            @Override
            protected ArrayList<Uri> doInBackground(String... params) {
                for (int i = 0; i < params.length; i++) {
                    // A failed or null upload is skipped and the loop continues, so the list can
                    // be shorter than the input: 3 paths with one failure yield 2 URIs.
                    try {
                        Uri iamgeUri = UploadUtil.uploadPic(1, params[i]);
                        if (iamgeUri != null) {
                            resultUrls.add(iamgeUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return resultUrls;
            }

            @Override
            protected void onPostExecute(ArrayList<Uri> uris) {
                super.onPostExecute(uris);
                // Posts only when at least one upload returned a URI. Otherwise the progress is
                // closed here, since no request follows.
                if (uris != null && uris.size() > 0) {
                    uploadPersonProduct(uris);
                }else{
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
}
