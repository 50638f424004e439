/*
 * Changes the login password by supplying the old one: old, new and confirmation values are posted
 * to user/modify_login_pwd through chained setters.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 通过旧密码修改登录密码
 *
 */
public final class ModifyPwdByPwdApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/modify_login_pwd";
    }

    private String old_login_pwd;
    private String new_login_pwd;
    /**
     * Sent alongside new_login_pwd as its repeated entry; nothing in this class compares the two
     * values.
     */
    private String new_login_pwd_confirmation;

    public ModifyPwdByPwdApi setOld_login_pwd(String old_login_pwd) {
        this.old_login_pwd = old_login_pwd;
        return this;
    }

    public ModifyPwdByPwdApi setNew_login_pwd(String new_login_pwd) {
        this.new_login_pwd = new_login_pwd;
        return this;
    }

    public ModifyPwdByPwdApi setNew_login_pwd_confirmation(String new_login_pwd_confirmation) {
        this.new_login_pwd_confirmation = new_login_pwd_confirmation;
        return this;
    }
}
