package com.navercorp.nng.android.sdk.api.entity.photo

/** The token an upload is made under. */
class UploadSessionKeyResponse(val sessionKey: String)
