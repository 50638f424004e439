/*
 * Resets the login password using a v_code instead of the old password, posting it with the new
 * password and its confirmation to user/sms_modify_login_pwd.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 通过验证码修改登录密码
 *
 */
public final class ModifyPwdBySmsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/sms_modify_login_pwd";
    }

    private String v_code;
    private String new_login_pwd;
    /**
     * As in the password-based variant, no check in this class ensures this equals new_login_pwd.
     */
    private String new_login_pwd_confirmation;

    public ModifyPwdBySmsApi setV_code(String v_code) {
        this.v_code = v_code;
        return this;
    }

    public ModifyPwdBySmsApi setNew_login_pwd(String new_login_pwd) {
        this.new_login_pwd = new_login_pwd;
        return this;
    }

    public ModifyPwdBySmsApi setNew_login_pwd_confirmation(String new_login_pwd_confirmation) {
        this.new_login_pwd_confirmation = new_login_pwd_confirmation;
        return this;
    }
}
