/*
 * Shows one reservation record passed in by TreatmentAppointmentActivity: initView reads it from
 * the intent and finds the views, and loadDataAndShowUi copies its fields into them. The note is
 * stored as JSON and shown either as text or as a tappable voice row with its duration.
 * registerListener attaches a listener to the address view only.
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

public class TreatmentAppointmentDetailsActivity extends CalbeTorActivity implements PreferencesConstant,Constants{
	private TextView mTv001,mTv002,mTv003,mTv004,mTv005,mTv007,mTv006,mTv008;
	private LinearLayout mLL001;
	private ImageView mIv002;
	private ReserveSuccessInfoView infoView;
	/**
	 * Extra key that TreatmentAppointmentActivity uses when it puts the selected row into the
	 * intent.
	 */
	public static final String TREATMENTAPPOINTMENTDETAILS_SERIALIZABLE_KEY = "treatmentappointmentdetails_serializable_key";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treatment_appointment_details_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, getString(R.string.telephone_appointment_view_string_titles),
				TitleBarManager.DISPLAY_MODE.left);
		// getSerializableExtra returns null when the extra is absent; loadDataAndShowUi then
		// throws on its first field access and its outer catch handles it.
		infoView = (ReserveSuccessInfoView) getIntent().getSerializableExtra(TREATMENTAPPOINTMENTDETAILS_SERIALIZABLE_KEY);
		mTv001 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_001);
		mTv002 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_002);
		mTv003 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_003);
		mTv004= (TextView) findViewById(R.id.telephone_appoinmet_details_tv_004);
		mTv005= (TextView) findViewById(R.id.telephone_appoinmet_details_tv_005);
		mTv006 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_006);
		mTv008 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_008);
		mLL001 = (LinearLayout) findViewById(R.id.telephone_appoinmet_details_ll_001);
		mIv002 = (ImageView) findViewById(R.id.telephone_appoinmet_details_iv_002);
		mTv007 = (TextView) findViewById(R.id.telephone_appoinmet_details_tv_007);
	}

	@Override
	public void loadDataAndShowUi() {
		// Any exception here is printed; fields set before it stay set and the rest keep their
		// layout text.
		try {
			mTv001.setText(infoView.getResPeopleName());
			// A value of 1 shows the first label; every other value, including 0, shows the
			// second.
			mTv002.setText(infoView.getResPeoplSex()==1?"男":"女");
			mTv003.setText(infoView.getPhone());
			// Concatenating with an empty string turns the time value into text whatever its type.
			mTv004.setText(infoView.getResTime()+"");
			String address = infoView.getResPeopleAddress();
			mTv008.setText(address);
			int orderStatus = infoView.getOrderStatus();
			// Statuses 0 to 3 each choose one of four string resources; any other value leaves
			// mTv005 as laid out.
			switch (orderStatus) {
			case 0:mTv005.setText(getString(R.string.telephone_appointment_details_string_001));
				break;
			case 1:mTv005.setText(getString(R.string.telephone_appointment_details_string_002));
				break;
			case 2:mTv005.setText(getString(R.string.telephone_appointment_details_string_003));
				break;
			case 3:mTv005.setText(getString(R.string.telephone_appointment_details_string_004));
				break;
			default:
			}
			try {
				// A note that is not valid JSON, or lacks the type or info key, throws here; the
				// inner catch then leaves both note views as laid out while the fields above are
				// already filled.
				JSONObject jsonObj = new JSONObject(infoView.getResNote());
				
				
				// resNote holds "type" and "info": plain text when type is "text", otherwise a voice file path
				
				String type = jsonObj.getString("type");
				String info = jsonObj.getString("info");
				// Each branch makes exactly one of the two note views visible and hides the other.
				if (type.equals("text")) {
					mTv006.setText(info);
					mLL001.setVisibility(View.GONE);
					mTv006.setVisibility(View.VISIBLE);
				}else{
					String voiceTime = CalbeTorTools.obtainDuration(info);
					String voicePath = info;
					mLL001.setVisibility(View.VISIBLE);
					mTv006.setVisibility(View.GONE);
					// The duration from CalbeTorTools.obtainDuration is displayed followed by a
					// double-quote character.
					mTv007.setText(voiceTime+"\"");
					// The helper gets a new blank View rather than one from the layout; the click
					// listener receives this helper, the icon mIv002 and the same path.
					AudioCollectHelper mHelper = new AudioCollectHelper(context, new View(context), voicePath);
					mLL001.setOnClickListener(new VoicePlay_ClickListener(context, mIv002, mHelper, voicePath));
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The voice row's listener is attached in loadDataAndShowUi instead, since it needs the path
	 * parsed from the note.
	 */
	@Override
	public void registerListener() {
		
		mTv008.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String address = infoView.getResPeopleAddress().toString().trim();
				if (address.equals(""));
			}
		});
	}
}
