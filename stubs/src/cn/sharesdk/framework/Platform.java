// Stand-in for ShareSDK (cn.sharesdk, not served; QQ / WeChat sign-in can't be had here): a
// sign-in platform. showUser answers on the main thread: "not authorised" (onError) unless a
// test has set an account for the platform with ShareSDK.setTestAccount.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks the signed-in user's profile; account null means the user who signs in now. */
    public void showUser(String account) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String[] user = ShareSDK.testAccount(name);
                if (listener == null) {
                    return;
                }
                if (user == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable("not authorised"));
                    return;
                }
                db.set(user[0], user[1], user[2], user[3]);
                HashMap<String, Object> data = new HashMap<>();
                data.put("userId", user[0]);
                data.put("nickname", user[1]);
                data.put("icon", user[2]);
                data.put("gender", user[3]);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, data);
            }
        });
    }
}
