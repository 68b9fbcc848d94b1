package com.obnotix.buding.message;

import android.view.View;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;

import java.util.HashMap;

public final class TaskMsgActivity extends BaseActivity {
    private HashMap viewCache22;

    @Override
    protected void init() {
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache22 == null) {
            this.viewCache22 = (HashMap)(new HashMap());
        }

        View view = (View)this.viewCache22.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache22.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_task_msg;
    }
}
