/*
 * Turns screen-level inputs into JSON request strings for server calls. Most methods wrap a
 * payload in RequestModel with the current time in milliseconds. Some also add the logged-in
 * user's uuid, and a few serialise a bare object or build JSON by hand. initManager must run
 * first: it stores the Activity, initialises BasicInterfaceManager with the same Activity, and
 * takes the application's shared Gson. Each method only returns the string and does not send it.
 */
package com.calbetor.doctor.manager;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.ReplyMedcirMessageInfo;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.gardetro.vo.RequestModel;
import com.gardetro.vo.base.BaseInfo;
import com.gardetro.vo.base.PageInfo;
import com.gardetro.vo.common.AppStartInfo;
import com.gardetro.vo.common.EmptyBody;
import com.gardetro.vo.common.PhoneNumberInfo;
import com.gardetro.vo.expertDiagnosis.QuestionMsgInfo;
import com.gardetro.vo.news.NewsPageInfo;
import com.gardetro.vo.user.DoctorMobileRegistInfo;
import com.gardetro.vo.user.DoctorUpdatePasswordView;
import com.gardetro.vo.user.LoginInfo;
import com.gardetro.vo.user.RegistInfo;

public class InterfaceManager {
    /**
     * Created when the class loads; all screens share this instance and its last Activity and
     * Gson.
     */
    private static InterfaceManager mManager = new InterfaceManager();
    private Activity act;
    /**
     * Taken from CalbeTorApplication, so serialisation follows whatever Gson settings the
     * application configured; null until initManager runs.
     */
    private Gson mGson;

    private InterfaceManager() {

    }

    public static InterfaceManager getInstance() {
        return mManager;
    }

    public void initManager(Activity act) {
        this.act = act;
        // Registration, login and appStart call getBaseInfo, which needs this Activity to be set
        // first.
        BasicInterfaceManager.getInstance().initManager(act);
        // The cast requires the application class to be CalbeTorApplication; any other class
        // throws ClassCastException.
        CalbeTorApplication app = (CalbeTorApplication) act.getApplication();
        mGson = app.getGson();
    }

    // 用户注册接口
    public String patientRegister(String phone) {
        RegistInfo registInfo = new RegistInfo();
        registInfo.setBaseInfo(BasicInterfaceManager.getInstance()
                .getBaseInfo());
        registInfo.setPhone(phone);
        registInfo.setUserType(1);
        RequestModel<RegistInfo> requestModel = new RequestModel<>();
        requestModel.setBody(registInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());

        return mGson.toJson(requestModel);
    }

    // 医生注册接口
    public String doctorsRegister(String phone,
                                  DoctorMobileRegistInfo registerInfo) {
        RegistInfo registInfo = new RegistInfo();
        registInfo.setBaseInfo(BasicInterfaceManager.getInstance()
                .getBaseInfo());
        registInfo.setPhone(phone);
        registInfo.setUserType(1);
        // Doctor registration sends the same RegistInfo shape as patient registration, with the
        // doctor details added.
        registInfo.setDoctorMobileRegistInfo(registerInfo);
        RequestModel<RegistInfo> requestModel = new RequestModel<>();
        requestModel.setBody(registInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());

        return mGson.toJson(requestModel);
    }

    // 回复眀医汇提问接口
    public String submitReplyInfo(ReplyMedcirMessageInfo replyInfo) {
        // Built by hand rather than with Gson, so the result is just these eight properties, with
        // no RequestModel wrapper, timestamp or uuid.
        JsonObject jso = new JsonObject();
        jso.addProperty("replyUserId", Integer.valueOf(replyInfo.getReplyUserId()));
        jso.addProperty("replyUserName", replyInfo.getReplyUserName());
        jso.addProperty("replyUserImg", replyInfo.getReplyUserImg());
        jso.addProperty("replyMessage", replyInfo.getReplyMessage());
        jso.addProperty("replyMessageType", replyInfo.getReplyMessageType());
        jso.addProperty("titleId", Integer.valueOf(replyInfo.getTitleId()));
        jso.addProperty("replyType", replyInfo.getReplyType());
        jso.addProperty("publishUserId", replyInfo.getPublishUserId());
        return jso.toString();
    }

