/*
 * Hosts a one-to-one chat screen: the activity adds a ChatFragment, which pages message history
 * from a server into a reverse-ordered list and sends text, picture, location and voice messages.
 * Loading runs through loadData, and onResponse and onErrorResponse use mScrollState to either
 * replace the list or append an older page. Sending first puts a SEND_GOING row at index 0 of
 * mDataSet, then sendMessage posts it and marks that same row as succeeded or failed. Media is
 * first uploaded by an AsyncTask, whose onPostExecute adds the row and sends the uploaded address.
 */
package com.aldafen.mobile.betfriend.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.MsgChatListAdapter;
import com.aldafen.mobile.betfriend.adapter.OtherInputGridAdapter;
import com.aldafen.mobile.betfriend.http.AgHttp;
import com.aldafen.mobile.betfriend.media.RecordVoiceBtn;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.ChatMessage;
import com.aldafen.mobile.betfriend.model.Group;
import com.aldafen.mobile.betfriend.model.Message;
import com.aldafen.mobile.betfriend.network.NetworkManager;
import com.aldafen.mobile.betfriend.ui.widget.NestedRecyclerExactlyGridLayoutManager;
import com.aldafen.mobile.betfriend.upyun.UploadUtil;
import com.aldafen.mobile.betfriend.util.CommonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MsgChatActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches to handle a picked image or a picked place.
     */
    public static final int GALLERY = 100;
    public static final int LOCATION = 101;


        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The fragment manager restores an existing fragment after recreation, so a new
            // ChatFragment is added only when the content container has none; otherwise a second
            // one would stack on top.
            FragmentManager fm = getSupportFragmentManager();
            Fragment contentFragment = fm.findFragmentById(android.R.id.content);
            if (contentFragment == null) {
                contentFragment = new ChatFragment();
                fm.beginTransaction().add(android.R.id.content,contentFragment).commit();
            }
    }


    /**
     * Drives the chat UI and is itself the listener for clicks, for the history request's success
     * and failure, and for finished voice recordings, so all these callbacks share the paging and
     * sending fields below.
     */
    public static class ChatFragment extends BaseFragment implements View.OnClickListener, Response.Listener<AgResponse<Group<ChatMessage>>>,Response.ErrorListener,RecordVoiceBtn.OnRecordedListener{
        private static final String TAG = "ChatFragment";
        @InjectView(R.id.chat_list)
        RecyclerView mMsgList;
        @InjectView(R.id.toolbar_label)
        TextView toolbarLabelTv;
        @InjectView(R.id.other_input_divider)
        public View mOtherInputDivider;
        @InjectView(R.id.other_input_grid)
        public RecyclerView mOtherInputGrid;
        @InjectView(R.id.chat_input_select)
        ImageButton inputSelectIb;
        @InjectView(R.id.chat_text_input)
        EditText textInputEt;
        @InjectView(R.id.chat_input_other)
        Button  inputOtherIb;
        @InjectView(R.id.chat_audio_input)
        RecordVoiceBtn audioInputBtn;

        /**
         * Backing list for the chat adapter. Index 0 is the newest message and shows at the bottom
         * because the layout is reversed. During a load-more, a null entry at the end stands for
         * the loading row.
         */
        ArrayList<ChatMessage>  mDataSet = new ArrayList<ChatMessage>();
        MsgChatListAdapter mAdapter;
        OtherInputGridAdapter mGridAdapter;
        /**
         * Keys for the extra-input grid, filled by initInputDataSet before the grid adapter is
         * built.
         */
        ArrayList<String> mMsgInputSet = new ArrayList<String>();

        /**
         * currentPage is the last page requested and pageCount the total reported by the server;
         * loadMore asks for another page only while pageCount is greater than currentPage.
         */
        private int currentPage;
        private int pageCount;
        /**
         * Makes only the first onActivityCreated on this instance start the initial refresh.
         */
        private boolean isFirst = true;
        /**
         * Page size, sent as the num parameter.
         */
        private String mRows = "12";
        /**
         * Tells onResponse whether the pending result replaces the list or is appended as an older
         * page.
         */
        private ScrollState mScrollState = ScrollState.NONE;
    /**
     * Set while a send request is in flight; sendMessage marks any message sent during that time
     * as failed instead of posting it.
     */
    private boolean isSend = false;
    /**
     * Chooses between the text field and the voice button; onClick flips it.
     */
    private boolean isTextInput = true;

    /**
     * Whether the extra-input grid and its divider are currently shown.
     */
    private boolean isOpenOtherInput = false;
    /**
     * True while the text field is non-empty; it turns the other-input button into a send button
     * in onClick.
     */
    private boolean isSendMsg = false;

    ArrayList<String> mSelectedPaths;
    private double[] mSelectedGeoPoint;
    private String mSelectedPlaceName;

    /**
     * Message type codes, sent as the type parameter and stored in ChatMessage.type.
     */
    private static final String CHAT_TYPE_TEXT = "1";
    private static final String CHAT_TYPE_AUDIO = "2";
    private static final String CHAT_TYPE_PHOTO = "3";
    private static final String CHAT_TYPE_LOCATION = "4";

        public ChatFragment() {}
    private Message message;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The conversation comes from the launching intent. It may be null, in which case the
            // toolbar label is empty and loadData sends no request.
            message = getActivity().getIntent().getParcelableExtra("msg_info");
            View rootView = inflater.inflate(R.layout.fragment_msg_chat, container, false);
            // Views must be injected before any view field below is used.
            ButterKnife.inject(this, rootView);
            setRootView(rootView);
            initBaiduLocation();
            startRequestLocation();

            Toolbar toolbar = getActionBarToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_up);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                toolbarLabelTv.setText(message != null ? message.username:"");
            }

            mMsgList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            // Reverse layout draws item 0 at the bottom, so the newest messages sit at index 0 and
            // older pages appended to the end appear above them.
            mLayoutManager.setReverseLayout(true);
            mMsgList.setLayoutManager(mLayoutManager);
            mMsgList.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new MsgChatListAdapter(getActivity(),mDataSet);
            mMsgList.setAdapter(mAdapter);

            mOtherInputGrid.setHasFixedSize(true);

            int spanCount = 2;
            mGridLayoutManager = new NestedRecyclerExactlyGridLayoutManager(getActivity(),spanCount);
            mOtherInputGrid.setLayoutManager(mGridLayoutManager);
            mOtherInputGrid.setItemAnimator(new DefaultItemAnimator());
            // Pads every grid item by 68 pixels on each side, so neighbouring items end up 136
            // pixels apart.
            mOtherInputGrid.addItemDecoration(new DivideItemDecoration(68,68));

            // The key list must be filled before the adapter is built over it.
            initInputDataSet();
            mGridAdapter = new OtherInputGridAdapter(getActivity(),mMsgInputSet,this);
            mOtherInputGrid.setAdapter(mGridAdapter);

            // Finished recordings arrive in onRecorded.
            audioInputBtn.setOnRecordedListener(this);

            return rootView;
        }

        private void initInputDataSet(){
            mMsgInputSet.add("input_img");
            mMsgInputSet.add("input_location");
        }

        LinearLayoutManager  mLayoutManager;
        NestedRecyclerExactlyGridLayoutManager mGridLayoutManager;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Both buttons route to onClick, which branches on the view id.
            inputSelectIb.setOnClickListener(this);
            inputOtherIb.setOnClickListener(this);
            textInputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Any non-empty text clears the button background and puts a text label on it;
                    // an empty field restores the icon and removes the label. The flag set here
                    // decides what onClick does.
                    if (null != text && !"".equals(text)){
                        inputOtherIb.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        inputOtherIb.setText("发送");
                        isSendMsg = true ;
                    } else {
                        inputOtherIb.setBackgroundResource(R.drawable.chat_other_input);
                        inputOtherIb.setText("");
                        isSendMsg = false ;
                    }
                }
            });

            // Sets up load-more on the chat list through the base fragment before the first
            // refresh starts.
            reverseListLoadMoreInit(mMsgList);

            if (isFirst){
                manualRefresh();
                isFirst = false ;
            }
        }

        private void manualRefresh(){
            Log.i(TAG,"Manual Refresh");
            // Shows the spinner only if it is not already running. isLoading is raised before the
            // request so loadMore does nothing while the refresh is pending.
            if(mSwipeRefreshLayout!=null && !mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(true);
            }
            isLoading = true ;
            initiateRefresh();
        }

        private void initiateRefresh(){
            // A refresh always restarts at page 1, and the state tells onResponse to replace the
            // list.
            mScrollState = ScrollState.REFRESH;
            currentPage = 1;
            loadData(currentPage);
        }

        @Override
        public void loadMore() {
            super.loadMore();
            // Skipped while any request is pending. Example: with pageCount 3 and currentPage 1,
            // this adds a null loading row at the end, moves to page 2 and requests it; at
            // currentPage 3 nothing happens.
            if (!isLoading){
                if (pageCount>currentPage){
                    mDataSet.add(null);
                    mAdapter.notifyItemInserted(mDataSet.size() - 1);
                    currentPage++;
                    isLoading = true ;
                    initiateLoadMore(currentPage);
                }
            }
        }

        private void initiateLoadMore(int page){
            mScrollState = ScrollState.LOAD_MORE;
            loadData(page);
        }

        private void onRefreshComplete(List<ChatMessage> result){
            Log.i(TAG,"onRefreshComplete");
            // The list is emptied even when result is null, which is how a status 2 reply leaves
            // the screen empty.
            mDataSet.clear();
            mAdapter.notifyDataSetChanged();
            if (result!=null){
                mDataSet.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }

        private void onLoadMoreComplete(List<ChatMessage> result){
            Log.i(TAG, "onLoadMoreComplete");
            // Drops the null loading row added by loadMore. After removal the size equals that
            // row's old index: 13 items with the row at 12 leave size 12, so 12 is the position
            // reported as removed.
            mDataSet.remove(mDataSet.size()-1);
            mAdapter.notifyItemRemoved(mDataSet.size());
            mDataSet.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        private void cancelLoadMore(){
            // Undoes loadMore: the loading row goes, and currentPage steps back so the same page
            // is requested again next time.
            removeLoadingRow(mDataSet, mAdapter);
            currentPage--;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Only a failed load-more has a page step and a loading row to undo; a failed refresh
            // just clears isLoading.
            if (isLoading && mScrollState == ScrollState.LOAD_MORE){
                cancelLoadMore();
            }
            isLoading = false ;
            Log.v(TAG,"onErrorResponse"+volleyError.getMessage());
        }

        @Override
        public void onResponse(AgResponse<Group<ChatMessage>> agResponse) {
            // Cleared first so that further loads are allowed whatever the reply holds.
            isLoading = false ;
            if (agResponse != null){
                if ("1".equals(agResponse.status)){
                    Group<ChatMessage> result = agResponse.data;
                    // pages is the total page count as a string, for example "3", which loadMore
                    // uses to stop paging.
                    pageCount = Integer.valueOf(agResponse.pages);
                    switch (mScrollState){
                        case REFRESH:
                            onRefreshComplete(result);
                            break;
                        case LOAD_MORE:
                            onLoadMoreComplete(result);
                            break;
                    }
                } else if ("2".equals(agResponse.status)){
                    // Status 2 carries no list: a refresh ends with an empty list and a load-more
                    // is rolled back. Any other status only clears isLoading.
                    switch (mScrollState){
                        case REFRESH:
                            onRefreshComplete(null);
                            break;
                        case LOAD_MORE:
                            cancelLoadMore();
                            break;
                    }
                }
            }
        }

        enum ScrollState{
            NONE,
            REFRESH,
            LOAD_MORE
        }

        private void loadData(int page,boolean dialog){
            // The HTTP client is created on first use and kept in the field. sendMessage uses it
            // without this check, so it depends on loadData having run first.
            if (httpApi == null)
                httpApi = AgHttp.getInstance(getActivity());
			if (message != null){
				// Generics are erased, so the class of an empty AgResponse is cast to the
				// parameterized type; the element classes Group and ChatMessage are passed
				// separately in the request call.
				final Class<AgResponse<Group<ChatMessage>>> clazz = (Class)(new AgResponse<Group<ChatMessage>>().getClass());
				HashMap<String,String> params = new HashMap<String,String>();
				String token = Preferences.getSharedPreString(getActivity(), "token", "");
                String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
                // The peer is whichever side of the conversation is not the uid stored in
                // preferences. If uid is "7" and message.fuid is "7", tuid is message.tuid;
                // otherwise it is message.fuid. The same choice is made again wherever a message
                // is sent.
                String tuid ="";
                if (uid.equals(message.fuid)){
                    tuid = message.tuid;
                }else{
                    tuid = message.fuid;
                }
				params.put("token",token);
				params.put("page",String.valueOf(page));
				params.put("num",this.mRows);
				params.put("uid",tuid);

				// Results come back through this fragment's onResponse and onErrorResponse.
				httpApi.httpGetJsonRequest(dialog, clazz, "http://203.0.113.10:808/aapi/chatnotice",null,params,(Response.Listener)this,this,Group.class,ChatMessage.class);
			}
        }
        /**
         * This overload always passes true for the dialog flag.
         */
        private void loadData(int page){
            loadData(page,true);
        }

    public RecyclerView getList() {
        return mMsgList;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.chat_input_select:
                mOtherInputDivider.setVisibility(View.GONE);
                mOtherInputGrid.setVisibility(View.GONE);
                // Toggles between text and voice input. The extra-input grid is hidden either way,
                // and the soft keyboard is dismissed when switching to voice.
                if (isTextInput){
                    CommonUtil.dismissSoftInput(getActivity());
                    inputSelectIb.setImageResource(R.drawable.chat_keyboard_input);
                    textInputEt.setVisibility(View.GONE);
                    audioInputBtn.setVisibility(View.VISIBLE);
                    isTextInput = false;
                }else{
                    inputSelectIb.setImageResource(R.drawable.chat_audio_input);
                    audioInputBtn.setVisibility(View.GONE);
                    textInputEt.setVisibility(View.VISIBLE);
                    isTextInput = true;
                }
                break;
            case R.id.chat_input_other:
                // With no text, the button shows or hides the extra-input grid; with text, it
                // sends the message.
                if ( !isSendMsg) {
                    if (!isOpenOtherInput){
                        mOtherInputDivider.setVisibility(View.VISIBLE);
                        mOtherInputGrid.setVisibility(View.VISIBLE);
                        isOpenOtherInput = true;
                    } else {
                        mOtherInputDivider.setVisibility(View.GONE);
                        mOtherInputGrid.setVisibility(View.GONE);
                        isOpenOtherInput = false;
                    }
                } else {
                    sendTextMsg();
                }
                break;
        }
    }

    private void sendTextMsg(){
        String inputMsg = textInputEt.getText().toString();
        // Blank input is ignored. The row is added locally with status SEND_GOING before the
        // request, and the text field is cleared only when the server reply reports success.
        if (!CommonUtil.isNull(inputMsg)){
            String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
            String tuid ="";
            if (uid.equals(message.fuid)){
                tuid = message.tuid;
            }else{
                tuid = message.fuid;
            }
            ChatMessage msg = new ChatMessage();
            msg.fuid = uid;
            msg.tuid = tuid;
            msg.type = CHAT_TYPE_TEXT;
            msg.content = inputMsg;
            msg.is_read = "1";
            msg.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            msg.username = Preferences.getSharedPreString(getActivity(), "username", "");
            msg.realname = Preferences.getSharedPreString(getActivity(), "realname", "");
            msg.avastr = Preferences.getSharedPreString(getActivity(), "icon", "");
            msg.status = ChatMessage.SEND_GOING;
            // Index 0 puts the row at the bottom of the reversed list, and it is where sendMessage
            // picks the row up.
            mDataSet.add(0,msg);
            mAdapter.notifyDataSetChanged();
            sendTextMessage(CHAT_TYPE_TEXT,inputMsg);
        }
    }

    private void sendPicMsg(){
        String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
        String tuid ="";
        if (uid.equals(message.fuid)){
            tuid = message.tuid;
        }else{
            tuid = message.fuid;
        }
    }

    private void sendLocationMsg(){
        String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
        String tuid ="";
        if (uid.equals(message.fuid)){
            tuid = message.tuid;
        }else{
            tuid = message.fuid;
        }
    }

    private void sendAudioMsg(){
    }

    @Override
    public void onRecorded(String localPath, int duration) {
        // The recorded file is uploaded off the main thread; the message is sent only after the
        // upload returns an address.
        try{
            UploadAudioTask task = new UploadAudioTask(duration);
            task.execute(localPath);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The grid is hidden for any result, including a cancelled one.
        mOtherInputDivider.setVisibility(View.GONE);
        mOtherInputGrid.setVisibility(View.GONE);
        switch (requestCode) {
            case GALLERY:
                if (data != null) {
                    mSelectedPaths = data.getStringArrayListExtra("seleted_image_paths");
                    try{
                        UploadPictureTask task = new UploadPictureTask();
                        // Only the first selected image path is uploaded.
                        task.execute(mSelectedPaths.get(0));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case LOCATION:
                if (null != data) {
                    mSelectedGeoPoint = data.getDoubleArrayExtra("position_latlng");
                    mSelectedPlaceName = data.getStringExtra("position_name");
                    String snapshotPath = data.getStringExtra("snapshot");
                    // A place is sent only if a snapshot path came back, since the snapshot image
                    // is the file that gets uploaded.
                    if (null != snapshotPath) {
                        try{
                            new UploadLocationTask(mSelectedGeoPoint,mSelectedPlaceName).execute(snapshotPath);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


        /**
         * Uploads the map snapshot on a background thread, then adds and sends a location message
         * whose content is the place name, whose file is the first uploaded address and whose
         * duration is "0".
         */
        public class UploadLocationTask extends AsyncTask<String, Void, ArrayList<Uri>> {
            ArrayList<Uri> resultUrls = new ArrayList<Uri>();
            private double[] selectedGeoPoint;
            private String selectedPlaceName;

            public UploadLocationTask(double[] selectedGeoPoint,String selectedPlaceName){
                this.selectedGeoPoint = selectedGeoPoint;
                this.selectedPlaceName = selectedPlaceName;
            }

            @Override
            protected ArrayList<Uri> doInBackground(String... params) {
                // Each path is uploaded on its own; a failure is logged and skipped, so the result
                // may be shorter than the input or empty.
                for (int i = 0; i < params.length; i++) {
                    try {
                        Uri uri = UploadUtil.uploadPic(4, params[i]);
                        if (uri != null) {
                            resultUrls.add(uri);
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
                // Nothing is shown or sent when no upload succeeded.
                if (null != uris && uris.size() > 0) {

                    addSendingMsg(CHAT_TYPE_LOCATION,selectedPlaceName,String.valueOf(uris.get(0)),String.valueOf(0),null);
                    sendMessage(CHAT_TYPE_LOCATION,selectedPlaceName,String.valueOf(uris.get(0)),String.valueOf(0));

                }
            }
        }

    /**
     * Uploads a picture the same way and keeps its local path, which is stored on the sending row
     * as localfile.
     */
    public class UploadPictureTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        public String localPath ;
        ArrayList<Uri> resultUrls = new ArrayList<Uri>();

        @Override
        protected ArrayList<Uri> doInBackground(String... params) {
            // Kept for onPostExecute, which runs on the main thread after this method returns.
            localPath = params[0];
            for (int i = 0; i < params.length; i++) {
                try {
                    Uri uri = UploadUtil.uploadPic(4, params[i]);
                    if (uri != null) {
                        resultUrls.add(uri);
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
            if (null != uris && uris.size() > 0) {

                addSendingMsg(CHAT_TYPE_PHOTO, "", String.valueOf(uris.get(0)), "", localPath);
                sendMessage(CHAT_TYPE_PHOTO, "", String.valueOf(uris.get(0)), "");

            }
        }
    }

    /** Shows an uploaded picture, place or voice at the bottom as being sent, as sendTextMsg does for text. */
    private void addSendingMsg(String type, String content, String file, String fileDuration, String localFile) {
        ChatMessage msg = new ChatMessage();
        msg.fuid = Preferences.getSharedPreString(getActivity(), "uid", "");
        msg.type = type;
        msg.content = content;
        msg.file = file;
        msg.file_duration = fileDuration;
        msg.localfile = localFile;
        msg.is_read = "1";
        msg.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        msg.avastr = Preferences.getSharedPreString(getActivity(), "icon", "");
        msg.status = ChatMessage.SEND_GOING;
        // sendMessage reads index 0, so this must run just before it.
        mDataSet.add(0, msg);
        mAdapter.notifyDataSetChanged();
    }

    private void sendTextMessage(String t,String content){
        sendMessage(t,content,null,null);
    }

    private void sendMessage(String type,String content,String file,String fileDuration){
        // Captures the row added just before this call, so the callbacks update that row even if
        // more messages are inserted in the meantime.
        final ChatMessage sending = mDataSet.get(0);
        // Without a connection, or while another send is pending, the row is marked failed at once
        // and nothing is posted.
        if (NetworkManager.isNetworkConnected(getActivity()) && !isSend){
            isSend = true;
			final Class<AgResponse> clazz = AgResponse.class;
			HashMap<String,String> params = new HashMap<String,String>();
			String token = Preferences.getSharedPreString(getActivity(), "token", "");
			String uid = Preferences.getSharedPreString(getActivity(), "uid", "");
			String tuid ="";
			if (uid.equals(message.fuid)){
				tuid = message.tuid;
			}else{
				tuid = message.fuid;
			}
			params.put("token",token);
			params.put("uid",tuid);
			params.put("type",type);
			// Empty fields are left out; a text message sends only token, uid, type and content.
			if (!CommonUtil.isNull(content))
				params.put("content",content);
			if (!CommonUtil.isNull(file))
				params.put("file",file);
			if (!CommonUtil.isNull(fileDuration))
				params.put("file_duration",fileDuration);
			httpApi.httpPostJsonRequest(clazz, "http://203.0.113.10:808/aapi/sendchatnotice", null, params, new Response.Listener<AgResponse>() {
                @Override
                public void onResponse(AgResponse agResponse) {
                    // Cleared before the status is read, so a new send is possible after any
                    // reply.
                    isSend = false;
                    if (null != agResponse) {
                        // Status 0 is a failure and shows the server's msg; 1 and 2 count as
                        // success. Any other status leaves the row as SEND_GOING.
                        switch (Integer.valueOf(agResponse.status)){
                            case 0:
                                Toast.makeText(getActivity(), agResponse.msg, Toast.LENGTH_SHORT).show();
                                sending.status = ChatMessage.SEND_FAILED;
                                mAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                            case 2:
                                sending.status = ChatMessage.SEND_SUCCESS;
                                mAdapter.notifyDataSetChanged();
                                textInputEt.setText("");
                                break;
                        }
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network or server error marks the row as failed.
                    isSend = false;
                    sending.status = ChatMessage.SEND_FAILED;
                    mAdapter.notifyDataSetChanged();
                }
            });
		} else {
            sending.status = ChatMessage.SEND_FAILED;
            mAdapter.notifyDataSetChanged();
        }
    }

        /**
         * Gives every item the same fixed offsets on all four sides.
         */
        final class DivideItemDecoration extends RecyclerView.ItemDecoration {
            private int vertical;
            private int horizontal;

            public DivideItemDecoration(int vertical,int horizontal){
                this.vertical = vertical;
                this.horizontal = horizontal;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = vertical;
                outRect.bottom = vertical;
                outRect.left = horizontal;
                outRect.right = horizontal;
            }
        }

        /**
         * Uploads a voice recording with uploadFile rather than uploadPic, then sends an audio
         * message that carries the duration passed from onRecorded, so 5 becomes "5".
         */
        public class UploadAudioTask extends AsyncTask<String, Void, ArrayList<Uri>> {
            ArrayList<Uri> resultUrls = new ArrayList<Uri>();
            int duration;
            public UploadAudioTask(int duration){
                this.duration = duration;
            }

            @Override
            protected ArrayList<Uri> doInBackground(String... params) {
                for (int i = 0; i < params.length; i++) {
                    try {
                        Uri uri = UploadUtil.uploadFile(params[i]);
                        if (uri != null) {
                            resultUrls.add(uri);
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
                if (null != uris && uris.size() > 0) {
                    addSendingMsg(CHAT_TYPE_AUDIO, "", String.valueOf(uris.get(0)), String.valueOf(duration), null);
                    sendMessage(CHAT_TYPE_AUDIO, "", String.valueOf(uris.get(0)), String.valueOf(duration));
                }
            }
        }

}


}
