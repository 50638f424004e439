/*
 * Request descriptor with a fixed path and nine text fields. Each field has a setter that returns
 * the same object, so edits can be chained. Fields left unset stay null, and this class never
 * reads them.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class UserEditApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/detail/upd";
    }

    private String avatar;
    private String nickname;
    private String birthday;
    private String sex;
    private String signature;
    /**
     * Age is held as text and apart from birthday; nothing here keeps the two consistent.
     */
    private String age;
    private String address;
    private String school;
    /**
     * A string here, while TeacherApplyApi holds its type as an Integer.
     */
    private String type;

    public UserEditApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UserEditApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UserEditApi setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public UserEditApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public UserEditApi setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public UserEditApi setAge(String age) {
        this.age = age;
        return this;
    }

    public UserEditApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public UserEditApi setSchool(String school) {
        this.school = school;
        return this;
    }

    public UserEditApi setType(String type) {
        this.type = type;
        return this;
    }
}
