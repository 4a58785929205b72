/*
 * Shows one telephone appointment that the launching Intent passes as a serializable
 * ReserveSuccessInfoView: name, sex, phone, time, a status text and a note. The note is a JSON
 * string with type and info. A "text" note is shown in a TextView, and any other type is treated
 * as a voice path whose duration is shown and which plays when its row is tapped. initView must
 * run before loadDataAndShowUi, which reads the views and the extra that initView sets.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.engine.VoicePlay_ClickListener;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.gardetro.vo.privateDoctor.ReserveSuccessInfoView;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;

import org.json.JSONObject;

public class TelephoneAppointmentDetailsActivity extends CalbeTorActivity implements PreferencesConstant,Constants{
	/**
	 * Intent extra key under which the caller puts the ReserveSuccessInfoView that initView reads
	 * back.
	 */
	public static final String TELEPHONEAPPOINTMENTDETAILS_SERIALIZABLE_KEY = "telephoneappointmentdetails_serializable_key";
	private TextView mTv001;
	private TextView mTv002;
	private TextView mTv003;
	private TextView mTv004;
	private TextView mTv005;
	private TextView mTv006;
	private LinearLayout mLL001;
	private ImageView mIv002;
	private TextView mTv007;
	private ReserveSuccessInfoView infoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telephone_appointment_details_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}
	
	
	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(TelephoneAppointmentDetailsActivity.this, getString(R.string.telephone_appointment_view_string_title),
				TitleBarManager.DISPLAY_MODE.left);
		// Without this extra infoView is null. The first getter in loadDataAndShowUi then throws,
		// the outer catch only logs it, and every field keeps its layout default.
		infoView=(ReserveSuccessInfoView) getIntent().getSerializableExtra(TELEPHONEAPPOINTMENTDETAILS_SERIALIZABLE_KEY);
		mTv001=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_001);
		mTv002=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_002);
		mTv003=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_003);
		mTv004=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_004);
		mTv005=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_005);
		mTv006=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_006);
		mLL001=(LinearLayout) findViewById(R.id.telephone_appoinmet_details_ll_001);
		mIv002=(ImageView) findViewById(R.id.telephone_appoinmet_details_iv_002);
		mTv007=(TextView) findViewById(R.id.telephone_appoinmet_details_tv_007);
	}


	@Override
	public void loadDataAndShowUi() {
		try {
			mTv001.setText(infoView.getResPeopleName());
			// Sex code 1 shows 男 and any other value shows 女.
			mTv002.setText(infoView.getResPeoplSex()==1?"男":"女");
			mTv003.setText(infoView.getPhone());
			String cTime = infoView.getResTime();
			mTv004.setText(cTime);
			int orderStatus = infoView.getOrderStatus();
			// Statuses 0 and 1 show the same text, and 3 also greys it out. Other values leave mTv005
			// as laid out.
			switch (orderStatus) {
			case 0:
				mTv005.setText(getString(R.string.telephone_appointment_view_string_003));
				 break;
			case 1:
				mTv005.setText(getString(R.string.telephone_appointment_view_string_003));
				break;
			case 2:
				mTv005.setText(getString(R.string.telephone_appointment_details_string_003));
				break;
			case 3:
				mTv005.setText(getString(R.string.telephone_appointment_view_string_006));
				mTv005.setTextColor(getResources().getColor(R.color.text_box_hint_color));
				break;
			}
			try {
				// A note such as {"type":"text","info":"call after six"} fills mTv006 and hides
				// the voice row. If either key is missing, getString throws, the inner catch logs
				// it, and the fields set above stay filled.
				JSONObject jsonObj = new JSONObject(infoView.getResNote());
				final String type;
				final String info;
				type=jsonObj.getString("type");
				info=jsonObj.getString("info");
				if (type.equals("text")) {
					mTv006.setText(info);
					mLL001.setVisibility(View.GONE);
					mTv006.setVisibility(View.VISIBLE);
				} else {
					String voiceTime;
					final String voicePath;
					voicePath = info;
					voiceTime = CalbeTorTools.obtainDuration(voicePath);
					mLL001.setVisibility(View.VISIBLE);
					mTv006.setVisibility(View.GONE);
					// The duration string from obtainDuration gets a double quote appended, so
					// "12" shows as 12".
					mTv007.setText(voiceTime + "\"");// 显示音频时长
					
					// The helper is bound to this path and handed, with mIv002, to the click
					// listener, so tapping the row plays this note's audio.
					AudioCollectHelper mHelper = new AudioCollectHelper(context, new View(context),
							voicePath);
					mLL001.setOnClickListener(new VoicePlay_ClickListener(context,mIv002, mHelper, voicePath));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void registerListener() {
		
	}

}
