// Stand-in for ShareSDK's WeChat platform (cn.sharesdk, not served; sign-in can't be had here).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
