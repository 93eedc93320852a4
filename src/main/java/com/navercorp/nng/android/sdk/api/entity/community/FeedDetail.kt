package com.navercorp.nng.android.sdk.api.entity.community

/** An article to write. */
class FeedDetail(val title: String, val contents: String)
