// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// the options given to NIMClient.init (the app sets none).
package com.netease.nimlib.sdk;

public class SDKOptions {
}
