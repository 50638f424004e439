/*
 * Edits one profile text field, chosen by the "edit_type" extra and prefilled from "edit_content".
 * initData picks the title and which of three input views to show. onRightClick sends the request
 * that matches the type. On success the change is announced before the screen finishes: nickname,
 * school and signature post the "edit_user_data" bus tag, club name posts "update_club_name", and
 * declaration pushes the text into the static content LiveData that PersonalDataFragment observes.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.BusUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.event.SingleLiveEvent;
import com.ixlevia.frame.widget.view.ClearEditText;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.request.DeclarationApi;
import com.ixlevia.skqili.request.UpdateClubNameAPi;
import com.ixlevia.skqili.request.UserEditApi;

/**
 * 简单编辑
 */
public class PersonalEditSimpleActivity extends MyActivity {
    private TitleBar mTitleBar;
    private ClearEditText editText;
    /**
     * editNickname serves only the nickname and multiEditText only the signature. editText is
     * shared by school, declaration and club name.
     */
    private ClearEditText editNickname, multiEditText;
    /**
     * These values are passed in as "edit_type"; PersonalDataFragment, for example, sends
     * DECLARATION.
     */
    public static final int NICKNAME = 1;
    public static final int SCHOOL = 2;
    public static final int SIGNATURE = 3;
    public static final int DECLARATION = 4;
    public static final int CLUB_NAME = 5;
    /**
     * This field is static, so every instance posts into the one object that PersonalDataFragment
     * observes in own-profile mode.
     */
    public static MutableLiveData<String> content = new SingleLiveEvent<>();
    private String mContent;
    /**
     * Stays 0 when there is no bundle; then no case matches, no input is shown and the right click
     * does nothing.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_edit_simple;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        editText = findViewById(R.id.edit_text);
        editNickname = findViewById(R.id.editNickname);
        multiEditText = findViewById(R.id.multi_edit_text);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            // A bundle without "edit_type" falls back to NICKNAME.
            mType = getBundle().getInt("edit_type", NICKNAME);
            mContent = getBundle().getString("edit_content");
        }
        switch (mType) {
            case NICKNAME:
                mTitleBar.setTitle(getResources().getText(R.string.编辑昵称));
                // A null content becomes an empty field instead of the text "null".
                editNickname.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
                editNickname.setVisibility(View.VISIBLE);
                break;
            case SCHOOL:
                mTitleBar.setTitle(getResources().getText(R.string.编辑学校));
                editText.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
                editText.setVisibility(View.VISIBLE);
                break;
            case SIGNATURE:
                mTitleBar.setTitle(getResources().getText(R.string.个性签名));
                multiEditText.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
                multiEditText.setVisibility(View.VISIBLE);
                break;
            case DECLARATION:
                mTitleBar.setTitle(getResources().getText(R.string.老师宣言));
                editText.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
                editText.setVisibility(View.VISIBLE);
                break;
            case CLUB_NAME:
                mTitleBar.setTitle("粉团名称");
                editText.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
                editText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        switch (mType) {
            case NICKNAME:
                requestNickname();
                break;
            case SCHOOL:
                requestSchool();
                break;
            case SIGNATURE:
                requestSignature();
                break;
            case DECLARATION:
                requestDeclaration();
                break;
            case CLUB_NAME:
                requestClubName();
                break;
        }

    }

    /**
     * 修改粉团名称
     */
    private void requestClubName() {
        String club_name = editText.getText().toString();
        // Allows at most 4 UTF-16 characters, so "abcde" (length 5) is rejected with a toast. An
        // empty name passes the check and is sent as an empty string.
        if (!TextUtils.isEmpty(club_name) && club_name.length() > 4) {
            toast("最多4个字");
            return;
        }
        EasyHttp.post(this).api(new UpdateClubNameAPi().setFans_club_name(club_name)).request(new HttpCallback<HttpCallback<String>>(this) {
            @Override
            public void onSucceed(HttpCallback<String> result) {
                // Uses its own tag, so PersonalDataFragment, which listens only for
                // "edit_user_data", does not reload for this.
                BusUtils.post("update_club_name");
                finish();
            }
        });
    }

    /**
     * 修改学校
     */
    private void requestSchool() {
        String school = editText.getText().toString();
        // The school has no length check, and an empty value is sent as it is.
        EasyHttp.post(this).api(new UserEditApi().setSchool(school)).request(new HttpCallback<HttpCallback<String>>(this) {
            @Override
            public void onSucceed(HttpCallback<String> result) {
                BusUtils.post("edit_user_data");
                finish();
            }
        });
    }

    private void requestSignature() {
        String signature = multiEditText.getText().toString();
        // The signature reads the multi-line input, the only case that uses it.
        EasyHttp.post(this).api(new UserEditApi().setSignature(signature)).request(new HttpCallback<HttpCallback<String>>(this) {
            @Override
            public void onSucceed(HttpCallback<String> result) {
                BusUtils.post("edit_user_data");
                finish();
            }
        });
    }

    /**
     * 修改昵称
     */
    private void requestNickname() {
        String nickname = editNickname.getText().toString();
        // A nickname is required and may have at most 8 characters. For example, 8 characters pass
        // and 9 are rejected before any request is made.
        if (TextUtils.isEmpty(nickname)) {
            toast("请输入昵称");
            return;
        }
        if (nickname.length() > 8) {
            toast("最大长度为8");
            return;
        }
        EasyHttp.post(this).api(new UserEditApi().setNickname(nickname)).request(new HttpCallback<HttpCallback<String>>(this) {
            @Override
            public void onSucceed(HttpCallback<String> result) {
                BusUtils.post("edit_user_data");
                finish();
            }
        });
    }

    /**
     * 老师宣言
     */
    private void requestDeclaration() {
        String declaration = editText.getText().toString();
        // The declaration is sent without any length check, and an empty value is allowed.
        EasyHttp.post(this).api(new DeclarationApi().setDeclaration(declaration)).request(new HttpCallback<HttpCallback<String>>(this) {
            @Override
            public void onSucceed(HttpCallback<String> result) {
                // postValue delivers the saved text to the fragment's observer, which updates the
                // shown declaration without a new request, before this screen closes.
                content.postValue(declaration);
                finish();
            }
        });
    }

}
