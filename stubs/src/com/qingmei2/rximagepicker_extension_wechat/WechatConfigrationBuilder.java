// Stand-in for RxImagePicker 2.x's WeChat extension (com.qingmei2.rximagepicker_extension_wechat,
// not served): builds the configuration WechatImagePickerActivity reads. The mime types and
// maxSelectable shape the gallery request; countable, capture and spanCount are kept for a grid UI,
// which this stand-in (it uses the system gallery) does not draw.
package com.qingmei2.rximagepicker_extension_wechat;

import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension.MimeType;

import java.util.Set;

/**
 * Chained setters, each returning the builder, collect the picker settings, starting at one
 * selectable image and three columns; build() copies the current values into a Configuration whose
 * fields are final, so changing the builder afterwards does not alter a configuration already
 * built.
 */
public class WechatConfigrationBuilder {
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private boolean capture;
    private int maxSelectable = 1;
    private int spanCount = 3;

    public WechatConfigrationBuilder(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public WechatConfigrationBuilder countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public WechatConfigrationBuilder capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public WechatConfigrationBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public WechatConfigrationBuilder spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ICustomPickerConfiguration build() {
        return new Configuration(mimeTypes, mediaTypeExclusive, countable, capture, maxSelectable, spanCount);
    }

    public static final class Configuration implements ICustomPickerConfiguration {
        public final Set<MimeType> mimeTypes;
        public final boolean mediaTypeExclusive;
        public final boolean countable;
        public final boolean capture;
        public final int maxSelectable;
        public final int spanCount;

        Configuration(Set<MimeType> mimeTypes, boolean mediaTypeExclusive, boolean countable, boolean capture, int maxSelectable, int spanCount) {
            this.mimeTypes = mimeTypes;
            this.mediaTypeExclusive = mediaTypeExclusive;
            this.countable = countable;
            this.capture = capture;
            this.maxSelectable = maxSelectable;
            this.spanCount = spanCount;
        }
    }
}
