package com.navercorp.nng.android.sdk.api.entity.paging

import java.io.Serializable

/** Where a page starts and how many items it holds at most. */
class Paging(val offset: Int, val limit: Int) : Serializable
