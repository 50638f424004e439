/*
 * Lets the user pick a feedback type, write a description and attach a picture, then posts the
 * feedback. The type arrives through a static live value that FeedbackTypeActivity fills and
 * initData observes. Tapping the add cell goes through chooseImage, which hands a closure to
 * PermissionsAspect; when that closure runs, chooseImageBody opens a single-image gallery whose
 * result fills the grid adapter. On submit, a selected picture is uploaded first, and its returned
 * path feeds submitFeedback, which posts the type, text and optional picture and closes the screen
 * on success. The selection survives recreation through onSaveInstanceState and onCreate.
 */
package com.ixlevia.skqili.ui.activity.me;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.aop.PermissionsAspect;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.http.glide.GlideEngine;
import com.ixlevia.skqili.frame.model.HttpData;
import com.ixlevia.skqili.request.FeedbackApi;
import com.ixlevia.skqili.request.UploadApi;
import com.ixlevia.skqili.response.FeedbackTypeBean;
import com.ixlevia.skqili.response.FileBean;
import com.ixlevia.skqili.ui.activity.adapter.FullyGridLayoutManager;
import com.ixlevia.skqili.ui.activity.adapter.GridImageAdapter;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//  意见反馈
public class FeedbackActivity extends MyActivity {
    private RecyclerView recyclerViewImg;
    private GridImageAdapter mAdapter;
    private AppCompatTextView tvQuestionType;
    private AppCompatImageView ivRightIcon;
    private AppCompatEditText etContent;
    private AppCompatButton btnSubmit;
    /**
     * Stays null until a type is chosen; onClick refuses to submit while it is null.
     */
    private Integer feedbackTypeId;
    /**
     * Server path of the uploaded picture, set just before each submitFeedback call; null or empty
     * means no picture is sent.
     */
    private String pic;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerViewImg = findViewById(R.id.recyclerViewImg);
        tvQuestionType = findViewById(R.id.tvQuestionType);
        ivRightIcon = findViewById(R.id.ivRightIcon);
        etContent = findViewById(R.id.etContent);
        btnSubmit = findViewById(R.id.btnSubmit);
        setOnClickListener(tvQuestionType, ivRightIcon, btnSubmit);

        // Three-column grid with 8dp gaps; setSelectMax below caps the adapter at nine pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewImg.setLayoutManager(manager);
        recyclerViewImg.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
        mAdapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        // Restores the list that onSaveInstanceState stored under the same "selectorList" key, so
        // the picks survive recreation.
        if (savedInstanceState != null && savedInstanceState.<LocalMedia>getParcelableArrayList("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        mAdapter.setSelectMax(9);
        recyclerViewImg.setAdapter(mAdapter);
        // Tapping a picture opens a full-screen preview of the whole selection, starting at the
        // tapped position; nothing happens while the list is empty.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Bound to this activity's lifecycle, so a type posted while FeedbackTypeActivity is on
        // top reaches this observer once this screen is active again; it sets both the id used on
        // submit and the visible label.
        FeedbackTypeActivity.feedbackTypeBean.observe(this, new Observer<FeedbackTypeBean>() {
            @Override
            public void onChanged(FeedbackTypeBean bean) {
                feedbackTypeId = bean.getId();
                tvQuestionType.setText(bean.getName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The label and its arrow both open the type list.
        if (v == tvQuestionType || v == ivRightIcon) {
            ActivityUtils.startActivity(FeedbackTypeActivity.class);
        }

        if (v == btnSubmit) {
            if (feedbackTypeId == null) {
                toast(R.string.选择问题类型);
                return;
            }
            // Only the first selected picture is uploaded, using its compressed file;
            // submitFeedback runs inside the upload callback, so pic already holds the returned
            // path when the feedback request is built.
            if (mAdapter.getData().size() > 0) {
                EasyHttp.post(this)
                        .api(new UploadApi().setFile(FileUtils.getFileByPath(mAdapter.getData().get(0).getCompressPath())))
                        .request(new HttpCallback<HttpData<FileBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<FileBean> result) {
                                pic = result.getData().getPath();
                                submitFeedback();
                            }
                        });
            } else {
                // A picture uploaded for an earlier try and since removed is not sent.
                pic = null;
                submitFeedback();
            }
        }
    }

    private void submitFeedback() {
        // The description is checked only here, so when a picture is attached, its upload has
        // already finished by the time an empty description is rejected.
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入描述");
            return;
        }

        FeedbackApi api = new FeedbackApi().setType(feedbackTypeId).setContent(content);
        // Leaves the picture field unset, rather than sending it empty, when nothing was uploaded.
        if (!TextUtils.isEmpty(pic)) {
            api.setPic(pic);
        }

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast("提交成功");
                        finish();
                    }
                });
    }

    /**
     * 添加图片监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Calls chooseImage rather than chooseImageBody, so each tap passes through
            // PermissionsAspect first.
            chooseImage();
        }
    };

    // 权限切面的切入点与注解缓存
    private static Annotation permissionsAnnotation;
    /**
     * Built once in the static block below and reused for every chooseImage call;
     * permissionsAnnotation above it is filled lazily on the first call.
     */
    private static JoinPoint.StaticPart chooseImageJoinPoint = null;

    static {
        Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity.class);
        chooseImageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "chooseImage", "com.ixlevia.skqili.ui.activity.me.FeedbackActivity", "", "", "", "void"), 172);
    }

    // 经由 PermissionsAspect 申请权限后再执行 chooseImageBody
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void chooseImage() {
        try {
            // Each call makes a fresh join point for this instance; the closure's state carries
            // the activity and the join point so ChooseImageClosure.run can call chooseImageBody
            // later.
            JoinPoint joinPoint = Factory.makeJP(chooseImageJoinPoint, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ChooseImageClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionsAnnotation;
            // Reads the @Permissions annotation by reflection only on the first call, then reuses
            // the static copy; getDeclaredMethod finds the private method because it takes no
            // parameters.
            if (annotation == null) {
                annotation = FeedbackActivity.class.getDeclaredMethod("chooseImage").getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            // Whether and when the gallery opens is left to the aspect, which receives both the
            // closure and the annotation.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the gallery for images only, in single-selection mode with compression on; compression
     * gives each picked item the compressed path that onClick later uploads.
     */
    static void chooseImageBody(FeedbackActivity activity, JoinPoint joinPoint) {
        PictureSelector.create(activity.getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(activity.new MyResultCallback(activity.mAdapter));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the gallery result and keeps the adapter only through a weak reference, so a result
     * that arrives after the adapter has been collected is dropped.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (mAdapterWeakReference.get() != null) {
                // Hands the picked list to the adapter, then redraws the whole grid.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        /**
         * Cancelling leaves the current selection as it was.
         */
        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty selection, and onCreate treats a missing key as nothing to
        // restore; the cast requires the adapter's data to be an ArrayList.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList<? extends Parcelable>) mAdapter.getData());
        }
    }
}
