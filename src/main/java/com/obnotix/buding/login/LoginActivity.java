/*
 * Hosts the login flow's fragments in R.id.container. init picks the first fragment from the
 * START_FRAGMENT extra, and show swaps in later ones. Back pops the fragment back stack before
 * leaving the activity. Companion.launch starts this activity as the root of a fresh task.
 */
package com.obnotix.buding.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseFragment;

import java.util.HashMap;


public final class LoginActivity extends BaseActivity {
    private HashMap viewCache;
    public static final Companion Companion = new Companion();

    @Override
    protected void init() {
        noCheckLogin();
        // A missing extra reads as 0, which, like any value but 2, opens the phone-input fragment;
        // only 2 opens the brief fragment.
        int startFrom = this.getIntent().getIntExtra("START_FRAGMENT", 0);
        BaseFragment fragment = startFrom != 2 ? InputPhoneFragment.Companion.newInstance() : InputBriefFragment.Companion.newInstance();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public final void show(BaseFragment fragment) {
        this.hideSystemUI();
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        // Leaving the code or bind-phone fragment is not recorded on the back stack, so popping
        // never brings those fragments back.
        if (!(currentFragment instanceof InputCodeFragment) && !(currentFragment instanceof BindPhoneFragment)) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.hideSystemUI();
    }

    /**
     * Lookups are cached by id in a map created on first use. A null result is stored but still
     * causes findViewById to run again on the next call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_login;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes the task's
         * existing activities so login becomes the root.
         */
        public final void launch(Context context) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
