/*
 * Carries a registration request: shared base info, a phone number, a user type code and a doctor
 * info block. toString prints all of these fields, including the nested objects.
 */
package com.gardetro.vo.user;

import com.gardetro.vo.Body;
import com.gardetro.vo.base.BaseInfo;

/**
 * 注册信息
 *
 */
public class RegistInfo implements Body {

    private static final long serialVersionUID = 1L;
    /**
     * The four type constants are the only user type values defined in this class: 1 and 4 are
     * mobile-app registrations, and 2 and 3 are WeChat and Weibo ones. Nothing here checks that
     * userType holds one of them.
     */
    public static final int USER_GENERAL  = 1;//移动端普通用户
    public static final int USER_DOCTOR = 4;//医生专用版注册用户
    public static final int WEIXIN_USER_GENERAL  = 2;//微信普通用户注册
    public static final int WEIBO_USER_GENERAL  = 3;//微博普通用户注册
    
    
    private BaseInfo baseInfo;
    
    private String phone;
    
    /**
     * Defaults to 0, which matches none of the constants above, until setUserType is called.
     */
    private int userType;
    
    /**
     * 医生信息
     */
    private DoctorMobileRegistInfo doctorMobileRegistInfo;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public DoctorMobileRegistInfo getDoctorMobileRegistInfo() {
        return doctorMobileRegistInfo;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserType() {
        return userType;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDoctorMobileRegistInfo(
            DoctorMobileRegistInfo doctorMobileRegistInfo) {
        this.doctorMobileRegistInfo = doctorMobileRegistInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // The output includes the phone number and whatever the nested objects print, so logging
        // this object records the user's phone.
        return "RegistInfo [phone=" + phone + ", baseInfo=" + baseInfo
                + ", userType=" + userType + ", doctorMobileRegistInfo="
                + doctorMobileRegistInfo + "]";
    }
    

}
