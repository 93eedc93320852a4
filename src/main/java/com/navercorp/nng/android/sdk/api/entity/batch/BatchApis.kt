package com.navercorp.nng.android.sdk.api.entity.batch

/** The calls of a MOOT batch an ApiCall belongs to. */
class BatchApis
