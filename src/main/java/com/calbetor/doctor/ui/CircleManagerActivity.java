/*
 * Shows a list of medical circles and, above it, a banner gallery of ads that advances by itself.
 * onCreate binds the views, attaches the ad adapter and requests the ads, then registers
 * listeners. The ad response refills the shared list mAdvItemViews, builds one indicator dot per
 * ad and posts a message that starts a single-thread scheduler. Each scheduler tick is handed to
 * the main-thread handler, which steps mCutPosition; the selection listener keeps mCutPosition and
 * mPrePosition in step with the dots. A horizontal drag stops the scheduler, releasing the finger
 * restarts it, and onDestroy shuts it down.
 */
package com.calbetor.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.CircleAdvAdapter;
import com.calbetor.doctor.adapter.CircleFragmentListViewAdapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.widget.CustomGallery;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.medicalCircle.MedicalCircleAdvListView;
import com.gardetro.vo.medicalCircle.MedicalCircleAdvView;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.gardetro.vo.medicalCircle.MedicalCircleVeiwList;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 圈子列表与顶部轮播广告图
 */
public class CircleManagerActivity extends CalbeTorActivity implements Constants {

    private ListView mLvView;
    /**
     * Replaced by the body of each successful circle-list response; a row click sends this whole
     * list to CircleActivity along with the tapped position.
     */
    private MedicalCircleVeiwList mCircles = new MedicalCircleVeiwList();
    private CircleFragmentListViewAdapter mLAdapter;
    private CustomGallery mCgGallery;
    private LinearLayout mLlDotLayout;
    private CircleAdvAdapter mAdapter;
    /**
     * Refilled in place instead of replaced, so the list the ad adapter was built with is the one
     * notifyDataSetChanged reports on; the listeners also take its size for their modulo.
     */
    private List<MedicalCircleAdvView> mAdvItemViews=new ArrayList<MedicalCircleAdvView>();
    /**
     * Index of the dot currently drawn as selected, in 0..size-1, so it can be reset on the next
     * selection.
     */
    private int mPrePosition;
    /**
     * Index the auto-advance steps from; the selection listener sets it and the handler increments
     * it.
     */
    private int mCutPosition;
    /**
     * Null while auto-advance is stopped; the touch listener checks for null to decide whether a
     * restart is needed.
     */
    private ScheduledExecutorService mExecutorService;
    // 开始轮播图切换
    private static final int START_SCHEDULED_EXECUTOR = 0;
    // 设置轮播的间隔时间
    private static final int SCHEDULED_EXECUTOR_SERVICE_DELAY = 2;
    // 更新轮播图当前条目
    private static final int CHANGE_VIEW_PAGER_POSITION = 5;
    private LinearLayout mAdvView;

    /**
     * initView has to run first, because loadDataAndShowUi and registerListener use the views it
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_manager_layout);
        mApplication.addAct(this);
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    /**
     * The response goes to MedicalCircleListResponseHandler, which installs a new list adapter on
     * success.
     */
    public void transferDataForAll() {
        mClient.get(SERVER_URL + "/myh/circle/findMedicalCircleList", new MedicalCircleListResponseHandler());
    }

    @Override
    public void initView() {
        mCgGallery = (CustomGallery) findViewById(R.id.cg_circle_manager_gallery);
        mLlDotLayout = (LinearLayout) findViewById(R.id.ll_circle_manager_dot_layout);
        mLvView = (ListView) findViewById(R.id.lv_circle_manager);
        mAdvView = (LinearLayout) findViewById(R.id.top_linerlayout);
    }

    @Override
    public void loadDataAndShowUi() {
        // 加载广告图
        mAdapter = new CircleAdvAdapter(context, mAdvItemViews);
        // The gallery is given the still-empty list now; ADVResponseHandler fills that same list
        // when the ads arrive.
        mCgGallery.setAdapter(mAdapter);
        // 设置网络通讯
        mClient.get(SERVER_URL + "/myh/circle/findMedicalCircleAdv",new ADVResponseHandler());
    }

