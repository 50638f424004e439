/*
 * Lets the user write text, pick up to nine photos or videos into a three-column grid, preview
 * them and publish them as a post. Tapping the add cell goes through chooseImage, which wraps the
 * gallery-opening body in an AspectJ join point and closure and hands it to the permissions
 * aspect, so the gallery code here is reached only through that closure. The picker's result
 * replaces the grid's list. The right-bar button uploads each selected file, collects the returned
 * server paths and, once every upload has succeeded, sends the text, the type and the comma-joined
 * paths. The selection survives recreation through the saved-state bundle.
 */
package com.ixlevia.skqili.ui.activity.dynamic;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.google.common.base.Joiner;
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
import com.ixlevia.skqili.request.DynamicReleaseApi;
import com.ixlevia.skqili.request.UploadApi;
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

/**
 * @action 动态发布
 */
public class DynamicReleaseActivity extends MyActivity {

    /**
     * Lazily filled cache of chooseImage's Permissions annotation, so reflection runs only on the
     * first tap.
     */
    private static Annotation permissionsAnnotation;
    /**
     * Static description of the chooseImage execution join point, built once in the static
     * initializer and reused for every call.
     */
    private static JoinPoint.StaticPart chooseImageStaticPart = null;

    private AppCompatEditText etContent;
    private RecyclerView recyclerViewImg;
    private GridImageAdapter mAdapter;
    /**
     * The grid's add cell calls chooseImage, so each add request passes through the permission
     * advice.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = this::chooseImage;

    /**
     * Post type sent with the request: 2 for a video, 1 for anything else, set while uploading; it
     * stays null until a media upload starts, so a text-only first post sends no type.
     */
    private Integer mType;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory ties the join point to this class and file name; makeSJP records chooseImage
        // as a private, no-argument, void method execution.
        Factory factory = new Factory("DynamicReleaseActivity.java", DynamicReleaseActivity.class);
        chooseImageStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "chooseImage", "com.ixlevia.skqili.ui.activity.dynamic.DynamicReleaseActivity",
                        "", "", "", "void"), 162);
    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_release;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etContent = findViewById(R.id.etContent);
        recyclerViewImg = findViewById(R.id.recyclerViewImg);

        // Both the grid layout and the spacing decoration use 3 columns, with 8 dp converted to
        // pixels for the screen density.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewImg.setLayoutManager(manager);
        recyclerViewImg.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
        mAdapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        // Restores a selection stored by onSaveInstanceState; that method only stores a non-empty
        // list, so a missing key leaves the adapter empty.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        // Matches maxSelectNum(9) in chooseImageBody so the grid and the picker allow the same
        // number of items.
        mAdapter.setSelectMax(9);
        recyclerViewImg.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Position indexes the adapter's own list; an empty list makes the tap do nothing.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                // Only video and image types act; any other MIME group falls through without
                // opening a viewer.
                switch (PictureMimeType.getMimeType(pictureType)) {
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_IMAGE:
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {

    }

    /**
     * 初始化data
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // With no media the post is sent straight away with a null list, so no attachment is set.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            final List<String> mediaList = new ArrayList<>();
            String filePath;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                LocalMedia localMedia = mAdapter.getData().get(i);
                // Videos upload from their real path; other items use the compressed path that
                // exists because the picker runs with isCompress(true).
                if (localMedia.getMimeType().startsWith("video")) {
                    mType = 2;
                    filePath = localMedia.getRealPath();
                } else {
                    mType = 1;
                    filePath = localMedia.getCompressPath();
                }
                // One upload request per item, all started in this loop without waiting for
                // earlier ones to finish.
                EasyHttp.post(this)
                        .api(new UploadApi().setFile(FileUtils.getFileByPath(filePath)))
                        .request(new HttpCallback<HttpData<FileBean>>(this) {

                            @Override
                            public void onSucceed(HttpData<FileBean> data) {
                                // Paths are appended in the order uploads succeed, not the order
                                // of the grid.
                                mediaList.add(data.getData().getPath());
                                // The post is sent only when the count of returned paths equals
                                // the selection size; for three images that is the third success.
                                if (mediaList.size() == mAdapter.getData().size()) {
                                    submit(mediaList);
                                }
                            }


                        });
            }
        } else
            submit(null);

    }

    private void submit(List<String> mediaList) {

        // The text is sent as is, even when empty.
        String content = etContent.getText().toString();
        DynamicReleaseApi api = new DynamicReleaseApi()
                .setContent(content);
        if (mType != null)
            api.setType(mType);
        // Joins server paths with commas, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg"; a null or
        // empty list leaves the attachment unset.
        if (mediaList != null && mediaList.size() > 0)
            api.setAttachment(Joiner.on(",").join(mediaList));

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Closes the screen only after the server accepts the post.
                        finish();
                    }
                });
    }

    /**
     * 权限申请
     */
    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void chooseImage() {
        try {
            // Builds the runtime join point from the cached static part, with this activity as
            // both the executing object and the target.
            JoinPoint point = Factory.makeJP(chooseImageStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure reads this array back, element 0 as the activity and element 1 as the
            // join point, so the order here must match ChooseImageClosure.run.
            Object[] state = {this, point};
            ProceedingJoinPoint joinPoint = new ChooseImageClosure(state).linkClosureAndJoinPoint(69648);
            // Reads the annotation from the declared method once and stores it in the static field
            // for later calls.
            Annotation annotation = permissionsAnnotation;
            if (annotation == null) {
                annotation = DynamicReleaseActivity.class.getDeclaredMethod("chooseImage")
                        .getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            // The aspect receives the proceeding join point and the storage and camera permission
            // list; proceeding on it runs the closure and so chooseImageBody.
            aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // rethrow throws the original throwable unchanged, so checked exceptions from the
            // advice pass through without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 权限通过后打开相册
     */
    static final void chooseImageBody(DynamicReleaseActivity activity, JoinPoint point) {
        // The picker is primed with the current grid list so already chosen items show as
        // selected, and its result goes to MyResultCallback.
        PictureSelector.create(activity.getActivity())
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(9)
                .selectionData(activity.mAdapter.getData())
                .forResult(activity.new MyResultCallback(activity.mAdapter));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the picker's final selection and writes it into the grid adapter through a weak
     * reference.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter mAdapter) {
            mAdapterWeakReference = new WeakReference<>(mAdapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // If the adapter has been cleared the result is dropped; otherwise the whole list is
            // replaced, not merged, and the grid redrawn.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            // An empty selection is not stored, matching the null check that onCreate uses when
            // restoring.
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                outState.putParcelableArrayList("selectorList",
                        (ArrayList<? extends Parcelable>) mAdapter.getData());
            }
        }
    }
}
