package com.navercorp.nng.android.sdk.api.entity.photo

/** One uploaded file: its name, size in bytes and address. */
class PhotoUploadResponse(val fileName: String, val fileSize: Long, val url: String)
