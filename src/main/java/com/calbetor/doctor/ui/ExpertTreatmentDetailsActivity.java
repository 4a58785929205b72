/*
 * Shows one expert consultation as a chat screen: it reads the consultation record from the
 * launching Intent, fills the patient header, loads the chat history page by page from the server
 * and prepends it to a shared list behind the adapter. New messages reach that list only through
 * MessageDispatcherEngine callbacks, which append to it and count the additions so later history
 * pages start at the right offset. Text, voice and picture input each feed the dispatcher: voice
 * and pictures are uploaded first by their engines, and their success callbacks pass the result
 * on. A title-bar action ends the consultation on the server and switches the bottom bar to the
 * ended layout. onCreate must run initView, then loadDataAndShowUi, then registerListener, because
 * listeners are attached to engines that loadDataAndShowUi creates.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.ExpertTreatmentDetailsAdapter;
import com.calbetor.doctor.engine.ImageSwitcherDialogEngine;
import com.calbetor.doctor.engine.MessageDispatcherEngine;
import com.calbetor.doctor.engine.MessageEntityClickEngine;
import com.calbetor.doctor.engine.MessageRecordEngine;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;
import com.gardetro.vo.expertDiagnosis.QuestionMsgItemList;
import com.gardetro.vo.expertDiagnosis.QuestionMsgItemVeiw;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 专家会诊Details Activity(专家会诊详情界面) <br/>
 */
public class ExpertTreatmentDetailsActivity extends CalbeTorActivity implements Constants, PreferencesConstant {

    private PullToRefreshScrollView mPrsView;
    /**
     * Current history page, starting at 1; the request offset is (mCutPage - 1) * 20. It is raised
     * before each pull-down request and lowered again when that request fails, so the next pull
     * asks for the same page.
     */
    private int mCutPage = 1;
    /**
     * Raised once for every message appended by the dispatcher callbacks. Those messages also
     * shift the server's history, so each later page offset adds this count; without it, the next
     * page would return messages already on screen.
     */
    private int mNewMsgCount;       //本次新收发的消息数(历史分页的起点跳过它们)
    private RelativeLayout mRlPersonLayout;//前往就诊人详情
    private TextView mTvPerson;     //咨询对象的姓名
    private CustomListView mClvView;    //聊天列表
    private ImageView mIvMic;       //语音按钮
    private ImageView mIvText;      //键盘按钮
    private ImageView mIvPicture;       //图片按钮
    private EditText mEtContent;    //发送文字的编辑控件
    private ImageView mIvSpeak;     //语音说话
    private TextView mTvSend;       //发送
    /**
     * Index in mEntities of the last clicked item, so its click engine can be stopped when another
     * item is clicked or the screen pauses. It starts at 0 and is shifted whenever older items are
     * inserted in front of it.
     */
    private int mPrePosition;       //上一次选择的Item行
    private MessageDispatcherEngine mDispatcherEngine;  //消息分发器
    /**
     * Intent extra key under which the caller must put a DoctorAdvisoryMsgVeiw; loadDataAndShowUi
     * reads it with no null check.
     */
    public static final String EXPERTTREATMENTDETAILS_SERIALIZABLE_KEY = "experttreatmentdetails_serializable_key";
    public static final String DETAILS_CONSULT_HISTORY_ID_KEY = "id";

    private RelativeLayout bottomViewOPEN;//打开的底部视图
    private LinearLayout bottomViewCLOSE;//关闭的底部视图

    private MESSAGE_TYPE mCutType = MESSAGE_TYPE.text;//底部信息当前状态
    /**
     * The list the adapter displays, in on-screen order. History pages are inserted at index 0 and
     * live messages are added at the end.
     */
    private List<MessageEntity> mEntities = new ArrayList<MessageEntity>();
    private ExpertTreatmentDetailsAdapter mAdapter;
    private MessageRecordEngine mMesRecEngine;      //消息录音引擎
    private ImageSwitcherDialogEngine mDialogEngine;    //图片切换对话框引擎
    private UserInfo mUserInfo;
    private DoctorAdvisoryMsgVeiw doctorAdvisoryMsgVeiw;
    private static final int CONSULT_LIST_FULLSCROLL_BOTTOM = 0;

