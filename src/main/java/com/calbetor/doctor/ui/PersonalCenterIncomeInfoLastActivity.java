/*
 * Shows a detailed income list for one income type, chosen by a numeric tag that another screen
 * leaves in the ACache under "tag", along with the request URL under "lastPath". onCreate reads
 * those cache values and then runs the base-activity sequence: initView, loadDataAndShowUi,
 * registerListener. loadDataAndShowUi sets the heading text at once and starts an asynchronous
 * GET. The matching response handler later parses the JSON with Gson, fills the list view and
 * writes the summed amount. Each tag value has its own handler class, because each income type has
 * a different response model and list adapter.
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

public class PersonalCenterIncomeInfoLastActivity extends CalbeTorActivity
		implements PreferencesConstant, Constants {
	private TextView mTv001;
	private TextView mTv002;
	private TextView mTv003;
	private TextView mTv004;
	private ListView mLv001;

	/**
	 * URL of the detail request, read from the cache key "lastPath" in onCreate and passed to
	 * mClient.get unchanged.
	 */
	private String path = "";
	private String IncomePath = "";
	// 0: 咨询收入 1: 电话收入 2: 服务包收入
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_income_info_layout);
		ACache acache = ACache.get(context);
		path = acache.getAsString("lastPath");
		// Expects an Integer under "tag" in the cache; the cast unboxes it, so a missing entry
		// fails here before any view is set up.
		tag = (Integer) acache.getAsObject("tag");
		IncomePath = acache.getAsString("LastIncomePath");
		// Views must be looked up before loadDataAndShowUi, which writes to mTv001 and mTv002
		// right away.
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
		// Stays empty when tag is outside 0 to 2, so no request is sent and mTv002 is cleared.
		String middleString = "";
		if (tag == 0) {
			mClient.get(this.path, new GetDoctorAdvIncomeRespomseHandler());
			// Fills string 006 with the type label, string 002 for advisory, 004 for phone or 005
			// for service package, giving the heading for that income type.
			middleString = String.format(
					getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_002));
		} else if (tag == 1) {
			middleString = String.format(
					getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_004));
			mClient.get(this.path, new GetDoctorPhoneIncomeRespomseHandler());

		} else if (tag == 2) {
			middleString = String.format(
					getString(R.string.personal_center_income_string_006),
					getString(R.string.personal_center_income_string_005));
			// Only the service-package case also replaces the mTv001 caption.
			mTv001.setText(getString(R.string.personal_center_income_info_string_003));
			// The handler runs after the response arrives, so the list and total stay blank until
			// then.
			mClient.get(this.path, new GetDoctorResIncomeRespomseHandler());
		}

		mTv002.setText(middleString);
	}

	@Override
	public void registerListener() {

	}

	private class GetDoctorAllIncomeRespomseHandler extends
			TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
		}
	}

	private class GetDoctorResIncomeRespomseHandler extends
			TextHttpResponseHandler {

		/**
		 * Failures are ignored, so the list and total keep whatever they showed before.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			ResponseModel<ResRevenueDetailListView> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<ResRevenueDetailListView>>() {
							}.getType());
			// The response body is only read when the model's own status field is 200, whatever
			// the HTTP code was.
			if (200 == responseModel.getStatus()) {
				List<ResRevenueDetailView> items = responseModel
						.getBody().getItems();

				// An empty or null item list leaves any earlier adapter and total unchanged
				// instead of clearing them.
				if (items != null && items.size() > 0) {

					PersonalCenterIncomeResAdapter mAdapter = new PersonalCenterIncomeResAdapter(
							context, items);

					// A new adapter is built for each response; notifyDataSetChanged right after
					// setAdapter just forces a redraw.
					mLv001.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					// Concatenating "" turns the numeric sum into text; the service-package total
					// is shown without a unit.
					mTv003.setText(responseModel.getBody().getResSumMoney()
							+ "");

				}
			}
		}
	}

	private class GetDoctorAdvIncomeRespomseHandler extends
			TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			ResponseModel<AdvisoryRevenueDetailListView> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<AdvisoryRevenueDetailListView>>() {
							}.getType());
			if (200 == responseModel.getStatus()) {
				List<AdvisoryRevenueDetailView> items = responseModel
						.getBody().getItems();

				if (items != null && items.size() > 0) {

					PersonalCenterIncomeAdvAdapter mAdapter = new PersonalCenterIncomeAdvAdapter(
							context, items);

					mLv001.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					// Unlike the other two handlers, the advisory total is shown with the 元
					// suffix, for example 120 becomes "120元".
					mTv003.setText(responseModel.getBody()
							.getAdvisorySumMoney()
							+ "元");

				}
			}
		}
	}

	private class GetDoctorPhoneIncomeRespomseHandler extends
			TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			ResponseModel<PhoneRevenueDetailListView> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PhoneRevenueDetailListView>>() {
							}.getType());
			if (200 == responseModel.getStatus()) {
				List<PhoneRevenueDetailView> items = responseModel
						.getBody().getItems();

				if (items != null && items.size() > 0) {

					PersonalCenterIncomePhoneAdapter mAdapter = new PersonalCenterIncomePhoneAdapter(
							context, items);

					mLv001.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					// The phone total is shown as the bare number, the same as the service-package
					// handler.
					mTv003.setText(responseModel.getBody()
							.getPhoneSumMoney() + "");
				}
			}
		}
	}

}
