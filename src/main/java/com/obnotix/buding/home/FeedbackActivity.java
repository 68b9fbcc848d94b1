/*
 * Feedback screen: a tap on submit posts the trimmed text of the box to UserService.feedback, and
 * once the call succeeds it shows a toast and closes. Other screens open it through
 * Companion.launch.
 */
package com.obnotix.buding.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback on the app, opened from the help page: the text goes to /api/v1/user/feedback.
 */
public final class FeedbackActivity extends BaseActivity {
    public static final FeedbackActivity.Companion Companion = new FeedbackActivity.Companion();

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        ((Button) this.findCachedViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The text is read at tap time and trimmed, so leading and trailing spaces never
                // reach the server.
                String content = CommonUtils.getTrimmedText((EditText) FeedbackActivity.this.findCachedViewById(R.id.et_content));
                Map<String, String> body = new HashMap<>();
                body.put("content", content);
                // The map carries the single key content. RxSchedulers runs the call on the io
                // scheduler and delivers its result to the BaseObserver on the main thread, where
                // views may be touched.
                CommonUtils.createService(UserService.class).feedback(body).compose(RxSchedulers.<Empty>applySchedulers())
                        .subscribe(new BaseObserver<Empty>(FeedbackActivity.this) {
                            @Override
                            public void next(Empty result) {
                                // Only the success path is handled here, and the toast is raised
                                // before finish so it still shows while the screen closes.
                                AppExtensionsKt.toast((Activity) FeedbackActivity.this, "提交成功");
                                FeedbackActivity.this.finish();
                            }
                        });
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, FeedbackActivity.class));
        }
    }
}
