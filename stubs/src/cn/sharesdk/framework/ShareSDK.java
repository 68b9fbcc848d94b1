// Stand-in for ShareSDK (cn.sharesdk, not served; QQ / WeChat sign-in can't be had here): gives
// the QQ and WeChat platforms. No account is signed in unless a test's own call to
// setTestAccount sets one.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, String[]> testAccounts = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Test hook: the account that signs in on platformName (QQ.NAME, Wechat.NAME); null userId signs out. */
    public static synchronized void setTestAccount(String platformName, String userId, String userName, String userIcon, String userGender) {
        if (userId == null) {
            testAccounts.remove(platformName);
        } else {
            testAccounts.put(platformName, new String[]{userId, userName, userIcon, userGender});
        }
    }

    static synchronized String[] testAccount(String platformName) {
        return testAccounts.get(platformName);
    }
}
