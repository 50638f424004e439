/*
 * Shows the user's balance and lets them top it up through WeChat Pay or Alipay. The balance
 * starts from the "money" bundle extra and is reloaded from UserApi after a payment succeeds. The
 * amount comes from a three-item preset grid or from typing in the edit field, and a label mirrors
 * that field. Tapping the button posts PayApi with the amount and a type code, then passes the
 * returned PayBean to the WeChat SDK or to an Alipay PayTask on a worker thread. The Alipay result
 * comes back through mHandler, which on success refreshes the balance and posts a "recharge" bus
 * event that rechargeResponse also listens for.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.PayApi;
import com.ixlevia.skqili.request.UserApi;
import com.ixlevia.skqili.response.PayBean;
import com.ixlevia.skqili.response.PayResult;
import com.ixlevia.skqili.response.UserInfoBean;
import com.ixlevia.skqili.ui.activity.me.adapter.PayMethodAdapter;
import com.ixlevia.skqili.ui.activity.me.adapter.RechargeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的资产
 */
public class MyAssetsActivity extends MyActivity {

    private AppCompatTextView tvMoney;
    private RecyclerView recyclerViewRecharge;
    private RechargeAdapter rechargeAdapter;
    private PayMethodAdapter payMethodAdapter;
    /**
     * Positions in each list match positions in its adapter, so an adapter's selected index is
     * used directly as an index into these lists.
     */
    private List<String> rechargeList, payMethodList;
    private AppCompatEditText etRechargeMoney;
    private AppCompatTextView tvRechargeMoney;
    private AppCompatButton btnRecharge;
    private RecyclerView recyclerViewPayMethod;
    /**
     * The amount is kept as the raw text from the field and is sent to PayApi without being
     * parsed.
     */
    private String rechargeMoney;
    /**
     * Balance text, which stays "0" until the bundle or a UserApi response replaces it.
     */
    private String mMoney = "0";
    /**
     * Tags Alipay result messages so the switch in mHandler can pick them out.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_assets;
    }

    @Override
    protected void initView() {
        // Registering lets rechargeResponse receive "recharge" events, and onDestroy undoes it.
        BusUtils.register(this);
        tvMoney = findViewById(R.id.tvMoney);
        recyclerViewRecharge = findViewById(R.id.recycler_view_recharge);
        recyclerViewPayMethod = findViewById(R.id.recycler_view_pay_method);

        // Three columns hold the three preset amounts in one row.
        recyclerViewRecharge.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rechargeAdapter = new RechargeAdapter();
        ((DefaultItemAnimator) recyclerViewRecharge.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemSelectListener(this::rechargeItemSelectListener);

        payMethodAdapter = new PayMethodAdapter();
        ((DefaultItemAnimator) recyclerViewPayMethod.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewPayMethod.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemSelectListener(this::payMethodItemSelectListener);

        etRechargeMoney = findViewById(R.id.etRechargeMoney);
        tvRechargeMoney = findViewById(R.id.tvRechargeMoney);
        btnRecharge = findViewById(R.id.btnRecharge);

        setOnClickListener(btnRecharge);
    }

    @Override
    public void onRightClick(View v) {
        ActivityUtils.startActivity(AssetsRecordActivity.class);
    }

    @Override
    protected void initData() {
        if (getBundle() != null) {
            mMoney = getBundle().getString("money");
        }
        tvMoney.setText(mMoney);

        rechargeList = new ArrayList<>();
        rechargeList.add("10");
        rechargeList.add("50");
        rechargeList.add("100");
        rechargeAdapter.setList(rechargeList);

        payMethodList = new ArrayList<>();
        payMethodList.add("weixinPay");
        payMethodList.add("aliPay");
        payMethodAdapter.setList(payMethodList);

        // This must run after setList: the start amount is the preset at the adapter's selected
        // position, e.g. position 0 gives "10".
        rechargeMoney = rechargeList.get(rechargeAdapter.getSelectedPosition());
        etRechargeMoney.setText(rechargeMoney);
        tvRechargeMoney.setText(rechargeMoney);

        // Presets set the field's text, and typing changes it too, so updating the label here
        // covers both.
        etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvRechargeMoney.setText(etRechargeMoney.getText().toString());
            }
        });
    }

    /**
     * Replaces mMoney with the server's finance money; it runs after an Alipay success and on
     * every "recharge" bus event.
     */
    private void requestData() {
        EasyHttp.get(this)
                .api(new UserApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        mMoney = result.getData().getFinance().getMoney().toString();
                        tvMoney.setText(mMoney);
                    }
                });
    }

    private void payMethodItemSelectListener(int position) {
    }

    private void rechargeItemSelectListener(int position) {
        rechargeMoney = rechargeList.get(position);
        // Setting the text fires the watcher, so the label follows the chosen preset.
        etRechargeMoney.setText(rechargeMoney);
    }

    @Override
    public void onClick(View v) {
        if (v == btnRecharge) {
            recharge();
        }
    }

    private void recharge() {
        // The field is read again here, so a typed amount overrides the last preset chosen.
        rechargeMoney = etRechargeMoney.getText().toString();
        // Only an empty field is rejected; any other text goes to the server unchanged.
        if (TextUtils.isEmpty(rechargeMoney)) {
            toast("请输入充值金额");
            return;
        }

        payMethodList.add("weixinPay");
        payMethodList.add("aliPay");
        final String payMethod = payMethodList.get(payMethodAdapter.getSelectedPosition());

        // The type is "1" for weixinPay and "2" for any other method.
        EasyHttp.post(this)
                .api(new PayApi()
                        .setMoney(rechargeMoney)
                        .setType(payMethod.equals("weixinPay") ? "1" : "2"))
                .request(new HttpCallback<HttpData<PayBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PayBean> result) {
                        // A response with no data ends the flow silently, without a toast.
                        if (result.getData() == null) {
                            return;
                        }
                        if (payMethod.equals("weixinPay")) {
                            showWeixinPay(result.getData());
                        } else {
                            showAliPay(result.getData());
                        }
                    }
                });

    }

    /**
     * Copies the server-signed order fields into a PayReq and hands it to WeChat; this method does
     * not wait for the payment outcome.
     */
    private void showWeixinPay(PayBean payBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayId();
        request.packageValue = payBean.getPackageX();
        request.nonceStr = payBean.getNonceStr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getAppSign();
        api.sendReq(request);
    }

    private void showAliPay(PayBean payBean) {
        final String orderInfo = payBean.getPay();
        // payV2 blocks until the user finishes in Alipay, so it runs on its own thread rather than
        // the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyAssetsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Handing the result map to mHandler moves it back to the thread that created the
                // handler before toasts and view updates.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * The positive button only closes the dialog; onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Adds two decimal strings and rounds to two places half-down, e.g. "1.1" and "2.25" give
     * "3.35", and "10.005" and "0" give "10.00"; text that is not a number throws
     * NumberFormatException.
     */
    private String add(String augend, String addend) {
        return new BigDecimal(augend)
                .add(new BigDecimal(addend))
                .setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .toString();
    }

    /**
     * Built during field initialisation, so it binds to the looper of the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e("支付成功：" + payResult);
                        toast("支付成功");
                        // On success the balance is reloaded, and other subscribers to "recharge"
                        // are notified.
                        requestData();
                        BusUtils.post("recharge");
                    } else {
                        LogUtils.e("支付失败：" + payResult);
                        toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @BusUtils.Bus(tag = "recharge")
    public void rechargeResponse() {
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