    // 获取验证码
    public String obtainAuthCode(String phoneNum) {
        // Only the phone number is sent, with no BaseInfo and no uuid, since no user is logged in
        // at this point.
        PhoneNumberInfo phoneInfo = new PhoneNumberInfo();
        phoneInfo.setPhoneNum(phoneNum);
        RequestModel<PhoneNumberInfo> requestModel = new RequestModel<>();
        requestModel.setBody(phoneInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        return mGson.toJson(requestModel);
    }

    // 点击登录发送信息
    public String login(String userName, String password) {
        LoginInfo loginInfo = new LoginInfo();
        // The device description travels with the credentials in the same body.
        BaseInfo baseinfo = BasicInterfaceManager.getInstance().getBaseInfo();
        loginInfo.setBaseInfo(baseinfo);
        loginInfo.setUsername(userName);
        loginInfo.setPassword(password);

        RequestModel<LoginInfo> requestModel = new RequestModel<>();
        requestModel.setBody(loginInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        return mGson.toJson(requestModel);
    }

    // 启动画面下请求后台接口获取公告信息
    public String appStart() {
        AppStartInfo info = new AppStartInfo();
        info.setBaseInfo(BasicInterfaceManager.getInstance().getBaseInfo());

        RequestModel<AppStartInfo> requestModel = new RequestModel<>();
        requestModel.setBody(info);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        return mGson.toJson(requestModel);
    }

    public String findPwd(String phone) {
        PhoneNumberInfo pInfo = new PhoneNumberInfo();
        pInfo.setPhoneNum(phone);
        RequestModel<PhoneNumberInfo> requestModel = new RequestModel<>();
        requestModel.setBody(pInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        // Adds the stored user's uuid, which is null when the application holds no UserInfo.
        requestModel.setUuid(getUuid());
        return mGson.toJson(requestModel);
    }

    public String changePwd(String newPwd, String oldPwd, String docId) {
        DoctorUpdatePasswordView passView = new DoctorUpdatePasswordView();
        // Concatenating with "" turns a null docId into "null", so parseInt throws
        // NumberFormatException for null as well as for non-numeric text; the result is serialised
        // bare, without RequestModel.
        passView.setDocId(Integer.parseInt(docId + ""));
        passView.setNewPassword(newPwd);
        passView.setOldPassword(oldPwd);
        return mGson.toJson(passView);
    }

    /**
     * Returns the uuid of the user held by CalbeTorApplication, or null when none is stored.
     */
    private String getUuid() {
        String uuid = null;
        UserInfo info = ((CalbeTorApplication) act.getApplication())
                .getUserInfo();
        if (info != null) {
            uuid = info.getUuid();
        }
        return uuid;
    }

    // 获取咨询分类列表
    public String newsType() {
        EmptyBody emptyBody = new EmptyBody();
        RequestModel<EmptyBody> requestModel = new RequestModel<>();
        requestModel.setBody(emptyBody);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        requestModel.setUuid(getUuid());

        return mGson.toJson(requestModel);
    }

    /**
     * Every news-list request asks for 10 items per page, whatever page number the caller passes.
     */
    private static final int NEWS_PAGE_SIZE = 10;

    // 获取某分类下的咨询列表
    public String newsList(int pageNum, int newsTypeId) {
        NewsPageInfo info = new NewsPageInfo();
        info.setPageNum(pageNum);
        info.setPageSize(NEWS_PAGE_SIZE);
        info.setCategoryId(newsTypeId);

        RequestModel<NewsPageInfo> requestModel = new RequestModel<>();
        requestModel.setBody(info);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        requestModel.setUuid(getUuid());

        return mGson.toJson(requestModel);
    }

    // 获取广告条内容请求
    public String advPageInfo(int adId, int advplaceId) {
        // The ad id travels in the pageNum field and the placement id in pageSize, so the server
        // receives them under those field names.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(adId);
        pageInfo.setPageSize(advplaceId);

        RequestModel<PageInfo> requestModel = new RequestModel<>();
        requestModel.setBody(pageInfo);
        requestModel.setRequestTimestamp(System.currentTimeMillis());
        requestModel.setUuid(getUuid());

        return mGson.toJson(requestModel);
    }

    // 向服务器申请回话Id
    public String createSessionId(String patientId, String doctorId,
                                  String content, String type, int userFamilyId) {
        // Serialised without RequestModel.
        QuestionMsgInfo msgInfo = new QuestionMsgInfo();
        // The ids are passed on as strings, unparsed, and the whole object is serialised directly.
        msgInfo.setFromUserId(patientId);
        msgInfo.setDoctorId(doctorId);
        msgInfo.setMessage(content);
        msgInfo.setType(type);
        msgInfo.setUserFamilyId(userFamilyId);

        return mGson.toJson(msgInfo);
    }
}
