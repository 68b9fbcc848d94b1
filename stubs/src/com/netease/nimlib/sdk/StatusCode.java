// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// the login state of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED
}
