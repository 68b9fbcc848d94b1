// Stand-in for RxImagePicker 2.x's extension (com.qingmei2.rximagepicker_extension, not served):
// the image MIME types a picker may offer. MimeType.ofImage() (from Java also
// MimeType.Companion.ofImage()) gives all of them. Kotlin, because callers reach ofImage() through
// the enum's companion object.
package com.qingmei2.rximagepicker_extension

import java.util.EnumSet

enum class MimeType(private val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    override fun toString(): String = mimeTypeName

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)
    }
}