    @Override
    public void registerListener() {
        mCgGallery.setOnItemSelectedListener(new CircleViewPagerItemSelectedListener());// 选中时改变图标
        mCgGallery.setOnTouchListener(new CircleViewPagerTouchListener());// 触摸时是否轮播切换
        mCgGallery.setOnItemClickListener(new CircleViewPagerItemClickListener());// 图片点击事件
        mLvView.setOnItemClickListener(new CircleItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns while logged in, the three application flags are raised
        // again; any exception from the login check is printed and ignored.
        try {
            if (isLogin()) {
                // 更新信息
                mApplication.isCaneEdit = true;
                //  刷新页面
                mApplication.isCanEditForExperTreatment = true;
                //刷新页面
                mApplication.isCanEditForMyTopic = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class ViewPagerRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread. View changes and mCutPosition, which the selection
            // listener also writes, belong to the main thread, so the step is handed to the
            // handler instead of calling setSelection here.
            handler.sendMessage(handler.obtainMessage(CHANGE_VIEW_PAGER_POSITION));
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * START makes a fresh scheduler whose first tick comes after 2 s, and each later tick comes 2
     * s after the previous one ends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case START_SCHEDULED_EXECUTOR:
                mExecutorService = Executors.newSingleThreadScheduledExecutor();
                mExecutorService.scheduleWithFixedDelay(new ViewPagerRunnable(), SCHEDULED_EXECUTOR_SERVICE_DELAY,
                        SCHEDULED_EXECUTOR_SERVICE_DELAY, TimeUnit.SECONDS);
                break;
            case CHANGE_VIEW_PAGER_POSITION:
                // Wraps the index into 0..size-1; an empty ad list (hidden banner) has none.
                if (mAdvItemViews.size() > 0) {
                    // Example with 3 ads: mCutPosition 2 becomes (2 + 1) % 3 = 0, so the gallery
                    // is set to position 0.
                    mCutPosition = (mCutPosition + 1) % mAdvItemViews.size();
                    mCgGallery.setSelection(mCutPosition);
                }
                break;
            }
        };
    };

    /**
     * Opens CircleActivity with the tapped row index and the full mCircles list.
     */
    private final class CircleItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, CircleActivity.class);
            intent.putExtra("circle_itme_positon", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("circle_serializable_key", mCircles);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    private final class CircleViewPagerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Gallery positions can far exceed the ad count because the banner starts at
            // Integer.MAX_VALUE / 2. The modulo maps them back: with 3 ads, 1073741823 % 3 = 0.
            int positon = position % mAdvItemViews.size();
            MedicalCircleAdvView itemView = mAdvItemViews.get(positon);
            // Copies the ad's topic fields into a MedicalCircleTitleView, the object
            // CircleTopicActivity receives under "circletopic_serializable_key".
            MedicalCircleTitleView circleTitleView=new MedicalCircleTitleView();
            //封装数据，跳转话题详情界面
            circleTitleView.setCreateTime(itemView.getTitleCreateTime());
            circleTitleView.setId(itemView.getTitleId());
            circleTitleView.setUserId(itemView.getTitleCreatorId());
            circleTitleView.setMessage(itemView.getTitleMessage());
            circleTitleView.setMessageType(itemView.getTitleMessageType());
            circleTitleView.setTitle(itemView.getTitle());
            circleTitleView.setUserHeadImg(itemView.getTitleCreatorImg());
            circleTitleView.setUserName(itemView.getTitleCreatorName());
            //进入话题详情界面
            Intent intent=new Intent(context, CircleTopicActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("circletopic_serializable_key", circleTitleView);
            intent.putExtras(bundle);
            startActivity(intent);
        }
       
    }

