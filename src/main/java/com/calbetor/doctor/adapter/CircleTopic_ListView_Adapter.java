/*
 * Binds a list of reply records to the rows of a topic thread, and each row shows the replier's
 * avatar, name, time and a reply body. The body is an image, text, a voice clip, or "tp" JSON
 * holding text plus a picture, and a quoted published post is added when the reply type is 1.
 * getView inflates the row layout only when no recycled view is supplied, caches its children in a
 * ViewHolder kept as the view's tag, and then rebinds every field for the position. Tapping a
 * row's reply button writes "@" plus the replier's name into the shared EditText's hint, tags the
 * EditText with the row position and gives it focus. Tapping anywhere else on the row clears the
 * hint and drops focus. Pictures open CheckBigPictureActivity with their path in a "path" extra,
 * and voice areas get a VoicePlay_ClickListener built with the helper current at bind time.
 */
package com.calbetor.doctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calbetor.doctor.R;
import com.calbetor.doctor.engine.VoicePlay_ClickListener;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.CheckBigPictureActivity;
import com.calbetor.doctor.widget.CustomListView;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.medicalCircle.ReplyMedcirMessageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 朋友圈 跟帖Adapter
 *
 */
public class CircleTopic_ListView_Adapter extends BaseAdapter implements Constants {
    /**
     * The list is held by reference, not copied, so the caller's changes show up after
     * notifyDataSetChanged. getCount treats null as empty, but getItem and getView index it
     * directly.
     */
    private List<ReplyMedcirMessageView> mCircles;
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Shared input box outside the list. Reply clicks set its hint and store the clicked position
     * in its tag, and row clicks clear the hint.
     */
    private EditText mEtContent;
    private CustomListView mClvView;
    private AudioCollectHelper mHelper;
    /**
     * Universal Image Loader options for the avatar only. The logo is shown while loading, for an
     * empty URI and on failure. resetViewBeforeLoading clears a recycled row's old avatar before
     * the new one arrives.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.calbetor_interface_logo_icon).showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon).showImageOnFail(R.drawable.calbetor_interface_logo_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
    private ImageLoader mLoader;

    /**
     * xUtils loader for reply and published pictures, given the logo as its loading and failure
     * image in the constructor.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Shared by all rows and overwritten by each image or "tp" binding. Click handlers read the
     * view's tag instead, so each picture opens the path bound to that view.
     */
    private String imgPath = "";
    private String title;
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call and has
     * meaning only inside it.
     */
    private ViewHolder mHolder;


    /**
     * title is the topic heading shown on rows that match the first item, and mHelper is passed on
     * to every voice click listener created during binding.
     */
    public CircleTopic_ListView_Adapter(Activity context, final String title, EditText mEtContent, List<ReplyMedcirMessageView> list, ImageLoader mLoader, CustomListView mClvView, AudioCollectHelper mHelper) {
        this.mCircles = list;
        this.mLoader = mLoader;
        this.context = context;
        this.title = title;
        this.mClvView = mClvView;
        this.mHelper = mHelper;
        this.mEtContent = mEtContent;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bitmapUtils = new BitmapUtils(context);
        // 加载失败显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.calbetor_interface_logo_icon);
        // 加载中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.calbetor_interface_logo_icon);
    }


