/*
 * Hosts a fragment that exercises the HTTP layer by asking for the first page of the activity list
 * as AgResponse<Group<Production>>, with the outcome going to the fragment's own listener methods.
 * The activity only places the fragment. The fragment sets up the toolbar, gets the AgHttp
 * singleton once its activity exists, and issues the JSON GET with forced refresh.
 */
package com.aldafen.mobile.betfriend.http;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Production;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 网络请求测试类
 */
public class HttpTestActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragMgr = getSupportFragmentManager();
		Fragment fragment = fragMgr.findFragmentById(android.R.id.content);

		// Only adds a fragment when none is in the content container, so recreation after a
		// configuration change reuses the restored one instead of stacking a second.
		if (fragment == null) {
			fragment = new HttpTestFragment();
			fragMgr.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	public static class HttpTestFragment extends BaseFragment implements
			Response.Listener<AgResponse<Group<Production>>>,
			Response.ErrorListener {
		private static final String TAG = "HttpTestFragment";

        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_activity_describle, container, false);
            ButterKnife.inject(this, view);
            setRootView(view);
            Toolbar toolbar = getActionBarToolbar();
            // The toolbar label is set only when a toolbar exists, so a layout without one does
            // not throw here.
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText("网络请求测试");
            }
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (httpApi == null) {
				httpApi = AgHttp.getInstance(getActivity());
			}
			
            Class<AgResponse<Group<Production>>> returnType = null;
			// getClass yields the raw AgResponse class because generics are erased at runtime, so
			// the element types are passed separately as Group.class and Production.class below.
			returnType = (Class<AgResponse<Group<Production>>>)new AgResponse<Group<Production>>().getClass();
			
			Map<String,String> param=new HashMap<String,String>();
			
			param.put("page", "1");
			param.put("num", "25");
			// AgHttp.map2Str drops an empty value, so the query sent carries only page and num.
			param.put("aid", "");
			
			//Get JsonRequest
			httpApi.httpGetJsonRequest(returnType, 
					HttpUrls.ACTIVITY_LIST, 
					null, 
					param, 
					this, 
					this, 
					Group.class,Production.class);
		}

		/**
		 * Both callbacks ignore their argument, so the outcome of the request is not shown
		 * anywhere.
		 */
		@Override
		public void onResponse(AgResponse<Group<Production>> response) {
		}

		@Override
		public void onErrorResponse(VolleyError error) {
		}
		
		@Override
		public void onPause() {
			super.onPause();
		}
	}
}
