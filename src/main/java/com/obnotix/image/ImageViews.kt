package com.obnotix.image

import android.widget.ImageView

// The Kotlin forms of ImageViewExtensionsKt's helpers, as Kotlin callers import them.

fun ImageView.loadImage(url: String?) = ImageViewExtensionsKt.loadImage(this, url)

fun ImageView.loadCircleImage(url: String?) = ImageViewExtensionsKt.loadCircleImage(this, url)

@JvmName("loadCircleImageInto")
fun loadCircleImage(imageView: ImageView, url: String?) = ImageViewExtensionsKt.loadCircleImage(imageView, url)
