/*
 * Drives a RecyclerView of swipe-to-delete message rows over one ArrayList of Message that the
 * adapter and every ViewHolder share by reference. onBindViewHolder turns each message's numeric
 * type into an icon, a title and a description, and wires the delete button. Tapping a row marks
 * an unread message as read, both locally and through a server request, then opens a screen chosen
 * by the message type. Deleting also goes through doOperationMsg. The row is removed only when the
 * server's reply carries status 1 or 2, and it is located again by nid at that moment.
 */
package com.aldafen.mobile.betfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.http.HttpApi;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.model.Order;
import com.aldafen.mobile.betfriend.ui.MsgChatActivity;
import com.aldafen.mobile.betfriend.ui.MsgOperationActivity;
import com.aldafen.mobile.betfriend.ui.MsgOptUserListActivity;
import com.aldafen.mobile.betfriend.ui.OrderDetailActivity;
import com.aldafen.mobile.betfriend.ui.widget.BezelImageView;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;
import com.aldafen.mobile.betfriend.util.TimeFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 带删除功能的消息列表适配器
 */
public class MsgListWithDeleteAdapter extends RecyclerSwipeAdapter<MsgListWithDeleteAdapter.ViewHolder> {

    private static final String TAG = "MsgListWithDelete";

    /**
     * Used to read string resources, to build the HTTP helper and to start activities; it is also
     * handed to every ViewHolder.
     */
    private Context mContext;

    private int mBackground;

    // 消息数据列表
    private ArrayList<Message> mDataSet;

    // 消息操作类型
    private static final String OPT_TYPE_READED = "1";
    /**
     * Sent as optype; the response handler removes a row only for this type, while OPT_TYPE_READED
     * changes only server state.
     */
    private static final String OPT_TYPE_DELETE = "2";

    /**
     * Set once in the constructor; used only to load avatar images for person-chat rows.
     */
    HttpApi httpApi;

    /**
     * 消息列表Item实例类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * The same id is returned by getSwipeLayoutResourceId, so the item manager tracks open and
         * closed state through this layout.
         */
        @InjectView(R.id.swipe) SwipeLayout swipeLayout;

        /**
         * Its click listener is replaced on every bind, so it always deletes the message bound
         * last.
         */
        @InjectView(R.id.delete) ImageButton deleteBtn;

        @InjectView(R.id.msg_image) BezelImageView imageBiv;

        /**
         * Shown for is_read "0" and hidden for "1" in onBindViewHolder; the row click flips the
         * flag and triggers a rebind.
         */
        @InjectView(R.id.msg_read_status) ImageView readStatusIv;

        @InjectView(R.id.msg_title) TextView titleTv;

        @InjectView(R.id.msg_desc) TextView descTv;

        @InjectView(R.id.msg_time) TextView timeTv;

        private Context context;

