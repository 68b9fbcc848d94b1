/*
 * Turns a form into a published task: it collects the title, content, price and pictures, uploads
 * the pictures, sends a PublishTaskReq through TaskService and then closes. init reads the type
 * from the intent, sets up the picture grid around AddPicAdapter and, for a near task, shows the
 * location row. submit checks the title, shows progress and, if there are pictures, uploads them
 * through OssUploader before calling publish with their URLs. Camera and location permissions go
 * through EasyPermissions, and the request code decides whether a grant opens the picker or the
 * map dialog. The location field is set by onLocationChoose and read only in publish.
 */
package com.obnotix.buding.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.common.event.RefreshEvent;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.publish.model.PublishTaskReq;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Publishes a cloud task or a near task: title, content, price and pictures (uploaded first); a
 * near task also needs its place, chosen on the map in ChooseLocationDialogFragment.
 */
public final class PublishActivity extends BaseActivity
        implements ChooseLocationDialogFragment.LocationChooseListener, ICheckPermission,
        EasyPermissions.PermissionCallbacks {

    /**
     * Other screens open this one through startCloud or startNear, which put the type into the
     * intent extra that init reads.
     */
    public static final PublishActivity.Companion Companion = new PublishActivity.Companion();

    /**
     * Intent extra name; Companion.start writes it and init reads it.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final int TYPE_CLOUD = 1;
    /**
     * Only this value turns on the near form; init and publish treat any other type as cloud.
     */
    private static final int TYPE_NEAR = 2;
    /**
     * onPermissionsGranted treats every code other than CAMERA_REQUESTCODE as the location
     * request, so a new request code needs its own branch there.
     */
    private static final int CAMERA_REQUESTCODE = 101;
    private static final int LOCATION_REQUESTCODE = 102;

    /**
     * Set once in init; it picks the title text, whether the location row shows, and the taskType
     * string sent.
     */
    private int type;
    /**
     * Owns the picked pictures; submit reads getPictures() to decide whether an upload is needed.
     */
    private AddPicAdapter adapter;
    /**
     * The place of a near task; null until one is chosen.
     */
    private LocationVO location;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init() {
        // An intent without the extra opens the cloud form.
        this.type = getIntent().getIntExtra(KEY_TYPE, TYPE_CLOUD);
        ((TextView) findCachedViewById(R.id.tv_title)).setText(type == TYPE_NEAR ? "发布附近任务" : "发布云任务");
        this.adapter = new AddPicAdapter(this);
        // The adapter calls checkCameraAndPicture on this screen before it picks, so the picker
        // only opens once the camera permission is held.
        this.adapter.setCheckPermission(this);
        RecyclerView rvPics = (RecyclerView) findCachedViewById(R.id.rv_pics);
        // Four pictures per row.
        rvPics.setLayoutManager(new GridLayoutManager(this, 4));
        rvPics.setAdapter(this.adapter);
        TextView tvLocation = (TextView) findCachedViewById(R.id.tv_location);
        // For a cloud task the row keeps the visibility the layout gives it and gets no click
        // handler.
        if (type == TYPE_NEAR) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permission is missing, the grant comes back through
                    // onRequestPermissionsResult and onPermissionsGranted with
                    // LOCATION_REQUESTCODE, which then opens the dialog.
                    if (EasyPermissions.hasPermissions(PublishActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                        chooseLocation();
                    } else {
                        EasyPermissions.requestPermissions(PublishActivity.this, "补叮想要访问您的位置信息",
                                LOCATION_REQUESTCODE, "android.permission.ACCESS_FINE_LOCATION");
                    }
                }
            });
        }
        findCachedViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void chooseLocation() {
        // The chosen place comes back through onLocationChoose, because this activity implements
        // the dialog's LocationChooseListener.
        ChooseLocationDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "dialog");
    }

    private void submit() {
        // The title is trimmed, so a title of only spaces counts as empty and nothing is sent.
        String title = CommonUtils.getTrimmedText((EditText) findCachedViewById(R.id.et_title));
        if (title.isEmpty()) {
            ToastUtils.showToast(this, "请输入任务标题");
            return;
        }
        // From here on, every path must hide the progress again: a failed upload, a successful
        // publish, or a publish error.
        showProgress(true);
        // With no pictures the upload is skipped and an empty image list is sent.
        if (adapter.getPictures().isEmpty()) {
            publish(title, new ArrayList<String>());
            return;
        }
        // Only a successful upload leads to publish, and it passes the returned URLs. On failure
        // the uploader's message is shown and no task is sent.
        OssUploader.INSTANCE.uploadImages(adapter.getPictures(), new OssUploader.UploadImagesCallback() {
            @Override
            public void onSuccess(@NotNull List<String> urls) {
                publish(title, urls);
            }

            @Override
            public void onFailure(@NotNull String msg) {
                showProgress(false);
                ToastUtils.showToast(PublishActivity.this, msg);
            }
        });
    }

    private void publish(String title, List<String> images) {
        // An empty price is sent as 0; for example "10" is sent as 10.
        String price = CommonUtils.getTrimmedText((EditText) findCachedViewById(R.id.et_price));
        PublishTaskReq req = new PublishTaskReq();
        req.setTaskType(type == TYPE_NEAR ? "near" : "cloud");
        req.setTitle(title);
        req.setContent(CommonUtils.getTrimmedText((EditText) findCachedViewById(R.id.et_content)));
        req.setPrice(price.isEmpty() ? 0 : Integer.parseInt(price));
        req.setTaskImages(images);
        // A near task without a chosen place is sent with no address, and its coordinates stay at
        // 0.
        if (type == TYPE_NEAR && location != null) {
            req.setAddress(location.getAddr());
            req.setGpsLat(location.getLatitude());
            req.setGpsLng(location.getLongitude());
        }
        // The request runs on the schedulers from RxSchedulers, and its result arrives in the
        // BaseObserver below.
        CommonUtils.createService(TaskService.class).publishTask(req)
                .compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObserver<Empty>(this) {
                    @Override
                    public void next(Empty empty) {
                        showProgress(false);
                        ToastUtils.showToast(PublishActivity.this, "发布成功");
                        // the home lists reload from their first page, where the new task is
                        CommonUtils.postEvent(new RefreshEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides the progress first, then leaves the error handling to
                        // BaseObserver.
                        showProgress(false);
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onLocationChoose(LocationVO vo) {
        // Kept for publish and shown in the location row.
        this.location = vo;
        ((TextView) findCachedViewById(R.id.tv_location)).setText(vo.getAddr());
    }

    @Override
    public void checkCameraAndPicture() {
        // When the permission is already held the picker opens here; otherwise it opens in
        // onPermissionsGranted after the user grants it.
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            adapter.pickPictures();
        } else {
            EasyPermissions.requestPermissions(this, "补叮想要访问您的相册", CAMERA_REQUESTCODE, "android.permission.CAMERA");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_REQUESTCODE) {
            adapter.pickPictures();
        } else {
            chooseLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The message depends on which request was refused; nothing else happens, and the user can
        // tap again.
        ToastUtils.showToast(this, requestCode == CAMERA_REQUESTCODE ? "打开相册权限才能发布任务" : "打开位置权限才能选择任务地点");
    }

    public static final class Companion {
        private Companion() {
        }

        public final void startCloud(@NotNull FragmentActivity activity) {
            start(activity, TYPE_CLOUD);
        }

        public final void startNear(@NotNull FragmentActivity activity) {
            start(activity, TYPE_NEAR);
        }

        /**
         * The type set here decides which form init builds.
         */
        private void start(Context context, int type) {
            Intent intent = new Intent(context, PublishActivity.class);
            intent.putExtra(KEY_TYPE, type);
            context.startActivity(intent);
        }
    }
}
