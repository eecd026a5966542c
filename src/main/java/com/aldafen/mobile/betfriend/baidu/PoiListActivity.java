/*
 * Shows the names of nearby points of interest passed in the launching intent and returns the
 * position of the tapped row to the caller. The activity only hosts PoiListFrg. The fragment reads
 * the parcelable list in onCreateView, builds a parallel list of names, and binds that list to the
 * ListView in onActivityCreated. A tap sets RESULT_OK with the index under list_position and
 * closes the screen, so the caller maps the index back onto its own list.
 */
package com.aldafen.mobile.betfriend.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.model.AgPoiInfo;

import java.util.ArrayList;

public class PoiListActivity extends BaseActivity {

    private final Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	FragmentManager fm = getSupportFragmentManager();
	// A fragment restored after a configuration change is already attached to the content
	// container, so a new one is added only on first creation.
	if (fm.findFragmentById(android.R.id.content) == null) {
	    PoiListFrg frg = new PoiListFrg();
	    fm.beginTransaction().add(android.R.id.content, frg).commit();
	}
    }

    public static class PoiListFrg extends BaseFragment implements
	    AdapterView.OnItemClickListener {

	private ArrayList<AgPoiInfo> mPoiInfos;
	private static ArrayList<String> mPoiNameInfos;

	@InjectView(R.id.toolbar_label)
	TextView toolbarLabelTv;
	ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    View rootView = inflater.inflate(R.layout.fragment_poi_list,
		    container, false);
	    // Must run before onActivityCreated, because the adapter built there reads the
	    // mPoiNameInfos list created here.
	    getIntentData();
	    // ========= ButterKnife 注入
	    ButterKnife.inject(this, rootView);

	    setRootView(rootView);// 根视图
	    // ======= set-up action bar ====
	    Toolbar toolbar = getActionBarToolbar();
	    if (toolbar != null) {
		toolbar.setNavigationIcon(R.drawable.ic_up);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			getActivity().finish();
		    }
		});
		toolbarLabelTv.setText("周边检索");
	    }

	    mListView = (ListView) rootView.findViewById(R.id.poi_list);
	    mListView.setOnItemClickListener(this);
	    return rootView;
	}

	private void getIntentData() {
	    mPoiInfos = getActivity().getIntent().getParcelableArrayListExtra(
		    "poiInfos");
	    mPoiNameInfos = new ArrayList<String>();
	    // A missing or empty extra leaves the name list empty, so the adapter shows an empty list
	    // rather than receiving null.
	    if (mPoiInfos != null && mPoiInfos.size() > 0) {
		for (AgPoiInfo info : mPoiInfos) {
		    mPoiNameInfos.add(info.name);
		}
	    }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    mListView.setAdapter(new ArrayAdapter<String>(this.getActivity(),
		    android.R.layout.simple_list_item_1, mPoiNameInfos));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	    Intent result = new Intent();
	    // Names were added in the same order as mPoiInfos, so the row position is also the index
	    // into the caller's POI list.
	    result.putExtra("list_position", position);
	    getActivity().setResult(Activity.RESULT_OK, result);
	    getActivity().finish();
	}

    }

}