        /**
         * Create a new instance of the ViewHolder, given a container (Layout) holds the view
         *
         * @param context Context Class
         * @param dataSet List Data
         * @param v View Instance
         */
        public ViewHolder(final MsgListWithDeleteAdapter adapter, final Context context, final ArrayList<Message> dataSet, View v) {
            super(v);
            this.context = context;
            // Must run before any field is read, because it fills every @InjectView field from v
            // and fails if a required view is missing.
            ButterKnife.inject(this, v);

            // 设置点击item内容的监听器
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition returns NO_POSITION while the holder has no adapter position,
                    // for example during a removal animation; without this return, dataSet.get(-1)
                    // would throw.
                    if (getPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // dataSet is the adapter's own list object, so removals made by deleteSuccess
                    // already show here.
                    Message msg = dataSet.get(getPosition());
                    if(msg != null){

                        // 1.未读消息, 点击后设置为已读
                        if("0".equals(msg.is_read)){
                            // The request is fire-and-forget: the local flag is set at once
                            // without waiting for the reply, and a read reply can at most show a
                            // toast for status 0.
                            doOperationMsg(adapter, context, msg.nid, OPT_TYPE_READED, ViewHolder.this);
                            dataSet.get(getPosition()).is_read="1";
                            // A full refresh rebinds every row, which hides this row's unread dot.
                            adapter.notifyDataSetChanged();

                            // 检查是否还有未读消息
                            unreadMsgHint(dataSet);
                        }

                        // messagetype must parse as an int, otherwise Integer.valueOf throws.
                        // TYPE_MY_PARTI_ACTIVITY and TYPE_MY_PARTI_REALTIME fall to default, so
                        // tapping them only marks them read.
                        switch (Integer.valueOf(msg.messagetype)) {
                            case Message.TYPE_MY_PUBLISH_ORDER:
                            case Message.TYPE_MY_PUBLISH_REALTIME:
                                // 跳转到消息处理界面
                                Intent applicantsIntent = new Intent(context, MsgOptUserListActivity.class);
                                applicantsIntent.putExtra("msg_info", msg);
                                context.startActivity(applicantsIntent);
                                break;
                            case Message.TYPE_MY_PARTI_ORDER:
                            case Message.TYPE_ORDER_PUSH:
                                // 跳转到Order处理界面
                                Intent orderIntent = new Intent(context, OrderDetailActivity.class);
                                // Passes only the message's order, not the whole message, unlike
                                // the msg_info cases.
                                orderIntent.putExtra("order_info", msg.yp);
                                context.startActivity(orderIntent);
                                break;
                            case Message.TYPE_MY_PUBLISH_ACTIVITY:
                                // 跳转到消息操作界面
                                Intent operationIntent = new Intent(context, MsgOperationActivity.class);
                                operationIntent.putExtra("msg_info", msg);
                                context.startActivity(operationIntent);
                                break;
                            case Message.TYPE_PERSON_CHAT:
                            case Message.TYPE_SYSTEM_MSG:
                                // 聊天界面
                                Intent chatIntent = new Intent(context, MsgChatActivity.class);
                                chatIntent.putExtra("msg_info", msg);
                                context.startActivity(chatIntent);
                                break;
                            case Message.TYPE_ORDER_FROM:
                                // 查看订单信息
                                Intent orderFromIntent = new Intent(context, OrderDetailActivity.class);
                                // orderFrom is the message's own Order object, so setting is_agree
                                // also changes msg.yp. This gives the detail screen the agree
                                // state inside order_info, and is_from tells it apart from the
                                // "order_to" case below.
                                Order orderFrom = msg.yp;
                                orderFrom.is_agree = msg.is_agree;
                                orderFromIntent.putExtra("order_info", orderFrom);
                                // 标记订单来源
                                orderFromIntent.putExtra("is_from", "order_from");
                                context.startActivity(orderFromIntent);
                                break;
                            case Message.TYPE_ORDER_TO:
                                // 查看订单信息
                                Intent orderToIntent = new Intent(context, OrderDetailActivity.class);
                                Order orderTo = msg.yp;
                                orderTo.is_agree = msg.is_agree;
                                orderToIntent.putExtra("order_info", orderTo);
                                // 标记订单来源
                                orderToIntent.putExtra("is_from", "order_to");
                                context.startActivity(orderToIntent);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        // 查找第一条未读消息
        private void unreadMsgHint(ArrayList<Message> dataSet){
            Iterator<Message> iter = dataSet.iterator();
            while(iter.hasNext()){
                if("0".equals(iter.next().is_read)){
                    break;
                }
            }
        }

    }

    /**
     * 通用的消息操作方法
     */
    private static void doOperationMsg(final MsgListWithDeleteAdapter adapter, final Context context, final String nid, final String type, final ViewHolder holder){
        // Static so the static ViewHolder can call it as well; the adapter and holder are passed
        // in because the delete path needs them to remove the row.
        AgHttp agHttp = AgHttp.getInstance(context);
        HashMap<String, String> params = new HashMap<String, String>();
        // Falls back to an empty token when none is stored; the server's reply then decides the
        // outcome.
        params.put("token", Preferences.getSharedPreString(context, "token", ""));
        params.put("nid", nid);
        params.put("optype", type);
        // The reply is parsed into AgResponse and delivered to one of the two listeners below.
        agHttp.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/mynoticedo", null, params,
                new Response.Listener<AgResponse>() {
                    @Override
                    public void onResponse(AgResponse response) {
                        if (response != null) {
                            // status must be numeric: 0 shows the server's msg as a toast, 1 and 2
                            // count as success, and any other value is ignored.
                            switch (Integer.valueOf(response.status)) {
                                case 0:
                                    Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                case 2:
                                    if (OPT_TYPE_DELETE.equals(type)) {
                                        // Looks the row up by nid when the reply arrives, not by
                                        // the position at click time, because earlier deletes may
                                        // have shifted the list; -1 means the message is already
                                        // gone, and nothing is removed.
                                        int index = adapter.indexOfNid(nid);
                                        if (index >= 0) {
                                            adapter.deleteSuccess(index, holder);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * 成功删除消息操作
     */
    private void deleteSuccess(int position, ViewHolder holder){
        // 删除当前条目
        mItemManger.removeShownLayouts(holder.swipeLayout);
        // The list must shrink before the notifications, because the adapter reads getItemCount
        // from mDataSet while animating.
        mDataSet.remove(position);
        notifyItemRemoved(position);
        // Rebinds rows from position onward, because onBindViewHolder captures both msg and
        // position in their listeners and item-manager entries.
        notifyItemRangeChanged(position, mDataSet.size());
        // Closes every swiped-open row, so no row is left open over content that moved up.
        mItemManger.closeAllItems();
    }

    /**
     * 根据消息id查找当前位置
     */
    private int indexOfNid(String nid) {
        // Linear scan that returns the first match; a null nid, or no match, yields -1.
        for (int i = 0; i < mDataSet.size(); i++) {
            Message message = mDataSet.get(i);
            if (message != null && nid != null && nid.equals(message.nid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     * @param context User Activity Context
     * @param dataSet Define DataSet
     */
    public MsgListWithDeleteAdapter(Context context, ArrayList<Message> dataSet) {
        // Keeps the caller's list itself, not a copy, so the caller's later changes show up after
        // a notify call.
        mContext = context;
        mDataSet = dataSet;

        // AgHttp's instance is stored through the HttpApi type; only its loadImage is used here.
        httpApi = AgHttp.getInstance(mContext);
    }

    /**
     * Create new views (invoked by the layout manager)
     * @param parent 父级控件
     * @param viewType
     * @return A new View instance
     */
    @Override
    public MsgListWithDeleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create new list view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_with_delete_msg, parent, false);
        // Each holder gets this adapter, the context and the shared list, which its click handler
        // needs to find and update its message.
        return new ViewHolder(this, mContext, mDataSet, v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     * @param holder listView的实例
     * @param position 当前List position 位置
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // 设置对应的值
        final Message msg = mDataSet.get(position);

        // 标题&内容的默认值
        String title = "";
        // Both stay empty when no branch sets them, for example TYPE_MY_PARTI_ORDER with is_agree
        // "3", so a recycled row's old text is replaced with blank.
        String desc = "";

        /**
         * 最关键的地方：根据不同的消息类型，显示不同的内容
         */
        switch (Integer.valueOf(msg.messagetype)){
            case Message.TYPE_MY_PUBLISH_ORDER:
                holder.imageBiv.setImageResource(R.drawable.msg_order_icon);
                title = msg.content;
                // publiser_type "1" picks the user_* strings and "0" the cameraman_* strings.
                // Within each, oder_status "0" formats jpushnum, "1" formats bmnum if present, and
                // "2" formats mobile. Any other combination leaves desc empty.
                if("1".equals(msg.publiser_type))
                {
                    if("0".equals(msg.oder_status)){
                        desc = String.format(mContext.getString(R.string.user_order_push_hint), msg.jpushnum);
                    }else if("1".equals(msg.oder_status)){
                        if(!CommonUtil.isNull(msg.bmnum)){
                            desc = String.format(mContext.getString(R.string.user_order_hint), msg.bmnum);
                        }
                    }else if("2".equals(msg.oder_status)){
                        desc = String.format(mContext.getString(R.string.order_confirm), msg.mobile);
                    }
                }else if("0".equals(msg.publiser_type)){
                    if("0".equals(msg.oder_status)){
                        desc = String.format(mContext.getString(R.string.cameraman_order_push_hint), msg.jpushnum);
                    }else if("1".equals(msg.oder_status)){
                        if(!CommonUtil.isNull(msg.bmnum)){
                            desc = String.format(mContext.getString(R.string.cameraman_order_hint), msg.bmnum);
                        }
                    }else if("2".equals(msg.oder_status)){
                        desc = String.format(mContext.getString(R.string.order_confirm), msg.mobile);
                    }
                }
                break;
            case Message.TYPE_MY_PARTI_ORDER:
                holder.imageBiv.setImageResource(R.drawable.msg_order_icon);
                title = msg.content;
                // When is_agree is present it picks text by value: 0 for waiting, 1 for agreed
                // with mobile filled in, 2 for refused; other numbers leave desc empty.
                if(!CommonUtil.isNull(msg.is_agree)) {
                    switch (Integer.valueOf(msg.is_agree)){
                        case 0:
                            desc = mContext.getString(R.string.parti_order_wait);
                            break;
                        case 1:
                            desc = String.format(mContext.getString(R.string.parti_order_agree), msg.mobile);
                            break;
                        case 2:
                            desc = mContext.getString(R.string.parti_order_refuse);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Message.TYPE_MY_PUBLISH_ACTIVITY:
                holder.imageBiv.setImageResource(R.drawable.msg_activity_icon);
                title = msg.content;
                desc = "有人报名参加，快来看看";
                break;
            case Message.TYPE_MY_PARTI_ACTIVITY:
                holder.imageBiv.setImageResource(R.drawable.msg_activity_icon);
                title = msg.content;
                if(!CommonUtil.isNull(msg.is_agree)) {
                    switch (Integer.valueOf(msg.is_agree)){
                        case 0:
                            desc = "报名成功,请等待对方确认";
                            break;
                        case 1:
                            // The phone number is appended only when mobile is present, e.g.
                            // mobile "123" gives "已同意您的报名,请联系:123".
                            desc = CommonUtil.isNull(msg.mobile) ? "已同意您的报名" : "已同意您的报名,请联系:" + msg.mobile;
                            break;
                        case 2:
                            desc = "已拒绝了您的报名";
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Message.TYPE_MY_PUBLISH_REALTIME:
                holder.imageBiv.setImageResource(R.drawable.msg_realtime_order_icon);
                title = msg.content;
                desc = "有新的人报名参加，请处理";
                break;
            case Message.TYPE_MY_PARTI_REALTIME:
                holder.imageBiv.setImageResource(R.drawable.msg_realtime_order_icon);
                title = msg.content;
                desc = String.format(mContext.getString(R.string.msg_realtime_order_distance), msg.distance);
                break;
            case Message.TYPE_PERSON_CHAT:
                // A non-empty avatar URL is loaded with user_icon_default as its fallback image; a
                // null or empty one sets that default directly.
                if (msg.avastr != null && !"".equals(msg.avastr)) {
                    httpApi.loadImage(msg.avastr, holder.imageBiv ,R.drawable.user_icon_default);
                } else {
                    holder.imageBiv.setImageResource(R.drawable.user_icon_default);
                }
                title = msg.username;
                desc = msg.content;
                break;
            case Message.TYPE_SYSTEM_MSG:
                holder.imageBiv.setImageResource(R.drawable.msg_system_icon);
                title = "系统消息";
                desc = msg.content;
                break;
            case Message.TYPE_ORDER_FROM:
                holder.imageBiv.setImageResource(R.drawable.msg_order_icon);
                title = msg.content;
                if(!CommonUtil.isNull(msg.is_agree)) {
                    switch (Integer.valueOf(msg.is_agree)){
                        case 0:
                            desc = String.format(mContext.getString(R.string.spec_order_from_wait), msg.username);
                            break;
                        case 1:
                            // Without a mobile a fixed text is shown; with one, both username and
                            // mobile fill the spec_order_from_agree format.
                            desc = CommonUtil.isNull(msg.mobile) ? "已同意您的约拍" : String.format(mContext.getString(R.string.spec_order_from_agree), msg.username, msg.mobile);
                            break;
                        case 2:
                            desc = String.format(mContext.getString(R.string.spec_order_from_refuse), msg.username);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Message.TYPE_ORDER_TO:
                holder.imageBiv.setImageResource(R.drawable.msg_order_icon);
                title = msg.content;
                if(!CommonUtil.isNull(msg.is_agree)) {
                    switch (Integer.valueOf(msg.is_agree)){
                        case 0:
                            desc = String.format(mContext.getString(R.string.spec_order_to_wait), msg.username);
                            break;
                        case 1:
                            desc = CommonUtil.isNull(msg.mobile) ? "已同意约拍" : String.format(mContext.getString(R.string.spec_order_to_agree), msg.username, msg.mobile);
                            break;
                        case 2:
                            desc = String.format(mContext.getString(R.string.spec_order_to_refuse), msg.username);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case Message.TYPE_ORDER_PUSH:
                holder.imageBiv.setImageResource(R.drawable.msg_order_icon);
                title = msg.content;
                desc = msg.username+"想邀您参加他的约拍";
                break;
            default:
                break;
        }

        // 设置标题&内容&时间&阅读状态
        holder.titleTv.setText(title);
        holder.descTv.setText(desc);
        // The raw addtime is set first, so it stays visible when TimeFormat throws ParseException.
        holder.timeTv.setText(msg.addtime);
        if(!CommonUtil.isNull(msg.addtime)){
            try {
                holder.timeTv.setText(new TimeFormat(mContext, msg.addtime).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Values other than "0" and "1" leave the visibility the recycled row already had.
        if("0".equals(msg.is_read)) {
            holder.readStatusIv.setVisibility(View.VISIBLE);
        } else if("1".equals(msg.is_read)) {
            holder.readStatusIv.setVisibility(View.GONE);
        }

        // LayDown keeps the delete button fixed underneath while the surface slides away.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });

        // 设置双击状态
        holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });

        // 设置删除事件
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msg is the message captured at this bind; only its nid travels on, and the row
                // is found again by that nid when the reply comes.
                doOperationMsg(MsgListWithDeleteAdapter.this, mContext, msg.nid, OPT_TYPE_DELETE, holder);
            }
        });

        // Registers this position with the swipe adapter's item manager, which finds the row's
        // SwipeLayout through getSwipeLayoutResourceId and restores or closes its open state.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Return the size of your DataSet (invoked by the layout manager)
     * @return list size
     */
    @Override
    public int getItemCount() {
        // Reads the shared list, so it already reflects a removal made in deleteSuccess.
        return mDataSet.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same layout, so the position is ignored.
        return R.id.swipe;
    }
}
