package com.navercorp.nng.android.sdk.api.entity.statics

/** The log events a client sends in one request, each a map of names to values. */
class JackpotBody(val client: String, val events: List<Map<String, String>>)
