package com.navercorp.nng.android.sdk

/** The lounge's settings: the API servers it uses, and its version. */
object NNGConfig {
    /** Which servers ApiHost names; read on every request. */
    var apiMode: ApiMode? = ApiMode.REAL

    val versionName = "1.0"

    enum class ApiMode { REAL, RC, STAGE, DEV }
}
