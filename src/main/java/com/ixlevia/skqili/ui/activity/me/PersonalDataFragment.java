/*
 * Shows a user's profile details in one of two modes. With no "uid" argument it loads the
 * signed-in user's own data through UserDetailApi; with a uid it loads that user through
 * UserDetailByUidApi. Both responses fill the same text views, decide from the role whether the
 * declaration block shows, and are then handed to the host activity through
 * OnDataResponseListener. In own mode the screen also refreshes itself: a saved declaration
 * arrives through PersonalEditSimpleActivity.content, and other saved edits arrive as the
 * "edit_user_data" bus tag. The bus registration made in initView and any clipboard listener are
 * both released in onDestroy.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.UserDetailApi;
import com.ixlevia.skqili.request.UserDetailByUidApi;
import com.ixlevia.skqili.response.UserDetailBean;
import com.ixlevia.skqili.response.UserDetailByUidBean;

public class PersonalDataFragment extends MyFragment<PersonalDataActivity> {


    private AppCompatTextView tvAccount;
    private AppCompatTextView tvRole;
    private AppCompatTextView tvSchool;
    private AppCompatTextView tvAddress;
    private AppCompatTextView tvSignature;
    private AppCompatTextView tvDeclaration;
    private AppCompatTextView tvEditDeclaration;
    private LinearLayoutCompat llDeclarationTitle;
    private AppCompatImageView ivCopy;
    /**
     * The host activity, stored in onAttach, and told after every successful load which of the two
     * beans arrived.
     */
    private OnDataResponseListener onDataResponseListener;
    /**
     * Account from the latest response, used by the copy icon; it stays null until the first load
     * succeeds.
     */
    private String userAccount;
    /**
     * At most one clipboard listener is registered at a time; it is replaced on each copy and
     * removed in onDestroy.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    /**
     * Null or empty means the own profile; any other value is the other user's uid and selects the
     * by-uid request.
     */
    private String mUid;

    /** The system makes the fragment anew with this constructor; its arguments keep the uid. */
    public PersonalDataFragment() {
    }

    /**
     * A null or empty uid here gives the own-profile mode, because initData tests it with
     * TextUtils.isEmpty.
     */
    public PersonalDataFragment(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onDataResponseListener = getAttachActivity();
    }

    @Override
    protected void initView() {
        // Reads the value stored by the one-argument constructor. mUid then drives initData,
        // updateDataByUid and busResponse.
        mUid = getArguments().getString("uid");
        // Subscribes busResponse to the "edit_user_data" tag; onDestroy unregisters it.
        BusUtils.register(this);
        tvAccount = findViewById(R.id.tvAccount);
        tvRole = findViewById(R.id.tvRole);
        tvSchool = findViewById(R.id.tvSchool);
        tvAddress = findViewById(R.id.tvAddress);
        tvSignature = findViewById(R.id.tvSignature);
        tvDeclaration = findViewById(R.id.tvDeclaration);
        tvEditDeclaration = findViewById(R.id.tvEditDeclaration);
        llDeclarationTitle = findViewById(R.id.llDeclarationTitle);
        ivCopy = findViewById(R.id.ivCopy);
        // Both views route their clicks to onClick below.
        setOnClickListener(tvEditDeclaration, ivCopy);
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mUid)) {   // 1、自己查看时
            requestSelfData();
            // Observing with this fragment as owner ties the subscription to its lifecycle. A
            // saved declaration then appears without a new request, and the button label switches
            // between the add and edit strings by whether the text is empty.
            PersonalEditSimpleActivity.content.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    tvDeclaration.setText(s);
                    tvEditDeclaration.setText(TextUtils.isEmpty(s) ? getResources().getString(R.string.添加宣言) : getResources().getString(R.string.编辑宣言));
                }
            });
        } else {  // 2.别人查看时
            requestTeacherData();
        }
    }

    /**
     * 别人
     * 普通用户、老师宣言（仅老师可见）
     */
    private void requestTeacherData() {
        // Only success is handled here: the views are filled first, and then the bean is passed on
        // to the host.
        EasyHttp.get(this).api(new UserDetailByUidApi().setTeach_uid(mUid)).request(new HttpCallback<HttpData<UserDetailByUidBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserDetailByUidBean> result) {
                UserDetailByUidBean userDetailByUidBean = result.getData();
                updateDataByUid(userDetailByUidBean);
                onDataResponseListener.onResponseByUid(userDetailByUidBean);
            }
        });
    }

    private void updateDataByUid(UserDetailByUidBean data) {
        userAccount = data.getAccount();
        tvAccount.setText(data.getAccount());
        String role = "";
        // idType 1 hides the whole declaration block and idType 2 shows it. Any other value leaves
        // the role text empty and the visibility as it was.
        switch (data.getIdType()) {
            case 1:
                role = getResources().getString(R.string.普通用户);
                llDeclarationTitle.setVisibility(View.GONE);
                tvDeclaration.setVisibility(View.GONE);
                tvEditDeclaration.setVisibility(View.GONE);
                break;
            case 2:
                role = getResources().getString(R.string.认证教师);
                llDeclarationTitle.setVisibility(View.VISIBLE);
                tvDeclaration.setVisibility(View.VISIBLE);
                // This method is reached only from requestTeacherData, which runs only with a
                // non-empty mUid, so on this path the edit button is always set to GONE.
                tvEditDeclaration.setVisibility(TextUtils.isEmpty(mUid) ? View.VISIBLE : View.GONE);
                break;
        }
        tvRole.setText(role);
        // Empty or null fields show "--", while an empty declaration shows as blank text.
        tvSchool.setText(TextUtils.isEmpty(data.getSchool()) ? "--" : data.getSchool());
        tvAddress.setText(TextUtils.isEmpty(data.getAddress()) ? "--" : data.getAddress());
        tvSignature.setText(TextUtils.isEmpty(data.getSignature()) ? "--" : data.getSignature());
        tvDeclaration.setText(TextUtils.isEmpty(data.getDeclaration()) ? "" : data.getDeclaration());
        tvEditDeclaration.setText(TextUtils.isEmpty(data.getDeclaration()) ? getResources().getString(R.string.添加宣言) : getResources().getString(R.string.编辑宣言));
    }

    /**
     * 自己
     */
    private void requestSelfData() {
        // Also called again by busResponse, so that edits made on the edit screen reload here.
        EasyHttp.get(this).api(new UserDetailApi()).request(new HttpCallback<HttpData<UserDetailBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserDetailBean> result) {
                UserDetailBean data = result.getData();
                updateData(data);
                onDataResponseListener.onResponse(data);
            }
        });
    }


    /**
     * 更新个人资料
     */
    private void updateData(UserDetailBean data) {
        // Own data is nested under getInfo(), but the declaration is read from the top-level bean.
        userAccount = data.getInfo().getAccount();
        tvAccount.setText(data.getInfo().getAccount());
        String role = "";
        switch (data.getInfo().getId_type()) {
            case 1:
                role = getResources().getString(R.string.普通用户);
                llDeclarationTitle.setVisibility(View.GONE);
                tvDeclaration.setVisibility(View.GONE);
                tvEditDeclaration.setVisibility(View.GONE);
                break;
            case 2:
                role = getResources().getString(R.string.认证教师);
                llDeclarationTitle.setVisibility(View.VISIBLE);
                tvDeclaration.setVisibility(View.VISIBLE);
                // On the own profile a teacher can always edit, so the button is shown without
                // checking mUid.
                tvEditDeclaration.setVisibility(View.VISIBLE);
                break;
        }
        tvRole.setText(role);
        tvSchool.setText(TextUtils.isEmpty(data.getInfo().getSchool()) ? "--" : data.getInfo().getSchool());
        tvAddress.setText(TextUtils.isEmpty(data.getInfo().getAddress()) ? "--" : data.getInfo().getAddress());
        tvSignature.setText(TextUtils.isEmpty(data.getInfo().getSignature()) ? "--" : data.getInfo().getSignature());
        tvDeclaration.setText(TextUtils.isEmpty(data.getDeclaration()) ? "" : data.getDeclaration());
        tvEditDeclaration.setText(TextUtils.isEmpty(data.getDeclaration()) ? getResources().getString(R.string.添加宣言) : getResources().getString(R.string.编辑宣言));
    }

    @Override
    public void onClick(View view) {
        if (view == tvEditDeclaration) {
            // Opens the editor in declaration mode, prefilled with the shown text. The saved
            // result comes back through the static content LiveData, not as an activity result.
            Bundle bundle = new Bundle();
            bundle.putInt("edit_type", PersonalEditSimpleActivity.DECLARATION);
            bundle.putString("edit_content", tvDeclaration.getText().toString());
            ActivityUtils.startActivity(bundle, PersonalEditSimpleActivity.class);
        }

        if (view == ivCopy) {
            if (clipChangedListener != null) {
                // Dropping the previous listener before adding a new one keeps the toast to one
                // per copy.
                ClipboardUtils.removeChangedListener(clipChangedListener);
            }
            // The toast fires from the clipboard-change callback, so it follows the copy rather
            // than the click.
            clipChangedListener = () -> toast("已复制到剪贴板");
            ClipboardUtils.addChangedListener(clipChangedListener);
            ClipboardUtils.copyText(userAccount);
        }
    }

    /**
     * Reloads own data after nickname, school or signature edits, which post this tag. Another
     * user's profile is left as it is.
     */
    @BusUtils.Bus(tag = "edit_user_data")
    public void busResponse() {
        if (TextUtils.isEmpty(mUid)) {
            requestSelfData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in initView, so the bus does not call a
        // destroyed fragment.
        BusUtils.unregister(this);
        if (clipChangedListener != null) {
            ClipboardUtils.removeChangedListener(clipChangedListener);
        }
        super.onDestroy();
    }

    /**
     * onResponse carries own data and onResponseByUid carries another user's data, matching the
     * two request paths.
     */
    public interface OnDataResponseListener {
        void onResponse(UserDetailBean data);

        void onResponseByUid(UserDetailByUidBean data);
    }
}
