// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// the IM client with its services. Logging in accepts any non-blank account and token (there is
// no IM server to ask); the black list is kept in memory and changes only while logged in; user
// profiles are fetched from the IM server, whose profile part the backend stand-in keeps (the
// app's setting im_server points at it), and kept on the device. Answers arrive on the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NIMClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_WRONG_LOGIN = 302;
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final int CODE_SERVER_ERROR = 500;

    private static String server;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static String token;
    /** Each IM account's black list, as the IM server would keep it. */
    private static final Map<String, Set<String>> blackLists = new HashMap<>();
    /** The profiles fetched so far, as the SDK keeps them on the device. */
    private static final Map<String, NimUserInfo> profiles = new HashMap<>();

    /** The process starts: logged out, no profiles; a valid loginInfo logs in at once, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        int setting = context.getResources().getIdentifier("im_server", "string", context.getPackageName());
        server = setting == 0 ? null : context.getString(setting);
        status = StatusCode.UNLOGIN;
        account = null;
        profiles.clear();
        if (loginInfo != null) {
            AUTH.login(loginInfo);
        }
    }

    public static StatusCode getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        } else if (clazz == FriendService.class) {
            return (T) FRIENDS;
        } else if (clazz == UserService.class) {
            return (T) USERS;
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            boolean valid = info.getAccount() != null && !info.getAccount().trim().isEmpty()
                    && info.getToken() != null && !info.getToken().trim().isEmpty();
            if (valid) {
                account = info.getAccount();
                token = info.getToken();
                if (!blackLists.containsKey(account)) {
                    blackLists.put(account, new HashSet<String>());
                }
                status = StatusCode.LOGINED;
            }
            return new Answer<>(valid ? CODE_SUCCESS : CODE_WRONG_LOGIN, info);
        }
    };

    private static final FriendService FRIENDS = new FriendService() {
        @Override
        public InvocationFuture<Void> addToBlackList(String blocked) {
            if (status != StatusCode.LOGINED) {
                return new Answer<>(CODE_NOT_LOGGED_IN, null);
            }
            blackLists.get(account).add(blocked);
            return new Answer<>(CODE_SUCCESS, null);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String blocked) {
            if (status != StatusCode.LOGINED) {
                return new Answer<>(CODE_NOT_LOGGED_IN, null);
            }
            blackLists.get(account).remove(blocked);
            return new Answer<>(CODE_SUCCESS, null);
        }

        @Override
        public boolean isInBlackList(String blocked) {
            return status == StatusCode.LOGINED && blackLists.get(account).contains(blocked);
        }
    };

    private static final UserService USERS = new UserService() {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return profiles.get(account);
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            if (status != StatusCode.LOGINED) {
                return new Answer<>(CODE_NOT_LOGGED_IN, null);
            }
            List<NimUserInfo> fetched = new ArrayList<>();
            try {
                JSONObject body = new JSONObject().put("accid", account).put("token", token).put("accids", new JSONArray(accounts));
                Request request = new Request.Builder().url(server + "im/user/info")
                        .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
                Response response = new OkHttpClient().newCall(request).execute();
                JSONObject envelope = new JSONObject(response.body().string());
                JSONArray data = envelope.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    final JSONObject profile = data.getJSONObject(i);
                    NimUserInfo info = new NimUserInfo() {
                        @Override
                        public String getAccount() {
                            return profile.optString("accid");
                        }

                        @Override
                        public String getExtension() {
                            return profile.optString("extension");
                        }
                    };
                    profiles.put(info.getAccount(), info);
                    fetched.add(info);
                }
                return new Answer<>(envelope.getInt("code") == 0 ? CODE_SUCCESS : CODE_SERVER_ERROR, fetched);
            } catch (Exception e) {
                return new Answer<>(CODE_SERVER_ERROR, null);
            }
        }
    };

    /** A request already carried out: its outcome goes to the callback on the main thread. */
    private static final class Answer<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;

        Answer(int code, T result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (code == CODE_SUCCESS) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }
}
