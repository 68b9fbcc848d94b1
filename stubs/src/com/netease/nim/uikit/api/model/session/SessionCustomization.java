// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, never published as a package): what a
// chat screen adds to its title bar, here its option buttons.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<OptionsButton> buttons;

    public abstract static class OptionsButton {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
