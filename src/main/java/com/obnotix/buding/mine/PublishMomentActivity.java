/*
 * Lets the user pick pictures, type text and optionally choose a location, then publishes a
 * moment. Pictures are uploaded through OssUploader first. The returned URLs, the trimmed text and
 * the chosen location then go to UserViewModel.publishMoment, and the publish-result observer
 * reports the outcome and closes the screen on success. Camera and location permissions go through
 * EasyPermissions. The framework result is forwarded to it, it calls onPermissionsGranted or
 * onPermissionsDenied, and the request code there decides which action resumes. The location field
 * is set only by the dialog's onLocationChoose callback. Other screens start this one with
 * Companion.launch.
 */
package com.obnotix.buding.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.publish.AddPicAdapter;
import com.obnotix.buding.publish.ChooseLocationDialogFragment;
import com.obnotix.buding.publish.ICheckPermission;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public final class PublishMomentActivity extends BaseActivity
        implements ChooseLocationDialogFragment.LocationChooseListener, ICheckPermission,
        EasyPermissions.PermissionCallbacks {
    // Views already looked up by id
    private HashMap<Integer, View> viewCache;
    /**
     * Request code for the camera permission; the location request uses 102. onPermissionsGranted
     * treats every other code as the location request.
     */
    private final int CAMERA_REQUESTCODE = 101;
    /**
     * Stays null until a location is chosen, and is passed as it is to publishMoment.
     */
    private LocationVO location;
    private AddPicAdapter adapter;
    private UserViewModel viewModel;
    public static final PublishMomentActivity.Companion Companion = new PublishMomentActivity.Companion();

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_publish_moment;
    }

    @Override
    protected void init() {
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The adapter holds the picked pictures and gets this activity as its ICheckPermission,
        // whose checkCameraAndPicture is implemented below.
        this.adapter = new AddPicAdapter(this);
        this.adapter.setCheckPermission(this);
        RecyclerView picsView = (RecyclerView) this.findCachedViewById(R.id.rv_pics);
        // Four pictures per row.
        picsView.setLayoutManager(new GridLayoutManager(this, 4));
        picsView = (RecyclerView) this.findCachedViewById(R.id.rv_pics);
        picsView.setAdapter(this.adapter);
        ((TextView) this.findCachedViewById(R.id.tv_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The dialog opens when fine location is granted. Otherwise this tap requests the
                // permission, and onPermissionsGranted opens the dialog.
                if (EasyPermissions.hasPermissions(PublishMomentActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                    ChooseLocationDialogFragment.Companion.newInstance().show(PublishMomentActivity.this.getSupportFragmentManager(), "dialog");
                } else {
                    EasyPermissions.requestPermissions(PublishMomentActivity.this,
                            "\u8865\u53ee\u60f3\u8981\u8bbf\u95ee\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f", 102,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                }

            }
        });
        ((TextView) this.findCachedViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With no pictures, a toast is shown and nothing is uploaded or published.
                if (PublishMomentActivity.this.adapter.getPictures().isEmpty()) {
                    AppExtensionsKt.toast(PublishMomentActivity.this, "\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    // The progress shown here is hidden by hideProgressAndShowMsg, either on
                    // upload failure or when the publish result arrives.
                    PublishMomentActivity.this.showProgress(true);
                    OssUploader.INSTANCE.uploadImages(PublishMomentActivity.this.adapter.getPictures(), new OssUploader.UploadImagesCallback() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            // The text is read only after the upload succeeds, so edits made while
                            // uploading are included.
                            String content = CommonUtils.getTrimmedText((EditText) PublishMomentActivity.this.findCachedViewById(R.id.et_content));
                            // The outcome arrives through the getPublishMomentResult observer
                            // registered below.
                            PublishMomentActivity.this.viewModel.publishMoment(content, urls, PublishMomentActivity.this.location);
                        }

                        @Override
                        public void onFailure(String msg) {
                            PublishMomentActivity.this.hideProgressAndShowMsg("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    });
                }

            }
        });
        this.viewModel.getPublishMomentResult().observe(this, new BaseLiveDataObserver<MomentVO>(this) {
            @Override
            public void onSuccess(MomentVO vo) {
                PublishMomentActivity.this.hideProgressAndShowMsg("\u53d1\u5e03\u6210\u529f");
                // After finishing, PersonalBrandActivity's onResume reloads page 1, so the new
                // moment can appear there.
                PublishMomentActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                // The base handling runs first, then the progress is hidden and this screen's own
                // message is shown.
                super.onError(msg);
                PublishMomentActivity.this.hideProgressAndShowMsg("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        });
    }

    @Override
    public void checkCameraAndPicture() {
        // Only the camera permission is checked before the adapter's picker is opened.
        if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            EasyPermissions.requestPermissions(this,
                    "\u8865\u53ee\u60f3\u8981\u8bbf\u95ee\u60a8\u7684\u76f8\u518c", this.CAMERA_REQUESTCODE,
                    new String[]{"android.permission.CAMERA"});
        } else {
            this.adapter.pickPictures();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls onPermissionsGranted or onPermissionsDenied only when the result
        // is passed to it here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The same message is shown for any request code.
        ToastUtils.showToast(this, "\u6253\u5f00\u76f8\u518c\u6743\u9650\u624d\u80fd\u53d1\u5e03\u4efb\u52a1");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 101 resumes picking pictures. Any other code, such as 102 from the location tap,
        // opens the location dialog.
        if (requestCode == this.CAMERA_REQUESTCODE) {
            this.adapter.pickPictures();
        } else {
            ChooseLocationDialogFragment.Companion.newInstance().show(this.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onLocationChoose(LocationVO vo) {
        // The choice is kept for publishMoment and its address is shown in the location view.
        this.location = vo;
        TextView locationView = (TextView) this.findCachedViewById(R.id.tv_location);
        locationView.setText(vo.getAddr());
    }

    private final void hideProgressAndShowMsg(String msg) {
        // The message is shown first and then the progress is hidden. Both upload failure and the
        // publish outcome use this method.
        AppExtensionsKt.toast(this, msg);
        this.showProgress(false);
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final void launch(Context context) {
            // The intent carries no extras, and it is started from whatever context the caller
            // passes.
            Intent intent = new Intent(context, PublishMomentActivity.class);
            context.startActivity(intent);
        }

        private Companion() {
        }
    }
}
