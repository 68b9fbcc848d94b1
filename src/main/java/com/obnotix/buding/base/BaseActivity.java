/*
 * Base screen for the app. The final onCreate inflates the layout id a subclass supplies, makes
 * the status bar translucent and tries the vendor light-status-bar tweak. It then wires an
 * optional back button and only after that calls the subclass's init. onResume reports to
 * MobclickAgent and, unless noCheckLogin was called, opens the login screen whenever UserSession
 * says no one is logged in; onPause reports the pause. Subclasses also get a shared non-cancelable
 * progress dialog, an immersive full-screen switch and a per-id view cache.
 */
package com.obnotix.buding.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Created lazily on the first showProgress call and then reused for every later show and hide.
     */
    private ProgressDialog progressDialog;

    protected abstract void init();

    //是否检查登录状态
    private boolean checkLogin = true;

    /**
     * Declared final so every subclass gets the same order: the content view must be set before
     * backImage and the subclass views can be found, and init runs last so it sees the configured
     * window.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflateId());

        // Translucent status needs API 19; on API 21 and above the window is also told to draw the
        // system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        // The returned flag is ignored; where the reflective lookup fails the call just returns
        // false and the activity carries on.
        setMIUIStatusBarLightMode(true);

        // Any layout with a view whose id is backImage gets it wired to onBackPressed; layouts
        // without it are left alone.
        ImageView view = findViewById(R.id.backImage);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }

        init();
    }

    /**
     * Looks up the LayoutParams class named in the string and its dark-mode flag by reflection,
     * then passes the flag to the window's setExtraFlags: true sets those bits, false clears them
     * through the mask. If any reflective step throws it returns false at once, so the decor-view
     * change on API 23 and above is applied only when the reflection succeeded; otherwise it
     * returns true.
     */
    private final boolean setMIUIStatusBarLightMode(boolean darkmode) {
        boolean result = true;
        Window window = getWindow();
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkmode) {
                //状态栏显示黑色文字
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } else {
                //状态栏显示白色文字
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Not a MIUI window: stop here
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //状态栏显示黑色文字
                if (darkmode) {
                    getWindow().getDecorView().setSystemUiVisibility(0x00002000 | 0x00000400);
                } else {
                    //状态栏显示白色文字
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides the system bars.
     */
    protected final void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        //  尝试窗口延伸到整个屏幕，可能被系统bar覆盖
        //  窗口保持布局稳定
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }


    /**
     * Creates the dialog on first use with an empty message and cancel disabled, so the user
     * cannot dismiss it; each showProgress(true) needs a later showProgress(false), as
     * BaseLiveDataObserver sends on success or error.
     */
    public final void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            if (progressDialog != null) {
                progressDialog.setMessage("");
                progressDialog.setCancelable(false);
            }
        }

        if (progressDialog != null) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, not just the first, so coming back from the login screen while
        // still logged out launches it again.
        if (checkLogin && !UserSession.INSTANCE.isLoggedIn()) {
            LoginActivity.Companion.launch(this);
        }
    }

    /**
     * Only takes effect if called before the first onResume, so call it from init, which runs
     * inside onCreate; the check then stays off for this activity.
     */
    protected final void noCheckLogin() {
        checkLogin = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutInflateId();

    /**
     * Checks the map first and falls back to findViewById, storing the result; because a missing
     * view is stored as null and the cache test is for null, ids absent from the layout are
     * searched again on every call.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
    private HashMap viewCache;
}
