/*
 * A bare Activity that inflates activity_task_msg and does nothing in init. It adds only the same
 * per-id view cache that the message list screen uses.
 */
package com.obnotix.buding.message;

import android.view.View;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;

import java.util.HashMap;

public final class TaskMsgActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected void init() {
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = (HashMap)(new HashMap());
        }

        View view = (View)this.viewCache.get(id);
        // A null result is cached too, so a missing id repeats findViewById on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_task_msg;
    }
}
