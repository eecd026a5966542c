/*
 * Shows a list of event sign-up messages in which tapping a row expands it and, while the request
 * is still unhandled, reveals buttons to view the sender's profile, agree or refuse.
 * onBindViewHolder fills the avatar, title, status text and time from a MessageOpt, then runs an
 * animator whose updates set the operation bar's visibility from the static expanded position.
 * Agree and refuse call doOperationMsg, which shows a progress dialog and posts the token, message
 * id and operation type. A success reply updates both the visible row and the MessageOpt, so later
 * rebinds keep the handled state; failures reach onErrorResponse, which closes the dialog and
 * shows a toast.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.MessageOpt;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.ui.UserDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.DensityUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class MsgOperationListAdapter  extends RecyclerView.Adapter<MsgOperationListAdapter.ViewHolder>
		implements Response.ErrorListener {

	private static final String TAG = "MsgListAdapter";

	private Context mContext;
	/**
	 * Static, so one expanded row is shared by every instance of this adapter; -1 means no row is
	 * expanded, and at most one row is expanded at a time.
	 */
	private static int mExpendedPosition = -1;

	private ArrayList<MessageOpt> mDataSet;
	private int mBackground;
	HttpApi httpApi;
	ProgressDialog mProgressDialog;
	/**
	 * Sent as optype and compared again in the reply handler; after success the matching is_agree
	 * becomes "1" for agree and "2" for refuse.
	 */
	private static final String OPT_TYPE_AGREE ="1";
	private static final String OPT_TYPE_NEGATIVE ="2";

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.msg_container)
		LinearLayout msgContainerLl;
		@InjectView(R.id.order_msg)
		RelativeLayout orderMsgRl;
		@InjectView(R.id.msg_image)
		BezelImageView imageBiv;
		@InjectView(R.id.msg_read_status)
		ImageView readStatusIv;
		@InjectView(R.id.msg_title) TextView titleTv;
		@InjectView(R.id.msg_desc)
		TextView descTv;
		@InjectView(R.id.msg_time) TextView timeTv;

		@InjectView(R.id.msg_operation)
		LinearLayout msgOperationLl;
		@InjectView(R.id.view_profile) TextView chatViewProfile;
		@InjectView(R.id.agree) TextView chatAgree;
		@InjectView(R.id.negative) TextView chatNegative;
		

		public ViewHolder(final Context context, final View view, final RecyclerView.Adapter adapter) {
			super(view);
			ButterKnife.inject(this, view);
			
			// A tap on a row toggles its expansion; notifyDataSetChanged rebinds every row, so the
			// row that was expanded before collapses in the same pass.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Example: if row 3 is expanded, tapping row 3 sets -1 and collapses it, while
					// tapping row 5 sets 5.
					if (mExpendedPosition == getPosition()) {
						mExpendedPosition = -1;
					} else {
						mExpendedPosition = getPosition();
					}

					adapter.notifyDataSetChanged();
				}
			});			
		}
	}

	public MsgOperationListAdapter(final Context context, ArrayList<MessageOpt> dataSet) {
		mContext = context;
		mDataSet = dataSet;
		httpApi = AgHttp.getInstance(mContext);
		TypedValue typedValue = new TypedValue();
		mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
		mBackground = typedValue.resourceId;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_operation_msg,
				parent, false);
		return new ViewHolder(mContext, view, this);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Log.d(TAG, "Element " + position + " set.");
		
		final MessageOpt msg = mDataSet.get(position);
		// An avatar string that is null or empty shows the default icon directly; otherwise
		// loadImage receives the same default drawable along with the URL.
		if (msg.avastr == null || "".equals(msg.avastr)) {
			holder.imageBiv.setImageResource(R.drawable.user_icon_default);
		} else {
			httpApi.loadImage(msg.avastr, holder.imageBiv, R.drawable.user_icon_default);
		}
		holder.titleTv.setText(mDataSet.get(position).content);
		// is_agree "0" is pending, "1" is agreed and "2" is refused; any other value leaves descTv
		// with whatever text it already had.
		if ("0".equals(msg.is_agree)) {
			holder.descTv.setText("报名参加活动，请处理");
		} else if ("1".equals(msg.is_agree)) {
			holder.descTv.setText("已同意该用户报名");
		} else if ("2".equals(msg.is_agree)) {
			holder.descTv.setText("已拒绝该用户报名");
		}
		// The time is set only when addtime passes CommonUtil.isNull; if parsing fails, the trace
		// is printed and timeTv keeps its previous text.
		if (!CommonUtil.isNull(msg.addtime)) {
			try {
				holder.timeTv.setText(new TimeFormat(mContext, msg.addtime).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The range is 80dp to 80 + 68 = 148dp in pixels; the expanded row runs from→to, and every
		// other row runs to→from.
		final float from = DensityUtil.dipToPixels(mContext, 80);
		final float to = from + DensityUtil.dipToPixels(mContext, 68);
		ValueAnimator valueAnimator;
		if (mExpendedPosition == position) {
			 //expand
			valueAnimator = new ValueAnimator().ofFloat(from, to);
		} else {
			 //collapse
			valueAnimator = new ValueAnimator().ofFloat(to, from);
		}

		// The animation is linear and lasts 600 ms, and every update frame reapplies the
		// visibility rule below.
		valueAnimator.setDuration(600);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				final float value = (Float) valueAnimator.getAnimatedValue();
				// operation buttons only show on the expanded, still unhandled message
				if (mExpendedPosition == position) {
					if ("0".equals(msg.is_agree)) {
						holder.msgOperationLl.setVisibility(View.VISIBLE);
					} else {
						holder.msgOperationLl.setVisibility(View.GONE);
					}
				} else {
					holder.msgOperationLl.setVisibility(View.GONE);
				}
			}
		});
		valueAnimator.start();
		
		// Builds a User from the sender fields of the message and opens UserDetailActivity with it
		// under "user_info"; the profile button below does the same.
		holder.imageBiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserDetailActivity.class);
				User user = new User();
				user.uid = msg.fuid;
				user.icon = msg.avastr;
				user.username = msg.username;
				user.realname = msg.realname;
				intent.putExtra("user_info", user);
				mContext.startActivity(intent);
			}
		});

		holder.chatViewProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserDetailActivity.class);
				User user = new User();
				user.uid = msg.fuid;
				user.icon = msg.avastr;
				user.username = msg.username;
				user.realname = msg.realname;
				intent.putExtra("user_info", user);
				mContext.startActivity(intent);
			}
		});

		// The bind-time position and holder are passed along so that the reply can update this row
		// and its model entry.
		holder.chatAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOperationMsg(position, msg.nmid, OPT_TYPE_AGREE, holder);
			}
		});

		holder.chatNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOperationMsg(position, msg.nmid, OPT_TYPE_NEGATIVE, holder);
			}
		});
		
	}

	@Override
	public int getItemCount() {
		return mDataSet.size();
	}

	/**
	 * The dialog must be shown before the request starts, because both reply paths dismiss it.
	 */
	private void doOperationMsg(final int pos, String nmid, final String type, final ViewHolder holder) {
		this.showProgress("正在提交");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The token is read from preferences and defaults to an empty string when none is stored.
		params.put("token", Preferences.getSharedPreString(mContext, "token", ""));
		params.put("nmid", nmid);
		params.put("optype", type); 
		
		// Successful replies go to the inline listener, and errors go to this adapter's
		// onErrorResponse.
		httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/mymessagenoticedo",
				 null , params, new Response.Listener<AgResponse>() {

					@Override
					public void onResponse(AgResponse response) {
						dismissProgress();
						if (response != null) {
							// The status string is parsed as an integer: 1 and 2 both count as
							// success, 0 shows the server's message, and any other value only
							// dismisses the dialog.
							switch(Integer.valueOf(response.status)) {
								case 1:
								case 2:
									if (OPT_TYPE_AGREE.equals(type)) {
										Toast.makeText(mContext, "已同意", Toast.LENGTH_SHORT).show();
										holder.msgOperationLl.setVisibility(View.GONE);
										holder.descTv.setText("已同意该用户报名");
										// Updating the model matters because is_agree is no longer
										// "0", so later rebinds keep the buttons hidden and show
										// the handled text.
										mDataSet.get(pos).is_agree = "1";
										mDataSet.get(pos).is_read = "1";
									} else if (OPT_TYPE_NEGATIVE.equals(type)) {
										Toast.makeText(mContext, "已拒绝", Toast.LENGTH_SHORT).show();
										holder.msgOperationLl.setVisibility(View.GONE);
										holder.descTv.setText("已拒绝该用户报名");
										mDataSet.get(pos).is_agree = "2";
										mDataSet.get(pos).is_read = "1";
									}
									break;
								case 0: 
									Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
									break;
							}
						}
					}
				}, this);
	}
	
	/**
	 * Each call creates a new dialog and replaces the stored reference; a touch outside the dialog
	 * does not close it.
	 */
	public void showProgress(String message) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * The null check covers a dismiss request that arrives before any dialog was shown.
     */
    public void dismissProgress() {
        if (mProgressDialog != null)
            mProgressDialog.cancel();
    }

	/**
	 * Called for any failed submit request; the row and its model entry are left unchanged, so the
	 * buttons stay available to try again.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		dismissProgress();
		Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
	}
}