    /**
     * Handles the delayed scroll-to-bottom request that several actions post with a 500 ms delay.
     * When it runs, the list scrolls to its end and the text field takes focus.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONSULT_LIST_FULLSCROLL_BOTTOM:
                    mPrsView.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
                    //设置可以获取焦点
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_treatment_details_layout);
        // Views must be looked up before loadDataAndShowUi writes to them.
        initView();
        loadDataAndShowUi();
        // This runs last because it attaches listeners to mMesRecEngine, mDialogEngine and
        // mDispatcherEngine, which loadDataAndShowUi creates; calling it earlier would dereference
        // null fields.
        registerListener();
    }

    @Override
    public void initView() {
        mTitleManager = new TitleBarManager(this,
                getString(R.string.expert_treatment_details_stirng_001),
                getString(R.string.expert_treatment_details_stirng_002),
                TitleBarManager.DISPLAY_MODE.ivandtv);
        mRlPersonLayout=(RelativeLayout)findViewById(R.id.rl_expert_treatment_details_consult_person_layout);
        mTvPerson = (TextView) findViewById(R.id.tv_expert_treatment_details_consult_person);
        mPrsView = (PullToRefreshScrollView) findViewById(R.id.prsv_reserve_visits_view);
        mClvView = (CustomListView) findViewById(R.id.clv_expert_treatment_details_consult_view);
        mIvMic = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_mic);
        mIvText = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_text);
        mIvPicture = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_picture);
        mEtContent = (EditText) findViewById(R.id.et_expert_treatment_details_consult_content);
        mIvSpeak = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_speak);
        mTvSend = (TextView) findViewById(R.id.tv_expert_treatment_details_consult_send);

        bottomViewOPEN = (RelativeLayout) findViewById(R.id.rl_expert_treatment_details_consult_bottom_open_layout);//展开底部布局
        bottomViewCLOSE = (LinearLayout) findViewById(R.id.ll_expert_treatment_details_consult_bottom_close_layout);
    }

    @Override
    public void loadDataAndShowUi() {
        doctorAdvisoryMsgVeiw=(DoctorAdvisoryMsgVeiw)getIntent().getSerializableExtra(ExpertTreatmentDetailsActivity.EXPERTTREATMENTDETAILS_SERIALIZABLE_KEY);

        // A sex value of 1 shows 男 and any other value shows 女. The header reads name(age、sex);
        // for example, age 35 and sex 1 give "…(35、男)".
        int sex=doctorAdvisoryMsgVeiw.getFamilySex();
        String fm_sex;
        if (sex==1){
             fm_sex="男";
        }else {
             fm_sex="女";

        }
        int age =doctorAdvisoryMsgVeiw.getFamilyAge();
        mTvPerson.setText(doctorAdvisoryMsgVeiw.getFamilyName()+"("+age+"、"+fm_sex+")");

        mUserInfo = mApplication.getUserInfo();
        mTitleManager.getTvRight().setOnClickListener(new TvRightClickListener());
        // The voice, picture and dispatcher engines all receive the logged-in user's id, so
        // getUserInfo must return a non-null user here.
        mMesRecEngine = new MessageRecordEngine(this, mIvSpeak, String.valueOf(mUserInfo.getId()));
        mDialogEngine = new ImageSwitcherDialogEngine(this, String.valueOf(mUserInfo.getId()));
        mAdapter = new ExpertTreatmentDetailsAdapter(context, mEntities);
        mClvView.setAdapter(mAdapter);
        mDispatcherEngine = new MessageDispatcherEngine(
                this, mMesRecEngine.getHelper(),doctorAdvisoryMsgVeiw);
        mPrsView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//下拉加载
        // Requests the first history page (mCutPage is 1, so start is 0, with 20 items). The
        // response arrives asynchronously in MessageHistoryResponseHandler, which fills mEntities.
        mClient.get(String.format(SERVER_URL + "/myh/expert/findQuestionMsg?groupId=%s&start=%d&limit=20",
                doctorAdvisoryMsgVeiw.getId(), (mCutPage - 1) * 20), new MessageHistoryResponseHandler());
            /*判断当前状态*/
        int status=doctorAdvisoryMsgVeiw.getMsgStatus();
        // Status 2 or 3 shows the ended layout; any other value shows the end button and the input
        // bar. The single | evaluates both comparisons, but on booleans the result is the same as
        // ||. Status 2 is also the value that TvRightClickListener sends when it ends the
        // consultation.
        if (status==2|status==3){
            showEndedState();
        }else {
            mTitleManager.getTvRight().setVisibility(View.VISIBLE);
            bottomViewOPEN.setVisibility(View.VISIBLE);
            bottomViewCLOSE.setVisibility(View.GONE);
        }
    }

    /**
     * 已结束的咨询：没有结束按钮和输入栏
     */
    private void showEndedState() {
        mTitleManager.getTvRight().setVisibility(View.GONE);
        bottomViewOPEN.setVisibility(View.GONE);
        bottomViewCLOSE.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerListener() {
        mIvMic.setOnClickListener(new DetailsConsultMicClickListener());
        mIvText.setOnClickListener(new DetailsConsultTextClickListener());
        mTvSend.setOnClickListener(new DetailsConsultSendMesClickListener());
        mEtContent.setOnClickListener(new DetailsConsultContentClickListener());
        mMesRecEngine.setOnUploadingVoiceStatusListener(new DetailsConsultUploadingVoiceStatusListener());
        mClvView.setOnItemClickListener(new DetailsConsultItemClickListener());
        mPrsView.setOnRefreshListener(new RefreshListener());
        mIvPicture.setOnClickListener(mDialogEngine);
        mDialogEngine.setOnUploadingPictureStatusListener(new DetailsConsultUploadingPictureStatusListener());
        mDispatcherEngine.setOnReceiveMessageStatusListener(new DetailsConsultReceiveMessageStatusListener());
        mDialogEngine.setOnDialogStatusListener(new DetailsConsultDialogStatusListener());
        mRlPersonLayout.setOnClickListener(new PatientDataClickListener());
    }

    /**
     * 进入就诊人详情
     */
    private class  PatientDataClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent =new Intent(context, ExpertTreatmentPatientDataActivity.class);
            Bundle bundle =new Bundle();
            // Passes the same consultation object on to the patient detail screen under that
            // screen's own extra key.
            bundle.putSerializable("experttreatmentpatientdata_serializable_key",doctorAdvisoryMsgVeiw);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }



    /**
     * 修改信息状态
     */
    private void changeMessageStatus() {
        if (mCutType == MESSAGE_TYPE.text) {
            mIvMic.setVisibility(View.VISIBLE);
            mIvText.setVisibility(View.GONE);
            mEtContent.setVisibility(View.VISIBLE);
            mIvSpeak.setVisibility(View.GONE);
        } else if (mCutType == MESSAGE_TYPE.voice) {
            mIvMic.setVisibility(View.GONE);
            mIvText.setVisibility(View.VISIBLE);
            mEtContent.setVisibility(View.GONE);
            mIvSpeak.setVisibility(View.VISIBLE);
        } else if (mCutType == MESSAGE_TYPE.picture) {

        }
    }

    /**
     * 更改消息数据
     */
    private void cheangeMesData() {
        // Redraws the list and then queues the delayed scroll to the bottom, so a newly appended
        // message scrolls into view after the adapter change has been processed.
        mAdapter.notifyDataSetChanged();
        handler.sendMessageDelayed(handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the image dialog engine, which starts the picture-choosing
        // activities; picture uploads depend on this call.
        mDialogEngine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback started by the last clicked item. The catch also covers an empty
        // mEntities, where get(mPrePosition) throws.
        try {
            MessageEntityClickEngine preClickEngine = mEntities.get(mPrePosition).getClickEngine();
            if (preClickEngine != null) {
                preClickEngine.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the dispatcher's listener so incoming messages stop reaching this activity
        // after it is destroyed.
        mDispatcherEngine.unregisterListener();
    }

    /**
     * 上、下拉刷新监听器
     *
     */
    private final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ScrollView> refreshView) {

            // Loads the next older page. With mCutPage now 2 and three messages sent or received
            // since the screen opened, start = 1 * 20 + 3 = 23, which skips the 20 rows already
            // shown plus the 3 new ones.
            mCutPage += 1;
           int nextPageStart = (mCutPage - 1) * 20 + mNewMsgCount;
            mClient.get(String.format(SERVER_URL + "/myh/expert/findQuestionMsg?groupId=%s&start=%d&limit=20",
                    doctorAdvisoryMsgVeiw.getId(), nextPageStart),
                    new MessageHistoryResponseHandler());
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ScrollView> refreshView) {

        }

    }

    /**
     * 添加响应Handler类
     */
    private class MessageHistoryResponseHandler extends TextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            Logger.i("Susie", "出错了:" + throwable.getMessage());
            // A failed page request moves the counter back so the next pull retries that page.
            // Page 1 is never moved below 1.
            if (mCutPage > 1) mCutPage--;//下次下拉重新请求这一页

        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after both success and failure, so the pull-to-refresh indicator is always
            // released.
            mPrsView.onRefreshComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {

            ResponseModel<QuestionMsgItemList> responseModel = mGson.fromJson(responseString, new TypeToken<ResponseModel< QuestionMsgItemList>>() {
            }.getType());

            if (responseModel.getStatus() == 200){
                List<QuestionMsgItemVeiw> items=responseModel.getBody().getList();
                // An empty page means no older history is left, so pull-down is turned off.
                // Nothing in this class turns it back on.
                if(items.size()==0){
                    mPrsView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                List<MessageEntity> nitems=new ArrayList<MessageEntity>();

                for(int i=0;i<items.size();i++){
                    String conetent = items.get(i).getBody();
                    String FromId=items.get(i).getFromUserId();
                    String ToId=items.get(i).getToUserId();
                    String createTime=items.get(i).getCreateTime();
                    String type=items.get(i).getType();
                    MESSAGE_TYPE mtype=null;
                    // Server type strings map to MESSAGE_TYPE values. Any other string leaves
                    // mtype null on the entity.
                    if (type.equals("image")){
                         mtype= MESSAGE_TYPE.picture;
                    }else if(type.equals("voice")){
                        mtype=MESSAGE_TYPE.voice;
                    }else if(type.equals("text")){
                        mtype= MESSAGE_TYPE.text;
                    }

                    // Incoming messages use a fixed drawable's resource id, converted to a string,
                    // as their avatar; sent messages use the user's avatar.
                    String receiveHead=String.valueOf(R.drawable.calbetor_triage_mininurse_head_icon);
                    String sendHead= mUserInfo.getAvatar();
                    MESSAGE_MODE mode;
                    // A message counts as sent only when its sender id equals the logged-in user's
                    // id as a string. Every other sender, including a null-safe mismatch, makes it
                    // a received message.
                    if (!(FromId.equals(String.valueOf(mUserInfo.getId())))){
                          mode= MESSAGE_MODE.receive;
                    }else {
                         mode = MESSAGE_MODE.send;
                    }

                    // The same body string fills the content, picture and voice fields whatever
                    // the type. Each entity gets its own click engine, which item clicks and
                    // onPause later use.
                    MessageEntity entity = MessageEntity.custom()
                            .setContent(conetent)
                            .setPicture(conetent)
                            .setVoice(conetent)
                            .setSendHead(sendHead)
                            .setReceiveHead(receiveHead)
                            .setReceiveId(ToId)
                            .setSendId(FromId)
                            .setType(mtype)
                            .setMode(mode)
                            .setClickEngine(new MessageEntityClickEngine(ExpertTreatmentDetailsActivity.this))
                            .setCreateTime(createTime)
                            .build();
                    nitems.add(entity);
                }
                // Each page is reversed and then inserted at index 0, so the whole page lands
                // above the rows already shown and its order is the reverse of the server's order.
                Collections.reverse(nitems);
                // The insert shifts every existing index by the page size. For example, a
                // previously clicked item at 4 moves to 24 after 20 items are prepended. On the
                // first load the list is empty and the index stays 0.
                if (!mEntities.isEmpty()) mPrePosition += nitems.size();//上次点的条目随旧条目后移
                mEntities.addAll(0, nitems);

                if (mCutPage == 1) {
                    // Only the first page queues the scroll to the bottom, so the newest messages
                    // are visible when the screen opens. Older pages leave the view at the top,
                    // where they were inserted.
                    handler.sendMessageDelayed(handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
                }


            } else {
                // A non-200 status rolls the page back, as a transport failure does, and shows the
                // server's message.
                if (mCutPage > 1) mCutPage--;//下次下拉重新请求这一页
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs for every response and jumps to the top first; on page 1, the delayed bottom
            // scroll queued above overrides it 500 ms later.
            mPrsView.getRefreshableView().fullScroll(ScrollView.FOCUS_BACKWARD);
            mAdapter.notifyDataSetChanged();

        }
    }



    /**
     * 详情底部消息内容文本框输入框点击事件监听器
     *
     */
    private final class DetailsConsultContentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the field queues the scroll to the bottom, so the latest messages stay
            // visible while typing.
            handler.sendMessageDelayed(handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
        }
    }

    /**
     * 详情底部对话框状态监听器
     *
     */
    private final class DetailsConsultDialogStatusListener implements ImageSwitcherDialogEngine.OnDialogStatusListener {

        @Override
        public void onDisplay() {
            // Calls closeFocus with a new View that is not part of the layout whenever the picture
            // dialog opens.
            CalbeTorTools.closeFocus(new View(context));
        }

        @Override
        public void onClose() {
        }
    }

    /**
     * 详情页上传的图片状态监听器
     *
     */
    private final class DetailsConsultUploadingPictureStatusListener implements
            ImageSwitcherDialogEngine.OnUploadingPictureStatusListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String picturePath) {
            // The picture path comes from the upload engine after the upload succeeds. The
            // dispatcher then sends it, and the message reaches the list through onSendMessage.
            mDispatcherEngine.sendPictureMsg(picturePath);
        }

        @Override
        public void onFailure(int errCode, String errMsg, Exception e) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 详情收到消息状态监听器
     *
     */
    private final class DetailsConsultReceiveMessageStatusListener implements
            MessageDispatcherEngine.OnReceiveMessageStatusListener {

        @Override
        public void onHistoryMessage(List<MessageEntity> entitys) {
        }

        @Override
        public void onReceiveMessage(MessageEntity entity) {
            // Live messages go at the end of the list. Counting them in mNewMsgCount keeps later
            // history offsets correct.
            mEntities.add(entity);
            mNewMsgCount++;
            cheangeMesData();
        }

        @Override
        public void onSendMessage(MessageEntity entity) {
            // Sent messages are added only here, when the dispatcher reports them, not when the
            // send button is pressed.
            mEntities.add(entity);
            mNewMsgCount++;
            cheangeMesData();
        }

    }

    /**
     * 详情上传语音状态监听器
     *
     */
    private final class DetailsConsultUploadingVoiceStatusListener implements
            MessageRecordEngine.OnUploadingVoiceStatusListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String voicePath, int duration) {
            // Forwards the uploaded recording path and its duration to the dispatcher as a voice
            // message.
            mDispatcherEngine.sendVoiceMsg(voicePath, duration);
        }

        @Override
        public void onFailure(int errCode, String errMsg, Exception e) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onDisplay() {
        }

        @Override
        public void onDismiss() {

        }
    }

    /**
     * 详情项点击监听器
     *
     */
    private final class DetailsConsultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The previously clicked item's playback is stopped before the new item's click runs,
            // so only one item plays at a time.
            MessageEntityClickEngine preClickEngine = mEntities.get(mPrePosition).getClickEngine();
            if (preClickEngine != null) {
                preClickEngine.stop();
            }
            MessageEntity entity = mEntities.get(position);
            ImageView mIvAnim = checkVoiceTakeAnim(view, entity);
            MessageEntityClickEngine clickEngine = entity.getClickEngine();
            // The click engine gets the entity and, for voice messages only, the row's animation
            // view; for other types the anim is null.
            clickEngine.setEntity(entity);
            clickEngine.setAnim(mIvAnim);
            clickEngine.onClick();
            // Remembered so the next click or onPause can stop this item's playback.
            mPrePosition = position;
        }

        /**
         * 角标对应的语音动画
         * @param view 消息项
         * @param entity 消息实体
         * @return 语音动画
         */
        private ImageView checkVoiceTakeAnim(View view, MessageEntity entity) {
            ImageView mIvAnim = null;
            if (entity.getType() == MESSAGE_TYPE.voice) {
                if (entity.getMode() == MESSAGE_MODE.receive) {
                    mIvAnim = (ImageView) view.findViewById(R.id.iv_expert_treatment_details_consult_item_receive_voice_anim);
                } else if (entity.getMode() == MESSAGE_MODE.send) {
                    mIvAnim = (ImageView) view.findViewById(R.id.iv_expert_treatment_details_consult_item_send_voice_anim);
                }
            }
            return mIvAnim;
        }
    }

    /**
     * 详情发送消息内容按钮点击监听器
     *
     */
    private final class DetailsConsultSendMesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            String content = mEtContent.getText().toString();
            // Sends only non-empty text while in text mode. The field is cleared before the
            // dispatcher call, and the list changes only when the dispatcher later reports the
            // sent message.
            if (!TextUtils.isEmpty(content) && mCutType == MESSAGE_TYPE.text) {
                mEtContent.setText("");
                mDispatcherEngine.sendTextMsg(content);
            }
        }
    }

    /**
     * 详情发送语音按钮点击监听器
     *
     */
    private final class DetailsConsultMicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            /*修改消息状态*/
            mCutType = MESSAGE_TYPE.voice;
            // Switches to voice mode, which hides the edit field and shows the hold-to-speak view,
            // then drops focus from the field.
            changeMessageStatus();
            CalbeTorTools.closeFocus(mEtContent);
        }
    }

    /**
     * 详情发送文本框按钮点击监听器
     *
     */
    private final class DetailsConsultTextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            /*修改状态*/
            mCutType = MESSAGE_TYPE.text;
            // Switches back to text mode and queues the delayed scroll, whose handler also gives
            // focus back to the edit field.
            changeMessageStatus();
            CalbeTorTools.getFocus(mIvText);
            handler.sendMessageDelayed(handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
        }
    }


    /**
     * 详情标题管理右边按钮点击监听器
     *
     */
    private final class TvRightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Asks for confirmation before ending the consultation. The negative button does
            // nothing except close the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(getString(R.string.expert_treatment_string_004));
            dialog.setMessage(getString(R.string.expert_treatment_string_005));
            dialog.setPositiveButton(getString(R.string.expert_treatment_string_006),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends status=2 for this consultation id. The screen changes only
                            // when UpdateStatusResponseHandler reports success.
                            mClient.get(String.format(SERVER_URL + "/myh/expert/updateStatusById?status=2&id=%s",
                                    String.valueOf(doctorAdvisoryMsgVeiw.getId())),
                                    new UpdateStatusResponseHandler());
                        }
                    }
            );
            dialog.setNegativeButton(getString(R.string.expert_treatment_string_007),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            dialog.create().show();

        }
    }

    /**
     * 更改状态处理回调
     *
     */
    private class UpdateStatusResponseHandler extends TextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            Toast.makeText(context,
                    getString(R.string.expert_treatment_details_string_001),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            showEndedState();
        }

    }

}