    @Override
    public int getCount() {
        return mCircles != null ? mCircles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check: an out-of-range position throws IndexOutOfBoundsException.
        return mCircles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_* attributes are not applied
            // from a parent's LayoutParams.
            convertView = mInflater.inflate(R.layout.circle_topic_listview_item, null);

            RoundImageView mRivView = (RoundImageView) convertView.findViewById(R.id.circle_topic_listview_item_ri_icon);

            TextView mTvName = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_name);
            TextView mTvReply = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_reply);

            TextView mTvTitle = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_title);
            TextView mTvTime = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_time);
            LinearLayout mLlVoice = (LinearLayout) convertView.findViewById(R.id.ll_circle_topic_listview_item_ll_voice);
            ImageView mIvVoiceStatus = (ImageView) convertView.findViewById(R.id.circle_topic_listview_item_iv_voice_status);
            TextView mTvVoiceTime = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_voice_time);
            LinearLayout mLl_intro = (LinearLayout) convertView.findViewById(R.id.circle_topic_listview_item_ll_intro);
            ImageView mIvImg = (ImageView) convertView.findViewById(R.id.circle_topic_listview_item_iv_img);
            TextView mTvInfo = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_tv_intro);

            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);


            // ------------------------------ 发表 -----------------------------------------------

            LinearLayout mPbRootLL = (LinearLayout) convertView.findViewById(R.id.circle_topic_listview_item_published_root);
            TextView mPbTvName = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_published_tv_username);
            TextView mPbTvInfo = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_published_tv_info);
            ImageView mPbIvImg = (ImageView) convertView.findViewById(R.id.circle_topic_listview_item_published_img);
            LinearLayout mPbVoiceRootLl = (LinearLayout) convertView.findViewById(R.id.circle_topic_listview_item_published_voice_root_layout);
            ImageView mPbVoiceStatus = (ImageView) convertView.findViewById(R.id.circle_topic_listview_item_published_voice_status);
            TextView mPbVoiceTime = (TextView) convertView.findViewById(R.id.circle_topic_listview_item_published_voice_time);


            LinearLayout mLlRootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);


            mHolder = new ViewHolder(mRivView, mTvName, mTvReply, mTvTitle, mTvTime, mLlVoice, mIvVoiceStatus, iv_icon, mTvVoiceTime, mLl_intro,
                    mIvImg, mTvInfo, mPbRootLL, mPbTvName, mPbTvInfo, mPbIvImg, mPbVoiceRootLl, mPbVoiceStatus, mPbVoiceTime, mLlRootLayout);

            // The holder travels with the view, so a recycled view skips every findViewById lookup
            // on later binds.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Every child is rebound below whatever item the recycled view showed before, so any
        // branch that skips a view leaves its old state visible.
        RoundImageView mRivView = mHolder.mRivView;
        TextView mTvName = mHolder.mTvName;
        TextView mTvReply = mHolder.mTvReply;
        TextView mTvTitle = mHolder.mTvTitle;
        TextView mTvTime = mHolder.mTvTime;
        LinearLayout mLlVoice = mHolder.mLlVoice;
        ImageView mIvVoiceStatus = mHolder.mIvVoiceStatus;
        TextView mTvVoiceTime = mHolder.mTvVoiceTime;
        LinearLayout mLl_intro = mHolder.mLl_intro;
        ImageView mIvImg = mHolder.mIvImg;
        TextView mTvInfo = mHolder.mTvInfo;

        ImageView iv_icon = mHolder.iv_icon;

        LinearLayout mPbRootLL = mHolder.mPbRootLL;
        TextView mPbTvName = mHolder.mPbTvName;
        TextView mPbTvInfo = mHolder.mPbTvInfo;
        ImageView mPbIvImg = mHolder.mPbIvImg;
        LinearLayout mPbVoiceRootLl = mHolder.mPbVoiceRootLl;
        ImageView mPbVoiceStatus = mHolder.mPbVoiceStatus;
        TextView mPbVoiceTime = mHolder.mPbVoiceTime;

        LinearLayout layout = mHolder.mLlRootLayout;


        // Any exception in this block, such as a null published type or name, skips the rest of the
        // binding. The recycled row then keeps whatever the previous item left in those views.
        try {
            ReplyMedcirMessageView circleInfo = mCircles.get(position);
            int replyType = circleInfo.getReplyType();

            // An empty or null avatar URL falls back to the logo drawn as the background. The
            // loader, given no URL, cancels the recycled row's pending load and replaces its old
            // avatar with the logo.
            if (circleInfo.getReplyUserImg() != null && !circleInfo.getReplyUserImg().equals("")) {
                try {
                    mLoader.displayImage(circleInfo.getReplyUserImg(), mRivView, options);
                } catch (Exception e) {
                    mRivView.setBackgroundResource(R.drawable.calbetor_interface_logo_icon);
                }
            } else {
                circleInfo.setReplyUserImg("http://");
                mLoader.displayImage("", mRivView, options);
                mRivView.setBackgroundResource(R.drawable.calbetor_interface_logo_icon);
            }


            mTvName.setText(circleInfo.getReplyUserName());

            mTvTitle.setText(title);
            // Rows whose trimmed reply time equals the first item's show the topic title and hide
            // the reply button. The first row always matches itself, so it always shows the title.
            // A null reply time is compared as "null" rather than stopping the binding.
            if (String.valueOf(circleInfo.getReplyTime()).trim().equals(String.valueOf(mCircles.get(0).getReplyTime()).trim())) {
                mTvTitle.setVisibility(View.VISIBLE);
                iv_icon.setVisibility(View.GONE);
                mTvReply.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.GONE);
                iv_icon.setVisibility(View.VISIBLE);
                mTvReply.setVisibility(View.VISIBLE);
            }

            // The raw reply time string is shown unformatted, the same value used for the
            // first-row comparison above.
            mTvTime.setText(circleInfo.getReplyTime());


            // Only "image", "text", "voice" and "tp" are handled. For any other value (null
            // included) no branch runs, so the content views keep the visibility and content of
            // the recycled row.
            String type = String.valueOf(circleInfo.getReplyMessageType());
            // String.valueOf turns a null type into the text "null", which matches no branch.
            if (type.equals("image")) {
                // 图片
                mLlVoice.setVisibility(View.GONE);
                mLl_intro.setVisibility(View.VISIBLE);
                mIvImg.setVisibility(View.VISIBLE);
                mTvInfo.setVisibility(View.GONE);
                imgPath = circleInfo.getReplyMessage();
                // The tag is set after display so the click handler below reads the path bound to
                // this view at tap time, not the shared imgPath.
                bitmapUtils.display(mIvImg, imgPath);
                mIvImg.setTag(imgPath);

                mIvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the tag at click time keeps a recycled view from opening the
                        // picture of the item it showed earlier.
                        String path = (String) v.getTag();
                        if (!path.equals("")) {
                            Intent intent = new Intent(context, CheckBigPictureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (type.equals("text")) {
                // 文本
                mTvInfo.setVisibility(View.VISIBLE);
                mIvImg.setVisibility(View.GONE);
                mLlVoice.setVisibility(View.GONE);
                mLl_intro.setVisibility(View.VISIBLE);
                mTvInfo.setText(circleInfo.getReplyMessage());
            } else if (type.equals("voice")) {
                // 语音
                mLlVoice.setVisibility(View.VISIBLE);
                mLl_intro.setVisibility(View.GONE);
                mIvImg.setVisibility(View.GONE);
                String message = circleInfo.getReplyMessage();

                // The duration is derived from the message itself, and that same message is also
                // used as the playback path.
                String voiceTime = CalbeTorTools.obtainDuration(message);                    // 得到声音时长
                String voicePath = circleInfo.getReplyMessage();

                // A double-quote character follows the duration, so a duration of "12" is shown as
                // 12".
                mTvVoiceTime.setText(voiceTime + "\"");
                // A new listener replaces the old one on each bind and captures the mHelper value
                // current now, so a later setHelper reaches only rows bound after it.
                mLlVoice.setOnClickListener(new VoicePlay_ClickListener(context, mIvVoiceStatus, mHelper, voicePath));

            } else if (type.equals("tp")) {
                // 图文
                mTvInfo.setVisibility(View.VISIBLE);
                mLlVoice.setVisibility(View.GONE);
                mLl_intro.setVisibility(View.VISIBLE);
                mIvImg.setVisibility(View.VISIBLE);

                String message = circleInfo.getReplyMessage();
                String textMsg = "";
                try {
                    // A "tp" message is a JSON object carrying a "text" key and a "url" key. If
                    // parsing fails, the text shown is empty, and the picture and its tag are
                    // emptied rather than left from another row.
                    JSONObject jsonObj = new JSONObject(message);
                    textMsg = jsonObj.getString("text");
                    imgPath = jsonObj.getString("url");
                    // The tag is set only once both keys parse, so a missing "url" falls through
                    // to the catch and leaves the tag empty.
                    mIvImg.setTag(imgPath);
                } catch (Exception e) {
                    Log.i("Susie", "json解析异常!");
                    e.printStackTrace();
                    imgPath = "";
                    mIvImg.setTag(imgPath);
                }

                // textMsg is still empty when parsing failed, so the text view is blanked rather
                // than showing the raw JSON.
                mTvInfo.setText(textMsg);
                bitmapUtils.display(mIvImg, imgPath);
                mIvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = (String) v.getTag();
                        // This handler checks for null as well as empty, so an image view with no
                        // tag does nothing when tapped.
                        if (path != null && !path.equals("")) {
                            Intent intent = new Intent(context, CheckBigPictureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }


            // 回复点击事件

            mTvReply.setOnClickListener(new View.OnClickListener() {
                // position is the final parameter captured per bind, and the name is looked up
                // again in mCircles when tapped. The position stored in the EditText tag lets the
                // sender know which reply is being answered.
                @Override
                @SuppressLint("NewApi")
                public void onClick(View v) {
                    mEtContent.setHint("@" + mCircles.get(position).getReplyUserName());
                    mEtContent.setHintTextColor(context.getResources().getColor(R.color.gray));    //设置hint字体颜色
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    mEtContent.requestFocusFromTouch();
                    mEtContent.setTag(position);
                    CalbeTorTools.getFocus(mEtContent);    // 得到焦点, 软键盘自动弹出
                }
            });


            // Only the value 1 shows the quoted published post. Every other reply type hides the
            // whole block, so no stale post stays on a recycled row.
            if (replyType == 1) {
                // 跟帖子中有数据
                mPbRootLL.setVisibility(View.VISIBLE);

                // 发表处的信息
                String pbMsgType = circleInfo.getPublishMessageType().trim();
                // The same string means a picture path, a voice source or plain text, depending on
                // pbMsgType.
                String pbMessge = circleInfo.getPublishMessage();
                String pbName = circleInfo.getPublishUserName().trim();
                mPbTvName.setText(pbName);
                mPbTvName.setVisibility(View.VISIBLE);


                // Only "image", "voice" and "text" are handled here, and "tp" is not. Any other
                // value leaves the published child views as the recycled row had them, while the
                // name and root stay visible.
                if (pbMsgType.equals("image")) {
                    // 图片
                    mPbTvInfo.setVisibility(View.GONE);
                    mPbVoiceRootLl.setVisibility(View.GONE);
                    mPbIvImg.setVisibility(View.VISIBLE);
                    bitmapUtils.display(mPbIvImg, pbMessge);
                    // The path is stored as a tag so the click handler opens the picture bound to
                    // this view when tapped.
                    mPbIvImg.setTag(pbMessge);

                    mPbIvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = (String) v.getTag();
                            if (!path.equals("")) {
                                Intent intent = new Intent(context, CheckBigPictureActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("path", path);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });

                } else if (pbMsgType.equals("voice")) {
                    // 发表语音
                    mPbTvInfo.setVisibility(View.GONE);
                    mPbVoiceRootLl.setVisibility(View.VISIBLE);
                    mPbIvImg.setVisibility(View.GONE);
                    // The duration is taken from the published message, and the same message is
                    // passed as the playback source to the listener below.
                    String voiceTime = CalbeTorTools.obtainDuration(pbMessge);
                    mPbVoiceTime.setText(voiceTime + "\"");
                    // Like the reply voice area, this listener captures the helper current at bind
                    // time.
                    mPbVoiceRootLl.setOnClickListener(new VoicePlay_ClickListener(context, mPbVoiceStatus, mHelper, pbMessge));


                } else if (pbMsgType.equals("text")) {
                    // 发表文本
                    mPbTvInfo.setVisibility(View.VISIBLE);
                    mPbVoiceRootLl.setVisibility(View.GONE);
                    mPbIvImg.setVisibility(View.GONE);
                    // The published message is shown as plain text, with no JSON parsing as done
                    // for reply "tp" bodies.
                    mPbTvInfo.setText(pbMessge);
                }
            } else {
                mPbRootLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This listener is set outside the try block, so the row still hides the keyboard and
        // clears the reply hint even when binding threw partway.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtContent.setHint("");
                CalbeTorTools.closeFocus(mEtContent);        // 软件盘消失
            }
        });
        return convertView;
    }


    /**
     * 重新设置 helper
     *
     * @param helper
     */
    public void setHelper(AudioCollectHelper helper) {
        // Only listeners created by later getView calls use the new helper. Voice listeners
        // already attached to bound rows keep the previous one until those rows are rebound, for
        // example after notifyDataSetChanged.
        mHelper = helper;
    }

    /**
     * 定义 ViewHolder
     */
    private class ViewHolder {
        private RoundImageView mRivView;
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvReply;

        private TextView mTvTitle;
        private ImageView iv_icon;
        // 语音
        private LinearLayout mLlVoice;
        private ImageView mIvVoiceStatus;
        private TextView mTvVoiceTime;

        // 文本 + 图片
        private LinearLayout mLl_intro;
        private ImageView mIvImg;
        private TextView mTvInfo;
        //发表
        private LinearLayout mPbRootLL;
        private TextView mPbTvName;
        private TextView mPbTvInfo;
        private ImageView mPbIvImg;
        private LinearLayout mPbVoiceRootLl;
        private ImageView mPbVoiceStatus;
        private TextView mPbVoiceTime;
        private LinearLayout mLlRootLayout;

        /**
         * The parameter order differs from the field order: mTvReply comes before mTvTitle, and
         * iv_icon comes after mIvVoiceStatus. The call in getView must follow this signature,
         * because several neighbouring parameters share a type and a swap would still compile.
         */
        public ViewHolder(RoundImageView mRivView, TextView mTvName, TextView mTvReply, TextView mTvTitle,
                          TextView mTvTime, LinearLayout mLlVoice, ImageView mIvVoiceStatus, ImageView iv_icon,
                          TextView mTvVoiceTime, LinearLayout mLl_intro, ImageView mIvImg, TextView mTvInfo,
                          LinearLayout mPbRootLL, TextView mPbTvName, TextView mPbTvInfo, ImageView mPbIvImg,
                          LinearLayout mPbVoiceRootLl, ImageView mPbVoiceStatus, TextView mPbVoiceTime, LinearLayout mLlRootLayout) {
            this.mRivView = mRivView;
            this.mTvName = mTvName;
            this.mTvReply = mTvReply;
            this.mTvTitle = mTvTitle;
            this.mTvTime = mTvTime;
            this.mLlVoice = mLlVoice;
            this.mIvVoiceStatus = mIvVoiceStatus;
            this.iv_icon = iv_icon;
            this.mTvVoiceTime = mTvVoiceTime;
            this.mLl_intro = mLl_intro;
            this.mIvImg = mIvImg;
            this.mTvInfo = mTvInfo;
            this.mPbRootLL = mPbRootLL;
            this.mPbTvName = mPbTvName;
            this.mPbTvInfo = mPbTvInfo;
            this.mPbIvImg = mPbIvImg;
            this.mPbVoiceRootLl = mPbVoiceRootLl;
            this.mPbVoiceStatus = mPbVoiceStatus;
            this.mPbVoiceTime = mPbVoiceTime;
            this.mLlRootLayout = mLlRootLayout;
        }


    }
}
