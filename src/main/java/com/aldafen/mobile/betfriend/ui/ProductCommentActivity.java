/*
 * Hosts a fragment that shows and posts comments for an item named by the intent extras "id" and
 * "type", through the comment SDK held in mCyanSdk. The fragment reads the extras in onCreateView,
 * builds the list in initView (run from onActivityCreated) with a header row holding the input
 * box, and then loadData fetches the topic and its first page. The topic id from that first
 * response feeds both paging in loadMoreData and posting in submitComment, so those rely on
 * loadData having succeeded. mDataSet is shared by the adapter and every callback; a null entry
 * marks a page request in flight.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.CommentListAdapter;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.util.CyanUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		// After recreation the fragment manager restores the fragment into the content view, so
		// adding one here unconditionally would stack a second copy.
		if (fragment == null) {
			fragment = new ProductCommentFrg();
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	/**
	 * For each visible child, paints a white rectangle over the child and then the theme's
	 * listDivider drawable just under the child's bottom margin.
	 */
	static final class DivideItemDecoration extends RecyclerView.ItemDecoration {
		private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
		Context mContext;

		public DivideItemDecoration(Context context) {
			mContext = context;
			final TypedArray a = context.obtainStyledAttributes(ATTRS);
			mDivider = a.getDrawable(0);
			a.recycle();
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Example: bottom 300, bottomMargin 0, divider height 2 and padding 8 give a
				// divider from 300 to 302 and white fill from the child's top down to 292.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + mDivider.getIntrinsicHeight();
				float padding = mContext.getResources().getDimension(R.dimen.list_item_divider);
				ColorDrawable spaceDivider = new ColorDrawable(mContext.getResources().getColor(android.R.color.white));

				// draw divider
				if (childCount > 2 && i == 1) {
					spaceDivider.setBounds(left, (int) (child.getTop() + padding), right, (int) (top - padding));
				} else {
					spaceDivider.setBounds(left, child.getTop(), right, (int) (top - padding));
				}
				spaceDivider.draw(c);

				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		}

		private Drawable mDivider;
	}

	public static class ProductCommentFrg extends BaseFragment implements View.OnClickListener {

		/**
		 * Counted in calculateLength units, where one ASCII character weighs half.
		 */
		private static final int MAX_TEXT_COUNT = 200;
		private static final String TAG = "ProductCommentFrg";

		public static final int TYPE_PRODUCT = 1; // 产品
		public static final int TYPE_ACTIVITY = 2; // 活动
		public static final int TYPE_IMAGE = 3; // 图片

		/**
		 * Holds hot comments first and then regular ones, with a trailing null while a page loads;
		 * the header view sits outside this list.
		 */
		ArrayList<Comment> mDataSet = new ArrayList<>();
		CommentListAdapter mAdapter;
		@InjectView(R.id.comment_list)
		RecyclerView mCommentList;
		RecyclerView.LayoutManager mLayoutManager;
		@InjectView(R.id.toolbar_label)
		TextView toolbarLabelTv;

		EditText commentContentEt;
		TextView commentLimitTV;

		/**
		 * Keeps loadData to a single run per fragment instance even if initView runs again.
		 */
		private boolean isFirst = true;
		/**
		 * Page size shared by loadTopic, getTopicComments and the page count in loadMore.
		 */
		private int mRows = 15;
		private long topicId;
		private String id;
		private int type = -1;
		private int commentCount;
		/**
		 * Set in onStop and cleared in onResume; only loadData's failure toast checks it.
		 */
		private boolean isStop = false;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			id = getActivity().getIntent().getStringExtra("id");
			// Missing type gives -1, which matches no case in loadData and leaves sourceId empty.
			type = getActivity().getIntent().getIntExtra("type", -1);
			commentCount = getActivity().getIntent().getIntExtra("comment_count", 0);
			View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
			ButterKnife.inject(this, view);
			setRootView(view);
			Toolbar toolbar = getActionBarToolbar();
			// Without a toolbar the navigation icon, back handler and title are all skipped.
			if (toolbar != null) {
				toolbar.setNavigationIcon(R.drawable.ic_up);
				toolbar.setNavigationOnClickListener(this);
				toolbarLabelTv.setText("作品评论");
			}
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initView();
		}

		@Override
		public void onResume() {
			super.onResume();
			isStop = false;
		}

		@Override
		public void onStop() {
			super.onStop();
			isStop = true;
		}

		private void initView() {
			mCommentList.setHasFixedSize(true);
			mLayoutManager = new LinearLayoutManager(getActivity());
			mCommentList.setLayoutManager(mLayoutManager);
			mCommentList.setItemAnimator(new DefaultItemAnimator());
			mCommentList.addItemDecoration(new DivideItemDecoration(getActivity()));
			mAdapter = new CommentListAdapter(getActivity(), mDataSet);
			View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_comment, mCommentList, false);
			commentContentEt = (EditText) ButterKnife.findById(headView, R.id.comment_content);
			commentLimitTV = (TextView) ButterKnife.findById(headView, R.id.comment_limit);
			mAdapter.addHeaderView(headView);
			mCommentList.setAdapter(mAdapter);
			commentContentEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Trims characters just before the caret, one per pass, until the weighted
					// length is back at 200 or less; e.g. one ideograph typed at the end of a
					// 200-weight text is deleted.
					int start = commentContentEt.getSelectionStart();
					int end = commentContentEt.getSelectionEnd();
					// Removed during the edits so that s.delete does not call this callback again,
					// then added back.
					commentContentEt.removeTextChangedListener(this);
					while (calculateLength(s.toString()) > 200) {
						s.delete(start - 1, end);
						start--;
						end--;
					}
					commentContentEt.setSelection(start);
					commentContentEt.addTextChangedListener(this);
					setLeftCount();
				}
			});
			listLoadMoreInit(mCommentList);
			if (isFirst) {
				loadData();
				isFirst = false;
			}
		}

		private long calculateLength(CharSequence c) {
			double len = 0;
			for (int i = 0; i < c.length(); i++) {
				int tmp = (int) c.charAt(i);
				// Codes 1 to 126 count half and all others count one, rounded half up: "abc" is
				// 1.5 and becomes 2, "ab" stays 1.
				if (tmp > 0 && tmp < 127) {
					len += 0.5;
				} else {
					len++;
				}
			}
			return Math.round(len);
		}

		private void setLeftCount() {
			// Fills the resource string with the remaining count (200 minus the weighted length)
			// and the maximum.
			commentLimitTV.setText(String.format(getString(R.string.can_enter_number), MAX_TEXT_COUNT - getInputCount(), MAX_TEXT_COUNT));
		}

		private long getInputCount() {
			return calculateLength(commentContentEt.getText().toString());
		}

		private void loadData() {
			String sourceId = "";
			// Each type maps the id to its own SDK source id through CyanUtil.
			switch (type) {
				case TYPE_ACTIVITY:
					sourceId = CyanUtil.genActSourceId(id);
					break;
				case TYPE_PRODUCT:
					sourceId = CyanUtil.genProductSourceId(id);
					break;
				case TYPE_IMAGE:
					sourceId = CyanUtil.genImgSourceId(id);
					break;
			}
			// Requests page 1 with mRows rows; the response carries the topic id that later paging
			// and posting use.
			mCyanSdk.loadTopic(sourceId, "", "", null, mRows, 1, null, "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
				@Override
				public void onRequestSucceeded(TopicLoadResp resp) {
					// Results are applied while the fragment is still attached, including after
					// onStop.
					if (getActivity() != null) {
						topicId = resp.topic_id;
						// The adapter gets its own copy of the topic id.
						mAdapter.topicId = resp.topic_id;
						List<Comment> hots = resp.hots;
						List<Comment> comments = resp.comments;
						if (hots != null) {
							for (Comment hot : hots) {
								mDataSet.add(hot);
							}
						}
						if (comments != null) {
							for (Comment comment : comments) {
								mDataSet.add(comment);
							}
						}
						mAdapter.notifyDataSetChanged();
						// Cleared only on success; a failure here shows a toast and leaves
						// isLoading unchanged.
						isLoading = false;
					}
				}

				@Override
				public void onRequestFailed(CyanException e) {
					if (!isStop && getActivity() != null) {
						Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		private void loadMoreData(int page) {
			mCyanSdk.getTopicComments(topicId, mRows, page, null, "", 0, 0, new CyanRequestListener<TopicCommentsResp>() {
				@Override
				public void onRequestSucceeded(TopicCommentsResp resp) {
					// The last element is the null placeholder that loadMore appended before this
					// request.
					mDataSet.remove(mDataSet.size() - 1);
					mAdapter.notifyItemRemoved(mDataSet.size());

					List<Comment> comments = resp.comments;
					if (comments != null) {
						for (Comment comment : comments) {
							mDataSet.add(comment);
						}
					}
					// Rebinds the whole list, since the appended page can be any length, including
					// empty.
					mAdapter.notifyDataSetChanged();
					isLoading = false;
				}

				@Override
				public void onRequestFailed(CyanException e) {
					mDataSet.remove(mDataSet.size() - 1);
					mAdapter.notifyItemRemoved(mDataSet.size() + 1); // 0 is the header row
					currentPage--;
					isLoading = false;
					if (getActivity() != null) {
						Toast.makeText(getActivity(), e.error_msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		@Override
		public void loadMore() {
			super.loadMore();
			// Comes from the "comment_count" extra, defaulting to 0, which turns paging off.
			if (commentCount == 0) {
				return;
			} else {
				// Ceiling division: 31 comments at 15 rows give 2 full pages plus 1, so 3; exactly
				// 30 gives 2.
				int pageCount = commentCount % mRows == 0 ? commentCount / mRows : commentCount / mRows + 1;
				if (!isLoading && pageCount > currentPage) {
					// The header occupies adapter position 0, so the new placeholder's adapter
					// position equals the list size after the add.
					mDataSet.add(null);
					mAdapter.notifyItemInserted(mDataSet.size());
					currentPage++;
					// isLoading blocks further page requests until the current one finishes; on
					// failure the placeholder is removed and the page can be requested again.
					isLoading = true;
					loadMoreData(currentPage);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// The toolbar's navigation button is the only view given this listener, so it closes
			// the screen.
			getActivity().finish();
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			setMenuIconVisible(menu);
			inflater.inflate(R.menu.menu_comment, menu);
			super.onCreateOptionsMenu(menu, inflater);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == R.id.publish) {
				submitComment();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		private void submitComment() {
			// With no access token a login prompt is shown and nothing is sent; only the negative
			// button opens the login screen.
			if (mCyanSdk.getAccessToken() == null && getActivity() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("用户登录").setMessage("账号尚未登录，请先登录").setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
						getActivity().startActivity(intent);
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}
			String content = commentContentEt.getText().toString();
			// Whitespace-only input counts as empty.
			if (content == null || content.trim().equals("")) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (getActivity() != null) {
				try {
					CyanRequestListener requestListener = new CyanRequestListener<SubmitResp>() {
						@Override
						public void onRequestSucceeded(SubmitResp resp) {
							if (getActivity() != null) {
								Toast.makeText(getActivity(), "发表成功", Toast.LENGTH_SHORT).show();
								// The screen closes on success instead of adding the new comment
								// to the list.
								getActivity().finish();
							}
						}

						@Override
						public void onRequestFailed(CyanException e) {
							if (getActivity() != null) {
								Toast.makeText(getActivity(), "出错了，在发一下吧！", Toast.LENGTH_SHORT).show();
							}
						}
					};
					// Posts under the topic id set by loadData, which is still 0 if that load
					// never succeeded; request errors arrive in onRequestFailed.
					mCyanSdk.submitComment(topicId, content, 0, "", 42, 0, "metadata", requestListener);
				} catch (CyanException e) {
				}
			}
		}
	}
}
