package com.navercorp.nng.android.sdk.api.entity.community

/** A page of a quick menu's articles, under the menu's label. */
class FeedContainer(val feedLabel: FeedLabel?, val feedListResponse: FeedList?)

class FeedLabel(val labelName: String)

/** The page's articles and how many it holds; 0 past the last page. */
class FeedList(val now: List<Feed>?, val count: Int)

class Feed(val title: String)
