/*
 * Adds a blocked word for a live session. The right-hand action calls requestAddApi, which rejects
 * empty input and posts the text with "live_id" to BlackWordsApi. The screen closes 500 ms after a
 * successful response.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.text.TextUtils;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ixlevia.frame.widget.view.ClearEditText;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.BlackWordsApi;

public class BlackWordsAddActivity extends MyActivity {
    private ClearEditText multiEditText;

    private String liveId;
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_words_add;
    }

    @Override
    protected void initView() {
        multiEditText = findViewById(R.id.multiEditText);
    }

    /**
     * The right-hand click is the only path that submits the form.
     */
    @Override
    public void onRightClick(View v) {
        requestAddApi();
    }

    @Override
    protected void initData() {
        if (getBundle() == null) return;
        liveId = getBundle().getString("live_id");
        groupId = getBundle().getString("group_id");
    }

    private void requestAddApi() {
        String content = multiEditText.getText().toString();
        // Empty input shows a toast and sends nothing. Text that is only spaces still passes,
        // because this checks length only.
        if (TextUtils.isEmpty(content)) {
            toast("请填写黑词");
            return;
        }

        EasyHttp.post(this).api(new BlackWordsApi()
                        .setLive_id(liveId)
                        .setWords(content))
               .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        super.onSucceed(result);
                        // The 500 ms delay keeps the screen open briefly after success before it
                        // finishes.
                        postDelayed(() -> finish(), 500);
                    }
                });
    }
}
