// Stand-in for ShareSDK (cn.sharesdk, not served; QQ / WeChat sign-in can't be had here): the
// answer of a platform action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
