/*
 * Loads a doctor's own profile and shows it read-only, then lets the same screen switch into an
 * edit mode and post the changes back. Two requests run in parallel at start: one fetches the
 * department list into depItems and arrayDep, the other fetches the doctor record and fills the
 * text views. Either response may arrive first, so both end by calling showDepName to resolve
 * depId into a label. The right title-bar text toggles between entering edit mode and submitting,
 * and setEditMode swaps TextViews for EditTexts and copies text between them. Avatar picking and
 * upload are delegated to ImageSwitcherDialogEngine, whose result path is kept for the next
 * submit.
 */
package com.calbetor.doctor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.engine.ImageSwitcherDialogEngine;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.widget.GenderSwitchButton;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.PrivateDoctorDepItemView;
import com.gardetro.vo.privateDoctor.PrivateDoctorDepsView;
import com.gardetro.vo.privateDoctor.PrivateDoctorView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class PersonalDataActivity extends CalbeTorActivity {

	private RoundImageView mRI001;

	private TextView mTv001, mTv002, mTv003, mTv004,mTv005,mTv006;

	private EditText mEt001, mEt002, mEt003, mEt004, mEt005,mEt006;

	private GenderSwitchButton mGsbGender;

	private ImageSwitcherDialogEngine mDialogEngine;

	private UserInfo mUserInfo;

	/**
	 * Stays empty until an avatar upload succeeds; while empty, submitInfo sends the avatar
	 * already stored in mUserInfo.
	 */
	private String select_img_path = "";
	
	/**
	 * False means display mode; EditClickListener sets it to true, and only a successful update
	 * response sets it back to false.
	 */
	private boolean isEdit = false;
	
	/**
	 * Empty means no department has been matched or chosen yet, and submitInfo refuses to send
	 * while it is empty.
	 */
	private String depName = "";
	
	/**
	 * Comes from the doctor record or from the department dialog, and is sent unchanged as depId
	 * on submit.
	 */
	private long depId;
	
	/**
	 * Replaced as a whole by the department response; its order matches arrayDep, so a dialog
	 * index maps straight back to an item here.
	 */
	List<PrivateDoctorDepItemView> depItems = new ArrayList<PrivateDoctorDepItemView>();
	/**
	 * Empty until the department list arrives, so the dialog opened before then has no entries.
	 */
	String[] arrayDep = new String[] {};
	AlertDialog.Builder dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data_layout);
		// initView must run first because the other two steps use the views, the user info and
		// mDialogEngine it creates.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mUserInfo = mApplication.getUserInfo();
		// The right-hand text created here becomes the edit/submit toggle wired in
		// registerListener; the department request sent next is asynchronous and may answer before
		// or after the doctor info.
		mTitleManager = new TitleBarManager(this,
				getString(R.string.personal_more_string_009),
				getString(R.string.telephone_appointment_view_string_005),
				TitleBarManager.DISPLAY_MODE.ivandtv);
		//获取科室
		mClient.get(SERVER_URL + "/myh/privDoctor/findDep",
				new DedicatedConsultDepTypeResponseHandler());

		mRI001 = (RoundImageView) findViewById(R.id.personal_data_ri_001);

		mTv001 = (TextView) findViewById(R.id.personal_data_textview_001);
		mTv002 = (TextView) findViewById(R.id.personal_data_textview_002);
		mTv003 = (TextView) findViewById(R.id.personal_data_textview_003);
		mTv004 = (TextView) findViewById(R.id.personal_data_textview_004);
		mTv005 = (TextView) findViewById(R.id.personal_data_textview_005);
		mTv006 = (TextView) findViewById(R.id.personal_data_textview_006);
		

		mGsbGender = (GenderSwitchButton) findViewById(R.id.personal_data_gender_001);

		mEt001 = (EditText) findViewById(R.id.personal_data_et_001);
		mEt002 = (EditText) findViewById(R.id.personal_data_et_002);
		mEt003 = (EditText) findViewById(R.id.personal_data_et_003);
		mEt004 = (EditText) findViewById(R.id.personal_data_et_004);
		mEt005 = (EditText) findViewById(R.id.personal_data_et_005);
		mEt006 = (EditText) findViewById(R.id.personal_data_et_006);
		
		
		
		// The engine gets the user id as a string and handles avatar selection and upload; it
		// relies on onActivityResult being forwarded to it.
		mDialogEngine = new ImageSwitcherDialogEngine(this,
				String.valueOf(mUserInfo.getId()));
	}

	@Override
	public void loadDataAndShowUi() {
		// Display mode starts locked: gender, department label and avatar stay inert until
		// setEditMode enables them.
		mGsbGender.setEnabled(false);
		mTv003.setFocusable(false);
		mTv003.setClickable(false);
		mRI001.setFocusable(false);
		mRI001.setClickable(false);
		mLoader.displayImage(mUserInfo.getAvatar(), mRI001, options);
		// The id is turned into a string and inserted at %s, so an id of 42 requests
		// .../myh/doctor/info?id=42.
		mClient.get(String.format(SERVER_URL + "/myh/doctor/info?id=%s", mUserInfo.getId()+""),
				new GetDoctorInfoRespomseHandler());
	}

	/**
	 * 设置用户信息
	 * 
	 * @param doctor
	 */
	private void setUserInfo(PrivateDoctorView doctor) {
		//关闭键盘
		try {
		// Failures while dropping focus are only printed, so the profile is still filled in.
		CalbeTorTools.closeFocus(mEt001);
		CalbeTorTools.closeFocus(mEt002);
		CalbeTorTools.closeFocus(mEt003);
		CalbeTorTools.closeFocus(mEt004);
		CalbeTorTools.closeFocus(mEt005);
		CalbeTorTools.closeFocus(mEt006);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// 姓名
		mTv001.setText(doctor.getName());
		// 简介
		String introduce = doctor.getIntroduce();
		mTv006.setText(introduce);
		// 专长
		String specialty = doctor.getSpecialty();
		mTv005.setText(specialty);
		// 所属医院
		String hospital = doctor.getHospital();
		mTv002.setText(hospital);
		// 省（市/区）
		String place = doctor.getPlace();
		mTv004.setText(place);
		// 性别
		int sex = doctor.getSex();
		// Only 1 checks the switch; 0 or any other value leaves it unchecked, matching submitInfo,
		// which sends 1 for checked and 0 otherwise.
		if (sex == 1) {
			mGsbGender.setChecked(true);
		} else {
			mGsbGender.setChecked(false);
		}
		//科室
		depId = doctor.getDepId();
		// Resolves the label now in case the department list is already loaded; if it is not, the
		// department handler resolves it when it arrives.
		showDepName();
	}

	/**
	 * 按 depId 显示科室名；doctor/info 与 findDep 的回答谁后到，都由这里显示
	 */
	private void showDepName() {
		// Scans every item, and the last one whose id equals depId wins; with depItems
		// [{3,A},{7,B}] and depId 7 the label becomes B. If nothing matches, depName keeps its
		// previous value, initially empty.
		for (int i = 0; i < depItems.size(); i++) {
			long id = depItems.get(i).getId();
			if(depId == id){
				depName = depItems.get(i).getName();
			}
		}
		mTv003.setText(depName);
	}
	@Override
	public void registerListener() {
		// The same view both enters edit mode and submits; EditClickListener tells the two apart
		// by isEdit.
		mTitleManager.getTvRight().setOnClickListener(
				new EditClickListener());
		mTv005.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					CalbeTorTools.closeFocus(new View(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A tap expands to 1000 lines when the limit is 5 and otherwise collapses to 5, so
				// a view starting with any other limit collapses on its first tap.
				int maxLines = mTv005.getMaxLines();
				if(maxLines==5){
					mTv005.setMaxLines(1000);
					mTv005.requestLayout();
				}else{
					mTv005.setMaxLines(5);
					mTv005.requestLayout();
				}
			}
		});
		mTv006.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					CalbeTorTools.closeFocus(new View(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same expand and collapse toggle as the specialty text, applied to the
				// introduction.
				int maxLines = mTv006.getMaxLines();
				if(maxLines==5){
					mTv006.setMaxLines(1000);
					mTv006.requestLayout();
				}else{
					mTv006.setMaxLines(5);
					mTv006.requestLayout();
				}
			}
		});
		// In display mode the avatar only drops keyboard focus; setEditMode replaces this listener
		// with mDialogEngine while editing.
		mRI001.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭键盘
				try {
					CalbeTorTools.closeFocus(mEt001);
					CalbeTorTools.closeFocus(mEt002);
					CalbeTorTools.closeFocus(mEt003);
					CalbeTorTools.closeFocus(mEt004);
					CalbeTorTools.closeFocus(mEt005);
					CalbeTorTools.closeFocus(mEt006);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// A gender change only drops keyboard focus; the checked state is read later by
		// submitInfo.
		mGsbGender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				try {
					CalbeTorTools.closeFocus(mEt001);
					CalbeTorTools.closeFocus(mEt002);
					CalbeTorTools.closeFocus(mEt003);
					CalbeTorTools.closeFocus(mEt004);
					CalbeTorTools.closeFocus(mEt005);
					CalbeTorTools.closeFocus(mEt006);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only the upload listener does work, storing the uploaded path; the dialog status
		// callbacks are empty.
		mDialogEngine.setOnUploadingPictureStatusListener(new MininuresUploadingPictureStatusListener());
		mDialogEngine.setOnDialogStatusListener(new MininuresDialogStatusListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets the engine receive the image chosen in the activity it started.
		mDialogEngine.onActivityResult(requestCode, resultCode, data);

	}

	private void setEditMode() {
		try {
			CalbeTorTools.closeFocus(new View(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Focusability, clickability and enabled state all follow isEdit, so one call both locks
		// and unlocks them.
		mTv003.setFocusable(isEdit);
		mTv003.setClickable(isEdit);
		mGsbGender.setEnabled(isEdit);
		mRI001.setFocusable(isEdit);
		mRI001.setClickable(isEdit);
		if (isEdit) {
			// The department has no EditText here; it is edited only through the selection dialog
			// opened by this listener.
			mTv003.setOnClickListener(new SelectDepClickListener());
			mEt001.setVisibility(View.VISIBLE);
			mEt002.setVisibility(View.VISIBLE);
			mEt004.setVisibility(View.VISIBLE);
			mEt005.setVisibility(View.VISIBLE);
			mEt006.setVisibility(View.VISIBLE);
			
			mTv001.setVisibility(View.GONE);
			mTv002.setVisibility(View.GONE);
			mTv004.setVisibility(View.GONE);
			mTv005.setVisibility(View.GONE);
			mTv006.setVisibility(View.GONE);
			
			// Seeds the edit fields with the shown values so editing starts from the current
			// profile.
			mEt001.setText(mTv001.getText().toString().trim());
			mEt002.setText(mTv002.getText().toString().trim());
			mEt004.setText(mTv004.getText().toString().trim());
			mEt005.setText(mTv005.getText().toString().trim());
			mEt006.setText(mTv006.getText().toString().trim());

			mRI001.setOnClickListener(mDialogEngine);
			
		} else {
			mTv001.setVisibility(View.VISIBLE);
			mTv002.setVisibility(View.VISIBLE);
			mTv004.setVisibility(View.VISIBLE);
			mTv005.setVisibility(View.VISIBLE);
			mTv006.setVisibility(View.VISIBLE);
			
			
			mEt001.setVisibility(View.GONE);
			mEt002.setVisibility(View.GONE);
			mEt004.setVisibility(View.GONE);
			mEt005.setVisibility(View.GONE);
			mEt006.setVisibility(View.GONE);
			
			// Copying back makes the display show what was saved without fetching the profile
			// again.
			mTv001.setText(mEt001.getText().toString().trim());
			mTv002.setText(mEt002.getText().toString().trim());
			mTv004.setText(mEt004.getText().toString().trim());
			mTv005.setText(mEt005.getText().toString().trim());
			mTv006.setText(mEt006.getText().toString().trim());
			
			// Restores the display-mode avatar behaviour, which only drops keyboard focus.
			mRI001.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {
					try {
						CalbeTorTools.closeFocus(new View(context));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}); 
			// Replaces the dialog listener, so tapping the department no longer opens the
			// selection list outside edit mode.
			mTv003.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						CalbeTorTools.closeFocus(mEt001);
						CalbeTorTools.closeFocus(mEt002);
						CalbeTorTools.closeFocus(mEt003);
						CalbeTorTools.closeFocus(mEt004);
						CalbeTorTools.closeFocus(mEt005);
						CalbeTorTools.closeFocus(mEt006);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			
		}

	}
	/**
	 * Builds a fresh dialog on every call from the current arrayDep contents.
	 */
	private void SelectDepDialog(){
		try {
			CalbeTorTools.closeFocus(new View(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog = new AlertDialog.Builder(context);
		dialog.setTitle("选择科室").setItems(arrayDep,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes depItems directly because arrayDep was filled from
						// depItems in the same order.
						depName = depItems.get(which).getName();
						depId = depItems.get(which).getId();
						mTv003.setText(depName);
					}
				});

		dialog.create().show();
	}
	/**
	 * 提交修改资料的回调
	 * 
	 */
	private class SendMsgResponseHandler extends TextHttpResponseHandler {

		/**
		 * On failure the screen stays in edit mode, so the typed values are kept for another
		 * attempt.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Logger.i("Susie", "出错了:" + throwable.getMessage());
			ToastUtils.showToastLong(context, "提交失败！");
		}

		@Override
		public void onStart() {
			super.onStart();
			// The progress dialog may be absent, so it is shown only when present and dismissed
			// only when showing.
			if (mDialog != null) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// Success is reported from the HTTP result alone; the response body is not inspected.
			ToastUtils.showToastLong(context, "提交成功！");
			// Broadcasts the AccountChange action so other receivers can react to the profile
			// change.
			sendBroadcast(new Intent("AccountChange"));
			// isEdit must be false before setEditMode runs, so that it takes the display branch
			// and copies the edited text into the TextViews.
			isEdit = false;
			mTitleManager.getTvRight().setText(
					getString(R.string.telephone_appointment_view_string_005));
			setEditMode();
			
		}

	}
	private class SelectDepClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SelectDepDialog();
		}
	}
	private class EditClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				CalbeTorTools.closeFocus(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The first tap enters edit mode; later taps submit, and isEdit stays true until a
			// submit succeeds.
			if (!isEdit) {
				isEdit = true;
				mTitleManager.getTvRight().setText(
						getString(R.string.personal_more_string_002));
				setEditMode();
			} else {
				submitInfo();
			}
		}

		private void submitInfo() {
			try {
				CalbeTorTools.closeFocus(new View(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				
				
				String name = mEt001.getText().toString().trim();
				String hospital = mEt002.getText().toString().trim();
				String place = mEt004.getText().toString().trim();
				String specialty = mEt005.getText().toString().trim();
				String introduce = mEt006.getText().toString().trim();
				String headImg;
				if (select_img_path.equals("")) {
					headImg = mUserInfo.getAvatar();
				} else {
					headImg = select_img_path;
				}

				// Fields are checked in order and only the first empty one is reported, so an
				// empty name and hospital show only the name message.
				if (name.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_001));
				} else if (hospital.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_002));
				} else if (depName.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_006));
				} else if (place.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_003));
				} else if (specialty.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_004));
				} else if (introduce.equals("")) {
					ToastUtils.showToastLong(context,
							getString(R.string.personal_data_string_005));
				} else {

					// The body carries the trimmed fields, the chosen department id, the avatar
					// path and sex as 1 when checked or 0 when not.
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("name", name);
					jsonObj.put("imAccount", mUserInfo.getId() + "");
					jsonObj.put("id", mUserInfo.getImAccount());
					jsonObj.put("headImg", headImg);
					jsonObj.put("hospital", hospital);
					jsonObj.put("place", place);
					jsonObj.put("depId", depId);
					jsonObj.put("specialty", specialty);
					jsonObj.put("introduce", introduce);
					jsonObj.put("sex", mGsbGender.isChecked() ? 1 : 0);

					String requestJson = jsonObj.toString();

					// The JSON is posted as a UTF-8 string entity with a matching content type;
					// the response handler shows progress and leaves edit mode on success.
					mClient.post(context, SERVER_URL + "/myh/doctor/update",
							new StringEntity(requestJson, "UTF-8"),
							"application/json;charset=UTF-8",
							new SendMsgResponseHandler());
				}
			} catch (Exception e) {
				// Any exception while building the JSON or entity is only printed, and nothing is
				// sent.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取医生信息的回调
	 * 
	 */
	private class GetDoctorInfoRespomseHandler extends TextHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Logger.i("Susie",responseString);
	
			// The anonymous TypeToken subclass keeps the generic type so Gson can build a
			// ResponseModel holding a PrivateDoctorView.
			ResponseModel<PrivateDoctorView> info = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PrivateDoctorView>>() {
							}.getType());
			// The views change only on status 200 with a non-null body; otherwise they keep their
			// current content.
			if (info.getStatus() == 200) {
				PrivateDoctorView doctor = info.getBody();
				if(doctor!=null){
					setUserInfo(doctor);
				}
			}
			
		}

		/**
		 * Failures are ignored, so the profile views keep whatever they held before.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
		}

	}


	private final class MininuresUploadingPictureStatusListener implements
			ImageSwitcherDialogEngine.OnUploadingPictureStatusListener {

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(String picturePath) {
			// Remembers the uploaded path for the next submit and previews it in the avatar view.
			select_img_path = picturePath;
			mLoader.displayImage(picturePath, mRI001, options);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int errCode, String errMsg, Exception exception) {
		}
	}

	private final class MininuresDialogStatusListener implements
			ImageSwitcherDialogEngine.OnDialogStatusListener {

		@Override
		public void onDisplay() {
		}

		@Override
		public void onClose() {
		}
	}

	/**
	 * Fills the department list used by both the name lookup and the selection dialog.
	 */
	private final class DedicatedConsultDepTypeResponseHandler extends
			TextHttpResponseHandler {



		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Failures are only logged, leaving depItems and arrayDep empty, so the label stays
			// blank and the dialog lists nothing.
			Logger.i("Susie", "出错了哦" + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {

			ResponseModel<PrivateDoctorDepsView> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PrivateDoctorDepsView>>() {
							}.getType());

			if (responseModel.getStatus() == 200) {
				// Replaces the whole list, so any earlier index into depItems no longer applies.
				depItems = responseModel.getBody().getOntop();
				// The array is rebuilt with the same size and order as depItems to keep dialog
				// indexes aligned with it.
				arrayDep = new String[depItems.size()];
				if (depItems.size() > 0) {
					for (int i = 0; i < depItems.size(); i++) {
						arrayDep[i] = depItems.get(i).getName();
					}
				}
				// Resolves the label here for the case where the doctor info arrived first and
				// depId is already set.
				showDepName();
			}
		}
	}
}
