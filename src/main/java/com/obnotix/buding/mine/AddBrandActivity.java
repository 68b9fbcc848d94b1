/*
 * Lets the user pick pictures into a three-column grid and publish them as a moment with the text
 * from the content field. On submit, the adapter's pictures go to OssUploader, and the returned
 * URLs go with the trimmed text to UserViewModel.publishMoment. The publish result LiveData,
 * observed once in init, ends the flow: success shows a toast and closes the screen, and failure
 * shows a retry message. The progress indicator goes on at submit and stays on until upload
 * failure or a publish outcome hides it.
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
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.publish.AddPicAdapter;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AddBrandActivity extends BaseActivity {

    /**
     * Static holder for the launch helper; the null marker only routes to the private constructor.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private AddPicAdapter adapter;
    private UserViewModel viewModel;
    /**
     * Created lazily on first lookup; maps a view id to its View so repeated lookups skip
     * findViewById.
     */
    private HashMap viewCache;

    @Override
    protected void init() {
        // The ViewModel is scoped to this activity, so the publish result observed below comes
        // from the same instance that publishMoment is called on.
        this.viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        Context context = this;
        this.adapter = new AddPicAdapter(context);
        RecyclerView picsView = (RecyclerView)this.findCachedViewById(R.id.rv_pics);
        picsView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(context, 3)));
        picsView = (RecyclerView)this.findCachedViewById(R.id.rv_pics);
        AddPicAdapter picAdapter = this.adapter;

        picsView.setAdapter((RecyclerView.Adapter)picAdapter);
        TextView submitButton = (TextView)this.findCachedViewById(R.id.btn_submit);
        submitButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Checked before showing progress, so with no pictures nothing is uploaded and the
                // spinner never appears.
                if(adapter.getPictures().isEmpty()) {
                    ToastUtils.showToast(AddBrandActivity.this, "图片不能为空");
                } else {
                    // From here the spinner stays up through the upload and the publish call; only
                    // hideProgressAndShowMsg takes it down.
                    AddBrandActivity.this.showProgress(true);
                    OssUploader.INSTANCE.uploadImages(adapter.getPictures(), (OssUploader.UploadImagesCallback)(new OssUploader.UploadImagesCallback() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            // The content text is read when the upload finishes, not when the
                            // button was clicked, so edits made during the upload are included.
                            viewModel.publishMoment(CommonUtils.getTrimmedText((EditText)AddBrandActivity.this.findCachedViewById(R.id.et_content)), urls, null);
                        }

                        @Override
                        public void onFailure(String msg) {
                            AddBrandActivity.this.hideProgressAndShowMsg("上传图片失败，请重试");
                        }
                    }));
                }
            }
        }));
        UserViewModel userViewModel = this.viewModel;

        // Registered once per init and tied to this activity's lifecycle, so each publishMoment
        // call reaches this single observer.
        userViewModel.getPublishMomentResult().observe(this, new BaseLiveDataObserver<MomentVO>(this) {
            @Override
            public void onSuccess(MomentVO data) {
                AddBrandActivity.this.hideProgressAndShowMsg("发布成功");
                // The toast is queued before finishing, so the success message still shows after
                // the screen closes.
                AddBrandActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                // The base handling runs first, then this screen's own retry message is shown and
                // the spinner is hidden.
                super.onError(msg);
                AddBrandActivity.this.hideProgressAndShowMsg("发布失败，请重试");
            }
        });
    }

    private final void hideProgressAndShowMsg(String msg) {
        ToastUtils.showToast(this, msg);
        this.showProgress(false);
    }

    /**
     * A lookup that returns null is stored as null and looks like a miss, so it is retried on the
     * next call.
     */
    public View findCachedViewById(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_add_brand;
    }

    public static final class Companion {
        public final void launch(Context context) {
            context.startActivity(new Intent(context, AddBrandActivity.class));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