    private final class CircleViewPagerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reduces the position to a dot index. The old dot is cleared before the new one is
            // marked, so reselecting the same index still leaves it marked.
            int positon = position % mAdvItemViews.size();
            // 默认的情况，处理底部圆点
            ((ImageView) mLlDotLayout.getChildAt(mPrePosition)).setImageResource(R.drawable.calbetor_adv_dot_not_select_icon);
            // 获取到对应的图标添加选中背景
            ((ImageView) mLlDotLayout.getChildAt(positon)).setImageResource(R.drawable.calbetor_adv_dot_select_icon);
            // 记录上一个圆点
            mPrePosition = positon;
            // 处理轮播问题
            mCutPosition = positon;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Always returns false, so the gallery still handles its own scrolling and clicks.
     */
    private final class CircleViewPagerTouchListener implements View.OnTouchListener {
        private int mStartX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动超过阈值时停止自动轮播
                if (((int) event.getX() - mStartX >= 20) || ((int) event.getX() - mStartX <= -20)) {
                    // A move of 20 px or more either way from the down point stops auto-advance.
                    // Later moves find the field null and return early.
                    if (mExecutorService == null) {
                        return false;
                    }
                    // shutdown stops further ticks. Nulling the field tells ACTION_UP to schedule
                    // a restart.
                    mExecutorService.shutdown();
                    mExecutorService = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mExecutorService == null) {
                    // Any pending start is removed first, so repeated taps leave only one restart,
                    // due 2500 ms after release.
                    handler.removeMessages(START_SCHEDULED_EXECUTOR);
                    handler.sendMessageDelayed(handler.obtainMessage(START_SCHEDULED_EXECUTOR), 2500);
                }
                break;
            }
            return false;
        }

    }

    private final class MedicalCircleListResponseHandler extends TextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Logger.i("Susie", "啊哦,出错了" + throwable.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ResponseModel<MedicalCircleVeiwList> httpResult = mGson.fromJson(responseString,
                    new TypeToken<ResponseModel<MedicalCircleVeiwList>>() {
                    }.getType());
            // Only status 200 replaces mCircles and the list adapter; any other status just logs
            // the status and message.
            if (httpResult.getStatus() == 200) {

                MedicalCircleVeiwList circleVeiwList = httpResult.getBody();
                mCircles = circleVeiwList;
                mLAdapter = new CircleFragmentListViewAdapter(context, mCircles.getItems(), mLoader, options);
                mLvView.setAdapter(mLAdapter);
            } else {
                Logger.e("Susie", httpResult.getStatus() + "————" + httpResult.getMessage());
            }
        }
    }
    
    /**
     * 广告图处理的网络
     */
    private  final class ADVResponseHandler extends TextHttpResponseHandler{
        /**
         * On a network failure the whole banner container is hidden, so an empty gallery is never
         * shown.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Logger.i("Susie", "啊哦,出错了" + throwable.toString());
            mAdvView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ResponseModel<MedicalCircleAdvListView> httpResult = mGson.fromJson(responseString,
                    new TypeToken<ResponseModel<MedicalCircleAdvListView>>() {
                    }.getType());
            if (httpResult.getStatus() == 200) {
                // With zero ads the container is hidden, but the rest of the method still runs: no
                // dots are made, and the handler's size check leaves every tick idle.
                if(httpResult.getBody().getItems().size()==0){
                    //隐藏广告图
                    mAdvView.setVisibility(View.GONE);
                }else{
                    mAdvView.setVisibility(View.VISIBLE);
                }
                MedicalCircleAdvListView advListView = httpResult.getBody();
                mAdvItemViews.clear();
                mAdvItemViews.addAll(advListView.getItems());
                mAdapter.notifyDataSetChanged();
                // Selects a position far from zero. The listeners reduce it modulo the ad count to
                // get the dot and ad index.
                mCgGallery.setSelection(Integer.MAX_VALUE / 2);
                // Old dots are removed first, so the dot count matches the new ad list before
                // createDot runs.
                mLlDotLayout.removeAllViews();
                // 创建底部圆点
                createDot();
                // Every successful response posts START, which creates a new scheduler in the
                // handler.
                handler.sendMessage(handler.obtainMessage(START_SCHEDULED_EXECUTOR));
            } else {
                //隐藏广告图
                mAdvView.setVisibility(View.GONE);
                Logger.e("Susie", httpResult.getStatus() + "————" + httpResult.getMessage());
            }
        }

        /**
         * 创建底部圆点的方法
         */
        private void createDot() {
            // Adds one dot per ad, in list order, so dot index i matches ad index i.
            for (int i = 0; i < mAdvItemViews.size(); i++) {
                // 指示广告图所在的位置
                ImageView iv_dot = new ImageView(context);
                // 设置padding
                int paddingValue = CalbeTorTools.px2dip(context, 10);
                // Both sides get the value from CalbeTorTools.px2dip(context, 10) as padding,
                // which spaces the dots apart.
                iv_dot.setPadding(paddingValue, 0, paddingValue, 0);
                // The first dot starts selected; onItemSelected moves the mark once the gallery
                // reports a selection.
                if (i == 0) {
                    iv_dot.setImageResource(R.drawable.calbetor_adv_dot_select_icon);
                } else {
                    iv_dot.setImageResource(R.drawable.calbetor_adv_dot_not_select_icon);
                }
                mLlDotLayout.addView(iv_dot);
            }
        }
      
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-advance and drops a pending restart, so nothing runs for a closed screen.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled and never reaches the base onKeyDown; every other key is
        // passed to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
