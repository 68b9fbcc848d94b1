// Stand-in for update-app (com.vector.update_app, not served): asks the update URL through the
// given HttpManager, hands the answer to the callback's parseJson, and when the bean says there is
// an update offers it in a plain AlertDialog; accepting downloads the APK through the HttpManager,
// checks its MD5 and hands it to the package installer.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final boolean hideDialogOnDownloading;
    private final int topPic;
    private final int themeColor;
    private final String targetPath;

    private UpdateAppManager(Builder builder) {
        this.activity = builder.activity;
        this.httpManager = builder.httpManager;
        this.updateUrl = builder.updateUrl;
        this.post = builder.post;
        this.params = builder.params;
        this.hideDialogOnDownloading = builder.hideDialogOnDownloading;
        this.topPic = builder.topPic;
        this.themeColor = builder.themeColor;
        this.targetPath = builder.targetPath != null ? builder.targetPath : builder.activity.getCacheDir().getAbsolutePath();
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("no new version");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, answer);
        } else {
            httpManager.asyncGet(updateUrl, params, answer);
        }
    }

    /** Offers the new version; accepting downloads it. */
    public void showDialog(final UpdateAppBean bean) {
        if (activity.isFinishing()) {
            return;
        }
        // The library shows its own styled dialog with a picture on top and the theme color; this
        // stub uses a plain AlertDialog, with topPic as its icon and themeColor only on the accept
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage("新版本大小：" + bean.getTargetSize() + "\n\n" + bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (topPic != 0) {
            builder.setIcon(topPic);
        }
        if (!bean.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
        }
    }

    private void download(final UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        httpManager.download(url, targetPath, fileName != null ? fileName : "update.apk", new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (!hideDialogOnDownloading) {
                    progress.show();
                }
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                String md5 = bean.getNewMd5();
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))) {
                    Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A plain file URI goes to the installer; with targetSdk 24 or more, Android 7 and
                // later throw FileUriExposedException here, so only the toast with the path below
                // is shown, whereas the library passes the file through a FileProvider.
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(install);
                } catch (RuntimeException e) {
                    Toast.makeText(activity, "安装包已下载：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private boolean hideDialogOnDownloading;
        private int topPic;
        private int themeColor;
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** No progress dialog while the APK downloads. */
        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        /** Drawable shown at the top of the update dialog. */
        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Folder the APK is downloaded into. */
        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
