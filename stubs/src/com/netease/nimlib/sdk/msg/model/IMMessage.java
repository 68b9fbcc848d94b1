// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// a chat message, as the UIKit listeners and filters receive it.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    String getSessionId();

    String getFromAccount();
}
