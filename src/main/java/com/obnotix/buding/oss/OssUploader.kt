/*
 * Puts local image files into object storage using temporary credentials from OssApi.getSts and
 * returns each file's URL. Credentials are cached in auth: init prefetches them, and uploadImages
 * reuses them or fetches them on a worker thread. Any failure clears them so the next upload
 * fetches again. Every callback runs on the main thread.
 */
package com.obnotix.buding.oss

import android.os.Handler
import android.os.Looper
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.oss.model.OSSAuthResp
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.UUID

/**
 * Uploads pictures to the object storage whose address and temporary credentials the backend
 * hands out (/api/v1/aliyun/sts); the answer is each file's public URL.
 */
object OssUploader {

    interface UploadCallback {
        fun onSuccess(url: String)
        fun onFailure(msg: String)
    }

    interface UploadImagesCallback {
        fun onSuccess(urls: List<String>)
        fun onFailure(msg: String)
    }

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by init and the upload threads; null means credentials are fetched before uploading.
     */
    private var auth: OSSAuthResp? = null

    /** Fetches the credentials once the user is logged in. */
    fun init() {
        CommonUtils.createService(OssApi::class.java).getSts(Any())
            .subscribeOn(Schedulers.io())
            .subscribe({ auth = it }, { auth = null })
    }

    fun upload(path: String, callback: UploadCallback) {
        uploadImages(listOf(path), object : UploadImagesCallback {
            override fun onSuccess(urls: List<String>) = callback.onSuccess(urls[0])
            override fun onFailure(msg: String) = callback.onFailure(msg)
        })
    }

    fun uploadImages(paths: List<String>, callback: UploadImagesCallback) {
        Thread {
            try {
                // Blocks this worker thread for credentials when none are cached.
                val sts = auth ?: CommonUtils.createService(OssApi::class.java).getSts(Any()).blockingFirst()
                auth = sts
                // Sequential; the first failing file aborts the rest and the whole call fails, so
                // no URLs are reported for files already sent.
                val urls = paths.map { put(sts, File(it)) }
                mainHandler.post { callback.onSuccess(urls) }
            } catch (e: Exception) {
                auth = null // refused or expired: the next upload asks for new credentials
                mainHandler.post { callback.onFailure("上传失败 " + (e.message ?: "")) }
            }
        }.start()
    }

    private fun put(sts: OSSAuthResp, file: File): String {
        // Endpoint without trailing slashes, then the bucket, a random UUID and the file's
        // extension. For example, endpoint E/ and bucket B with photo.jpg give E/B/<uuid>.jpg,
        // which is also the returned address.
        val url = sts.endpoint.trimEnd('/') + "/" + sts.bucket + "/" + UUID.randomUUID() + "." + file.extension
        val request = Request.Builder().url(url)
            .header("x-oss-security-token", sts.securityToken ?: "")
            .put(RequestBody.create(MediaType.parse("image/*"), file))
            .build()
        client.newCall(request).execute().use {
            // A non-2xx answer becomes an exception, which uploadImages reports as a failure.
            if (!it.isSuccessful) throw IllegalStateException("HTTP " + it.code())
        }
        return url
    }
}
