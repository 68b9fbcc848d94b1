/*
 * Shows a web page in a WebView inside the app. Companion.launch packs a URL and a title into the
 * intent, and init reads them back, sets the title bar and loads the URL with this package's
 * chrome and web clients. A missing or blank URL shows a toast and closes the screen instead. When
 * the title is the help title, a top button opens the feedback screen, and views are found through
 * a per-activity id cache.
 */
package com.obnotix.buding.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.home.FeedbackActivity;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class H5Activity
extends BaseActivity {
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    @Override
    protected void init() {
        this.noCheckLogin();
        String title = this.getIntent().getStringExtra("KEY_TITLE");
        // A null or blank title leaves the title view as the layout defines it.
        if (title != null && !StringsKt.isBlank(title)) {
            TextView textView = (TextView)this.findCachedViewById(R.id.tv_title);
            textView.setText(title);
            // the help page (SettingActivity opens it titled "帮助") offers feedback
            if ("帮助".equals(title)) {
                Button button = (Button)this.findCachedViewById(R.id.btn_top);
                button.setVisibility(View.VISIBLE);
                button.setText("");
                button.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public final void onClick(View it) {
                        FeedbackActivity.Companion.launch(H5Activity.this);
                    }
                });
            }
        }
        String url = this.getIntent().getStringExtra("KEY_URL");
        // The return is needed because finish does not stop the rest of init from running.
        if (url == null || StringsKt.isBlank(url)) {
            AppExtensionsKt.toast(this, "");
            this.finish();
            return;
        }
        WebView webView = (WebView)this.findCachedViewById(R.id.web_view);
        webView.setWebChromeClient(new H5ChromeClient());
        webView.setWebViewClient(new H5WebClient());
        webView.loadUrl(url);
    }

    @Override
    public View findCachedViewById(int id) {
        // The map is created on first lookup; keys are boxed view ids.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // A miss stores null, so an id with no view is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_h5;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context, String url, String title) {
            Intent intent = new Intent(context, H5Activity.class);
            // These constants must keep matching the literals that init reads back.
            intent.putExtra(KEY_URL, url);
            intent.putExtra(KEY_TITLE, title);
            context.startActivity(intent);
        }
    }

}
