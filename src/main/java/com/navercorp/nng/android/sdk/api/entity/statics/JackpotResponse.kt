package com.navercorp.nng.android.sdk.api.entity.statics

/** How many of the sent events the collector took. */
class JackpotResponse(val count: Int)
