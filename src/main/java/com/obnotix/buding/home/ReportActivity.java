/*
 * Lets the user report a task with either a reason picked from a list or, when the adapter signals
 * that the other-reason entry is selected, free text typed into a field. The adapter is built
 * lazily by ReportAdapterFactory. Its selection listener enables the text field and sets
 * needInputContent. On submit, that flag decides whether blank text is rejected and whether the
 * typed text or the selected reason string goes into the ReportReq. The request is sent through
 * TaskService on the schedulers from RxSchedulers, and the activity closes on success.
 */
package com.obnotix.buding.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.KeyboardUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.home.model.ReportReq;
import com.obnotix.buding.home.service.TaskService;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * 举报
 */
public final class ReportActivity extends BaseActivity {
    /**
     * Intent extra key for the task id. Companion.launch writes the same literal.
     */
    private static final String TASK_ID = "TASK_ID";
    /**
     * True only while the other-reason entry is selected.
     */
    private boolean needInputContent;
    /**
     * The adapter is built on first access through ReportAdapterFactory and then reused.
     */
    private final Lazy adapterLazy = LazyKt.lazy((Function0) ReportAdapterFactory.INSTANCE);
    private HashMap viewCache;
    /**
     * Kotlin property metadata for the lazily delegated adapter.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(ReportActivity.class), "adapter",
            "getAdapter()Lcom/obnotix/buding/home/ReportAdapter;"))};
    public static final Companion companion = new Companion();

    public static final void setNeedInputContent(ReportActivity activity, boolean needInputContent) {
        activity.needInputContent = needInputContent;
    }

    public static final boolean getNeedInputContent(ReportActivity activity) {
        return activity.needInputContent;
    }

    public static final ReportAdapter adapterOf(ReportActivity activity) {
        return activity.getAdapter();
    }

    /**
     * The Lazy returns the same adapter on every call once it has been created.
     */
    private final ReportAdapter getAdapter() {
        Lazy lazy = this.adapterLazy;
        KProperty property = delegatedProperties[0];
        return (ReportAdapter) lazy.getValue();
    }

    @Override // com.obnotix.buding.base.BaseActivity
    protected void init() {
        // The task id may be null if launched without the extra. It is replaced before sending.
        String taskId = getIntent().getStringExtra(TASK_ID);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_report_key);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setOnSelectOtherReasonListener(new ReportAdapter.OnSelectOtherReasonListener() {
            @Override
            public void onSelect(boolean selected) {
                EditText text = (EditText) ReportActivity.this.findCachedViewById(R.id.et_report_reason);
                // The text field accepts input only while the other-reason entry is selected.
                text.setEnabled(selected);
                ReportActivity.setNeedInputContent(ReportActivity.this, selected);
                if (selected) {
                    ((EditText) ReportActivity.this.findCachedViewById(R.id.et_report_reason)).post(new Runnable() {
                        @Override
                        public final void run() {
                            ((EditText) ReportActivity.this.findCachedViewById(R.id.et_report_reason)).requestFocus();
                        }
                    });
                } else {
                    // Deselecting the other reason also hides the keyboard for the field.
                    KeyboardUtils.hideKeyboard((EditText) ReportActivity.this.findCachedViewById(R.id.et_report_reason));
                }
            }
        });
        ((Button) findCachedViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The trimmed text is always read, but it is only checked and sent when free input
                // is required.
                String content = CommonUtils.getTrimmedText((EditText) ReportActivity.this.findCachedViewById(R.id.et_report_reason));
                if (ReportActivity.getNeedInputContent(ReportActivity.this)) {
                    CharSequence sequence = content;
                    // When free input is required, null or blank text stops the submission after a
                    // toast.
                    if (sequence == null || StringsKt.isBlank(sequence)) {
                        ToastUtils.showToast(ReportActivity.this, "");
                        return;
                    }
                }
                TaskService api = CommonUtils.createService(TaskService.class);
                ReportReq req = new ReportReq();
                req.setTaskId(taskId == null ? "" : taskId);
                // Without free input, the content is the adapter's reason string at the selected
                // position. Otherwise it is the typed text.
                req.setContent(!ReportActivity.getNeedInputContent(ReportActivity.this)
                        ? (String) ReportActivity.adapterOf(ReportActivity.this).getDataList()
                        .get(ReportActivity.adapterOf(ReportActivity.this).getSelectedPosition()) : content);
                // The report call is composed with the shared schedulers. On success it shows a
                // toast and closes the screen.
                api.report(req).compose(RxSchedulers.applySchedulers())
                        .subscribe(new BaseObserver<Object>(ReportActivity.this, null) {
                            @Override
                            public void next(Object o) {
                                ToastUtils.showToast(ReportActivity.this, "");
                                ReportActivity.this.finish();
                            }
                        });
            }
        });
    }

    @Override // com.obnotix.buding.base.BaseActivity
    public View findCachedViewById(int id) {
        // Views are cached by boxed id. A miss calls findViewById once and stores whatever it
        // returns.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    @Override // com.obnotix.buding.base.BaseActivity
    protected int getLayoutInflateId() {
        // The layout resource this activity supplies to BaseActivity.
        return R.layout.activity_report;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the task id under "TASK_ID" for init to read.
         */
        public final void launch(Context context, String taskId) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("TASK_ID", taskId);
            context.startActivity(intent);
        }
    }
}
