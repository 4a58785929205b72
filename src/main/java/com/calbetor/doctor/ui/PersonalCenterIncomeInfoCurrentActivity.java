/*
 * Shows one category of the doctor's current income as a list with a total. Before loading, it
 * reads the request URL and the category tag from ACache; the tag decides which header text,
 * response handler and list adapter are used. Each handler parses its own response type, binds the
 * items to the single ListView and writes the category sum into mTv003.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.PersonalCenterIncomeAdvAdapter;
import com.calbetor.doctor.adapter.PersonalCenterIncomePhoneAdapter;
import com.calbetor.doctor.adapter.PersonalCenterIncomeResAdapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.revenueDetail.AdvisoryRevenueDetailListView;
import com.gardetro.vo.privateDoctor.revenueDetail.AdvisoryRevenueDetailView;
import com.gardetro.vo.privateDoctor.revenueDetail.PhoneRevenueDetailListView;
import com.gardetro.vo.privateDoctor.revenueDetail.PhoneRevenueDetailView;
import com.gardetro.vo.privateDoctor.revenueDetail.ResRevenueDetailListView;
import com.gardetro.vo.privateDoctor.revenueDetail.ResRevenueDetailView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 个人中心 收入 当前收入详细信息
 */
public class PersonalCenterIncomeInfoCurrentActivity extends CalbeTorActivity implements PreferencesConstant, Constants {

	private TextView mTv001, mTv002, mTv003, mTv004;
	private ListView mLv001;
	/**
	 * Tag 0 selects advisory, 1 phone and 2 reserve data. Any other value sends no request and
	 * leaves the header empty.
	 */
	private int tag;
	/**
	 * The full request URL is read from the cache and passed to the GET request unchanged.
	 */
	private String path = "";
	private String IncomePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_income_info_layout);
		// 从本地缓存中获取数据
		ACache aCache = ACache.get(context);
		// These reads must come before loadDataAndShowUi, which branches on tag and requests path.
		// The cached object is cast to Integer and unboxed into the int field.
		path = aCache.getAsString("currentPath");
		tag = (Integer) aCache.getAsObject("tag");
		IncomePath = aCache.getAsString("CurrentIncomePath");
		initView();
		loadDataAndShowUi();
		registerListener();

	}

	@Override
	public void initView() {
		mTv001 = (TextView) findViewById(R.id.personal_center_income_textview_001);
		mTv002 = (TextView) findViewById(R.id.personal_center_income_textview_002);
		mTv003 = (TextView) findViewById(R.id.personal_center_income_textview_003);
		mTv004 = (TextView) findViewById(R.id.personal_center_income_textview_004);

		mLv001 = (ListView) findViewById(R.id.personal_center_income_listview_001);
	}

	@Override
	public void loadDataAndShowUi() {
		String middleString = "";
		// Each branch fills the shared header format personal_center_income_string_006 with its
		// category name. Only tag 2 also replaces the mTv001 label.
		if (tag == 0) {
			mClient.get(path, new GetDoctorAdvIncomeRespomseHandler());
			middleString = String.format(getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_002));
		} else if (tag == 1) {
			middleString = String.format(getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_004));
			mClient.get(path, new GetDoctorPhoneIncomeRespomseHandler());
		} else if (tag == 2) {
			middleString = String.format(getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_005));
			mTv001.setText(getString(R.string.personal_center_income_info_string_003));
			mClient.get(path, new GetDoctorResIncomeRespomseHandler());
		}
		// For a tag outside 0 to 2, middleString is still "", so the header is cleared.
		mTv002.setText(middleString);
	}

	@Override
	public void registerListener() {

	}

	/**
	 * 获取收入列表详细信息(医生端 咨询)
	 * 
	 *
	 */
	private class GetDoctorAdvIncomeRespomseHandler extends TextHttpResponseHandler {

		/**
		 * Failures are ignored, so the list stays empty and the total keeps its layout text.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			ResponseModel<AdvisoryRevenueDetailListView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<AdvisoryRevenueDetailListView>>() {
					}.getType());

			// The body status must be 200. A null or empty item list leaves both the list and the
			// total untouched.
			if (responseModel.getStatus() == HttpStatus.SC_OK) {// 查询成功
				List<AdvisoryRevenueDetailView> items = responseModel.getBody().getItems();
				if (items != null && items.size() > 0) {
					// A new adapter is built for each response and replaces any earlier one on the
					// ListView.
					PersonalCenterIncomeAdvAdapter mAdapter = new PersonalCenterIncomeAdvAdapter(context, items);
					mLv001.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					// The advisory total gets a "元" suffix, while the phone and reserve totals
					// below are shown as bare numbers.
					mTv003.setText(responseModel.getBody().getAdvisorySumMoney() + "元");
				}
			}
		}

	}

	/**
	 * 获取收入列表详细信息(医生端 电话)
	 * 
	 *
	 */
	private class GetDoctorPhoneIncomeRespomseHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			ResponseModel<PhoneRevenueDetailListView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<PhoneRevenueDetailListView>>() {
					}.getType());

			if (responseModel.getStatus() == HttpStatus.SC_OK) {// 查询成功

				// Same flow as the advisory handler, using the phone item type, adapter and sum.
				List<PhoneRevenueDetailView> items = responseModel.getBody().getItems();
				if (items != null && items.size() > 0) {

					PersonalCenterIncomePhoneAdapter mAdapter2 = new PersonalCenterIncomePhoneAdapter(context, items);
					mLv001.setAdapter(mAdapter2);
					mAdapter2.notifyDataSetChanged();
					mTv003.setText(responseModel.getBody().getPhoneSumMoney() + "");
				}
			}

		}

	}

	/**
	 * 获取收入列表详细信息(医生端 预约)
	 * 
	 *
	 */
	private class GetDoctorResIncomeRespomseHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			ResponseModel<ResRevenueDetailListView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<ResRevenueDetailListView>>() {
					}.getType());

			if (responseModel.getStatus() == HttpStatus.SC_OK) {

				// Same flow as the advisory handler, using the reserve item type, adapter and sum.
				List<ResRevenueDetailView> items = responseModel.getBody().getItems();
				if (items != null && items.size() > 0) {

					PersonalCenterIncomeResAdapter mAdapter3 = new PersonalCenterIncomeResAdapter(context, items);
					mLv001.setAdapter(mAdapter3);
					mAdapter3.notifyDataSetChanged();
					mTv003.setText(responseModel.getBody().getResSumMoney() + "");
				}

			}
		}

	}
}
