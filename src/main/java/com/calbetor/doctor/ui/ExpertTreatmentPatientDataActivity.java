/*
 * Displays the name, sex and age of a consulting patient, read from a serializable object placed
 * in the starting Intent. Each of the three text views shows a label string followed by its value.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;

/**
 * 就诊人资料：姓名、性别、年龄
 */
public class ExpertTreatmentPatientDataActivity extends CalbeTorActivity implements Constants {

	/**
	 * Intent extra key under which callers must put the DoctorAdvisoryMsgVeiw before starting this
	 * screen.
	 */
	public static final String EXPERTTREATMENTPATIENTDATA_SERIALIZABLE_KEY = "experttreatmentpatientdata_serializable_key";
	private TextView mTv001, mTv002, mTv003; // 姓名、性别、年龄
	private DoctorAdvisoryMsgVeiw mMsgVeiw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_treatment_patient_data_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, getString(R.string.expert_treatment_patient_data_string_001),
				TitleBarManager.DISPLAY_MODE.left);
		mTv001 = (TextView) findViewById(R.id.expert_treatment_patient_data_tv_001);
		mTv002 = (TextView) findViewById(R.id.expert_treatment_patient_data_tv_002);
		mTv003 = (TextView) findViewById(R.id.expert_treatment_patient_data_tv_003);
		// Read in initView so that loadDataAndShowUi, which runs next, can fill the views from it.
		mMsgVeiw = (DoctorAdvisoryMsgVeiw) getIntent().getSerializableExtra(
				EXPERTTREATMENTPATIENTDATA_SERIALIZABLE_KEY);
	}

	@Override
	public void loadDataAndShowUi() {
		// Each value is appended to its label by string concatenation, so a null name shows as
		// "null".
		mTv001.setText(getString(R.string.expert_treatment_patient_data_string_002) + mMsgVeiw.getFamilyName());
		// 1为男，其他为女
		mTv002.setText(getString(R.string.expert_treatment_patient_data_string_003)
				+ (mMsgVeiw.getFamilySex() == 1 ? "男" : "女"));
		// The age is appended exactly as the getter returns it, with no unit added.
		mTv003.setText(getString(R.string.expert_treatment_patient_data_string_004) + mMsgVeiw.getFamilyAge());
	}

	@Override
	public void registerListener() {
	}
}
